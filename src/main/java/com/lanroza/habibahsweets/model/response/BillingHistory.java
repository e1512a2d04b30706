/*
 * Read-only view of one order from a history response. Gson fills the order header fields, the
 * ordered lines as BillingHistoryItem objects and a list of pickup locations; callers read them
 * through getters only. All amounts and dates arrive as strings, so any arithmetic or date
 * handling needs parsing by the caller first.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillingHistory implements Serializable {

    /**
     * Gson leaves this null when the items key is absent, and an empty list when the array is
     * empty.
     */
    @SerializedName("items")
    @Expose
    private List<BillingHistoryItem> items;
    @SerializedName("entity_id")
    @Expose
    private String entityId;
    @SerializedName("increment_id")
    @Expose
    private String incrementId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * created_at and updated_at are kept as the raw strings from the response; no date parsing
     * happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Money fields are declared as strings. If the response sends JSON numbers, Gson's string
     * adapter keeps their text form rather than failing.
     */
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
    @SerializedName("base_grand_total")
    @Expose
    private String baseGrandTotal;
    @SerializedName("shipping_description")
    @Expose
    private String shippingDescription;
    @SerializedName("payment_method")
    @Expose
    private String payment_method;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    /**
     * mp_reward_discount and mp_reward_earn keep their snake_case names in both the field and the
     * getter.
     */
    @SerializedName("mp_reward_discount")
    @Expose
    private String mp_reward_discount;
    @SerializedName("mp_reward_earn")
    @Expose
    private String mp_reward_earn;
    /**
     * StoreLocationsModel is resolved from this package. Gson expects a JSON array under
     * pickup_location, and a single object there makes the parse fail.
     */
    @SerializedName("pickup_location")
    @Expose
    private List<StoreLocationsModel> pickupLocation;

    public List<BillingHistoryItem> getItems() {
        return items;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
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

    public String getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public String getShippingDescription() {
        return shippingDescription;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getMp_reward_discount() {
        return mp_reward_discount;
    }

    public String getMp_reward_earn() {
        return mp_reward_earn;
    }

    public List<StoreLocationsModel> getPickupLocation() {
        return pickupLocation;
    }
}
