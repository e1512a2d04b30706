/*
 * Exercises the product screens of MainActivity under Robolectric: opening a product from lists,
 * from the slider and by sku, choosing options and extras, and checking the add-to-cart price and
 * the cart the server then holds. Navigation helpers reach a screen and return its fragment or
 * list. choose and select drive option screens and spinners. added waits for the item-added toast
 * and the toolbar badge. serverItems and customOptions read the server cart and render each item's
 * custom options as id=value pairs. The tests that read the cart back launch logged in, since the
 * cart is fetched with the user's token; those that only check the screen use launchMain.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.BrowseTest.list;
import static com.lanroza.habibahsweets.BrowseTest.text;
import static com.lanroza.habibahsweets.BrowseTest.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.model.OneShop.OptionsExtrasSliderFragment;
import com.lanroza.habibahsweets.model.OneShop.ProductSliderFragment;
import com.lanroza.habibahsweets.model.itemdataModel;
import com.lanroza.habibahsweets.model.request.GetProductForNotificationRequest;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.fullscreen_activity;
import com.lanroza.habibahsweets.ui.adapters.SubCategoryListAdapter;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.ui.fragments.NestedCategoryFragment;
import com.lanroza.habibahsweets.ui.fragments.OptionSelectionFragment;
import com.lanroza.habibahsweets.ui.fragments.OptionsExtrasFragment;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailsFragment;
import com.lanroza.habibahsweets.ui.fragments.SubCategoryFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class ProductTest extends AppTest {

    /** Opens Oriental Sweets > Kunafa from the home screen; answers the product list. */
    static RecyclerView kunafaList(MainActivity main) {
        // Row 0 of the five home rows is tapped by its title to open the nested category screen.
        list(top(main, HomeFragment.class), R.id.home_fragment_rv, 5).getChildAt(0)
                .findViewById(R.id.list_item_shopping_tv_title).performClick();
        NestedCategoryFragment nested = top(main, NestedCategoryFragment.class);
        RecyclerView rv = list(nested, R.id.recyclerNestedCategory, 2);
        // Tapping the second subcategory's image puts a new adapter on the same RecyclerView
        // instead of opening a new screen, so the wait is on the adapter type.
        rv.getChildAt(1).findViewById(R.id.ivSubcategory).performClick();
        waitFor("the kunafa products", () -> rv.getAdapter() instanceof SubCategoryListAdapter);
        // Read again after the swap; the product list also has two rows.
        return list(nested, R.id.recyclerNestedCategory, 2);
    }

    static List<itemdataModel> serverItems(MainActivity main) {
        try {
            // Cart contents come from the server in English, fetched with the logged-in user's
            // token.
            return ApiClient.createService(ApiInterface.class, ((MyApplication) main.getApplication()).getUserToken())
                    .GetCustomerCartItemnew("en").execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the n-th "item added" toast, then for the toolbar's cart badge to count the cart. */
    static void added(MainActivity main, int n, String badge) {
        // shownToastCount counts every toast since the test began, so n is the running number of
        // adds so far, not a count for this call.
        waitFor("the item added", () -> ShadowToast.shownToastCount() == n);
        assertEquals("Item added to the cart.", ShadowToast.getTextOfLatestToast());
        // The badge counts quantities: one item of quantity 2 shows 2, as do two items of quantity
        // 1.
        waitFor("the cart badge " + badge, () -> badge(main).equals(badge));
    }

    static String badge(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The cart count is a TextView inside the action view of the cart menu item.
        return ((TextView) toolbar.getMenu().findItem(R.id.action_cart).getActionView().findViewById(R.id.shopping_cart_notify)).getText().toString();
    }

    static String customOptions(itemdataModel item) {
        StringBuilder sb = new StringBuilder();
        for (itemdataModel.ProductOption.ExtensionAttributes.CustomOption o : item.getProductOption().getExtensionAttributes().getCustomOptions()) {
            // Options are joined in the order the server returns them, separated by single spaces;
            // three options give 41=412 42=421 43=Eid Mubarak.
            sb.append(sb.length() > 0 ? " " : "").append(o.getOptionId()).append('=').append(o.getOptionValue());
        }
        return sb.toString();
    }

    static String warning() {
        // Reads the warning text from the window of the latest dialog.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_warning);
    }

    static View childOf(ViewGroup group, Class<?> type) {
        // Searches direct children only and returns the first of the given type, or null.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks a spinner row; the two-argument form, as Robolectric's one-argument form also calls the listener itself. */
    static void select(Spinner spinner, int position) {
        // Idling the main looper before and after lets pending work and the selection listener run
        // before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail screen's option at a position, picks the values at the given rows (or types the text) and saves. */
    static void choose(MainActivity main, ProductDetailFragment detail, int option, String text, int... rows) {
        // The detail screen's option list has three rows here, and option is a row index within
        // it.
        RecyclerView options = list(detail, R.id.rvProductItems, 3);
        options.getChildAt(option).performClick();
        OptionSelectionFragment selection = top(main, OptionSelectionFragment.class);
        RecyclerView values = selection.getView().findViewById(R.id.rvOptions);
        // An option shows either a list of values or a free text field, so either one appearing
        // ends the wait.
        waitFor("the values", () -> values.getChildCount() > 0 || selection.getView().findViewById(R.id.edtFreeField).isShown());
        for (int row : rows) {
            values.getChildAt(row).performClick();
            // Idles after each click, so one selection is applied before the next.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (text != null) {
            ((EditText) selection.getView().findViewById(R.id.edtFreeField)).setText(text);
        }
        selection.getView().findViewById(R.id.btnSave).performClick();
        // The option screen counts as closed once it has lost its view or is no longer added.
        waitFor("the option screen closed", () -> selection.getView() == null || !selection.isAdded());
    }

    @Test
    public void aProductFromAListTakesItsChosenOptionsIntoThePriceAndTheCart() {
        // The price moves from 8.00 as options are picked. Value row 2 of the first option adds
        // 4.00 for 12.00, row 0 of the second adds 1.50 for 13.50, the typed message adds nothing,
        // and the plus doubles the quantity to 27.00.
        MainActivity main = launchMainLoggedIn();
        kunafaList(main).getChildAt(0).findViewById(R.id.list_item_sub_layout).performClick();
        ProductDetailFragment detail = top(main, ProductDetailFragment.class);
        assertEquals("Nabulsi Kunafa", text(detail.getView(), R.id.product_details_tv_product_name));
        // Prices show two decimals, two spaces and the currency code.
        assertEquals("8.00  JOD", text(detail.getView(), R.id.product_details_tv_product_price_static));
        assertEquals("Kunafa with Nabulsi cheese.", text(detail.getView(), R.id.product_details_tv_product_info_details).trim());
        TextView addToCart = detail.getView().findViewById(R.id.product_details_tv_add_to_cart);
        assertEquals("Add to cart (8.00  JOD)", addToCart.getText().toString());

        choose(main, detail, 0, null, 2);
        assertEquals("Add to cart (12.00  JOD)", addToCart.getText().toString());
        choose(main, detail, 1, null, 0);
        assertEquals("Add to cart (13.50  JOD)", addToCart.getText().toString());
        choose(main, detail, 2, "Eid Mubarak");
        // The typed text is shown on the option's row.
        assertEquals("Eid Mubarak", text(list(detail, R.id.rvProductItems, 3).getChildAt(2), R.id.txtItemSelectedData));
        detail.getView().findViewById(R.id.product_details_tv_plus).performClick();
        assertEquals("Add to cart (27.00  JOD)", addToCart.getText().toString());

        addToCart.performClick();
        added(main, 1, "2");
        List<itemdataModel> cart = serverItems(main);
        assertEquals(1, cart.size());
        assertEquals("KUNNAB", cart.get(0).getSku());
        // The cart holds one row of quantity 2, not two rows.
        assertEquals(2, (int) cart.get(0).getQty());
        assertEquals("41=412 42=421 43=Eid Mubarak", customOptions(cart.get(0)));
    }

    @Test
    public void aSliderProductOpensProductSliderFragmentWhoseExtrasChangeThePriceAndGoToTheCart() {
        // The same product opened from the home slider goes to ProductSliderFragment. Its extras
        // are built inside a layout: a spinner, a view tagged 1 that opens the extras list, and a
        // text field.
        MainActivity main = launchMainLoggedIn();
        list(top(main, HomeFragment.class), R.id.rvSlider, 3).getChildAt(0).findViewById(R.id.list_item_shopping_image_thumb).performClick();
        ProductSliderFragment detail = top(main, ProductSliderFragment.class);
        View screen = detail.getView();
        assertEquals("Nabulsi Kunafa", text(screen, R.id.product_details_tv_product_name));
        assertEquals("8.00  JOD", text(screen, R.id.product_details_tv_product_price_static));
        TextView addToCart = screen.findViewById(R.id.product_details_tv_add_to_cart);
        assertEquals("Add to cart (8.00  JOD)", addToCart.getText().toString());

        ViewGroup extras = screen.findViewById(R.id.product_details_options_lin);
        // Spinner position 2 raises 8.00 to 12.00, like value row 2 on the other detail screen.
        select((Spinner) childOf(extras, Spinner.class), 2);
        assertEquals("Add to cart (12.00  JOD)", addToCart.getText().toString());
        extras.findViewWithTag(1).performClick();
        OptionsExtrasSliderFragment options = top(main, OptionsExtrasSliderFragment.class);
        // Checking the first extra and adding it gives 13.50.
        list(options, R.id.fragment_options_rv, 2).getChildAt(0).findViewById(R.id.chkSelected).performClick();
        options.getView().findViewById(R.id.fragment_options_add).performClick();
        assertEquals("Add to cart (13.50  JOD)", addToCart.getText().toString());
        ((EditText) childOf(extras, EditText.class)).setText("Eid Mubarak");
        addToCart.performClick();
        added(main, 1, "1");
        List<itemdataModel> cart = serverItems(main);
        assertEquals("KUNNAB", cart.get(0).getSku());
        // The server gets the same option ids and values as from the list screen.
        assertEquals("41=412 42=421 43=Eid Mubarak", customOptions(cart.get(0)));
    }

    @Test
    public void theSliderScreenShowsItsTotalInTheChosenCurrency() {
        // Not logged in; only the shown price is checked.
        MainActivity main = launchMain();
        PrefManager prefs = new PrefManager();
        // Stores the second exchange rate from the currency info as the chosen one. The prices
        // below follow from it: 8.00 JOD becomes 11.28 USD, a factor of 1.41, and quantity 2 gives
        // 22.56.
        prefs.setCurrencyExchangeRate(main, prefs.getCurrency(main).getExchangeRates().get(1));
        list(top(main, HomeFragment.class), R.id.rvSlider, 3).getChildAt(0).findViewById(R.id.list_item_shopping_image_thumb).performClick();
        View screen = top(main, ProductSliderFragment.class).getView();
        assertEquals("Add to cart (11.28  USD)", text(screen, R.id.product_details_tv_add_to_cart));
        screen.findViewById(R.id.product_details_tv_plus).performClick();
        assertEquals("Add to cart (22.56  USD)", text(screen, R.id.product_details_tv_add_to_cart));
    }

    /** Opens ProductDetailsFragment on the server's product with the given sku, as the image slider does. */
    static ProductDetailsFragment productDetails(MainActivity main, String sku) throws IOException {
        Bundle bundle = new Bundle();
        // The product is fetched by sku in English, and the first result is put in the bundle
        // under the key product_details.
        bundle.putSerializable("product_details", ApiClient.createService(ApiInterface.class, "YOUR_API_TOKEN")
                .callGetProductFromSku("en", new GetProductForNotificationRequest(sku), null).execute().body().get(0));
        new FragmentHelper().fragmentReplacerWithBundle(main, new ProductDetailsFragment(), bundle, "product_details_fragment");
        // Returned by type right after the replacement, so the caller can read its view.
        return top(main, ProductDetailsFragment.class);
    }

    @Test
    public void productDetailsFragmentRefusesAMissingRequiredChoiceThenAddsTheChosenOne() throws IOException {
        MainActivity main = launchMainLoggedIn();
        // CAKCHE starts at 20.00 and has a required topping.
        ProductDetailsFragment detail = productDetails(main, "CAKCHE");
        TextView addToCart = detail.getView().findViewById(R.id.product_details_tv_add_to_cart);
        assertEquals("Add to cart (20.00  JOD)", addToCart.getText().toString());
        addToCart.performClick();
        // Adding without the topping is refused with a dialog, which is dismissed before the next
        // tap.
        assertEquals("Topping is required.", warning());
        ShadowDialog.getLatestDialog().dismiss();

        ((ViewGroup) detail.getView().findViewById(R.id.product_details_options_lin)).findViewWithTag(0).performClick();
        // The view tagged 0 in the options layout opened the topping screen; its second radio
        // button adds 2.00, giving 22.00.
        OptionsExtrasFragment topping = top(main, OptionsExtrasFragment.class);
        ViewGroup radios = topping.getView().findViewById(R.id.fragment_options_radio_group);
        radios.getChildAt(1).performClick();
        topping.getView().findViewById(R.id.fragment_options_add).performClick();
        assertEquals("Add to cart (22.00  JOD)", addToCart.getText().toString());

        addToCart.performClick();
        added(main, 1, "1");
        // Only the topping is sent, as option 81 with value 812.
        assertEquals("81=812", customOptions(serverItems(main).get(0)));
    }

    @Test
    public void productDetailsFragmentSendsTheTypedMessageWithTheProduct() throws IOException {
        MainActivity main = launchMainLoggedIn();
        // Opens KUNNAB by sku; typing the message into the options layout's first text field is
        // the only choice made.
        View screen = productDetails(main, "KUNNAB").getView();
        ((EditText) childOf(screen.findViewById(R.id.product_details_options_lin), EditText.class)).setText("Eid Mubarak");
        screen.findViewById(R.id.product_details_tv_add_to_cart).performClick();
        added(main, 1, "1");
        // Options left untouched are not sent.
        assertEquals("43=Eid Mubarak", customOptions(serverItems(main).get(0)));
    }

    @Test
    public void theListAddsASimpleProductAndSendsAConfigurableOneToItsChoices() throws IOException {
        // In the third home category, the list's cart button adds a simple product at once but
        // opens the detail screen for a configurable one.
        MainActivity main = launchMainLoggedIn();
        list(top(main, HomeFragment.class), R.id.home_fragment_rv, 5).getChildAt(2)
                .findViewById(R.id.list_item_shopping_tv_title).performClick();
        RecyclerView products = list(top(main, SubCategoryFragment.class), R.id.subcategory_fragment_rv, 3);
        // Row 1 is added straight from the list, giving the first toast.
        products.getChildAt(1).findViewById(R.id.ivAddtocart).performClick();
        added(main, 1, "1");

        // Row 0 opens ProductDetailFragment instead of adding.
        products.getChildAt(0).findViewById(R.id.ivAddtocart).performClick();
        ProductDetailFragment detail = top(main, ProductDetailFragment.class);
        assertEquals("15.00  JOD", text(detail.getView(), R.id.product_details_tv_product_price_static));
        RecyclerView sizes = list(detail, R.id.rvPrrvConfigurableItems, 1);
        assertEquals("Size", text(sizes.getChildAt(0), R.id.productName));
        RecyclerView values = sizes.getChildAt(0).findViewById(R.id.rvPrrvConfigurableitemsvalue);
        waitFor("the size spinner", () -> values.getChildCount() == 1);
        // Size row 1 moves the price from 15.00 to 25.00.
        select(values.getChildAt(0).findViewById(R.id.spinner1), 1);
        assertEquals("25.00  JOD", text(detail.getView(), R.id.product_details_tv_product_price_static));
        TextView addToCart = detail.getView().findViewById(R.id.product_details_tv_add_to_cart);
        assertEquals("Add to cart (25.00  JOD)", addToCart.getText().toString());

        addToCart.performClick();
        // Second toast overall, and badge 2 for two items of quantity 1.
        added(main, 2, "2");
        // Cart rows come back in the order added; the configurable one appears under its child sku
        // for the chosen size, with its price as a string.
        List<Cart> rows = ApiClient.createService(ApiInterface.class, ((MyApplication) main.getApplication()).getUserToken())
                .GetNewCustomerCartItem("en").execute().body();
        assertEquals("CHOTRF", rows.get(0).getSku());
        assertEquals("CHOBOX-Large", rows.get(1).getSku());
        assertEquals("25.0", rows.get(1).getPrice());
    }

    @Test
    public void aProductOpenedFromTheListKeepsItsOwnQuantityAndTotal() {
        // Quantities raised in the list belong to each row: row 0, raised to 2, opens at 16.00,
        // twice 8.00, and is not affected by the plus on row 1.
        MainActivity main = launchMain();
        RecyclerView products = kunafaList(main);
        products.getChildAt(0).findViewById(R.id.txtplus).performClick();
        products.getChildAt(1).findViewById(R.id.txtplus).performClick();
        products.getChildAt(0).findViewById(R.id.list_item_sub_layout).performClick();
        ProductDetailFragment detail = top(main, ProductDetailFragment.class);
        assertEquals("Nabulsi Kunafa", text(detail.getView(), R.id.product_details_tv_product_name));
        assertEquals("Add to cart (16.00  JOD)", text(detail.getView(), R.id.product_details_tv_add_to_cart));
    }

    @Test
    public void anImageInTheProductSliderOpensFullScreen() {
        MainActivity main = launchMain();
        // Second home category, third product, opened by its layout.
        list(top(main, HomeFragment.class), R.id.home_fragment_rv, 5).getChildAt(1)
                .findViewById(R.id.list_item_shopping_tv_title).performClick();
        list(top(main, SubCategoryFragment.class), R.id.subcategory_fragment_rv, 3).getChildAt(2)
                .findViewById(R.id.list_item_sub_layout).performClick();
        ProductDetailFragment detail = top(main, ProductDetailFragment.class);
        ViewGroup slider = detail.getView().findViewById(R.id.vp_slider);
        // The slider's images are added after the screen opens, so the wait comes before the tap.
        waitFor("the slider's image", () -> slider.getChildCount() > 0);
        slider.getChildAt(0).performClick();
        // Tapping an image starts fullscreen_activity, which is built from the captured intent to
        // check what it shows.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(fullscreen_activity.class.getName(), started.getComponent().getClassName());
        fullscreen_activity full = Robolectric.buildActivity(fullscreen_activity.class, started).setup().get();
        ImageView image = full.findViewById(R.id.ivFullscreen);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The full-screen image view carries the image's address as its tag.
        assertEquals("https://store.example/pub/media/catalog/product/c/a/cake-cheese.jpg", image.getTag());
    }
}
