/*
 * Drives the pick-up branch screen through Robolectric in two modes. Opened from the drawer, it
 * lists the branches and opens a map for a tapped row. Opened with a "WhichOption" bundle, it
 * shows radio buttons, and the chosen branch is stored as the pick-up address and id. The helpers
 * find the newest fragment, wait for the three-row branch list and read a row's address text.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.PickupAdapter;
import com.lanroza.habibahsweets.ui.fragments.PickUpLocationsFragment;
import com.lanroza.habibahsweets.ui.fragments.PicupLocationscreen;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;

import java.util.List;

public class PickupLocationsTest extends AppTest {

    /**
     * The fragment manager's list has the most recently added fragment last. On an empty list this
     * throws, so callers first wait for some screen to exist.
     */
    static Fragment top(MainActivity main) {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    static RecyclerView branches(MainActivity main, Fragment before) {
        // Passing the screen that was on top before makes the wait hold until a new instance
        // replaces it, while null accepts the first one found. Three rows must be laid out, since
        // getChildAt only sees bound child views.
        waitFor("the branches", () -> top(main) != before && top(main) instanceof PicupLocationscreen && top(main).getView() != null
                && ((RecyclerView) top(main).getView().findViewById(R.id.rvLocation)).getChildCount() == 3);
        return top(main).getView().findViewById(R.id.rvLocation);
    }

    static String address(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtLocation)).getText().toString();
    }

    @Test
    public void theDrawerListsTheBranchesAPickUpChoiceSetsOneAndPickUpLocationsOpens() {
        MainActivity main = launchMain();
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        main.findViewById(R.id.nav_add_locations).performClick();
        RecyclerView list = branches(main, null);
        assertEquals("Habibah Sweets Downtown, King Faisal Street 12, Amman", address(list, 0));
        assertEquals("Habibah Sweets Zarqa, Main Street, Zarqa", address(list, 2));
        // With no option in the bundle the radio button stays hidden, and a row tap opens a map
        // instead of selecting.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rbLocation).getVisibility());
        list.getChildAt(1).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The second row's tap builds a view intent from that branch's latitude and longitude.
        assertEquals("http://maps.google.com/maps?q=loc:31.9445,35.8793", map.getDataString());

        Bundle pickUp = new Bundle();
        pickUp.putInt("WhichOption", 0);
        Fragment drawerScreen = top(main);
        new FragmentHelper().fragmentReplacerWithBundle(main, new PicupLocationscreen(), pickUp, "delivery_fragment");
        RecyclerView choices = branches(main, drawerScreen);
        Fragment chooser = top(main);
        assertEquals(View.VISIBLE, choices.getChildAt(2).findViewById(R.id.rbLocation).getVisibility());
        // Picking the third row and pressing OK stores that branch: the static adapter field gets
        // its address and the preference gets its id.
        choices.getChildAt(2).findViewById(R.id.rbLocation).performClick();
        chooser.getView().findViewById(R.id.btnOk).performClick();
        waitFor("the screen closed", () -> top(main) != chooser);
        assertEquals("Habibah Sweets Zarqa, Main Street, Zarqa", PickupAdapter.address);
        assertEquals("3", new PrefManager().getPickupId(main));

        new FragmentHelper().fragmentReplacer(main, new PickUpLocationsFragment(), "pick_up_locations_fragment");
        waitFor("the pick-up locations screen", () -> top(main) instanceof PickUpLocationsFragment && top(main).isVisible());
    }
}
