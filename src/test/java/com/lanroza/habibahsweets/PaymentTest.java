/*
 * Tests card checkout and payment status handling against the stub server. fillCard and purchase
 * drive the checkout form, and messageOf captures the message each tap produces. The status
 * callbacks and the result-code checks are reached by reflection. Together the tests confirm that
 * no order is placed until the stub marks the checkout paid.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.CheckoutTest.messageOf;
import static com.lanroza.habibahsweets.CheckoutTest.openCheckout;
import static com.lanroza.habibahsweets.CheckoutTest.orders;
import static com.lanroza.habibahsweets.DeliveryTest.dialogText;
import static com.lanroza.habibahsweets.DeliveryTest.serverCart;
import static com.lanroza.habibahsweets.DeliveryTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanroza.habibahsweets.model.request.GetPaymentStatusRequest;
import com.lanroza.habibahsweets.model.response.GetPaymentStatusResponse;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.ui.fragments.PurchaseFragment;
import com.lanroza.habibahsweets.ui.fragments.WebviewPaymentFragmnent;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import retrofit2.Callback;

import shopstub.ShopServer;

public class PaymentTest extends AppTest {

    /** Chooses card payment and fills the card fields (expiry 12/2030). */
    static void fillCard(View checkout, String holder, String number, String cvv) {
        // Tapping the card option comes first because it unticks the terms box, as the first test
        // checks.
        checkout.findViewById(R.id.rbCard).performClick();
        ((EditText) checkout.findViewById(R.id.edtCardHolderName)).setText(holder);
        ((EditText) checkout.findViewById(R.id.edtCardNumber)).setText(number);
        ((EditText) checkout.findViewById(R.id.edtCVV)).setText(cvv);
        ((Spinner) checkout.findViewById(R.id.spinnerExpiryMonth)).setSelection(11);
        ((Spinner) checkout.findViewById(R.id.spinnerExpiryYear)).setSelection(10);
    }

    static String purchase(View checkout) {
        // Taps purchase and answers the message that tap produced, using messageOf from the
        // checkout tests.
        return messageOf(() -> checkout.findViewById(R.id.btnPurchase).performClick());
    }

    @Test
    public void cardPaymentIsCheckedAndNotConfirmedSoNoOrderIsPlaced() {
        MainActivity main = launchMainLoggedIn();
        DeliveryTest.addToCart(main, "BAKPIS", 1);
        View p = openCheckout(main).getView();
        fillCard(p, "", "4111111111111111", "123");
        // choosing the card unticks the terms
        assertFalse(((CheckBox) p.findViewById(R.id.chkTerms)).isChecked());
        // Validation runs in order: terms first, then holder name, card number and CVV, so fixing
        // each field reveals the next message.
        assertEquals(main.getString(R.string.accept_terms_condition), purchase(p));
        p.findViewById(R.id.chkTerms).performClick();
        assertEquals(main.getString(R.string.card_holder_name_is_required), purchase(p));
        fillCard(p, "Test Customer", "4111111111111112", "123");
        // A number that differs from the accepted one only in its last digit is rejected, so the
        // app checks the number's digits and not just its length.
        assertEquals(main.getString(R.string.please_enter_valid_card_number), purchase(p));
        fillCard(p, "Test Customer", "4111111111111111", "");
        assertEquals(main.getString(R.string.card_cvv_is_required), purchase(p));
        fillCard(p, "Test Customer", "4111111111111111", "123");
        assertEquals(View.VISIBLE, p.findViewById(R.id.imgCardVisa).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.imgCardMaster).getVisibility());

        // A pending transaction leaves the server cart untouched and places no order, and the
        // checkout id ends with the gateway's suffix.
        assertEquals("transaction pending", purchase(p));
        assertTrue(PurchaseFragment.checkoutId.endsWith(".uat01-vm-tx01"));
        assertEquals(1, serverCart(main).size());
        assertTrue(orders(main).isEmpty());
    }

    @SuppressWarnings("unchecked")
    static Callback<GetPaymentStatusResponse> statusCallback(String className, Object owner) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return (Callback<GetPaymentStatusResponse>) constructor.newInstance(owner);
    }

    @Test
    public void gatewayReturnAndStatusCallbacksReportTheStatus() throws Exception {
        MainActivity main = launchMainLoggedIn();
        DeliveryTest.addToCart(main, "BAKPIS", 1);
        PurchaseFragment checkout = openCheckout(main);
        View p = checkout.getView();
        fillCard(p, "Test Customer", "5555555555554444", "123");
        p.findViewById(R.id.chkTerms).performClick();
        assertEquals("transaction pending", purchase(p));
        String checkoutId = PurchaseFragment.checkoutId;

        // the payment page returns to the app's result URL: the status is asked again and the checkout shown
        new FragmentHelper().fragmentReplacer(main, new WebviewPaymentFragmnent(), "paymentfragmetn");
        waitFor("the payment page", () -> top(main) instanceof WebviewPaymentFragmnent && top(main).getView() != null);
        WebView web = top(main).getView().findViewById(R.id.webView1);
        assertEquals("transaction pending", messageOf(() ->
                shadowOf(web).getWebViewClient().onPageFinished(web, "com.lanroza.habibahsweets://result?id=" + checkoutId)));
        // Handling the result URL puts the same PurchaseFragment instance back on top.
        waitFor("the checkout again", () -> top(main) == checkout);

        ApiInterface admin = ApiClient.createService(ApiInterface.class, ((MyApplication) main.getApplication()).getAdminToken());
        // The log is cleared so that the wait sees only the activity callback's entry.
        ShadowLog.reset();
        admin.callGetPaymentStatus("en", new GetPaymentStatusRequest("master", checkoutId))
                .enqueue(statusCallback("com.lanroza.habibahsweets.ui.activities.PaymentStatusCallback", main));
        waitFor("the status log", () -> !ShadowLog.getLogsForTag("onResponsenewpayment").isEmpty());
        assertEquals("onResponse: ErrorCode000.200.000", ShadowLog.getLogsForTag("onResponsenewpayment").get(0).msg);

        // The fragment's callback reports pending for the live checkout and failed for an unknown
        // id, and neither case places an order.
        Callback<GetPaymentStatusResponse> callback = statusCallback("com.lanroza.habibahsweets.ui.fragments.PaymentStatusCallback", checkout);
        assertEquals("pending", messageOf(() -> admin.callGetPaymentStatus("en", new GetPaymentStatusRequest("master", checkoutId)).enqueue(callback)));
        assertEquals("failed", messageOf(() -> admin.callGetPaymentStatus("en", new GetPaymentStatusRequest("master", "NO-SUCH-CHECKOUT")).enqueue(callback)));
        assertTrue(orders(main).isEmpty());

        // Once the stub marks the checkout paid, the same status call confirms the order, empties
        // the server cart and records the card payment method.
        ShopServer.markPaid(checkoutId);
        admin.callGetPaymentStatus("en", new GetPaymentStatusRequest("master", checkoutId)).enqueue(callback);
        waitFor("the order's confirmation", () -> ShadowDialog.getLatestDialog() instanceof DialogWarning);
        assertEquals(main.getString(R.string.your_order_has_been_placed), dialogText());
        assertEquals("HyperPay_Visa", orders(main).get(0).getPayment_method());
        assertTrue(serverCart(main).isEmpty());
    }

    @Test
    public void resultCodePatterns() throws Exception {
        // A fragment never attached to an activity is enough here, because only its code checks
        // are called.
        PurchaseFragment checkout = new PurchaseFragment();
        // Each list holds result codes its check must accept. Valid codes must also fail the other
        // two checks, while pending and rejected codes are only checked against isValid.
        String[] valid = {"000.000.000", "000.100.110", "000.300.000", "000.600.000", "000.400.000", "000.400.100"};
        String[] pending = {"000.200.000", "000.200.100", "800.400.500", "100.400.500"};
        String[] rejected = {"800.100.151", "100.396.101", "200.300.404", "100.100.101", "800.400.101", "000.400.101", "100.380.401", "900.100.300"};
        for (String code : valid) {
            assertTrue(code, is(checkout, "isValid", code) && !is(checkout, "isPending", code) && !is(checkout, "isRejected", code));
        }
        for (String code : pending) {
            assertTrue(code, is(checkout, "isPending", code) && !is(checkout, "isValid", code));
        }
        for (String code : rejected) {
            assertTrue(code, is(checkout, "isRejected", code) && !is(checkout, "isValid", code));
        }
    }

    static boolean is(PurchaseFragment checkout, String pattern, String code) throws Exception {
        // isValid is looked up with a CharSequence parameter and the others with String, because
        // getDeclaredMethod needs the exact declared parameter type.
        Method method = PurchaseFragment.class.getDeclaredMethod(pattern, pattern.equals("isValid") ? CharSequence.class : String.class);
        method.setAccessible(true);
        // The code string is passed as it is, since a String fits either parameter type.
        return (Boolean) method.invoke(checkout, code);
    }
}
