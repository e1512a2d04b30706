/*
 * Exercises login, logout and the server's token checks, both through the login screen and through
 * direct API calls. The first test seeds a cart for a new customer over the API, then logs in
 * through the UI. It checks that the profile, cart and quote id reach MainActivity and the
 * preferences, and that logout clears the session and the token stops working. alertMessage and
 * customerToken are reused by the forgot-password test.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.SignUpTest.next;
import static com.lanroza.habibahsweets.SignUpTest.openLoginSignup;
import static com.lanroza.habibahsweets.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.lanroza.habibahsweets.model.request.ClsForgotPasswordRequest;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class LoginTest extends AppTest {

    /** Waits for the app's message box (Utility.openAlertDialog; the progress dialog is an AlertDialog too) and answers its message. */
    static String alertMessage() {
        // The progress dialog is excluded because it can be the latest dialog while a request
        // runs, and reading it would not give the reply's message.
        waitFor("the message box", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Fills in the phone and password and taps login without waiting, so callers must wait for or
     * assert on what follows.
     */
    static void login(LoginSignupActivity screen, String phone, String password) {
        type(screen, R.id.edtEmailLogin, phone);
        type(screen, R.id.edtPassword, password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Asks the server for a customer token with the given credentials, bypassing the app;
     * Retrofit's body is null when the server refuses, and the forgot-password test relies on
     * that.
     */
    static String customerToken(ReqCustomerToken customer) throws IOException {
        return ApiClient.createService(ApiInterface.class, "YOUR_API_TOKEN").CustomerToken("en", customer, Constants.APP_JSON).execute().body();
    }

    @Test
    public void loginBringsTheProfileAndCartAndLogoutClearsTheSession() throws IOException {
        ReqCustomerToken customer = newCustomer();
        // The cart is built under the customer's own token before login, so the test can see login
        // pull an existing server cart into the app.
        ApiInterface api = ApiClient.createService(ApiInterface.class, customerToken(customer));
        api.CreateCustomerCartInfo("en", new EmptyRequest()).execute();
        ReqAddToCustomerCart add = new ReqAddToCustomerCart();
        add.setCartItem(new ReqCartItemWithoutItemID());
        add.getCartItem().setSku("BAKPIS");
        add.getCartItem().setQty(2);
        api.AddItemToCustomerCart("en", add).execute();

        LoginSignupActivity screen = openLoginSignup();
        login(screen, customer.getCustomer().substring(4), customer.getPassword());
        // Builds MainActivity from the intent the login screen started, as the running app would
        // open it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(screen, MainActivity.class)).setup().get();
        MyApplication app = (MyApplication) main.getApplication();
        waitFor("the drawer to show the user logged in", () -> text(main, R.id.nav_logout).equals(main.getString(R.string.lbl_logout))
                && main.getCurrentTopFragment() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_change_password).getVisibility());
        assertEquals(customer.getCustomer().substring(4) + "@eshop.com", MainActivity.profile_email);
        List<Cart> cart = new PrefManager().getCartData(main);
        assertEquals("BAKPIS", cart.get(0).getSku());
        // The quote id the app holds must match the one saved with the cart rows.
        assertEquals(cart.get(0).getQuote_id(), MainActivity.quoteId);

        main.findViewById(R.id.nav_logout).performClick();
        // Confirms the logout prompt with its yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_no_btn_ok).performClick();
        LoginSignupActivity again = Robolectric.buildActivity(LoginSignupActivity.class, next(main, LoginSignupActivity.class)).setup().get();
        // After logout the login screen comes back with the phone already filled in.
        assertEquals(customer.getCustomer().substring(4), text(again, R.id.edtEmailLogin));
        assertFalse(new PrefManager().getIsLogedin(main));
        assertFalse(app.getIsLogin());
        // The token the application reports after logout gets 401 from the customer endpoint.
        assertEquals(401, ApiClient.createService(ApiInterface.class, app.getUserToken()).GetCustomerInfo("en").execute().code());
    }

    @Test
    public void aShortPasswordIsRefusedLocallyAndAWrongOneWithTheServersMessage() {
        ReqCustomerToken customer = newCustomer();
        LoginSignupActivity screen = openLoginSignup();
        // Five characters trip the local length check before any request is made, and the result
        // is shown as a toast.
        login(screen, customer.getCustomer().substring(4), "12345");
        assertEquals(screen.getString(R.string.please_enter_atleast_six_digit_password_), ShadowToast.getTextOfLatestToast());
        login(screen, customer.getCustomer().substring(4), "wrong-" + customer.getPassword());
        assertEquals("The account sign-in was incorrect or your account is disabled temporarily. Please wait and try again later.", alertMessage());
        // Neither refusal started an activity or saved a login.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(new PrefManager().getIsLogedin(screen));
    }

    @Test
    public void theServerTellsTheAdminTokenFromTheCustomersAndFromNone() throws IOException {
        launch();
        String adminToken = ((MyApplication) RuntimeEnvironment.getApplication()).getAdminToken();
        ReqCustomerToken customer = newCustomer();
        ClsForgotPasswordRequest forgot = new ClsForgotPasswordRequest();
        forgot.setEmail(customer.getCustomer());
        // With the admin token the forgot-password call succeeds with status 1; with an empty
        // token it gets 401.
        assertEquals(1, (int) ApiClient.createService(ApiInterface.class, adminToken).ForgotPassword("en", forgot).execute().body().getStatus());
        assertEquals(401, ApiClient.createService(ApiInterface.class, "").ForgotPassword("en", forgot).execute().code());
        // The admin token is refused on the customer endpoint, while the customer's own token gets
        // the profile.
        assertEquals(401, ApiClient.createService(ApiInterface.class, adminToken).GetCustomerInfo("en").execute().code());
        assertEquals(customer.getCustomer().substring(4) + "@eshop.com",
                ApiClient.createService(ApiInterface.class, customerToken(customer)).GetCustomerInfo("en").execute().body().getEmail());
    }
}
