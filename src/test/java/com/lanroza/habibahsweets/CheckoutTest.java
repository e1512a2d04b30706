/*
 * Checks the checkout screen reached from the cart. openCheckout goes through the delivery screen,
 * picks the first pick-up branch and presses place-order, then waits for PurchaseFragment to show
 * that branch's address. The tests check subtotal, fee and total, a coupon being applied and
 * removed, the terms checkbox, payment by reward points, cash-on-delivery orders and the billing
 * form. Results are cross-checked against the server's cart and order history after each order.
 * Toast messages are read with messageOf and warning dialogs with dialogText.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.DeliveryTest.api;
import static com.lanroza.habibahsweets.DeliveryTest.dialogText;
import static com.lanroza.habibahsweets.DeliveryTest.serverCart;
import static com.lanroza.habibahsweets.DeliveryTest.text;
import static com.lanroza.habibahsweets.DeliveryTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.model.response.BillingHistory;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.ui.fragments.BillingInformationFragment;
import com.lanroza.habibahsweets.ui.fragments.DeliveryFragment;
import com.lanroza.habibahsweets.ui.fragments.PurchaseFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class CheckoutTest extends AppTest {

    /** From the cart's "next": pick-up at the first branch, then the delivery screen's "next" to the checkout screen. */
    static PurchaseFragment openCheckout(MainActivity main) {
        return openCheckout(main, DeliveryTest.openDelivery(main));
    }

    /**
     * Takes an already opened delivery screen, so a test can first wait on that screen's total.
     */
    static PurchaseFragment openCheckout(MainActivity main, DeliveryFragment delivery) {
        DeliveryTest.chooseBranch(main, delivery, R.id.viewPickUp, 0);
        delivery.getView().findViewById(R.id.btnPlaceOrder).performClick();
        // "Downtown" in the delivery address shows that the chosen branch reached the checkout
        // screen, not just that the fragment exists.
        waitFor("the checkout screen", () -> top(main) instanceof PurchaseFragment && top(main).getView() != null
                && text(top(main).getView(), R.id.txtDeliveryAddressData).contains("Downtown"));
        return (PurchaseFragment) top(main);
    }

    /** Runs a user action and answers the message (toast) it shows. */
    static String messageOf(Runnable action) {
        // Clearing old toasts first means the wait only ends on a toast shown by this action.
        ShadowToast.reset();
        action.run();
        waitFor("a message", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Placing an order takes two steps: the purchase button asks for confirmation in an
     * AlertDialog, and only its positive button sends the order. The wait ends when the app's
     * DialogWarning appears.
     */
    static void placeCashOrder(View checkout) {
        checkout.findViewById(R.id.btnPurchase).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(checkout.getContext().getString(R.string.want_to_place_order), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the order's confirmation", () -> ShadowDialog.getLatestDialog() instanceof DialogWarning);
    }

    /**
     * The customer's order history as the server returns it.
     */
    static List<BillingHistory> orders(MainActivity main) {
        try {
            return api(main).GetHistory(new PrefManager().getAppLanguage(main)).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void couponTermsAndCashOnDeliveryPlaceTheOrder() {
        MainActivity main = launchMainLoggedIn();
        DeliveryTest.addToCart(main, "BAKPIS", 1);
        View p = openCheckout(main).getView();
        RecyclerView items = p.findViewById(R.id.rvItems);
        assertEquals(1, items.getChildCount());
        // BAKPIS costs 12.00 and pick-up has no delivery fee, so the total equals the subtotal.
        assertEquals("12.00  JOD", text(p, R.id.txtSubtotalData));
        assertEquals("0.00  JOD", text(p, R.id.txtDeliveryFeeData));
        assertEquals("12.00  JOD", text(p, R.id.txtTotalAmountData));

        EditText code = p.findViewById(R.id.edtPromotionCode);
        code.setText("SWEET10");
        // SWEET10 takes 10%: 12.00 × 0.10 = 1.20 off, leaving 10.80.
        assertEquals(main.getString(R.string.promocode_applied_successfully), messageOf(() -> p.findViewById(R.id.btnActivate).performClick()));
        waitFor("the discounted total", () -> text(p, R.id.txtTotalAmountData).equals("10.80  JOD"));
        assertEquals("-1.20  JOD", text(p, R.id.txtDiscountData));
        // Pressing activate while a code is applied removes it and restores 12.00.
        assertEquals(main.getString(R.string.promocode_removed_successfully), messageOf(() -> p.findViewById(R.id.btnActivate).performClick()));
        waitFor("the full total", () -> text(p, R.id.txtTotalAmountData).equals("12.00  JOD"));
        code.setText("NOSUCHCODE");
        assertEquals(main.getString(R.string.please_add_a_valid_promocode), messageOf(() -> p.findViewById(R.id.btnActivate).performClick()));
        assertEquals("12.00  JOD", text(p, R.id.txtTotalAmountData));

        // The terms checkbox starts checked. This click clears it, so purchase is refused, and the
        // next click checks it again.
        p.findViewById(R.id.chkTerms).performClick();
        assertEquals(main.getString(R.string.accept_terms_condition), messageOf(() -> p.findViewById(R.id.btnPurchase).performClick()));
        p.findViewById(R.id.chkTerms).performClick();
        placeCashOrder(p);
        assertEquals(main.getString(R.string.your_order_has_been_placed), dialogText());
        // The placed order empties the server cart and appears once in the history, paid cash on
        // delivery at 12.00.
        assertTrue(serverCart(main).isEmpty());
        List<BillingHistory> orders = orders(main);
        assertEquals(1, orders.size());
        assertEquals("cashondelivery", orders.get(0).getPayment_method());
        assertEquals(12.0, Double.parseDouble(orders.get(0).getBaseGrandTotal()), 0.001);
    }

    @Test
    public void aSecondOrderFollowsTheFirstInTheSameRun() {
        MainActivity main = launchMainLoggedIn();
        DeliveryTest.addToCart(main, "BAKPIS", 1);
        placeCashOrder(openCheckout(main).getView());
        // Dismissing the confirmation leaves the app ready for a second checkout in the same
        // process.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning).performClick();
        // the delivery screen starts from the total the first order left, as the cart showed it ("12.00  JOD")
        DeliveryTest.addToCart(main, "MAMDAT", 2);
        DeliveryFragment delivery = DeliveryTest.openDelivery(main);
        // Until the new cart loads, the delivery screen still shows 12.00 from the first order.
        // The wait is for 2 × 3.50 = 7.00.
        waitFor("the new cart's total", () -> text(delivery.getView(), R.id.txtTotalValue).equals("7.00  JOD"));
        placeCashOrder(openCheckout(main, delivery).getView());
        assertEquals(main.getString(R.string.your_order_has_been_placed), dialogText());
        assertEquals(2, orders(main).size());
    }

    @Test
    public void rewardPointsPayForASmallOrder() {
        MainActivity main = launchMainLoggedIn();
        DeliveryTest.addToCart(main, "MAMDAT", 2);
        View p = openCheckout(main).getView();
        // 200 sign-up points are worth 10.00, enough for the 7.00 order
        waitFor("the reward balance", () -> p.findViewById(R.id.chkPybypoints).isEnabled());
        assertEquals("200 " + main.getString(R.string.points), text(p, R.id.tvAvailablebalance));
        // 200 points at 20 points per unit are worth 10.00, which covers the 7.00 order in full.
        assertEquals("10.00  JOD", text(p, R.id.tvCashequievalent));
        p.findViewById(R.id.chkPybypoints).performClick();
        waitFor("the points' discount", () -> text(p, R.id.txtTotalAmountData).equals("0.00  JOD"));
        assertEquals("-7.00  JOD", text(p, R.id.txtDiscountRewardpointData));
        placeCashOrder(p);
        assertEquals(main.getString(R.string.your_order_has_been_placed), dialogText());
        // With nothing left to pay, the order is recorded with the payment method "free".
        assertEquals("free", orders(main).get(0).getPayment_method());
        // The new balance is 200 − 140 spent (7.00 × 20) + 6 earned (3 per maamoul) = 66.
        try {
            // 140 points spent, 6 earned on the two maamoul boxes
            assertEquals(66, (int) api(main).GetmpRewardApi("en", MainActivity.earn_id).execute().body().getPointBalance());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void billingInformationSavesTheAddressAndPlacesTheOrder() {
        MainActivity main = launchMainLoggedIn();
        DeliveryTest.addToCart(main, "BAKPIS", 1);
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        // The billing form is opened directly through the fragment helper, not by navigating to
        // it.
        new FragmentHelper().fragmentReplacer(main, new BillingInformationFragment(), "billing_information_fragment");
        // The wait needs the city spinner filled and the email prefilled from the profile.
        // Otherwise the form could be submitted before its data loads.
        waitFor("the billing form", () -> top(main) instanceof BillingInformationFragment && top(main).getView() != null
                && ((Spinner) top(main).getView().findViewById(R.id.billing_information_sp_city)).getCount() > 0
                && text(top(main).getView(), R.id.et_billing_information_email).length() > 0);
        View b = top(main).getView();
        // The first name comes from the "Test Customer" sign-up name.
        assertEquals("Test", text(b, R.id.et_billing_information_first_name));
        ((EditText) b.findViewById(R.id.et_billing_information_phone)).setText("0790000001");
        ((EditText) b.findViewById(R.id.et_billing_information_address)).setText("Jabal Amman");
        ((EditText) b.findViewById(R.id.et_billing_information_address_street)).setText("Rainbow Street");
        ((EditText) b.findViewById(R.id.et_billing_information_postal_code)).setText("11118");
        b.findViewById(R.id.billing_information_tv_finish).performClick();
        // Only the building field is left empty, so the first finish stops with the
        // mandatory-field error on that field.
        assertEquals(main.getString(R.string.err_mandatory_field), ((EditText) b.findViewById(R.id.et_billing_information_address_building)).getError().toString());

        ((EditText) b.findViewById(R.id.et_billing_information_address_building)).setText("5");
        b.findViewById(R.id.billing_information_tv_finish).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof DialogWarning);
        assertEquals(main.getString(R.string.Success), dialogText());
        try {
            ProfileInfo profile = api(main).GetCustomerInfo("en").execute().body();
            // The saved street's first entry joins address, street and building with "@@@", in
            // that order.
            assertTrue(profile.getAddresses().get(0).getStreet().get(0).startsWith("Jabal Amman@@@Rainbow Street@@@5@@@"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Finishing the billing form also places the order: the cart is emptied and one order is
        // recorded.
        assertTrue(serverCart(main).isEmpty());
        assertEquals(1, orders(main).size());
    }
}
