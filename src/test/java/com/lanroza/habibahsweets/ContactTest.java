/*
 * Drives the main screen's contact paths under Robolectric and checks what each tap starts. The
 * first test follows the call-us dialog, the two social icons and the powered-by link, reading
 * each started intent through next. The second test presses back on the home screen and checks
 * that the yes/no dialog alone decides whether the activity finishes.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactTest extends AppTest {

    /**
     * Takes a started-activity intent off Robolectric's record for this activity and returns null
     * when none is left, so each call should follow exactly one click that starts something.
     */
    static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void callUsDialsTheStoreAndLinksOpenTheirPages() {
        MainActivity main = launchMain();
        main.findViewById(R.id.nav_call_us).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        call.findViewById(R.id.dialog_call_call).performClick();
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+962790000111", dial.getDataString());
        // Starting the dial intent also dismisses the call dialog, so it is no longer showing.
        assertFalse(call.isShowing());

        RecyclerView social = main.findViewById(R.id.rvSocialMedia);
        // The icons only appear once the list has laid out its rows, so the test waits for exactly
        // two before reading index 0 and index 1.
        waitFor("the social media icons", () -> social.getChildCount() == 2);
        social.getChildAt(0).findViewById(R.id.ivSocial).performClick();
        // The first icon starts a wrapping intent, and the actual view intent is carried inside it
        // under EXTRA_INTENT.
        Intent facebook = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/habibahsweets", facebook.getDataString());

        social.getChildAt(1).findViewById(R.id.ivSocial).performClick();
        // While the app's package is absent, tapping the second icon only shows this toast and
        // starts nothing.
        assertEquals("Please install app", ShadowToast.getTextOfLatestToast());
        PackageInfo instagramApp = new PackageInfo();
        instagramApp.packageName = "com.instagram.android";
        // Registering the package with the shadow package manager sends the next tap down the
        // installed path, where the intent is aimed at that package.
        shadowOf(main.getPackageManager()).installPackage(instagramApp);
        social.getChildAt(1).findViewById(R.id.ivSocial).performClick();
        Intent instagram = next(main);
        assertEquals("https://www.instagram.com/habibahsweets", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());

        main.findViewById(R.id.home_grid_powered_by).performClick();
        Intent powered = next(main);
        assertEquals(Intent.ACTION_VIEW, powered.getAction());
        assertEquals("http://www.storebuilder.example", powered.getDataString());
    }

    @Test
    public void backOnHomeAsksAndFinishesOnlyOnYes() {
        MainActivity main = launchMain();
        // Back only asks before exiting when the home fragment is on top, so the test waits for it
        // first.
        waitFor("the home screen", () -> "home_fragment".equals(main.getCurrentTopFragment()));
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        ask.findViewById(R.id.dialog_yes_no_btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        // A second back opens a new dialog, which is fetched again as the latest one.
        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.dialog_yes_no_btn_ok).performClick();
        assertTrue(main.isFinishing());
    }
}
