/*
 * Checks what starting the app leaves behind: the splash stores the categories and the store phone
 * and then opens home, and a saved login is restored so the application holds a token and the
 * profile.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void splashLoadsTheStoreAndOpensHome() {
        MainActivity main = launchMain();
        PrefManager prefs = new PrefManager();
        assertFalse(prefs.getAllCategoriesResponse(main).isEmpty());
        assertEquals("+962790000111", prefs.getStorePhone(main));
        // Index 0 of the manager's fragments must be the home fragment, so any fragment added
        // before it would fail this check.
        Fragment top = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(top instanceof HomeFragment);
    }

    @Test
    public void aSavedLoginIsRestoredFromTheSplash() {
        MainActivity main = launchMainLoggedIn();
        assertTrue(((MyApplication) main.getApplication()).getUserToken().length() > 0);
        assertEquals("Test", MainActivity.profile_fname);
    }
}
