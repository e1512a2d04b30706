/*
 * Robolectric tests of the logged-in customer's profile and change-password screens, and of what a
 * guest sees instead. Each test drives the real activity through navigation clicks, typed text and
 * dialog buttons, then checks both the screen and the server. The profile is read back with
 * GetCustomerInfo, and passwords are checked by asking the token endpoint directly. The static
 * helpers are shared: RewardPointsTest reuses open, which must be given the same tag the fragment
 * is added under because it waits for that fragment before returning its view.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.OrdersTest.dismissWarning;
import static com.lanroza.habibahsweets.OrdersTest.fragment;
import static com.lanroza.habibahsweets.OrdersTest.loggedIn;
import static com.lanroza.habibahsweets.OrdersTest.warning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class ProfileTest extends AppTest {

    /**
     * Clicks a navigation item and waits until a fragment with the given tag exists, so the
     * returned view belongs to the newly shown screen rather than to whatever was shown before.
     */
    static View open(MainActivity main, int item, String tag) {
        main.findViewById(item).performClick();
        waitFor(tag, () -> fragment(main, tag) != null);
        return fragment(main, tag).getView();
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Calls the token endpoint outside the app and returns only the HTTP status code. Tests use it
     * to tell whether a login and password are accepted (200) or refused (401) without touching
     * the app's stored login.
     */
    static int token(String login, String password) throws IOException {
        ReqCustomerToken c = new ReqCustomerToken();
        c.setCustomer(login);
        c.setPassword(password);
        return ApiClient.createService(ApiInterface.class, "YOUR_API_TOKEN").CustomerToken("en", c, Constants.APP_JSON).execute().code();
    }

    @Test
    public void myProfileSavesEditsThatShowAgainAfterReopening() throws IOException {
        MainActivity main = loggedIn();
        View profile = open(main, R.id.nav_my_profile, "my_profile_fragment");
        // The profile loads asynchronously; the name field holds the test customer's first and
        // last name joined once the answer has arrived.
        waitFor("the profile", () -> text(profile, R.id.my_profile_fragment_name).equals("Test Customer"));
        String phone = new PrefManager().getUsernameAndPasswordLOGIN(main).getCustomer();
        assertEquals(phone, text(profile, R.id.my_profile_fragment_phone));
        assertEquals(phone.substring(4) + "@eshop.com", text(profile, R.id.my_profile_fragment_email));

        // The double space is deliberate. The save must split off the first word as the first name
        // and keep the rest as the last name, "Lina" and "Al Haddad", and the reopened form shows
        // them joined by a single space.
        type(profile, R.id.my_profile_fragment_name, "Lina  Al Haddad");
        profile.findViewById(R.id.my_profile_fragment_birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the field must read 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the chosen date", () -> text(profile, R.id.my_profile_fragment_birth_date).equals("1990-05-17"));
        ((Spinner) profile.findViewById(R.id.my_profile_fragment_gender)).setSelection(1);
        profile.findViewById(R.id.my_profile_fragment_save).performClick();
        // The save is confirmed by an alert rather than a toast; the test dismisses it and then
        // waits until the home fragment is shown.
        assertEquals(main.getString(R.string.user_updated_successfully), warning());
        dismissWarning();
        waitFor("home", () -> fragment(main, "home_fragment") != null);

        // Reads the profile straight from the server to prove the edits were stored, not just left
        // in the form.
        ProfileInfo saved = api(main).GetCustomerInfo("en").execute().body();
        assertEquals("Lina", saved.getFirstname());
        assertEquals("Al Haddad", saved.getLastname());
        assertEquals("1990-05-17", saved.getDob());
        // Spinner position 1, chosen above, must come back from the server as gender code 2.
        assertEquals(2, (int) saved.getGender());
        // Reopening reloads the form, so this second view must show the stored values rather than
        // what was typed earlier.
        View again = open(main, R.id.nav_my_profile, "my_profile_fragment");
        waitFor("the saved profile", () -> text(again, R.id.my_profile_fragment_name).equals("Lina Al Haddad"));
        assertEquals("1990-05-17", text(again, R.id.my_profile_fragment_birth_date));
        assertEquals(1, ((Spinner) again.findViewById(R.id.my_profile_fragment_gender)).getSelectedItemPosition());
    }

    @Test
    public void anEmptyNameLastNameOrBirthDateIsRefused() throws IOException {
        MainActivity main = loggedIn();
        View profile = open(main, R.id.nav_my_profile, "my_profile_fragment");
        waitFor("the profile", () -> text(profile, R.id.my_profile_fragment_name).equals("Test Customer"));
        // Each case fills only the name field and expects the toast for the first missing piece. A
        // blank name fails the first-name check, and a single word has no last name. A full name
        // passes both checks, but the birth date is still empty.
        String[][] cases = {{" ", main.getString(R.string.enter_first_name)}, {"Lina", main.getString(R.string.enter_last_name)},
                {"Lina Haddad", main.getString(R.string.enter_birth_date)}};
        for (String[] c : cases) {
            type(profile, R.id.my_profile_fragment_name, c[0]);
            profile.findViewById(R.id.my_profile_fragment_save).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // The first name is still Test, so none of the refused saves reached the server.
        assertEquals("Test", api(main).GetCustomerInfo("en").execute().body().getFirstname());
    }

    @Test
    public void changePasswordSetsTheOneTheNextLoginNeeds() throws IOException {
        MainActivity main = loggedIn();
        ReqCustomerToken login = new PrefManager().getUsernameAndPasswordLOGIN(main);
        View form = open(main, R.id.nav_change_password, "change_password_fragment");
        // The current password is the one PrefManager kept from the login.
        type(form, R.id.change_pass_fragment_cur_pass, login.getPassword());
        type(form, R.id.change_pass_fragment_new_pass, "sweet-123");
        type(form, R.id.change_pass_fragment_renew_pass, "sweet-123");
        form.findViewById(R.id.change_pass_fragment_save).performClick();
        main.onBackPressed(); // the screen is left before the answer comes
        // The result alert must still appear even though the form was already left.
        assertEquals(main.getString(R.string.lbl_error_password_changed), warning());
        // The server now accepts the new password and refuses the old one.
        assertEquals(200, token(login.getCustomer(), "sweet-123"));
        assertEquals(401, token(login.getCustomer(), login.getPassword()));

        // A fresh MainActivity stands for the next app start: it must still count as logged in,
        // and PrefManager must hold the new password, or the stored login would fail next time.
        MainActivity next = launchMain();
        assertTrue(((MyApplication) next.getApplication()).getIsLogin());
        assertEquals("sweet-123", new PrefManager().getUsernameAndPasswordLOGIN(next).getPassword());
    }

    @Test
    public void changePasswordRefusesAShortOrMismatchedNewOneAndAWrongCurrentOne() throws IOException {
        MainActivity main = loggedIn();
        ReqCustomerToken login = new PrefManager().getUsernameAndPasswordLOGIN(main);
        View form = open(main, R.id.nav_change_password, "change_password_fragment");
        // abc has three characters, under the six-character minimum. The second case differs only
        // in the repeated new password. The third prefixes the real current password, so the
        // current password is wrong.
        String[][] cases = {
                {login.getPassword(), "abc", "abc", main.getString(R.string.please_enter_atleast_six_digit_password)},
                {login.getPassword(), "sweet-123", "sweet-124", main.getString(R.string.lbl_error_password_not_match)},
                {"wrong-" + login.getPassword(), "sweet-123", "sweet-123", main.getString(R.string.lbl_error_password_invalid)}};
        for (String[] c : cases) {
            type(form, R.id.change_pass_fragment_cur_pass, c[0]);
            type(form, R.id.change_pass_fragment_new_pass, c[1]);
            type(form, R.id.change_pass_fragment_renew_pass, c[2]);
            form.findViewById(R.id.change_pass_fragment_save).performClick();
            assertEquals(c[3], warning());
            dismissWarning();
        }
        // After all three refusals, the old password still works on the server and is still the
        // stored one.
        assertEquals(200, token(login.getCustomer(), login.getPassword()));
        assertEquals(login.getPassword(), new PrefManager().getUsernameAndPasswordLOGIN(main).getPassword());
    }

    @Test
    public void aGuestOpeningProfileOrdersOrPointsIsAskedToLogIn() {
        MainActivity main = launchMain();
        // For a guest the change-password item is hidden, so only the three other items are tried.
        assertEquals(View.GONE, main.findViewById(R.id.nav_change_password).getVisibility());
        int[] items = {R.id.nav_my_profile, R.id.nav_my_previous_order, R.id.mypoints};
        for (int item : items) {
            main.findViewById(item).performClick();
            assertEquals(main.getString(R.string.msg_not_user), warning());
        }
        // None of the three screens was added; the tags match those used by open and openPoints.
        assertNull(fragment(main, "my_profile_fragment"));
        assertNull(fragment(main, "history_fragment"));
        assertNull(fragment(main, "rewardpiints"));
        dismissWarning();
        // Dismissing the last warning starts LoginSignupActivity.
        assertEquals(LoginSignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
