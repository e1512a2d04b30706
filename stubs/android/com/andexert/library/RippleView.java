// Stand-in for andexert RippleEffect (com.github.traex.rippleeffect:library): a layout that passes its click on and reports the ripple complete afterwards.
package com.andexert.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no ripple. A click reports completion on the next main-loop turn, not after a ripple
 * animation as in the library.
 */
public class RippleView extends FrameLayout {
    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context) {
        super(context);
        setClickable(true);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onRippleCompleteListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> onRippleCompleteListener.onComplete(this));
            return true;
        }
        return handled;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
