/*
 * Reads a reply listing the available payment method codes and the cart totals. Totals keeps
 * amounts as strings exactly as sent, while each TotalSegment pairs a code with a Double value, so
 * callers must parse the strings but can use segment values directly. grandTotal is the only field
 * with a setter, so code can overwrite the total after the reply arrives.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShippingInformationResponse {

    @SerializedName("payment_methods")
    @Expose
    private List<PaymentMethod> paymentMethods;
    @SerializedName("totals")
    @Expose
    private Totals totals;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Totals getTotals() {
        return totals;
    }

    /**
     * Only the code key is mapped; any other keys in a payment method entry are dropped.
     */
    public static class PaymentMethod {

        @SerializedName("code")
        @Expose
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class Totals {

        /**
         * Amounts stay strings here; turning them into numbers is left to the caller, and a
         * missing key gives null.
         */
        @SerializedName("grand_total")
        @Expose
        private String grandTotal;
        @SerializedName("base_grand_total")
        @Expose
        private String baseGrandTotal;
        @SerializedName("subtotal")
        @Expose
        private String subtotal;
        @SerializedName("discount_amount")
        @Expose
        private String discountAmount;
        @SerializedName("shipping_amount")
        @Expose
        private String shippingAmount;
        @SerializedName("base_tax_amount")
        @Expose
        private String baseTaxAmount;
        @SerializedName("base_currency_code")
        @Expose
        private String baseCurrencyCode;
        /**
         * Segments keep the order of the reply; to find one, compare its code.
         */
        @SerializedName("total_segments")
        @Expose
        private List<TotalSegment> totalSegments;

        public String getGrandTotal() {
            return grandTotal;
        }

        public void setGrandTotal(String grandTotal) {
            this.grandTotal = grandTotal;
        }

        public String getBaseGrandTotal() {
            return baseGrandTotal;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getShippingAmount() {
            return shippingAmount;
        }

        public String getBaseTaxAmount() {
            return baseTaxAmount;
        }

        public String getBaseCurrencyCode() {
            return baseCurrencyCode;
        }

        public List<TotalSegment> getTotalSegments() {
            return totalSegments;
        }
    }

    public static class TotalSegment {

        @SerializedName("code")
        @Expose
        private String code;
        /**
         * Boxed Double, so it is null when the segment has no value; unboxing it without a check
         * throws NullPointerException.
         */
        @SerializedName("value")
        @Expose
        private Double value;

        public String getCode() {
            return code;
        }

        public Double getValue() {
            return value;
        }
    }
}
