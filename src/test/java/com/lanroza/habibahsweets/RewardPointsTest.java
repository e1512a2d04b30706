/*
 * Robolectric tests of the reward-points screen. After a real order, the balance, the earned and
 * spent totals, the card number, the holder name and the transaction list must match the server. A
 * second customer logging in on the same app must see only their own balance. openPoints opens the
 * screen through ProfileTest.open and waits until the balance text ends with the points label,
 * which marks that the points answer has been shown.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.OrdersTest.fragment;
import static com.lanroza.habibahsweets.OrdersTest.historyRow;
import static com.lanroza.habibahsweets.OrdersTest.loggedIn;
import static com.lanroza.habibahsweets.OrdersTest.placeOrder;
import static com.lanroza.habibahsweets.ProfileTest.open;
import static com.lanroza.habibahsweets.SignUpTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Locale;

public class RewardPointsTest extends AppTest {

    /**
     * Builds the text the balance fields show: the count, one space, then the points label.
     */
    static String points(MainActivity main, int n) {
        return n + " " + main.getString(R.string.points);
    }

    static View openPoints(MainActivity main) {
        // The item is checked to be visible first, since for a guest a click only produces a
        // warning.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mypoints).getVisibility());
        View screen = open(main, R.id.mypoints, "rewardpiints");
        waitFor("the points", () -> text(screen, R.id.tvAvailablebalance).endsWith(main.getString(R.string.points)));
        return screen;
    }

    @Test
    public void myPointsShowsTheBalanceWithWhatWasEarnedAndSpent() throws IOException {
        MainActivity main = loggedIn();
        String order = placeOrder(main, "BAKPIS", 2, 20);
        OneShotModel store = new PrefManager().getOneSlotResponse(main);
        // The card number is built from the website id kept in PrefManager's stored shop response,
        // so the id is changed there before the screen opens.
        store.setWebsiteId("1234");
        new PrefManager().setOneSlotResponse(main, store);
        View screen = openPoints(main);
        assertEquals("0123", text(screen, R.id.txtCardHolderNum).split(" ")[1]); // the website id in five digits, "0123 4"
        // The three totals tie together: 224 earned minus 20 spent leaves 204 available.
        assertEquals(points(main, 204), text(screen, R.id.tvAvailablebalance));
        assertEquals(points(main, 224), text(screen, R.id.tvEarnedbalance));
        assertEquals(points(main, 20), text(screen, R.id.tvSpent));
        // The amount and the currency label are separated by two spaces.
        assertEquals("10.20  " + main.getString(R.string.lbl_jod), text(screen, R.id.tvCashAvailablebalance));
        waitFor("the card holder", () -> text(screen, R.id.txtCardHolderName).equals("Test Customer"));

        // Opens the order history. The pending row must be the order just placed, its name ending
        // in the order number padded to nine digits, so order 57 would end in 000000057.
        screen.findViewById(R.id.txtShowTransaction).performClick();
        View row = historyRow(main, main.getString(R.string.pending));
        assertTrue(text(row, R.id.list_item_billing_history_name).endsWith(String.format(Locale.ROOT, "%09d", Integer.parseInt(order))));

        // Reopens the points screen and leaves it at once. Waiting for Utility.dialog to become
        // null shows that the late answer is still handled after the screen is gone.
        main.findViewById(R.id.mypoints).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed(); // the screen is left before its answer comes
        waitFor("the points' answer", () -> Utility.dialog == null);
    }

    @Test
    public void anotherCustomerLoggingInAfterALogoutSeesTheirOwnPoints() throws IOException {
        MainActivity main = loggedIn();
        // This order spends no points, so the whole 224 earned stays available.
        placeOrder(main, "BAKPIS", 2, 0);
        assertEquals(points(main, 224), text(openPoints(main), R.id.tvAvailablebalance));

        // Logs out through the yes/no dialog, then builds the login screen from the intent the
        // main activity started.
        main.findViewById(R.id.nav_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_no_btn_ok).performClick();
        LoginSignupActivity screen = Robolectric.buildActivity(LoginSignupActivity.class, next(main, LoginSignupActivity.class)).setup().get();
        ReqCustomerToken other = newCustomer();
        // The login form takes the stored customer login without its first four characters.
        LoginTest.login(screen, other.getCustomer().substring(4), other.getPassword());
        MainActivity second = Robolectric.buildActivity(MainActivity.class, next(screen, MainActivity.class)).setup().get();
        String id = String.valueOf(api(second).GetCustomerInfo("en").execute().body().getId());
        // MainActivity.customer_id is static and outlives the first activity. The test therefore
        // waits until it holds the new customer's id; opening points earlier could show the first
        // customer's balance.
        waitFor("the other customer at home", () -> id.equals(MainActivity.customer_id) && fragment(second, "home_fragment") != null);
        // The second customer sees 200, not the first customer's 224, so no points carried over.
        assertEquals(points(second, 200), text(openPoints(second), R.id.tvAvailablebalance));
    }
}
