/*
 * Carries a cart line with no item_id, plus an optional product_option that Gson writes as a
 * nested JSON object.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqCartItemWithoutItemID implements Serializable {

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * qty is a boxed Integer, so an unset quantity stays null and is dropped from the JSON rather
     * than sent as 0.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;

    @SerializedName("quote_id")
    @Expose
    private String quote_id;

    /**
     * ProductOption is resolved from this package without an import. When it is left null, Gson
     * omits product_option from the output by default.
     */
    @SerializedName("product_option")
    @Expose
    private ProductOption product_option;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public void setProduct_option(ProductOption product_option) {
        this.product_option = product_option;
    }
}
