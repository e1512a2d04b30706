/*
 * Handles the reply to a payment-status request started from MainActivity. A response only logs
 * the returned code, while a failure shows the error message in a dialog on that activity. Both
 * paths close the progress indicator.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.util.Log;

import com.lanroza.habibahsweets.model.response.GetPaymentStatusResponse;
import com.lanroza.habibahsweets.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaymentStatusCallback implements Callback<GetPaymentStatusResponse> {
    /**
     * The activity is kept only so the failure dialog has a screen to appear on.
     */
    private final MainActivity mainActivity;

    PaymentStatusCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

    }

    @Override
    public void onResponse(Call<GetPaymentStatusResponse> call, Response<GetPaymentStatusResponse> response) {
        // Retrofit returns a null body for unsuccessful replies, so the code is logged only when a
        // body was parsed.
        GetPaymentStatusResponse getPaymentStatusResponse = response.body();
        if (getPaymentStatusResponse != null) {
            Log.d("onResponsenewpayment", "onResponse: ErrorCode" + getPaymentStatusResponse.getCode());
        }
        Utility.cancelProgress();
    }

    @Override
    public void onFailure(Call<GetPaymentStatusResponse> call, Throwable t) {
        Utility.cancelProgress();
        Utility.alertDialog(mainActivity, t.getMessage(), false);
        Log.d("GetShippingInformation", "onFailure: ");
    }


}
