// Stand-in for AndroidX Core (androidx.core:core): ActivityCompat, which takes ContextCompat's calls.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }
}
