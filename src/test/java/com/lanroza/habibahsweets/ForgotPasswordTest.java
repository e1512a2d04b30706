/*
 * Drives forgot-password from the login screen to the OTP screen for a registered number and an
 * unknown one. The registered case enters the code the stub server issued and checks that the app
 * logs in with that code saved as the password.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.LoginTest.alertMessage;
import static com.lanroza.habibahsweets.LoginTest.customerToken;
import static com.lanroza.habibahsweets.SignUpTest.enterCode;
import static com.lanroza.habibahsweets.SignUpTest.next;
import static com.lanroza.habibahsweets.SignUpTest.openLoginSignup;
import static com.lanroza.habibahsweets.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.OTPActivity;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import shopstub.ShopServer;

public class ForgotPasswordTest extends AppTest {

    /**
     * Types the phone, taps the forgot-password link and builds the OTP activity from the intent
     * the login screen started, so the activity gets that intent's extras.
     */
    static OTPActivity forgotPassword(String phone) {
        LoginSignupActivity screen = openLoginSignup();
        type(screen, R.id.edtEmailLogin, phone);
        screen.findViewById(R.id.txtForgotPassword).performClick();
        return Robolectric.buildActivity(OTPActivity.class, next(screen, OTPActivity.class)).setup().get();
    }

    @Test
    public void theCodeBecomesTheNewPasswordAndLogsIn() throws IOException {
        ReqCustomerToken customer = newCustomer();
        OTPActivity otp = forgotPassword(customer.getCustomer().substring(4));
        // The code is read from the stub only once the timer shows text, which the test takes as
        // the sign that the send was answered.
        waitFor("the code to be sent", () -> text(otp, R.id.txttimer).length() > 0);
        String code = ShopServer.lastCode(customer.getCustomer());

        MainActivity main = enterCode(otp, code);
        assertEquals(customer.getCustomer().substring(4) + "@eshop.com", MainActivity.profile_email);
        assertEquals(code, new PrefManager().getUsernameAndPasswordLOGIN(main).getPassword());
        // A null token for the old password shows that the code replaced it.
        assertNull(customerToken(customer));
    }

    @Test
    public void anUnknownNumberIsToldSo() {
        OTPActivity otp = forgotPassword(newPhone());
        assertEquals(otp.getString(R.string.unregiste_user_error), alertMessage());
    }
}
