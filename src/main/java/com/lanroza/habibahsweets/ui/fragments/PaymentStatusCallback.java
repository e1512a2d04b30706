package com.lanroza.habibahsweets.ui.fragments;

import android.util.Log;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.GetPaymentStatusResponse;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the result of a payment status request for a PurchaseFragment. It reads the pending map
 * coordinates from that fragment and writes normalized values back to it.
 */
class PaymentStatusCallback implements Callback<GetPaymentStatusResponse> {
    final PurchaseFragment purchaseFragment;

    PaymentStatusCallback(PurchaseFragment purchaseFragment) {
        this.purchaseFragment = purchaseFragment;
    }

    /**
     * The result code in the body decides the outcome. Codes are compared without regard to case.
     * The body is dereferenced on every branch, including the log line above it.
     */
    @Override
    public void onResponse(Call<GetPaymentStatusResponse> call, Response<GetPaymentStatusResponse> response) {
        Log.d(">>>>>>>>>>>>>>>>>>>>", "onResponse: ErrorCode" + response.body().getCode());
        // Every explicitly listed code from here through "000.400.040" takes exactly the same
        // steps. A code added to that set needs the same four steps so it also reaches
        // callPurchaseApi.
        if (response.body().getCode().equalsIgnoreCase("000.000.000")) {

            // A missing coordinate is sent as an empty string. Null, the literal text "null" in
            // any case, and exactly "0.0" all count as missing. Other zero spellings such as "0"
            // or "0.00" pass through unchanged. The normalized value is stored back on the
            // fragment, so later calls see the empty string as well.
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            // The global progress indicator is closed before the fragment's own loading dialog
            // opens. This way only one indicator stays up while the purchase call runs. The new
            // dialog replaces any earlier one held in dialogLoading without dismissing it.
            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            // The id from the status response is handed on together with the coordinates
            // normalized above.
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);
        } else if (response.body().getCode().equalsIgnoreCase("000.000.100")) {

            // Same coordinate normalization as the first branch.
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);
        } else if (response.body().getCode().equalsIgnoreCase("000.100.110")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.100.111")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.100.112")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);
        } else if (response.body().getCode().equalsIgnoreCase("000.300.000")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.300.100")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();

            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.300.101")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.300.102")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.310.100")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.310.101")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.310.110")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.600.000")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);
        } else if (response.body().getCode().equalsIgnoreCase("000.400.000")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);
        } else if (response.body().getCode().equalsIgnoreCase("000.400.010")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.400.020")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (response.body().getCode().equalsIgnoreCase("000.400.040")) {
            if (purchaseFragment.maplat == null || purchaseFragment.maplat.equalsIgnoreCase("null") || purchaseFragment.maplat.equalsIgnoreCase("0.0"))
                purchaseFragment.maplat = "";
            if (purchaseFragment.maplng == null || purchaseFragment.maplng.equalsIgnoreCase("null") || purchaseFragment.maplng.equalsIgnoreCase("0.0"))
                purchaseFragment.maplng = "";

            Utility.cancelProgress();
            purchaseFragment.dialogLoading = new DialogLoading(purchaseFragment.getActivity());
            purchaseFragment.dialogLoading.show();
            purchaseFragment.callPurchaseApi(false, response.body().getId(), purchaseFragment.maplat, purchaseFragment.maplng, true);

        } else if (purchaseFragment.isRejected(response.body().getCode())) {
            // The status text from the server is shown as-is and no purchase call is made.
            Utility.displayMessage(purchaseFragment.getActivity(), response.body().getStatus());
            Utility.cancelProgress();
        } else if (purchaseFragment.isPending(response.body().getCode())) {
            // A pending result only shows the server status. The purchase call is not retried
            // here.
            Utility.displayMessage(purchaseFragment.getActivity(), response.body().getStatus());
            Utility.cancelProgress();
        } else if (response.body().getCode().equalsIgnoreCase("000.400.040")) {
            Utility.displayMessage(purchaseFragment.getActivity(), response.body().getStatus());
            Utility.cancelProgress();
        } else if (response.body().getCode().equalsIgnoreCase("000.400.020")) {
            Utility.displayMessage(purchaseFragment.getActivity(), response.body().getStatus());
            Utility.cancelProgress();
        } else {
            if (response.body().getStatus() == null || response.body().getStatus().equalsIgnoreCase("")) {
                Utility.displayMessage(purchaseFragment.getActivity(), response.body().getStatus());
            } else {
                Utility.displayMessage(purchaseFragment.getActivity(), purchaseFragment.getString(R.string.default_error_messge));
            }
            Utility.cancelProgress();
        }

    }

    /**
     * Called for a transport or conversion failure, where no response body exists. The progress
     * indicator is closed so the screen does not stay blocked, and the throwable's message is
     * shown directly.
     */
    @Override
    public void onFailure(Call<GetPaymentStatusResponse> call, Throwable t) {
        Utility.cancelProgress();
        Utility.alertDialog(purchaseFragment.getActivity(), t.getMessage(), false);
        Log.d("GetShippingInformation", "onFailure: ");
    }
}
