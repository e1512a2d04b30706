/*
 * Shows a yes/no dialog whose message and two button labels come from the caller, and runs an
 * optional callback when the action button is pressed. The strings are stored by the constructor
 * and applied in onCreate after the layout is inflated. setOnOkClick may be called any time before
 * the tap, because the click listener reads the field when the click happens.
 */
package com.lanroza.habibahsweets.utility;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;

public class DialogLogout extends Dialog {
    private AppCompatActivity appCompatActivity;
    private String actionString, cancelString, messageString;
    private OnOkClick onOkClick;

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    public DialogLogout(@NonNull AppCompatActivity appCompatActivity, String messageString, String actionString, String cancelString) {
        super(appCompatActivity);
        this.appCompatActivity = appCompatActivity;
        this.actionString = actionString;
        this.cancelString = cancelString;
        this.messageString = messageString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_yes_no);
        // Touches outside do not close the dialog, but cancelling in other ways is left unchanged.
        setCanceledOnTouchOutside(false);
        TextViewCustom textViewCustom = findViewById(R.id.txt_warning_yes_no);
        textViewCustom.setText(messageString);
        TextViewCustom buttonOK = findViewById(R.id.dialog_yes_no_btn_ok);
        TextViewCustom buttonCancel = findViewById(R.id.dialog_yes_no_btn_cancel);
        buttonOK.setText(actionString);
        buttonCancel.setText(cancelString);

        buttonOK.setOnClickListener(view -> {
            // The dialog is dismissed before the callback runs, so it is already closing when the
            // callback runs.
            dismiss();
            if (onOkClick != null) {
                onOkClick.onOkClick();
            }
        });
        buttonCancel.setOnClickListener(view -> dismiss());
    }

    public interface OnOkClick {
        void onOkClick();
    }
}
