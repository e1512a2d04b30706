/*
 * Request body for placing an order. billingAddress holds the address, and paymentMethod holds the
 * method code plus its extension attributes. Callers build a BillingAddressEntity and a
 * PaymentmethodEntity with an ExtensionAttributesEntity inside, attach them with the setters, and
 * let Gson serialize the tree. The top-level keys are camelCase, while the keys inside
 * extension_attributes are mostly snake_case.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseRequest {

    @SerializedName("billingAddress")
    @Expose
    private BillingAddressEntity billingAddress;

    /**
     * The Java field is paymentmethod, but SerializedName fixes the JSON key as paymentMethod.
     */
    @SerializedName("paymentMethod")
    @Expose
    private PaymentmethodEntity paymentmethod;

    public void setBillingAddress(BillingAddressEntity billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setPaymentmethod(PaymentmethodEntity paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    /**
     * Adds no fields, so it serializes exactly the inherited shipping-information address fields.
     */
    public static class BillingAddressEntity extends ShippingInformationRequest.AddressEntity {
    }

    public static class PaymentmethodEntity {

        @SerializedName("method")
        @Expose
        private String method;

        @SerializedName("extension_attributes")
        @Expose
        private ExtensionAttributesEntity extensionAttributes;

        public void setMethod(String method) {
            this.method = method;
        }

        public void setExtensionAttributes(ExtensionAttributesEntity extensionAttributes) {
            this.extensionAttributes = extensionAttributes;
        }
    }

    public static class ExtensionAttributesEntity {

        /**
         * A list of String ids. If left unset it stays null, and with Gson's default settings the
         * key is dropped.
         */
        @SerializedName("agreement_ids")
        @Expose
        private List<String> agreement_ids;

        @SerializedName("comment")
        @Expose
        private String comment;

        /**
         * device_type is free text sent as given.
         */
        @SerializedName("device_type")
        @Expose
        private String device_type;

        @SerializedName("hyperpayid")
        @Expose
        private String hyperpayid;

        /**
         * The coordinates are Strings, so their formatting and precision are whatever the caller
         * supplies.
         */
        @SerializedName("map_latitude")
        @Expose
        private String mapLatitude;

        @SerializedName("map_longitude")
        @Expose
        private String mapLongitude;

        public void setAgreement_ids(List<String> agreement_ids) {
            this.agreement_ids = agreement_ids;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setHyperpayid(String hyperpayid) {
            this.hyperpayid = hyperpayid;
        }

        public void setMapLatitude(String mapLatitude) {
            this.mapLatitude = mapLatitude;
        }

        public void setMapLongitude(String mapLongitude) {
            this.mapLongitude = mapLongitude;
        }
    }
}
