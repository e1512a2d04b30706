/*
 * Request body set once through its constructor, with no setters: payment and checkout_id.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaymentStatusRequest {

    @SerializedName("payment")
    @Expose
    private String payment;

    @SerializedName("checkout_id")
    @Expose
    private String checkoutId;

    /**
     * The argument order is payment, then checkoutId. Both are Strings, so swapping them still
     * compiles.
     */
    public GetPaymentStatusRequest(String payment, String checkoutId) {
        this.payment = payment;
        this.checkoutId = checkoutId;
    }
}
