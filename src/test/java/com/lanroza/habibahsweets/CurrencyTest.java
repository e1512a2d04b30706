/*
 * Checks that a chosen currency is stored and then used when prices are shown. choose opens
 * CurrencyFragment, selects a row by its displayed code and confirms it; PrefManager then returns
 * that currency, and MyHelper.PriceFormatter converts amounts into it. The first test reads a
 * converted price from the search results. The second clears the stored currency first, relaunches
 * to check that the choice survives, and shows that JOD leaves the amount unchanged.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.CurrencyFragment;
import com.lanroza.habibahsweets.ui.fragments.SearchProductFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;

import java.util.List;

public class CurrencyTest extends AppTest {

    /** Opens the currency dialog, waits for its currencies and picks the one named. */
    static void choose(MainActivity main, String code) {
        CurrencyFragment dialog = new CurrencyFragment(main);
        dialog.show();
        Spinner spinner = dialog.findViewById(R.id.spinnerCurrency);
        // The check requires exactly three entries, and the loop below scans only those three
        // positions.
        waitFor("the currencies", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // getView is called with no recycled view, so each row is built fresh and its code
            // label can be read even though the spinner has not drawn it.
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (((TextView) row.findViewById(R.id.txtSpinnerCountry)).getText().toString().equals(code)) {
                // There is no break, so if two rows matched the last one would win; if none
                // matches, the selection stays where it was.
                spinner.setSelection(i);
            }
        }
        // OK applies the selection and closes the dialog, which the next assertion checks.
        dialog.findViewById(R.id.txtOK).performClick();
        assertFalse(dialog.isShowing());
    }

    static Fragment top(MainActivity main) {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // The last entry in the manager's list is taken as the screen on top; on an empty list
        // get(-1) throws IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    @Test
    public void aChosenCurrencyConvertsTheShownPrices() {
        MainActivity main = launchMain();
        choose(main, "USD");
        assertEquals("USD", new PrefManager().getCurrencyExchangeRate(main).getCurrencyTo());

        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        main.findViewById(R.id.imgSearch).performClick();
        waitFor("the search screen", () -> top(main) instanceof SearchProductFragment && top(main).getView() != null);
        ((SearchView) top(main).getView().findViewById(R.id.searchView)).setQuery("Chocolate Cake", false);
        RecyclerView found = top(main).getView().findViewById(R.id.rvProducts);
        waitFor("the cake", () -> found.getChildCount() == 1);
        // The expected format is the amount with two decimals, two spaces, then the currency code.
        assertEquals("31.02  USD", ((TextView) found.getChildAt(0).findViewById(R.id.txtProductPrice)).getText().toString());
    }

    @Test
    public void theCurrencyIsFetchedWhenMissingKeptOnRelaunchAndTheBaseIsNotConverted() {
        MainActivity main = launchMain();
        // commit writes the removal synchronously, so the stored currency is already gone when the
        // dialog opens.
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove(Constants.GET_CURRENCY).commit();
        choose(main, "SAR");
        assertEquals("116.38  SAR", MyHelper.PriceFormatter("22", main));

        // A fresh launch reads the stored choice, so SAR still applies without choosing it again.
        MainActivity again = launchMain();
        assertEquals("116.38  SAR", MyHelper.PriceFormatter("22", again));
        choose(again, "JOD");
        // With JOD chosen, 22 comes back as 22.00, so that amount is shown without conversion.
        assertEquals("22.00  JOD", MyHelper.PriceFormatter("22", again));
    }
}
