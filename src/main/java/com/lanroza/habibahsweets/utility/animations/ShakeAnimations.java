/*
 * Fluent builder for a horizontal shake: with sets the target view and the setters tune duration
 * (700 ms by default), repeat mode and repeat count. start then runs a translationX animator
 * through offsets shrinking from 25 to 6 pixels before settling at 0.
 */
package com.lanroza.habibahsweets.utility.animations;

import android.animation.ObjectAnimator;
import android.view.View;

public class ShakeAnimations {

    private View view;
    private long duration = 700;
    private int repeatMode = ObjectAnimator.RESTART;
    private int repeatCount = 0;

    public static ShakeAnimations create() {
        return new ShakeAnimations();
    }

    public ShakeAnimations with(View view) {
        this.view = view;
        return this;
    }

    public ShakeAnimations setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ShakeAnimations setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ShakeAnimations setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void start() {
        // The offsets are raw pixels, so the shake looks smaller on denser screens.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.start();
    }
}
