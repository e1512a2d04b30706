/*
 * Write-only request body carrying a cartId, a points amount and a ruleId, which Gson writes under
 * those camelCase keys.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MprewardmobileRequest {

    @SerializedName("cartId")
    @Expose
    private String cartId;

    /**
     * Primitive int, so if left unset it is serialized as 0 rather than omitted.
     */
    @SerializedName("points")
    @Expose
    private int points;

    @SerializedName("ruleId")
    @Expose
    private String ruleId;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
