/*
 * Turns touches on a home slider item into two callbacks: a single tap hands the holder to
 * OnExoPlayerClick, and a mostly horizontal fling fires OnManuallySwipe.
 */
package com.lanroza.habibahsweets.utility;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanroza.habibahsweets.ui.adapters.ImageSliderHomeAdapter;

public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both thresholds are raw pixels and pixels per second rather than dp, so the swipe length
     * needed varies with screen density.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public interface OnExoPlayerClick {
        void onExoPlayerClick(ImageSliderHomeAdapter.ViewHolder holder);
    }

    public interface OnManuallySwipe {
        void onManuallySwipe();
    }

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context, ImageSliderHomeAdapter.ViewHolder holder, OnExoPlayerClick onExoPlayerClick, OnManuallySwipe onManuallySwipe) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onExoPlayerClick.onExoPlayerClick(holder);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when this detector never saw the down event of the gesture.
                if (e1 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                // E.g. a 150 px horizontal move with 40 px vertical at 300 px/s counts as a swipe,
                // but an 80 px move falls short of the 100 px threshold.
                if (Math.abs(diffX) > Math.abs(e2.getY() - e1.getY()) && Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    onManuallySwipe.onManuallySwipe();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
