// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat): a FragmentActivity whose Toolbar becomes the action bar and whose layouts inflate the AppCompat widgets.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater.getFactory() == null) {
            inflater.setFactory2(new AppCompatViewFactory());
        }
        super.onCreate(savedInstanceState);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // As AppCompat's inflater does, framework widgets named in layouts become their AppCompat subclasses.
    private static class AppCompatViewFactory implements LayoutInflater.Factory2 {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            switch (name) {
                case "TextView":
                    return new AppCompatTextView(context, attrs);
                case "ImageView":
                    return new AppCompatImageView(context, attrs);
                case "Button":
                    return new AppCompatButton(context, attrs);
                case "EditText":
                    return new AppCompatEditText(context, attrs);
                case "CheckBox":
                    return new AppCompatCheckBox(context, attrs);
                case "RadioButton":
                    return new AppCompatRadioButton(context, attrs);
                default:
                    return null;
            }
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
