/*
 * Robolectric tests of product search, run from the toolbar's search screen and from the
 * DialogSearch dialog. Each test types a query, waits for the result-count text and then checks
 * the listed products. Further checks cover a chosen product's details, and show that short or
 * unmatched queries leave the hint or an empty list. openSearch waits for the toolbar menu before
 * clicking, because the search item is only found once the menu is in place.
 */
package com.lanroza.habibahsweets;

import static com.lanroza.habibahsweets.BrowseTest.list;
import static com.lanroza.habibahsweets.BrowseTest.text;
import static com.lanroza.habibahsweets.BrowseTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogSearch;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.ui.fragments.SearchProductFragment;

import org.junit.Test;

public class SearchTest extends AppTest {

    static SearchProductFragment openSearch(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor("the toolbar's search", () -> toolbar.getMenu().findItem(R.id.actionSearch) != null);
        toolbar.getMenu().findItem(R.id.actionSearch).getActionView().findViewById(R.id.imgSearch).performClick();
        return top(main, SearchProductFragment.class);
    }

    @Test
    public void theToolbarSearchListsMatchingProductsAndOpensTheChosenOne() {
        MainActivity main = launchMain();
        SearchProductFragment search = openSearch(main);
        ((SearchView) search.getView().findViewById(R.id.searchView)).setQuery("choc", false);
        waitFor("the results", () -> text(search.getView(), R.id.txtTypeLetters).equals("Showing 4 results for choc"));
        RecyclerView results = list(search, R.id.rvProducts, 4);
        // Child 2 is the third match; its price has two spaces before the currency, as on the
        // detail screen.
        assertEquals("Chocolate Truffles", text(results.getChildAt(2), R.id.txtProductName));
        assertEquals("9.00  JOD", text(results.getChildAt(2), R.id.txtProductPrice));
        // Waits until rows have distinct layout positions, so the click below lands on a laid-out
        // row.
        waitFor("the results laid out", () -> results.getChildAt(3).getBottom() > results.getChildAt(2).getBottom());

        results.getChildAt(2).findViewById(R.id.ripple).performClick();
        ProductDetailFragment detail = top(main, ProductDetailFragment.class);
        waitFor("the product's details", () -> text(detail.getView(), R.id.product_details_tv_product_name).equals("Chocolate Truffles"));
        assertEquals("9.00  JOD", text(detail.getView(), R.id.product_details_tv_product_price_static));
        // The add-to-cart button repeats the same price text in parentheses.
        assertEquals("Add to cart (9.00  JOD)", text(detail.getView(), R.id.product_details_tv_add_to_cart));
    }

    @Test
    public void theSearchWaitsForThreeLettersAndShowsNoMatchAsEmpty() {
        MainActivity main = launchMain();
        SearchProductFragment search = openSearch(main);
        SearchView field = search.getView().findViewById(R.id.searchView);
        // With only two letters, 1.5 seconds of wall-clock time later the hint is still shown, so
        // no search ran.
        field.setQuery("ch", false);
        long later = System.currentTimeMillis() + 1500;
        waitFor("a moment", () -> System.currentTimeMillis() > later);
        assertEquals("Type the name of a product", text(search.getView(), R.id.txtTypeLetters));

        // Three letters with no match must give a zero count, an empty adapter and a hidden
        // progress view.
        field.setQuery("xyz", false);
        waitFor("no results", () -> text(search.getView(), R.id.txtTypeLetters).equals("Showing 0 results for xyz"));
        assertEquals(0, list(search, R.id.rvProducts, 0).getAdapter().getItemCount());
        assertEquals(View.GONE, search.getView().findViewById(R.id.searchProgress).getVisibility());
    }

    @Test
    public void dialogSearchCountsAndListsTheMatchesOfTheSubmittedName() {
        MainActivity main = launchMain();
        DialogSearch dialog = new DialogSearch(main);
        dialog.show();
        ((SearchView) dialog.findViewById(R.id.search_searchview)).setQuery("baklava", true);
        // The count text is padded with one space on each side.
        waitFor("the count", () -> text(dialog.getWindow().getDecorView(), R.id.search_tv).equals(" 3 "));
        assertEquals("baklava", text(dialog.getWindow().getDecorView(), R.id.search_tv_bold));
        RecyclerView results = dialog.findViewById(R.id.search_recycler_view);
        waitFor("the matches listed", () -> results.getChildCount() == 3);
        assertTrue(text(results.getChildAt(0), R.id.txtProductName).contains("Baklava"));
        // The dialog stays open after the submitted search.
        assertTrue(dialog.isShowing());
    }
}
