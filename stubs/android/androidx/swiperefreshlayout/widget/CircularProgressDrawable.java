// Stand-in for AndroidX SwipeRefreshLayout (androidx.swiperefreshlayout:swiperefreshlayout): a spinner ring drawable.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a still arc from the top in only the first scheme colour. Unlike AndroidX, start() begins
 * no animation and the colours never cycle, so a running spinner shows as a fixed three-quarter
 * ring.
 */
public class CircularProgressDrawable extends Drawable {

    public static final int LARGE = 0;
    public static final int DEFAULT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mRadius;
    private int[] mColors = {Color.BLACK};
    private boolean mRunning;

    public CircularProgressDrawable(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        setStyle(DEFAULT);
    }

    public void setStyle(int size) {
        mRadius = (size == LARGE ? 11f : 7.5f) * mDensity;
        mPaint.setStrokeWidth((size == LARGE ? 3f : 2.5f) * mDensity);
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        invalidateSelf();
    }

    public void start() {
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        mPaint.setColor(mColors.length > 0 ? mColors[0] : Color.BLACK);
        RectF oval = new RectF(bounds.exactCenterX() - mRadius, bounds.exactCenterY() - mRadius,
                bounds.exactCenterX() + mRadius, bounds.exactCenterY() + mRadius);
        canvas.drawArc(oval, -90, mRunning ? 270 : 360, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
