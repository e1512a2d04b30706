// Stand-in for android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable): shows the wrapped drawable's still frame; start() reports each loop completed on the main thread.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable {
    private final Drawable frame;
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private int loopCount;

    public GifDrawable(Drawable frame) {
        this.frame = frame;
        setBounds(frame.getBounds());
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Every loop's completion is posted to the main thread at once, not as frames play, and a
        // loop count of 0 posts nothing, while in the library 0 means loop forever.
        for (int i = 0; i < loopCount; i++) {
            final int loopNumber = i;
            handler.post(() -> {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationCompleted(loopNumber);
                }
            });
        }
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        frame.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        frame.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        frame.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frame.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
