// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): a holder per item, laid out in a line or grid (the layout manager set in code or named by app:layoutManager).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private OnFlingListener mOnFlingListener;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateRunnable = () -> applyUpdates(true);
    private boolean mUpdatePosted;
    private boolean mDataSetChanged;
    private int mContentSize;
    private int mScrollOffset;
    private int mPendingPosition = NO_POSITION;
    private int mLastFirst = NO_POSITION;
    private int mLastLast = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("layoutManager".equals(attrs.getAttributeName(i))) {
                try {
                    // Only a fully qualified class name with a (Context) constructor works here;
                    // AndroidX also expands a name that starts with a dot or has no package, and
                    // builds the manager through its (Context, AttributeSet, int, int) constructor
                    // or, failing that, its no-argument one.
                    setLayoutManager((LayoutManager) Class.forName(attrs.getAttributeValue(i))
                            .getConstructor(Context.class).newInstance(context));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to create the layout manager " + attrs.getAttributeValue(i), e);
                }
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        scheduleUpdate();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        mScrollOffset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * The flag is dropped; AndroidX keeps it so that adapter changes need not request a layout of
     * the whole view.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is stored and never run, so item changes show at once instead of being
        // animated as AndroidX does.
        mItemAnimator = animator;
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        if (onFlingListener != null && mOnFlingListener != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        // The listener is stored but nothing here ever calls onFling; AndroidX calls it when a
        // fling gesture starts.
        mOnFlingListener = onFlingListener;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void scrollToPosition(int position) {
        scrollToPosition(position, false);
    }

    /**
     * The jump happens within this call, and listeners see SETTLING then IDLE before it returns;
     * AndroidX animates over later frames and reports IDLE only when the motion ends.
     */
    public void smoothScrollToPosition(int position) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollToPosition(position, true);
        setScrollState(SCROLL_STATE_IDLE);
    }

    /**
     * Likewise instant and synchronous, unlike the animated, public AndroidX method.
     */
    void smoothScrollBy(int dx, int dy) {
        if (clampScrollDelta(isVertical() ? dy : dx) == 0) {
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        scrollBy(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    // Brings the item into view: its start to the list's start, or (minimal) the least move that shows it whole.
    private void scrollToPosition(int position, boolean minimal) {
        if (!isLaidOut() || position < 0 || position >= getChildCount()) {
            mPendingPosition = position;
            return;
        }
        View child = getChildAt(position);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        boolean vertical = isVertical();
        int start = vertical ? child.getTop() - lp.topMargin - lp.mInsets.top - getPaddingTop()
                : child.getLeft() - lp.leftMargin - lp.mInsets.left - getPaddingLeft();
        int end = vertical ? child.getBottom() + lp.bottomMargin + lp.mInsets.bottom + getPaddingBottom() - getHeight()
                : child.getRight() + lp.rightMargin + lp.mInsets.right + getPaddingRight() - getWidth();
        int delta = !minimal || start < 0 ? start : Math.max(0, Math.min(start, end));
        scrollBy(vertical ? 0 : delta, vertical ? delta : 0);
    }

    // Scrolls along the orientation by moving the item views, as far as the content goes.
    @Override
    public void scrollBy(int x, int y) {
        boolean vertical = isVertical();
        int delta = clampScrollDelta(vertical ? y : x);
        if (delta == 0) {
            return;
        }
        mScrollOffset += delta;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-delta);
            } else {
                getChildAt(i).offsetLeftAndRight(-delta);
            }
        }
        invalidate();
        dispatchOnScrolled(vertical ? 0 : delta, vertical ? delta : 0);
    }

    private int clampScrollDelta(int delta) {
        int max = Math.max(0, mContentSize - (isVertical() ? getHeight() : getWidth()));
        return Math.max(0, Math.min(mScrollOffset + delta, max)) - mScrollOffset;
    }

    @Override
    public void scrollTo(int x, int y) {
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentSize : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVertical() ? 0 : mScrollOffset;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : mContentSize;
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    private void dispatchOnScrolled(int dx, int dy) {
        mLastFirst = findVisiblePosition(true);
        mLastLast = findVisiblePosition(false);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    /**
     * Before the first layout this reports the first or last adapter item; AndroidX's
     * findFirstVisibleItemPosition and findLastVisibleItemPosition give NO_POSITION while no child
     * is laid out.
     */
    int findVisiblePosition(boolean first) {
        if (!isLaidOut()) {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            return count == 0 ? NO_POSITION : first ? 0 : count - 1;
        }
        boolean vertical = isVertical();
        int end = vertical ? getHeight() : getWidth();
        int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(first ? k : count - 1 - k);
            int childStart = vertical ? child.getTop() : child.getLeft();
            int childEnd = vertical ? child.getBottom() : child.getRight();
            if (childStart < end && childEnd > 0) {
                return first ? k : count - 1 - k;
            }
        }
        return NO_POSITION;
    }

    boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).getOrientation() == VERTICAL;
    }

    private int getSpanCount() {
        return mLayout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) mLayout).getSpanCount()) : 1;
    }

    void scheduleUpdate() {
        requestLayout();
        invalidate();
        if (!mUpdatePosted) {
            mUpdatePosted = true;
            mHandler.post(mUpdateRunnable);
        }
    }

    void onItemRangeChanged(int start, int count) {
        for (int i = start; i < start + count && i < mHolders.size(); i++) {
            mHolders.get(i).mNeedsBind = true;
        }
        scheduleUpdate();
    }

    void onItemRangeRemoved(int start, int count) {
        for (int i = 0; i < count && start < mHolders.size(); i++) {
            ViewHolder holder = mHolders.remove(start);
            holder.mPosition = NO_POSITION;
            removeView(holder.itemView);
        }
        for (int i = start; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = i;
        }
        scheduleUpdate();
    }

    void onDataSetChanged() {
        mDataSetChanged = true;
        scheduleUpdate();
    }

    // Creates the missing holders and binds the new and changed ones; children stay in adapter order.
    private void applyUpdates(boolean requestLayout) {
        mUpdatePosted = false;
        mHandler.removeCallbacks(mUpdateRunnable);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        boolean changed = false;
        while (mHolders.size() > count) {
            removeViewInLayout(mHolders.remove(mHolders.size() - 1).itemView);
            changed = true;
        }
        // Every item gets its own attached holder and is bound here, so no view is ever recycled;
        // AndroidX creates and binds holders only near the visible window and reuses them.
        for (int i = 0; i < count; i++) {
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            int viewType = mAdapter.getItemViewType(i);
            if (holder != null && holder.mItemViewType != viewType) {
                removeViewInLayout(holder.itemView);
                mHolders.remove(i);
                holder = null;
            }
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, viewType);
                holder.mItemViewType = viewType;
                holder.mNeedsBind = true;
                mHolders.add(i, holder);
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                addViewInLayout(holder.itemView, i, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
            holder.mPosition = i;
            if (holder.mNeedsBind || mDataSetChanged) {
                holder.mNeedsBind = false;
                mAdapter.onBindViewHolder(holder, i);
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (!checkLayoutParams(lp)) {
                    holder.itemView.setLayoutParams(generateLayoutParams(lp));
                }
                changed = true;
            }
        }
        mDataSetChanged = false;
        if (changed && requestLayout) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        applyUpdates(false);
        boolean vertical = isVertical();
        int span = getSpanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / span;
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        int main = 0;
        int cross = 0;
        int lineMain = 0;
        int lineCross = 0;
        int count = mLayout == null ? 0 : getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mInsets;
            insets.setEmpty();
            for (ItemDecoration decor : mDecorations) {
                mTmpRect.setEmpty();
                decor.getItemOffsets(mTmpRect, child, this, mState);
                insets.left += mTmpRect.left;
                insets.top += mTmpRect.top;
                insets.right += mTmpRect.right;
                insets.bottom += mTmpRect.bottom;
            }
            int hMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int crossMargins = vertical ? hMargins : vMargins;
            int mainMargins = vertical ? vMargins : hMargins;
            int crossDim = vertical ? lp.width : lp.height;
            int mainDim = vertical ? lp.height : lp.width;
            int childCrossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, crossMode), crossMargins, crossDim);
            int childMainSpec;
            if (mainDim >= 0) {
                childMainSpec = MeasureSpec.makeMeasureSpec(mainDim, MeasureSpec.EXACTLY);
            } else if (mainDim == LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED) {
                childMainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), mainMode);
            } else {
                childMainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (vertical) {
                child.measure(childCrossSpec, childMainSpec);
            } else {
                child.measure(childMainSpec, childCrossSpec);
            }
            lineMain = Math.max(lineMain, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins);
            lineCross += (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            if (i % span == span - 1 || i == count - 1) {
                main += lineMain;
                cross = Math.max(cross, lineCross);
                lineMain = 0;
                lineCross = 0;
            }
        }
        mContentSize = main + mainPadding;
        int crossSize = resolveSize(cross + crossPadding, crossSpec);
        int mainSize = resolveSize(mContentSize, mainSpec);
        setMeasuredDimension(Math.max(vertical ? crossSize : mainSize, getSuggestedMinimumWidth()),
                Math.max(vertical ? mainSize : crossSize, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int span = getSpanCount();
        int main = (vertical ? getPaddingTop() : getPaddingLeft()) - mScrollOffset;
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cell = Math.max(0, (vertical ? r - l : b - t) - crossPadding) / span;
        int lineMain = 0;
        int count = mLayout == null ? 0 : getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mInsets;
            int left = vertical ? crossStart + (i % span) * cell : main;
            int top = vertical ? main : crossStart + (i % span) * cell;
            left += lp.leftMargin + insets.left;
            top += lp.topMargin + insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            lineMain = Math.max(lineMain, vertical
                    ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right);
            if (i % span == span - 1 || i == count - 1) {
                main += lineMain;
                lineMain = 0;
            }
        }
        if (mPendingPosition != NO_POSITION && mPendingPosition < count) {
            int position = mPendingPosition;
            mPendingPosition = NO_POSITION;
            scrollToPosition(position, false);
        } else {
            scrollBy(0, 0);
        }
        if (findVisiblePosition(true) != mLastFirst || findVisiblePosition(false) != mLastLast) {
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDrawOver(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect mInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.onDataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.onItemRangeRemoved(position, 1);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mNeedsBind;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * After notifyDataSetChanged this still gives the index stored at the last update, where
         * AndroidX returns NO_POSITION until the next layout.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        // The items in the visible window.
        public int getChildCount() {
            if (mRecyclerView == null) {
                return 0;
            }
            int first = mRecyclerView.findVisiblePosition(true);
            return first == NO_POSITION ? 0 : mRecyclerView.findVisiblePosition(false) - first + 1;
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    public abstract static class ItemAnimator {
    }
}
