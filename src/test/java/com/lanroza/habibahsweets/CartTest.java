/*
 * Checks the cart screen of a logged-in customer. Items are put on the server through the API, the
 * cart is opened from the toolbar icon, and each change made through a row's plus, minus or remove
 * view is checked twice. It is checked on screen (rows, total, points, badge) and against the
 * server through serverQty. Other tests cover the minimum-order refusal, a refused quantity change
 * after the item vanished from the server, and a guest being sent to log in.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.CartFragment;
import com.lanroza.habibahsweets.ui.fragments.DeliveryFragment;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class CartTest extends AppTest {

    /** Taps the toolbar's cart icon and waits for the cart's items. */
    static CartFragment openCart(MainActivity main) {
        // The top fragment must be set before the tap. The click is performed on the icon's parent
        // view, not on the icon.
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        ((View) main.findViewById(R.id.shopping_cart_icon).getParent()).performClick();
        waitFor("the cart screen", () -> main.getSupportFragmentManager().findFragmentByTag("cart_fragment") != null);
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("cart_fragment");
        // The cart fragment is found by its tag. It only counts as open once at least one row is
        // bound, so an empty cart would time out after 20 seconds.
        waitFor("the cart's items", () -> cart.getView() != null && list(cart).getChildCount() > 0);
        return cart;
    }

    static RecyclerView list(CartFragment cart) {
        return cart.getView().findViewById(R.id.cart_recycler_view);
    }

    /**
     * Sums the quantity of every server row with the given sku whose visibility is not "1". For
     * example, a MAMDAT row at quantity 2 gives 2, and a missing sku gives 0.
     */
    static int serverQty(MainActivity main, String sku) {
        int qty = 0;
        for (Cart row : serverCart(main)) {
            qty += row.getSku().equals(sku) && !row.getVisibility().equals("1") ? row.getQty() : 0;
        }
        return qty;
    }

    static String badge(MainActivity main) {
        return ((TextView) main.findViewById(R.id.shopping_cart_notify)).getText().toString();
    }

    /**
     * Worked totals: one small box at 15.00 plus two maamoul at 3.50 make 22.00. That earns 21
     * points, 15 for the box and 3 per maamoul. The badge counts units, 1 + 2 = 3.
     */
    @Test
    public void cartShowsItemsAndTotalsAndChangesThem() {
        MainActivity main = launchMainLoggedIn();
        addToCart(main, "CHOBOX", 1, "93", "5");
        addToCart(main, "MAMDAT", 2, null, null);
        CartFragment cart = openCart(main);
        View screen = cart.getView();
        RecyclerView list = list(cart);
        View box = list.getChildAt(0);
        View dates = list.getChildAt(2);
        assertEquals("Chocolate Box - Small", text(box, R.id.list_item_cart_tv_cart_name));
        assertEquals("1", text(box, R.id.list_item_cart_tv_counter));
        assertTrue(text(box, R.id.list_item_cart_tv_cart_price).startsWith("15.00"));
        // The configured box takes two rows, and the second is hidden. This is why the maamoul row
        // sits at index 2.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.list_item_cart_layout).getVisibility());
        assertEquals("Date Maamoul", text(dates, R.id.list_item_cart_tv_cart_name));
        assertEquals("2", text(dates, R.id.list_item_cart_tv_counter));
        assertTrue(text(screen, R.id.cart_tv_total).startsWith("22.00"));
        waitFor("the totals", () -> text(screen, R.id.txtYouWillEarnVal).equals("21 points"));
        waitFor("the badge", () -> badge(main).equals("3"));

        // A third maamoul gives 15.00 + 3 × 3.50 = 25.50 and 15 + 9 = 24 points.
        dates.findViewById(R.id.list_item_cart_iv_plus).performClick();
        waitFor("the new quantity", () -> text(list.getChildAt(2), R.id.list_item_cart_tv_counter).equals("3"));
        assertEquals(3, serverQty(main, "MAMDAT"));
        assertTrue(text(screen, R.id.cart_tv_total).startsWith("25.50"));
        waitFor("the new totals", () -> text(screen, R.id.txtYouWillEarnVal).equals("24 points"));

        list.getChildAt(2).findViewById(R.id.list_item_cart_iv_mince).performClick();
        waitFor("the lower quantity", () -> text(list.getChildAt(2), R.id.list_item_cart_tv_counter).equals("2"));
        assertEquals(2, serverQty(main, "MAMDAT"));
        assertTrue(text(screen, R.id.cart_tv_total).startsWith("22.00"));

        // Removing the box drops both of its rows, leaving 2 × 3.50 = 7.00 and a badge of 2.
        list.getChildAt(0).findViewById(R.id.list_item_cart_iv_remove).performClick();
        waitFor("the item removed", () -> list.getChildCount() == 1);
        assertEquals("Date Maamoul", text(list.getChildAt(0), R.id.list_item_cart_tv_cart_name));
        // On the server the configured item is held under the sku CHOBOX-Small.
        assertEquals(0, serverQty(main, "CHOBOX-Small"));
        assertTrue(text(screen, R.id.cart_tv_total).startsWith("7.00"));
        waitFor("the badge", () -> badge(main).equals("2"));

        // 7.00 clears the 5.00 minimum order, so "next" moves on to the delivery screen.
        screen.findViewById(R.id.cart_tv_confirm).performClick();
        waitFor("the delivery screen", () -> main.getSupportFragmentManager().findFragmentByTag("delivery_fragment") instanceof DeliveryFragment);
    }

    /**
     * Answers the warning text of the latest dialog while it is showing, and "" otherwise, so
     * tests can also assert that no warning is up.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.txt_warning)).getText().toString() : "";
    }

    /**
     * One maamoul costs 3.50, under the 5.00 minimum. Minus at quantity 1 changes nothing, and its
     * view stays visible.
     */
    @Test
    public void belowTheMinimumOrderNextIsRefusedAndQuantityRulesHold() throws IOException {
        MainActivity main = launchMainLoggedIn();
        addToCart(main, "MAMDAT", 1, null, null);
        CartFragment cart = openCart(main);
        View row = list(cart).getChildAt(0);

        row.findViewById(R.id.list_item_cart_iv_mince).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_item_cart_iv_mince).getVisibility());
        assertEquals(1, serverQty(main, "MAMDAT"));
        assertEquals("1", text(row, R.id.list_item_cart_tv_counter));

        // The refusal appears at once, with the minimum amount appended and two spaces before the
        // currency, and the cart stays on top.
        cart.getView().findViewById(R.id.cart_tv_confirm).performClick();
        assertEquals(main.getString(R.string.minimum_order) + " 5.00  JOD", dialogText());
        assertEquals("cart_fragment", main.getCurrentTopFragment());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning).performClick();

        // Deleting the row directly through the API leaves the screen showing an item the server
        // no longer has. The next plus must then come back with the not-available warning.
        String itemId = String.valueOf(serverCart(main).get(0).getItem_id());
        api(main).DeleteItemToCustomerCart(new PrefManager().getAppLanguage(main), itemId).execute();
        row.findViewById(R.id.list_item_cart_iv_plus).performClick();
        waitFor("the refusal", () -> dialogText().equals(main.getString(R.string.not_available)));
    }

    /**
     * No login is saved here, so the cart icon shows the not-a-user warning instead of opening the
     * cart. Its OK button starts LoginSignupActivity.
     */
    @Test
    public void aGuestOpeningTheCartIsSentToLogIn() {
        MainActivity main = launchMain();
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        ((View) main.findViewById(R.id.shopping_cart_icon).getParent()).performClick();
        assertEquals(main.getString(R.string.msg_not_user), dialogText());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("cart_fragment"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning).performClick();
        assertEquals(LoginSignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
