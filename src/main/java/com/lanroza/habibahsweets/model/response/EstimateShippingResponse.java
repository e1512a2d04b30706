/*
 * Gson model for one shipping option from a shipping estimate. It holds carrier and method codes
 * and titles, amounts, tax-inclusive and tax-exclusive prices, availability and an error message.
 * @SerializedName maps the JSON keys to camelCase fields. The numeric fields are primitive doubles
 * whose setters accept int. The nested ExtensionAttributesEntity has no fields, so whatever
 * extension_attributes contains is dropped on parsing.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EstimateShippingResponse {

    @SerializedName("carrier_code")
    @Expose
    private String carrierCode;
    @SerializedName("method_code")
    @Expose
    private String methodCode;
    @SerializedName("carrier_title")
    @Expose
    private String carrierTitle;
    @SerializedName("method_title")
    @Expose
    private String methodTitle;
    /**
     * When the JSON lacks this key, the primitive keeps its default 0.0, which looks the same as
     * an amount of zero.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("base_amount")
    @Expose
    private double baseAmount;
    /**
     * A missing key leaves this false; its getter below uses a get prefix rather than is.
     */
    @SerializedName("available")
    @Expose
    private boolean available;
    @SerializedName("error_message")
    @Expose
    private String errorMessage;
    @SerializedName("price_excl_tax")
    @Expose
    private double priceExclTax;
    @SerializedName("price_incl_tax")
    @Expose
    private double priceInclTax;
    @SerializedName("extension_attributes")
    @Expose
    private ExtensionAttributesEntity extensionAttributes;

    public double getPriceInclTax() {
        return priceInclTax;
    }

    /**
     * The int argument is widened to double on assignment, e.g. 12 is stored as 12.0, and a value
     * like 12.5 cannot go through this setter; the same holds for the other amount setters.
     */
    public void setPriceInclTax(int priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    public double getPriceExclTax() {
        return priceExclTax;
    }

    public void setPriceExclTax(int priceExclTax) {
        this.priceExclTax = priceExclTax;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ExtensionAttributesEntity getExtensionAttributes() {
        return extensionAttributes;
    }

    public void setExtensionAttributes(ExtensionAttributesEntity extensionAttributes) {
        this.extensionAttributes = extensionAttributes;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(int baseAmount) {
        this.baseAmount = baseAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getMethodTitle() {
        return methodTitle;
    }

    public void setMethodTitle(String methodTitle) {
        this.methodTitle = methodTitle;
    }

    public String getCarrierTitle() {
        return carrierTitle;
    }

    public void setCarrierTitle(String carrierTitle) {
        this.carrierTitle = carrierTitle;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    /**
     * Gson builds an empty instance when extension_attributes is an object and ignores all its
     * keys; if the key is absent the field stays null.
     */
    public static class ExtensionAttributesEntity {
    }
}
