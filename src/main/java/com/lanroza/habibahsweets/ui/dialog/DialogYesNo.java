/*
 * Shows a confirmation dialog with a message and two buttons, where the integer type given to the
 * constructor decides what the confirm button does once the dialog has closed. Confirming can open
 * the change-password screen, finish the host activity, call back through the OnOkClick listener,
 * or submit a cash-on-delivery order to the server. Any other type only closes the dialog. The
 * order path shows a loading dialog while the request runs. On success it reloads data through
 * MainActivity and clears the stored grand price.
 */
package com.lanroza.habibahsweets.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqPaymentMethod;
import com.lanroza.habibahsweets.model.request.ReqPlaceOrder;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.ChangePasswordFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogYesNo extends Dialog {

    private String errString;
    private int type;
    /**
     * Custom button labels. An empty string keeps the label from the layout, as checked in
     * onCreate.
     */
    private String yes_btn = "";
    private String no_btn = "";
    /**
     * Used only by the listener-callback type. If setOnOkClick was not called before confirming,
     * confirming just closes the dialog.
     */
    private OnOkClick onOkClick;

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    AppCompatActivity activity;

    public DialogYesNo(AppCompatActivity activity, String errString, int type) {
        super(activity);
        this.errString = errString;
        this.type = type;
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawn shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_yes_no);
        setCanceledOnTouchOutside(true);
        TextViewCustom txt_warning_yes_no = findViewById(R.id.txt_warning_yes_no);
        txt_warning_yes_no.setText(errString);
        TextViewCustom btnOk = findViewById(R.id.dialog_yes_no_btn_ok);
        TextViewCustom btnNo = findViewById(R.id.dialog_yes_no_btn_cancel);
        if (!yes_btn.isEmpty())
            btnOk.setText(yes_btn);
        if (!no_btn.isEmpty())
            btnNo.setText(no_btn);
        btnOk.setOnClickListener(view -> {
            // The dialog closes before any action runs, so every branch below leaves it dismissed,
            // and so does a type that matches no case.
            dismiss();
            switch (type) {
                case 6:
                    FragmentHelper fragmentHelper = new FragmentHelper();
                    fragmentHelper.addFragment(activity, new ChangePasswordFragment(), "change_password_fragment");
                    break;
                case -1:
                    activity.finish();
                    break;
                case 9009:
                    if (onOkClick != null) {
                        onOkClick.onOkClick();
                    }
                    break;
                case 956647:
                    placeOrder();
                    break;
            }
        });
        btnNo.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Sends the order with the user's token from the application object and the app language from
     * preferences. The loading dialog stays up until one of the callbacks dismisses it.
     */
    private void placeOrder() {
        MyApplication myApp = (MyApplication) activity.getApplicationContext();
        DialogLoading d = new DialogLoading(activity);
        d.show();

        ReqPlaceOrder reqPlaceOrder = new ReqPlaceOrder();
        ReqPaymentMethod reqPaymentMethod = new ReqPaymentMethod();
        reqPaymentMethod.setMethod("cashondelivery");
        reqPlaceOrder.setPaymentMethod(reqPaymentMethod);
        ApiInterface getResponse = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ResponseBody> call = getResponse.PlaceOrder(new PrefManager().getAppLanguage(activity), reqPlaceOrder);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                d.dismiss();
                // Only status 200 counts as success. In that case the list is reloaded through
                // MainActivity, a thank-you message is shown and the stored grand price is reset
                // to "0". Any other status shows the lbl_select_date_location warning instead.
                if (response.code() == 200) {
                    MainActivity.getList(activity, myApp.getUserToken());
                    new DialogWarning(activity, activity.getString(R.string.thank_order),7001).show();
                    new PrefManager().setGrandPrice(activity, "0");
                } else {
                    new DialogWarning(activity, activity.getString(R.string.lbl_select_date_location)).show();
                }
                Log.d("ergepoejrpogjpeor", "" + response.code());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                d.dismiss();
                // Transport failures show the throwable's message in an alert, after the loading
                // dialog has been dismissed.
                Utility.alertDialog(activity, t.getMessage(), false);
                Log.d("ergepoejrpogjpeor", "" + t.getMessage());
            }
        });
    }

    public interface OnOkClick {
        void onOkClick();
    }
}
