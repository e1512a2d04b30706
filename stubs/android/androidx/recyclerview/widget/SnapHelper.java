// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): when a scroll settles, moves the snap view into place.
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Flings are never claimed, since onFling returns false where AndroidX snaps a fast fling to a
 * target position, so snapping waits until scrolling goes idle.
 */
public abstract class SnapHelper extends RecyclerView.OnFlingListener {

    private RecyclerView mRecyclerView;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapToTargetExistingView();
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            // AndroidX throws IllegalStateException when the view already has a fling listener,
            // but this stub replaces it without a check.
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        return false;
    }

    private void snapToTargetExistingView() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : findSnapView(layoutManager);
        if (snapView != null) {
            int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
            if (distance[0] != 0 || distance[1] != 0) {
                mRecyclerView.smoothScrollBy(distance[0], distance[1]);
            }
        }
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
}
