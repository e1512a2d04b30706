/*
 * Checks the notification inbox against the push service, which keeps read and deleted marks per
 * device id. launchOnNewDevice sets a fresh ANDROID_ID, so each test starts with all notifications
 * unread. server reads every page of that device's list, and status looks up one notification in
 * it. openInbox and openRow move through the inbox and detail screens. top here returns a
 * fragment's view only while the fragment is visible, which lets the waits tell a shown screen
 * from one kept on the back stack.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.model.Notifications;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit.ServiceGenerator;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.Constants;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotificationsTest extends AppTest {

    /** Launches the app logged in on a device of its own, so the push service's read marks start fresh. */
    static MainActivity launchOnNewDevice() {
        MainActivity main = launchMainLoggedIn();
        // System.nanoTime makes the id differ on each launch, so marks left by an earlier test are
        // not seen.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        return main;
    }

    /** The device's notifications as the push service lists them, all pages. */
    static List<Notifications> server(MainActivity main) {
        String device = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<Notifications> all = new ArrayList<>();
        try {
            // Pages start at 1, and the loop ends only on the first empty page, so every page is
            // read whatever its size.
            for (int page = 1; ; page++) {
                List<Notifications> rows = ServiceGenerator.createService(ApiInterface.class)
                        .getNotifications(page, device, Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).execute().body();
                if (rows.isEmpty()) {
                    return all;
                }
                all.addAll(rows);
            }
        } catch (IOException e) {
            // Wrapped as an AssertionError so callers, waitFor conditions included, need not
            // declare IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the service's status string for the id, or deleted when no page lists it; the tests
     * expect 1 once a notification is opened and 0 after it is marked unread.
     */
    static String status(MainActivity main, String id) {
        for (Notifications n : server(main)) {
            if (n.getId().equals(id)) {
                return n.getStatus();
            }
        }
        return "deleted";
    }

    static RecyclerView openInbox(MainActivity main, int rows) {
        // The inbox is opened from the navigation item; rows is the exact count the list must
        // reach, 20 for one page.
        main.findViewById(R.id.nav_notifications).performClick();
        waitFor("the inbox", () -> top(main, "inbox_notification_fragment") != null);
        RecyclerView list = top(main, "inbox_notification_fragment").findViewById(R.id.inbox_notification_recycler_view);
        waitFor("the notifications", () -> list.getChildCount() == rows);
        return list;
    }

    static View top(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that exists but is hidden, such as the inbox behind the details, counts as
        // absent.
        return f == null || !f.isVisible() ? null : f.getView();
    }

    static View openRow(MainActivity main, RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        waitFor("the notification's details", () -> top(main, "inbox_notification_detail_fragment") != null);
        return top(main, "inbox_notification_detail_fragment");
    }

    @Test
    public void aNotificationIsShownMarkedUnreadDeletedAndItsProductOpens() {
        MainActivity main = launchOnNewDevice();
        RecyclerView list = openInbox(main, 20);
        // The newest notification, #20, comes first.
        assertEquals("Sweet of the day #20", text(list.getChildAt(0), R.id.notification_cover_name));

        View details = openRow(main, list, 0);
        assertEquals("Sweet of the day #20", text(details, R.id.message_noti));
        assertEquals("2024-06-20 12:00:00", text(details, R.id.date_noti));
        // Opening the first row marks id 23 as read on the service; status reads the service on
        // each check of the wait.
        waitFor("the read mark", () -> status(main, "23").equals("1"));

        // The unread button goes back to the inbox and sets the service status back to 0.
        details.findViewById(R.id.unread_notification_iv).performClick();
        waitFor("the inbox again", () -> top(main, "inbox_notification_fragment") != null);
        assertEquals("0", status(main, "23"));

        // The list is looked up afresh once the inbox is shown again, instead of reusing the one
        // from before.
        RecyclerView again = top(main, "inbox_notification_fragment").findViewById(R.id.inbox_notification_recycler_view);
        waitFor("the notifications", () -> again.getChildCount() == 20);
        // Deleting from the details goes back to the inbox, and the service then no longer lists
        // id 23.
        openRow(main, again, 0).findViewById(R.id.delete_notification_iv).performClick();
        waitFor("the inbox after the delete", () -> top(main, "inbox_notification_fragment") != null);
        assertEquals("deleted", status(main, "23"));
        RecyclerView after = top(main, "inbox_notification_fragment").findViewById(R.id.inbox_notification_recycler_view);
        // With 23 notifications in all, the first page still holds 20 rows after the delete, now
        // starting at #19.
        waitFor("the list without it", () -> after.getChildCount() == 20 && text(after.getChildAt(0), R.id.notification_cover_name).equals("Sweet of the day #19"));

        // A push arrives as an intent flagged with IS_FROM_NOTIFICATION, whose jsonString names a
        // product type and sku; delivered to the running activity, it must open that product's
        // details.
        Intent push = new Intent(main, MainActivity.class)
                .putExtra(Constants.IS_FROM_NOTIFICATION, true)
                .putExtra("jsonString", "{\"type\":\"product\",\"id\":\"CHODAT\"}");
        new Instrumentation().callActivityOnNewIntent(main, push);
        waitFor("the product", () -> top(main, "product_details_fragment") != null
                && text(top(main, "product_details_fragment"), R.id.productName).equals("Chocolate Dates"));
    }

    static int background(View row) {
        // Returns the drawable resource the row's background was made from, which tells the read
        // and unread borders apart.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theInboxPagesByTwentyAndShowsWhatIsRead() {
        MainActivity main = launchOnNewDevice();
        RecyclerView list = openInbox(main, 20);
        View progress = top(main, "inbox_notification_fragment").findViewById(R.id.inbox_notification_progress_bar);
        // Scrolling far past the end asks for the next page.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -5);
        list.scrollBy(0, 5); // up and down again at the bottom before the page comes
        // Exactly 23 rows shows that the extra scrolls did not load the second page twice; the
        // progress bar being gone marks the load as done.
        waitFor("the second page", () -> list.getChildCount() == 23 && progress.getVisibility() == View.GONE);
        // The first page ends at #1, and the second page's three rows follow it.
        assertEquals("Sweet of the day #1", text(list.getChildAt(19), R.id.notification_cover_name));
        assertEquals("Ramadan offers: 10% off everything with the code SWEET10", text(list.getChildAt(22), R.id.notification_cover_name));
        // A third scroll finds an empty page: the progress bar goes away and no rows are added.
        list.scrollBy(0, 100000);
        waitFor("the empty third page", () -> progress.getVisibility() == View.GONE);
        assertEquals(23, list.getChildCount());

        // An unopened row uses the unread border.
        assertEquals(R.drawable.notification_border_unread, background(list.getChildAt(1)));
        openRow(main, list, 1);
        waitFor("the read mark", () -> status(main, "22").equals("1"));
        // Back shows the inbox from the first page again, where row 1 must now be read while row 0
        // stays unread.
        main.onBackPressed();
        waitFor("the inbox again", () -> top(main, "inbox_notification_fragment") != null);
        RecyclerView again = top(main, "inbox_notification_fragment").findViewById(R.id.inbox_notification_recycler_view);
        waitFor("the notifications", () -> again.getChildCount() == 20);
        assertEquals(R.drawable.notification_border, background(again.getChildAt(1)));
        assertEquals(R.drawable.notification_border_unread, background(again.getChildAt(0)));
    }
}
