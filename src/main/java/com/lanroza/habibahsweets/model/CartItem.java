/*
 * Write-only body for one cart line. Callers fill sku, qty and quote_id through the setters, and
 * Gson writes them under those keys.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartItem {

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * Quantity is held as a String, so Gson writes it quoted.
     */
    @SerializedName("qty")
    @Expose
    private String qty;

    @SerializedName("quote_id")
    @Expose
    private String quoteId;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }
}
