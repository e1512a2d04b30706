/*
 * Tests the wishlist from a category's product list, first as a logged-in customer and then as a
 * guest. The cakes helper opens the second home category and returns its product list. The
 * logged-in test fills the wishlist with two hearts, removes one item and moves the rest to the
 * cart. It then checks the result both in the UI and through direct calls to the API with the
 * app's user token, so the server's state is proved and not just the screen's. The guest test
 * checks that the heart and the cart button each show a login warning and add nothing.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.BrowseTest.list;
import static com.lanroza.habibahsweets.BrowseTest.text;
import static com.lanroza.habibahsweets.BrowseTest.top;
import static com.lanroza.habibahsweets.ProductTest.badge;
import static com.lanroza.habibahsweets.ProductTest.warning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.ui.fragments.SubCategoryFragment;
import com.lanroza.habibahsweets.ui.fragments.WishFragment;
import com.lanroza.habibahsweets.utility.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class WishlistTest extends AppTest {

    /**
     * Taps the title of the home list's second row (index 1), where the home list is expected to
     * hold five rows, and returns the subcategory list, which is expected to hold three rows.
     */
    static RecyclerView cakes(MainActivity main) {
        list(top(main, HomeFragment.class), R.id.home_fragment_rv, 5).getChildAt(1)
                .findViewById(R.id.list_item_shopping_tv_title).performClick();
        return list(top(main, SubCategoryFragment.class), R.id.subcategory_fragment_rv, 3);
    }

    @Test
    public void heartsFillTheWishlistWhichRemovesAnItemAndMovesAllToTheCart() throws IOException {
        MainActivity main = launchMainLoggedIn();
        RecyclerView cakes = cakes(main);
        for (int row = 0; row < 2; row++) {
            // A fresh final copy for the lambda: after row 0 one toast must have been shown, after
            // row 1 two, so the text check reads this click's toast and not the previous one.
            int shown = row + 1;
            cakes.getChildAt(row).findViewById(R.id.ivFav).performClick();
            waitFor("the wishlist toast", () -> ShadowToast.shownToastCount() == shown);
            assertEquals("The product was added to your wishlist.", ShadowToast.getTextOfLatestToast());
        }

        main.findViewById(R.id.nav_my_wishlist).performClick();
        WishFragment wish = top(main, WishFragment.class);
        // The wishlist is expected to hold exactly the two products hearted above.
        RecyclerView items = list(wish, R.id.wishlist_recycler_view, 2);
        assertEquals("Chocolate Cake", text(items.getChildAt(0), R.id.list_item_cart_tv_cart_name));
        assertEquals("Red Velvet Cake", text(items.getChildAt(1), R.id.list_item_cart_tv_cart_name));

        // Removing the first item must leave only Red Velvet Cake.
        items.getChildAt(0).findViewById(R.id.list_item_cart_iv_remove).performClick();
        waitFor("the removed item gone", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("Red Velvet Cake", text(list(wish, R.id.wishlist_recycler_view, 1).getChildAt(0), R.id.list_item_cart_tv_cart_name));

        // Moving everything to the cart shows up in the toolbar badge as a count of one.
        wish.getView().findViewById(R.id.cart_add_all_cart).performClick();
        waitFor("the cart badge", () -> badge(main).equals("1"));
        // A client carrying the app's user token reads the customer's data straight from the
        // server.
        ApiInterface api = ApiClient.createService(ApiInterface.class, ((MyApplication) main.getApplication()).getUserToken());
        // Retrofit's execute runs the call synchronously, which is why the test declares
        // IOException.
        List<Cart> cart = api.GetNewCustomerCartItem("en").execute().body();
        assertEquals(1, cart.size());
        assertEquals("CAKRED", cart.get(0).getSku());
        // Moving the items to the cart also empties the wishlist on the server.
        assertTrue(api.GetFavList("en").execute().body().isEmpty());
    }

    @Test
    public void aGuestIsToldToLogInForTheHeartAndTheCart() {
        MainActivity main = launchMain();
        RecyclerView cakes = cakes(main);
        cakes.getChildAt(0).findViewById(R.id.ivFav).performClick();
        assertEquals("Please log in or register first.", warning());
        // The first warning is dismissed, so the next check reads the dialog raised by the cart
        // button.
        ShadowDialog.getLatestDialog().dismiss();
        cakes.getChildAt(0).findViewById(R.id.ivAddtocart).performClick();
        assertEquals("Please log in or register first.", warning());
        // No toast at all means neither click added anything.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
