/*
 * Serializable request body that pairs a shipping address and a billing address with a shipping
 * carrier code and a method code. It is write-only: callers set all four parts, and Gson writes
 * them under snake_case keys.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqAddressInformation implements Serializable {

    @SerializedName("shipping_address")
    @Expose
    private ReqShipping_address shipping_address;

    @SerializedName("billing_address")
    @Expose
    private ReqBilling_address billing_address;

    /**
     * The carrier and method codes are separate Strings. With Gson's default settings, leaving
     * either unset drops its key.
     */
    @SerializedName("shipping_carrier_code")
    @Expose
    private String shipping_carrier_code;

    @SerializedName("shipping_method_code")
    @Expose
    private String shipping_method_code;

    public void setShipping_address(ReqShipping_address shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setBilling_address(ReqBilling_address billing_address) {
        this.billing_address = billing_address;
    }

    public void setShipping_carrier_code(String shipping_carrier_code) {
        this.shipping_carrier_code = shipping_carrier_code;
    }

    public void setShipping_method_code(String shipping_method_code) {
        this.shipping_method_code = shipping_method_code;
    }
}
