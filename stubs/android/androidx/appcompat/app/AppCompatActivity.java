// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat): a FragmentActivity whose Toolbar becomes the action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Hands the toolbar to the framework action bar. AppCompat wraps it in its own action bar
        // instead.
        setActionBar(toolbar);
    }
}
