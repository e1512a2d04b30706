// Stand-in for AndroidX ViewPager (androidx.viewpager:viewpager): shows the current page, keeps its neighbours made.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the current page and one neighbour on each side in a map keyed by position. Unlike
 * AndroidX, it handles no swipe gestures, so pages change only through setCurrentItem. It also
 * never calls startUpdate, setPrimaryItem or finishUpdate on the adapter.
 */
public class ViewPager extends ViewGroup {

    private PagerAdapter mAdapter;
    private int mCurItem;
    private final TreeMap<Integer, Object> mItems = new TreeMap<>();
    private OnPageChangeListener mOnPageChangeListener;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (Map.Entry<Integer, Object> item : mItems.entrySet()) {
                mAdapter.destroyItem(this, item.getKey(), item.getValue());
            }
            mAdapter.mViewPager = null;
        }
        mItems.clear();
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.mViewPager = this;
            populate();
        }
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * smoothScroll is ignored, so the pager jumps at once where AndroidX animates. Only
     * onPageSelected is ever called, never onPageScrolled or onPageScrollStateChanged.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        scrollTo(mCurItem * getWidth(), 0);
        if (changed && mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    void dataSetChanged() {
        int count = mAdapter.getCount();
        Iterator<Map.Entry<Integer, Object>> it = mItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> item = it.next();
            // Any result other than POSITION_NONE leaves the item under its old key, where
            // AndroidX would move it to the returned position.
            int newPos = mAdapter.getItemPosition(item.getValue());
            if (newPos == PagerAdapter.POSITION_NONE || item.getKey() >= count) {
                it.remove();
                mAdapter.destroyItem(this, item.getKey(), item.getValue());
            }
        }
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
        requestLayout();
    }

    // Makes the current page and its neighbours, drops the others.
    private void populate() {
        int count = mAdapter.getCount();
        Iterator<Map.Entry<Integer, Object>> it = mItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> item = it.next();
            if (Math.abs(item.getKey() - mCurItem) > 1 || item.getKey() >= count) {
                it.remove();
                mAdapter.destroyItem(this, item.getKey(), item.getValue());
            }
        }
        for (int i = Math.max(0, mCurItem - 1); i <= Math.min(count - 1, mCurItem + 1); i++) {
            if (!mItems.containsKey(i)) {
                mItems.put(i, mAdapter.instantiateItem(this, i));
            }
        }
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> item : mItems.entrySet()) {
            if (mAdapter.isViewFromObject(child, item.getValue())) {
                return item.getKey();
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = mAdapter == null ? -1 : positionOf(child);
            int left = Math.max(0, position) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(mCurItem * width, 0);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
