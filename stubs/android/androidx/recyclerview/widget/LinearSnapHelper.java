// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): snaps the item nearest the centre to the centre.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        RecyclerView parent = layoutManager.mRecyclerView;
        // Centres here ignore padding and item decorations; AndroidX measures from decorated
        // bounds and, with clipToPadding, from the centre of the padded area.
        int distance = parent.isVertical()
                ? (targetView.getTop() + targetView.getBottom()) / 2 - parent.getHeight() / 2
                : (targetView.getLeft() + targetView.getRight()) / 2 - parent.getWidth() / 2;
        return parent.isVertical() ? new int[]{0, distance} : new int[]{distance, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        RecyclerView parent = layoutManager.mRecyclerView;
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            int distance = Math.abs(calculateDistanceToFinalSnap(layoutManager, parent.getChildAt(i))[parent.isVertical() ? 1 : 0]);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = parent.getChildAt(i);
            }
        }
        return closest;
    }
}
