/*
 * Shows a loading layout in a dialog with no title and a transparent window background, so only
 * the layout's own drawing is visible.
 */
package com.lanroza.habibahsweets.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.lanroza.habibahsweets.R;

public class DialogLoading extends Dialog {

    public DialogLoading(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        // Neither the back key nor a touch outside closes it, so the code that shows it must call
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
