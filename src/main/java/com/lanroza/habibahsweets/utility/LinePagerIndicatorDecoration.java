/*
 * Draws a row of dots along the bottom of a RecyclerView, one per adapter item, with the first
 * visible item highlighted. It reserves that strip by giving every item a bottom offset equal to
 * the indicator height.
 */
package com.lanroza.habibahsweets.utility;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final int colorActive = 0xFFFFFFFF;
    private final int colorInactive = 0x66FFFFFF;
    private final int indicatorHeight = (int) (DP * 16);
    private final float indicatorItemDiameter = DP * 6;
    private final float indicatorItemPadding = DP * 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        float radius = indicatorItemDiameter / 2;
        // Total width is all the diameters plus the gaps between them; with 3 items at density 2
        // that is 3·12 + 2·12 = 60 px, centred by halving the leftover width.
        float totalLength = indicatorItemDiameter * itemCount + indicatorItemPadding * Math.max(0, itemCount - 1);
        float indicatorStartX = (parent.getWidth() - totalLength) / 2;
        float indicatorPosY = parent.getHeight() - indicatorHeight / 2f;

        // The cast requires a LinearLayoutManager; when no item is visible the position is
        // NO_POSITION (-1), so every dot is drawn inactive.
        int activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == activePosition ? colorActive : colorInactive);
            c.drawCircle(indicatorStartX + radius + i * (indicatorItemDiameter + indicatorItemPadding), indicatorPosY, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = indicatorHeight;
    }
}
