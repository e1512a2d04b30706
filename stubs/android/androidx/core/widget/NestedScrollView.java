// Stand-in for AndroidX Core (androidx.core:core): NestedScrollView, a vertically scrolling FrameLayout.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    private boolean mScrollDispatchPosted;

    // On a phone the window tells the tree's scroll listeners at the next frame's draw; Robolectric never draws.
    private final Runnable mDispatchScroll = () -> {
        mScrollDispatchPosted = false;
        try {
            java.lang.reflect.Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    };

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Several scroll changes before the post runs give one dispatch, as one frame would.
        if (!mScrollDispatchPosted) {
            mScrollDispatchPosted = true;
            post(mDispatchScroll);
        }
    }
}
