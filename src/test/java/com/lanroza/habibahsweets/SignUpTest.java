/*
 * Tests the sign-up path from a guest MainActivity through LoginSignupActivity and OTPActivity to
 * a logged-in MainActivity. Robolectric only records the Intent an activity starts, so next reads
 * that Intent and each helper then builds the following screen from it by hand.
 * ShopServer.lastCode gives the code the test server issued for a full international number, so a
 * test can type the right code or prove that none was sent. The second test checks the form's
 * messages for each missing field and the confirmation shown for a phone number typed with a
 * leading zero.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.OTPActivity;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopstub.ShopServer;

public class SignUpTest extends AppTest {

    /** Launches the app as a guest and opens LoginSignupActivity from the drawer's "login or register". */
    static LoginSignupActivity openLoginSignup() {
        // For a guest, the drawer's nav_logout item leads to LoginSignupActivity.
        MainActivity main = launchMain();
        main.findViewById(R.id.nav_logout).performClick();
        // setup takes the built activity through create, start and resume, so its views exist
        // before the test types into them.
        return Robolectric.buildActivity(LoginSignupActivity.class, next(main, LoginSignupActivity.class)).setup().get();
    }

    /** Waits for the activity to start the next screen, of this class. */
    static Intent next(Activity activity, Class<? extends Activity> screen) {
        // A one-element array lets the lambda store the Intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns from Robolectric's queue, so each
        // started screen can be read only once.
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Fails if a different screen was started first.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * The cast throws ClassCastException if the id is not an EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the country with this id in the sign-up spinner (its rows follow the store's country list). */
    static void pickCountry(LoginSignupActivity screen, String id) {
        // The spinner's rows are offset by one from the country list: row 0 comes before the first
        // country, so country i is at row i + 1.
        Spinner spinner = screen.findViewById(R.id.spinnerCountry);
        List<ClsCountry> countries = new PrefManager().getCountryListResponse(screen);
        // Resetting to row 0 first means an id that matches no country, such as "", leaves row 0
        // selected. The form test relies on this to leave the country unset. The loop does not
        // stop at a match, so with duplicate ids the last one wins.
        spinner.setSelection(0);
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId().equals(id)) {
                spinner.setSelection(i + 1);
            }
        }
        // Runs the main looper's pending work, so the spinner's posted selection callback runs
        // before the form is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fillSignUp(LoginSignupActivity screen, String name, String email, String country, String phone) {
        type(screen, R.id.edtName, name);
        type(screen, R.id.edtEmail, email);
        pickCountry(screen, country);
        type(screen, R.id.edtPhNumber, phone);
    }

    /** Enters the code in OTPActivity and waits for the login to open MainActivity. */
    static MainActivity enterCode(OTPActivity otp, String code) {
        // The code is typed into the pinview as plain text, the same way as any EditText.
        type(otp, R.id.pinview, code);
        otp.findViewById(R.id.btnGo).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(otp, MainActivity.class)).setup().get();
        // The drawer item shows the lbl_logout text only once a user is logged in, so this wait
        // marks the end of the login.
        waitFor("the drawer to show the user logged in", () -> text(main, R.id.nav_logout).equals(main.getString(R.string.lbl_logout)));
        return main;
    }

    @Test
    public void signUpSendsACodeThatLogsTheNewCustomerIn() {
        LoginSignupActivity screen = openLoginSignup();
        String phone = newPhone();
        // The email is built from the phone number, so the two change together.
        fillSignUp(screen, "Sami Al Haddad", "sami" + phone + "@mail.example", "SA", phone);
        screen.findViewById(R.id.btnSignUp).performClick();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next(screen, OTPActivity.class)).setup().get();
        // "SA" gives the +966 prefix, and the server's codes are looked up by the full number.
        String code = ShopServer.lastCode("+966" + phone);

        // Picks a code sure to differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(otp, R.id.pinview, code.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btnGo).performClick();
        // A wrong code shows a toast, clears the pinview and starts no screen.
        assertEquals(otp.getString(R.string.enter_valid_opt), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(otp, R.id.pinview));
        assertNull(shadowOf(otp).getNextStartedActivity());

        MainActivity main = enterCode(otp, code);
        assertEquals("sami" + phone + "@mail.example", MainActivity.profile_email);
        // The full name "Sami Al Haddad" is expected to give the first name "Sami" and the last
        // name "Al Haddad".
        assertEquals("Sami", MainActivity.profile_fname);
        assertEquals("Al Haddad", MainActivity.profile_lname);
        // The stored login keeps the number with its country prefix.
        assertEquals("+966" + phone, new PrefManager().getUsernameAndPasswordLOGIN(main).getCustomer());
    }

    @Test
    public void theFormRefusesEachMissingFieldBeforeAnyCallAndDropsALeadingZero() {
        LoginSignupActivity screen = openLoginSignup();
        String phone = newPhone();
        String email = "rana" + phone + "@mail.example";
        // Each form lacks one thing and pairs with the message at the same index: a one-word name
        // gives enter_last_name, "rana@mail" gives enter_valid_email_address, and a country of ""
        // gives select_country. The phone number stays valid in every form.
        String[][] forms = {{"Rana", email, "JO"}, {"Rana Saleh", "rana@mail", "JO"}, {"Rana Saleh", email, ""}};
        int[] messages = {R.string.enter_last_name, R.string.enter_valid_email_address, R.string.select_country};
        for (int i = 0; i < forms.length; i++) {
            fillSignUp(screen, forms[i][0], forms[i][1], forms[i][2], phone);
            screen.findViewById(R.id.btnSignUp).performClick();
            assertEquals(screen.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // After the looper runs, no screen may have started, and the server must hold no code for
        // the +962 number, so none of the three attempts reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShopServer.lastCode("+962" + phone));

        // With a leading zero, the app asks for confirmation first. The dialog shows the number
        // without the zero, after the +962 prefix for "JO".
        fillSignUp(screen, "Rana Saleh", email, "JO", "0" + phone);
        screen.findViewById(R.id.btnSignUp).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.lbl_zero_num) + " +962" + phone, ((TextView) confirm.findViewById(R.id.txt_warning)).getText().toString());
        // Confirming with btnok continues to OTPActivity.
        confirm.findViewById(R.id.btnok).performClick();
        Intent otp = next(screen, OTPActivity.class);
        // The extra holds the local number, without its prefix or the leading zero.
        assertEquals(phone, otp.getStringExtra("user_phone_number"));
        // OTPActivity receives the same code the server issued for this number.
        assertEquals(ShopServer.lastCode("+962" + phone), otp.getStringExtra("validation_password"));
    }
}
