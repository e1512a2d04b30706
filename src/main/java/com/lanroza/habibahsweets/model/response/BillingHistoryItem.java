/*
 * One ordered line inside BillingHistory, parsed by Gson and read through getters only.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingHistoryItem implements Serializable {

    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("visibility")
    @Expose
    private String visibility;
    /**
     * qty_ordered and base_row_total are strings, so a quantity such as 2 stays text until a
     * caller parses it.
     */
    @SerializedName("qty_ordered")
    @Expose
    private String qtyOrdered;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("base_row_total")
    @Expose
    private String baseRowTotal;

    public String getProductType() {
        return productType;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getQtyOrdered() {
        return qtyOrdered;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getBaseRowTotal() {
        return baseRowTotal;
    }
}
