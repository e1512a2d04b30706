/*
 * Request body that wraps one address under the address key.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EstimateShippingAddressRequest {

    @SerializedName("address")
    @Expose
    private AddressEntity address;

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    /**
     * Extends the shipping-information address type. Gson serializes superclass fields, so the
     * output has every inherited annotated field plus customer_id and same_as_billing.
     */
    public static class AddressEntity extends ShippingInformationRequest.AddressEntity {

        @SerializedName("customer_id")
        @Expose
        private int customerId;

        /**
         * An int flag sent as a number, and written as 0 when unset.
         */
        @SerializedName("same_as_billing")
        @Expose
        private int sameAsBilling;

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setSameAsBilling(int sameAsBilling) {
            this.sameAsBilling = sameAsBilling;
        }
    }
}
