/*
 * Shows a one-button warning with a given message, where an integer type decides what OK does
 * after dismissing: open login, return home, go back, finish the activity, run a caller's callback
 * or restart the app. The type is fixed at construction. For the OPENING_HOUR type, setOnOkClick
 * must be called before the button is pressed or the tap only dismisses. Types not matched only
 * dismiss.
 */
package com.lanroza.habibahsweets.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.ui.activities.LoginSignupActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.TextViewCustom;

public class DialogWarning extends Dialog {
    private ImageView ivDialogue;
    private String errString = "";
    /**
     * -1 matches none of the literal codes checked in onCreate.
     */
    private int type = -1;
    private boolean cancelable = true;
    private AppCompatActivity activity;
    private TextViewCustom yes_button;
    private TextViewCustom txtTitle;
    private OnOkClick onOkClick;

    /**
     * activity stays null and type stays -1, so OK only dismisses unless a named Constants code
     * happens to equal -1.
     */
    public DialogWarning(Context context) {
        super(context);
    }

    public DialogWarning(AppCompatActivity context, String errString) {
        super(context);
        this.activity = context;
        this.errString = errString;
    }

    public DialogWarning(AppCompatActivity context, String errString, int type) {
        super(context);
        this.activity = context;
        this.errString = errString;
        this.type = type;
    }

    public DialogWarning(AppCompatActivity context, String errString, int type, boolean cancelable) {
        super(context);
        this.activity = context;
        this.errString = errString;
        this.type = type;
        this.cancelable = cancelable;
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_warning);
        // Only outside touches follow cancelable, which defaults to true. Cancelling with the back
        // key keeps the Dialog default.
        setCanceledOnTouchOutside(cancelable);
        yes_button = (TextViewCustom) findViewById(R.id.btnokWarning);
        ivDialogue = (ImageView) findViewById(R.id.ivDialogue);
        txtTitle = findViewById(R.id.txt_warning);
        txtTitle.setText(errString);
        // Type 10 is the only type that relabels the button, to match its restart action below.
        if (type == 10) {
            yes_button.setText(activity.getString(R.string.tryagain));
        }
        yes_button.setOnClickListener(v -> {
            dismiss();
            if (type == 6) {
                Intent i = new Intent(activity, LoginSignupActivity.class);
                // Sets ProductDetailFragment's static mFirstItemOnCart before login opens, and the
                // clear-task flags remove the current activity stack.
                ProductDetailFragment.mFirstItemOnCart = true;
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
            } else if (type == 7001) {
                new FragmentHelper().fragmentRemoveAllThenReplace(activity, new HomeFragment(), "home_fragment");
            } else if (type == Constants.NOT_USER) {
                Intent intent = new Intent(activity, LoginSignupActivity.class);
                activity.startActivity(intent);
                // finishAffinity closes this activity and those beneath it in the task with the
                // same affinity, so pressing back from login does not return here.
                activity.finishAffinity();
            } else if (type == 0) {
                // Type 0 acts like a back press on the activity.
                activity.onBackPressed();
            } else if (type == 1005) {
                if (activity != null)
                    activity.finish();
            } else if (type == Constants.OPENING_HOUR) {
                if (onOkClick != null) {
                    onOkClick.onOkClick();
                }
            } else if (type == 10) {
                // Relaunch the app from scratch
                Intent i = activity.getBaseContext().getPackageManager().
                        getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                // The new task starts first, then the process is killed, so the relaunched app
                // runs in a fresh process without the old static state.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

        });
    }

    /**
     * Lets a caller react to OK, which happens only for the OPENING_HOUR type.
     */
    public interface OnOkClick {
        void onOkClick();
    }
}
