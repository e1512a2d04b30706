/*
 * Tests the previous-orders screens: the history list, order details, cancel, reorder and the
 * status labels. loggedIn and placeOrder put a new customer in a known state. placeOrder goes
 * through cart, pick-up shipping, reward points and a cash purchase, so the screens have a real
 * server order to show. The UI helpers wait on fragments found by tag and on list rows before
 * reading any text, because each screen fills in after it appears. The last test feeds
 * HistoryAdapter hand-built JSON instead of server data, so it can cover every status label.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanroza.habibahsweets.model.MprewardmobileRequest;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.PurchaseRequest;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.response.BillingHistory;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.HistoryAdapter;
import com.lanroza.habibahsweets.ui.fragments.CartFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrdersTest extends AppTest {

    /** A new customer logged in, once MainActivity holds this customer's profile; countmain starts at 0 as in a new process. */
    static MainActivity loggedIn() throws IOException {
        // countmain is a static field, so its value carries over between tests in the same process
        // unless it is reset before the launch.
        MainActivity.countmain = 0;
        MainActivity main = launchMainLoggedIn();
        // The customer id is read from the server first, so the wait can tell this customer's
        // profile apart from one an earlier test left in the static fields.
        String id = String.valueOf(api(main).GetCustomerInfo("en").execute().body().getId());
        waitFor("the customer's profile and home", () -> id.equals(MainActivity.customer_id) && id.equals(MainActivity.earn_id)
                && fragment(main, "home_fragment") != null);
        return main;
    }

    /** Places a cash-on-delivery pick-up order through the app's own calls, spending the given points; answers its id. */
    static String placeOrder(MainActivity main, String sku, int qty, int points) throws IOException {
        ApiInterface api = api(main);
        api.CreateCustomerCartInfo("en", new EmptyRequest()).execute();
        ReqAddToCustomerCart add = new ReqAddToCustomerCart();
        add.setCartItem(new ReqCartItemWithoutItemID());
        add.getCartItem().setSku(sku);
        add.getCartItem().setQty(qty);
        assertEquals(200, api.AddItemToCustomerCart("en", add).execute().code());
        ShippingInformationRequest shipping = new ShippingInformationRequest();
        shipping.setAddressinformation(new ShippingInformationRequest.AddressinformationEntity());
        // Free shipping with pick-up store 1 is what the details screen later shows as free
        // pick-up.
        shipping.getAddressinformation().setShippingCarrierCode("freeshipping");
        shipping.getAddressinformation().setShippingMethodCode("freeshipping");
        ShippingInformationRequest.ExtensionAttributes store = new ShippingInformationRequest.ExtensionAttributes();
        store.setPickupStore("1");
        shipping.getAddressinformation().setExtensionAttributes(store);
        assertEquals(200, api.callGetShippingInformation(shipping, "en").execute().code());
        MprewardmobileRequest spend = new MprewardmobileRequest();
        spend.setPoints(points);
        // The spend call must answer true, including with 0 points as both order tests pass.
        assertTrue(api.SpendRewardPointsApi("en", spend).execute().body());
        PurchaseRequest.PaymentmethodEntity cash = new PurchaseRequest.PaymentmethodEntity();
        cash.setMethod("cashondelivery");
        PurchaseRequest purchase = new PurchaseRequest();
        purchase.setPaymentmethod(cash);
        // The purchase body is the new order id as a string, which the first test later parses and
        // zero-pads to match the row.
        return api.callPurchaseApi(purchase, "en").execute().body();
    }

    static Fragment fragment(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Answers the fragment only while it is added and has a view, so callers can use getView
        // without a null check.
        return f != null && f.getView() != null && f.isAdded() ? f : null;
    }

    /** Waits for the history list to show a row whose status reads as given; answers that row. */
    static View historyRow(MainActivity main, String status) {
        // A one-slot array lets the wait lambda hand back the row it found, since a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        waitFor("an order " + status + " in the history", () -> {
            Fragment f = fragment(main, "history_fragment");
            RecyclerView list = f == null ? null : f.getView().findViewById(R.id.fragment_billing_history_recycler_view);
            // Only the first row is checked, so the order in question must be the one listed
            // first.
            row[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
            return row[0] != null && text(row[0], R.id.txtStatus).equals(status);
        });
        return row[0];
    }

    static View openDetail(MainActivity main, View row) {
        row.performClick();
        waitFor("the order details", () -> fragment(main, "past_order_detail_fragment") != null);
        View detail = fragment(main, "past_order_detail_fragment").getView();
        // The details screen counts as ready only once the item list has rows, because the items
        // can arrive after the fragment shows.
        waitFor("the order's items", () -> ((RecyclerView) detail.findViewById(R.id.rvItems)).getChildCount() > 0);
        return detail;
    }

    /** Waits for the app's warning dialog (DialogWarning and its like) and answers its message. */
    static String warning() {
        // The dialog must be showing and must contain the warning text view, so a different latest
        // dialog keeps the wait going.
        waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_warning) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_warning)).getText().toString();
    }

    static void dismissWarning() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning).performClick();
    }

    static String status(MainActivity main, String orderId) throws IOException {
        return api(main).getPastOrderItemDetail("en", orderId).execute().body().getStatus();
    }

    @Test
    public void previousOrdersListsTheOrderWithDateTotalStatusAndDetails() throws IOException {
        MainActivity main = loggedIn();
        // A box added through the app first ends up in the order placed next, alongside the two
        // baklava.
        addToCart(main, "CHOBOX", 1, "93", "6");
        String id = placeOrder(main, "BAKPIS", 2, 0);
        main.findViewById(R.id.nav_my_previous_order).performClick();
        View row = historyRow(main, main.getString(R.string.pending));
        // the order number in ASCII digits, though the app makes Arabic the default locale
        assertTrue(text(row, R.id.list_item_billing_history_name).endsWith(String.format(Locale.ROOT, "%09d", Integer.parseInt(id))));
        assertTrue(text(row, R.id.list_item_billing_history_total).startsWith("49.00"));
        assertTrue(text(row, R.id.list_item_billing_history_date).matches("\\d\\d:\\d\\d-\\d\\d/\\d\\d/20\\d\\d"));

        View detail = openDetail(main, row);
        RecyclerView items = detail.findViewById(R.id.rvItems);
        // the configurable row takes its name from the hidden (visibility 1) row with the same SKU, which is not shown
        assertEquals("1 x Chocolate Box - Large", text(items.getChildAt(0), R.id.txtItemName));
        // Row 1 is the hidden duplicate, so its view is gone while rows 0 and 2 carry the shown
        // items.
        assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.view).getVisibility());
        assertEquals("2 x Pistachio Baklava", text(items.getChildAt(2), R.id.txtItemName));
        assertEquals(main.getString(R.string.pending), text(detail, R.id.txtStatus));
        assertEquals(main.getString(R.string.free_pickup), text(detail, R.id.txtDeliveryMethodData));
        assertTrue(text(detail, R.id.txtTotalAmountData).startsWith("49.00"));
    }

    @Test
    public void cancelChangesTheStatusAndReorderRefillsTheCart() throws IOException {
        MainActivity main = loggedIn();
        String id = placeOrder(main, "KUNNAB", 3, 0);
        main.findViewById(R.id.nav_my_previous_order).performClick();
        View detail = openDetail(main, historyRow(main, main.getString(R.string.pending)));

        detail.findViewById(R.id.btnCancleOrder).performClick();
        // Cancelling shows the warning, and by the time it is read the server has already recorded
        // the order as canceled.
        assertEquals(main.getString(R.string.cancle_order_text), warning());
        assertEquals("canceled", status(main, id));
        dismissWarning();
        // After the warning is dismissed, the history shows the row with the cancelled label.
        View row = historyRow(main, main.getString(R.string.cancelled));

        // a canceled order cannot be canceled again: the server refuses and the app says so
        detail = openDetail(main, row);
        // Counting toasts before the tap lets the wait notice the refusal without knowing its
        // text.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.btnCancleOrder).performClick();
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("canceled", status(main, id));

        detail.findViewById(R.id.btnReorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_no_btn_ok).performClick();
        waitFor("the cart", () -> fragment(main, "cart_fragment") instanceof CartFragment);
        List<Cart> cart = api(main).GetNewCustomerCartItem("en").execute().body();
        // The cart holds only the reordered item with its original quantity of 3, so reorder
        // copied the order's lines.
        assertEquals(1, cart.size());
        assertEquals("KUNNAB", cart.get(0).getSku());
        assertEquals(3, cart.get(0).getQty());
    }

    @Test
    public void orderStatusesShowTheirLabelsAndEarnedPointsOnceNoLongerPending() {
        MainActivity main = launchMain();
        // Each case pairs a server status value with the label the adapter must show for it.
        String[][] cases = {
                {"pending", main.getString(R.string.pending)},
                {"Approved", main.getString(R.string.approved)},
                {"out_for_delivery", main.getString(R.string.out_for_deliverey)},
                {"delivered", main.getString(R.string.delivered)},
                {"canceled", main.getString(R.string.cancelled)}};
        StringBuilder json = new StringBuilder("[");
        for (String[] c : cases) {
            // Builds one order per status, identical except for the status, and adds a comma
            // before every order but the first: json.length() > 1 is true once anything follows
            // the opening bracket.
            json.append(json.length() > 1 ? "," : "").append("{\"entity_id\":\"7\",\"increment_id\":\"000000007\",\"status\":\"")
                    .append(c[0]).append("\",\"created_at\":\"2026-01-02 10:00:00\",\"base_grand_total\":\"12.5\",\"mp_reward_earn\":\"12\",")
                    .append("\"items\":[{\"qty_ordered\":\"1.0000\",\"name\":\"Pistachio Baklava\"}]}");
        }
        List<BillingHistory> orders = new Gson().fromJson(json.append("]").toString(), new TypeToken<ArrayList<BillingHistory>>() { }.getType());
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // Feeding the adapter parsed JSON means each status can be shown without placing orders in
        // every state.
        list.setAdapter(new HistoryAdapter(main, new ArrayList<>(orders)));
        waitFor("the rows", () -> list.getChildCount() == cases.length);
        for (int i = 0; i < cases.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(cases[i][1], text(row, R.id.txtStatus));
            // Only the pending row, index 0, hides the earned points; every later status shows
            // them.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.txtpointrewardedVal).getVisibility());
        }
        // The mp_reward_earn value "12" shows as text starting with 12.00, so the points are
        // formatted with two decimals.
        assertTrue(text(list.getChildAt(1), R.id.txtpointrewardedVal).startsWith("12.00"));
    }
}
