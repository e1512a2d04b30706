/*
 * Passes horizontal scroll direction from a RecyclerView to a callback and prints scroll state and
 * direction to standard output. onScrolled reports right for positive dx and left for negative dx,
 * and makes no call when dx is zero. Vertical movement and state changes are only printed.
 */
package com.lanroza.habibahsweets.utility;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomScrollListener extends RecyclerView.OnScrollListener {

    public interface onScroll {
        void onLeftRightScroll(boolean isRight);
    }

    /**
     * Optional; when null, horizontal direction is still printed but not reported.
     */
    private onScroll onScroll;

    public CustomScrollListener(onScroll onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                System.out.println("The RecyclerView is not scrolling");
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                System.out.println("Scrolling now");

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                System.out.println("Scroll Settling");
                break;

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // onScrolled fires on every scroll step, so the callback may run many times in one
        // gesture.
        if (dx > 0) {
            // Scrolling right
            if (onScroll != null) {
                onScroll.onLeftRightScroll(true);
            }
            System.out.println("Scrolled Right");
        } else if (dx < 0) {
            // Scrolling left
            if (onScroll != null) {
                onScroll.onLeftRightScroll(false);
            }
            System.out.println("Scrolled Left");
        } else {
            System.out.println("No Horizontal Scrolled");
        }
        // Vertical direction is printed only and never reaches the callback.
        if (dy > 0) {
            System.out.println("Scrolled Downwards");
        } else if (dy < 0) {
            System.out.println("Scrolled Upwards");
        } else {
            System.out.println("No Vertical Scrolled");
        }
    }

}
