/*
 * Drives the browsing screens through their views and checks them against the shop server's
 * catalogue. Each test launches MainActivity through the splash, waits with top and list until a
 * fragment and its RecyclerView hold the expected number of bound rows, then clicks rows or fakes
 * a finger pull. The tests cover the home screen's refresh, a category with children, a category
 * without children, its empty state and the paging of a long category. top and list only return
 * after waitFor has run the main looper, so later assertions see laid-out views.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.ui.fragments.NestedCategoryFragment;
import com.lanroza.habibahsweets.ui.fragments.SubCategoryFragment;

import org.junit.Test;

public class BrowseTest extends AppTest {

    /**
     * Waits until some fragment of the given type has a view. It then returns the last match in
     * getFragments order, which need not be the match whose view ended the wait.
     */
    static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // The loop keeps overwriting found, so the last matching fragment wins when a back step
        // leaves an older instance in the manager.
        T found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /**
     * The first wait needs the adapter to report count items. The second needs that many child
     * views, so getChildAt is safe afterwards. A count of 0 passes as soon as an empty adapter is
     * attached.
     */
    static RecyclerView list(Fragment fragment, int id, int count) {
        RecyclerView rv = fragment.getView().findViewById(id);
        waitFor(count + " items in the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        waitFor("the items bound", () -> rv.getChildCount() == count);
        return rv;
    }

    /** Pulls the list down past the refresh distance, as a finger does. */
    static void pull(View layout) {
        // All events share the down time t and are spaced 50 ms apart. DOWN is at y=10 and the
        // MOVE events go to y=60 and y=500, with UP also at y=500. x stays at 100, so the gesture
        // is a straight 490-pixel drag down.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void theHomeReloadsOnPullAndACategoryWithChildrenListsAChildsProducts() {
        MainActivity main = launchMain();
        HomeFragment home = top(main, HomeFragment.class);
        RecyclerView categories = list(home, R.id.home_fragment_rv, 5);
        assertEquals(3, list(home, R.id.rvSlider, 3).getAdapter().getItemCount());
        // A reload keeps five items, so the test detects the refresh by a new adapter instance
        // rather than by the count.
        RecyclerView.Adapter before = categories.getAdapter();
        pull(home.getView().findViewById(R.id.swipe_container));
        waitFor("the home screen reloaded", () -> categories.getAdapter() != before);
        list(home, R.id.home_fragment_rv, 5);
        assertEquals("Oriental Sweets", text(categories.getChildAt(0), R.id.list_item_shopping_tv_title));

        // The first category has children, so tapping its title opens the nested screen with its
        // two child categories.
        categories.getChildAt(0).findViewById(R.id.list_item_shopping_tv_title).performClick();
        NestedCategoryFragment nested = top(main, NestedCategoryFragment.class);
        RecyclerView children = list(nested, R.id.recyclerNestedCategory, 2);
        assertEquals("Baklava", text(children.getChildAt(0), R.id.list_item_shopping_tv_title));

        // Tapping a child's image makes the same RecyclerView list that child's four products and
        // sets the child's name as the screen title.
        children.getChildAt(0).findViewById(R.id.ivSubcategory).performClick();
        RecyclerView products = list(nested, R.id.recyclerNestedCategory, 4);
        assertEquals("Pistachio Baklava", text(products.getChildAt(0), R.id.list_item_sub_tv_title));
        assertEquals("Baklava", text(nested.getView(), R.id.txtTitle));
    }

    @Test
    public void aCategoryWithoutChildrenListsItsProductsReloadsOnPullAndShowsItsEmptyState() {
        MainActivity main = launchMain();
        RecyclerView categories = list(top(main, HomeFragment.class), R.id.home_fragment_rv, 5);
        // The second category has no children, so it opens SubCategoryFragment straight away. Its
        // price text uses two spaces before the currency.
        categories.getChildAt(1).findViewById(R.id.list_item_shopping_tv_title).performClick();
        SubCategoryFragment cakes = top(main, SubCategoryFragment.class);
        RecyclerView products = list(cakes, R.id.subcategory_fragment_rv, 3);
        assertEquals("Cakes", text(cakes.getView(), R.id.subcategory_fragment_tv_title));
        assertEquals("22.00  JOD", text(products.getChildAt(0), R.id.list_item_sub_tv_special_price));

        RecyclerView.Adapter before = products.getAdapter();
        pull(cakes.getView().findViewById(R.id.swipe_product_container));
        waitFor("the list reloaded", () -> products.getAdapter() != before);
        assertEquals(3, list(cakes, R.id.subcategory_fragment_rv, 3).getAdapter().getItemCount());

        main.onBackPressed();
        categories.getChildAt(3).findViewById(R.id.list_item_shopping_tv_title).performClick();
        // top returns the last SubCategoryFragment, and the Cakes screen may still have a view
        // after the back press. The wait therefore runs until a different instance is returned.
        waitFor("the seasonal category", () -> top(main, SubCategoryFragment.class) != cakes);
        SubCategoryFragment seasonal = top(main, SubCategoryFragment.class);
        // Waiting for the shimmer placeholder to be GONE means the zero count is read after
        // loading has ended.
        waitFor("its empty list", () -> seasonal.getView().findViewById(R.id.shimmercategorylist).getVisibility() == View.GONE);
        assertEquals(0, list(seasonal, R.id.subcategory_fragment_rv, 0).getAdapter().getItemCount());
        // An empty category still shows its RecyclerView rather than hiding it.
        assertEquals(View.VISIBLE, seasonal.getView().findViewById(R.id.subcategory_fragment_rv).getVisibility());
    }

    @Test
    public void aLongCategoryLoadsItsNextPageWhenScrolledToTheEnd() {
        MainActivity main = launchMain();
        // The fifth category first loads a page of 100 products.
        list(top(main, HomeFragment.class), R.id.home_fragment_rv, 5).getChildAt(4)
                .findViewById(R.id.list_item_shopping_tv_title).performClick();
        SubCategoryFragment trays = top(main, SubCategoryFragment.class);
        list(trays, R.id.subcategory_fragment_rv, 100);
        ScrollView scroll = trays.getView().findViewById(R.id.scrollview1);
        // Until the content is taller than the viewport, scrollTo would have no room to move.
        waitFor("the list laid out", () -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // Scrolling to the content's full height reaches the bottom, because ScrollView clamps the
        // offset to its largest scroll. Reaching the bottom makes the fragment fetch the next
        // page, which takes the list from 100 to 101 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        RecyclerView products = list(trays, R.id.subcategory_fragment_rv, 101);
        assertEquals("Gift Tray 101", text(products.getChildAt(100), R.id.list_item_sub_tv_title));
    }
}
