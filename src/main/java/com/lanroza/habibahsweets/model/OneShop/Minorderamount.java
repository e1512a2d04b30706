/*
 * Holds the store's minimum order amount, which Gson reads from the min_order_amount key and keeps
 * as text, so callers must parse it themselves.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Minorderamount {

    @SerializedName("min_order_amount")
    @Expose
    private String minOrderAmount;

    public String getMinOrderAmount() {
        return minOrderAmount;
    }

    public void setMinOrderAmount(String minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

}
