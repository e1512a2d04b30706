/*
 * Wraps a single payment method code that Gson writes as a one-key JSON object under method. The
 * setter is its only accessor.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqPaymentMethod implements Serializable {

    @SerializedName("method")
    @Expose
    private String method;

    public void setMethod(String method) {
        this.method = method;
    }
}
