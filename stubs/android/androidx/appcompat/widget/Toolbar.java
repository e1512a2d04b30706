// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat): Toolbar, the framework Toolbar, so that Activity.setActionBar takes it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the framework Toolbar. AppCompat's Toolbar is a separate ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
