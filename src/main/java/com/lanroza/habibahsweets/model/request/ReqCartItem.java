/*
 * Carries one cart line for a request body, with item_id naming an existing line alongside sku,
 * qty and quote_id.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqCartItem implements Serializable {

    @SerializedName("item_id")
    @Expose
    private String item_id;

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * qty is a boxed Integer, so leaving it unset makes Gson omit the key instead of sending 0.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;

    @SerializedName("quote_id")
    @Expose
    private String quote_id;

    /**
     * item_id is the only field with a getter; the other fields can only be set.
     */
    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }
}
