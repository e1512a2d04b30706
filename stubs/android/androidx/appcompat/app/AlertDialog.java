// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat): AlertDialog and its Builder, on the framework's AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

/**
 * Built on the framework AlertDialog, unlike AppCompat's, which extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
