/*
 * Checks the two ways out of MainEntryActivity under Robolectric, using SignUpTest.next to take
 * the intent each button starts for a given class. Login/sign-up opens LoginSignupActivity and
 * leaves the entry screen running. Going to the main menu opens MainActivity as a guest and
 * finishes the entry screen.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.SignUpTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.MainEntryActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.utility.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EntryTest extends AppTest {

    @Test
    public void mainMenuOpensMainAsGuestAndLoginSignUpOpensItsScreen() {
        launch();
        MainEntryActivity entry = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
        entry.findViewById(R.id.txtLoginSignUp).performClick();
        // Robolectric does not start the next activity itself, so it is built from the captured
        // intent.
        Robolectric.buildActivity(LoginSignupActivity.class, next(entry, LoginSignupActivity.class)).setup();
        // The entry screen stays open behind login/sign-up.
        assertFalse(entry.isFinishing());

        entry.findViewById(R.id.btnGoToMainMenu).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(entry, MainActivity.class)).setup().get();
        // Going to the main menu finishes the entry screen.
        assertTrue(entry.isFinishing());
        waitFor("the home screen", () -> main.getSupportFragmentManager().findFragmentByTag("home_fragment") instanceof HomeFragment);
        assertFalse(((MyApplication) main.getApplication()).getIsLogin());
        // As a guest, the logout item in the menu offers login or register instead.
        assertEquals(main.getString(R.string.login_or_register), text(main, R.id.nav_logout));
    }
}
