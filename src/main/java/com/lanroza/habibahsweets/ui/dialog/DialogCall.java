/*
 * Shows a two-button dialog that either opens the phone dialer with the store number saved in
 * preferences or just closes.
 */
package com.lanroza.habibahsweets.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;

public class DialogCall extends Dialog {
    private AppCompatActivity activity;

    public DialogCall(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_call);
        setCanceledOnTouchOutside(true);
        // Because this runs after setCanceledOnTouchOutside, neither the back key nor an outside
        // touch closes the dialog, and only the two buttons do.
        setCancelable(false);

        TextViewCustom callView = findViewById(R.id.dialog_call_call);
        TextViewCustom cancelView = findViewById(R.id.dialog_call_cancel);
        // The dialog closes before the number is checked, so a missing number leaves only the
        // message on screen. ACTION_DIAL with a tel: URI fills in the dialer without placing the
        // call.
        callView.setOnClickListener(view -> {
            dismiss();
            Intent i = new Intent(Intent.ACTION_DIAL);
            String number = new PrefManager().getStorePhone(activity);
            if (number == null || number.isEmpty()) {
                Utility.displayMessage(activity, activity.getString(R.string.store_phone_not_found));
            } else {
                i.setData(Uri.parse("tel:" + number));
                activity.startActivity(i);
            }
        });

        cancelView.setOnClickListener(view -> dismiss());
    }
}
