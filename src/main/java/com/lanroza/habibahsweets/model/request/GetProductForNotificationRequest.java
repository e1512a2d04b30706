/*
 * Request body holding a single sku, fixed at construction because there is no setter.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProductForNotificationRequest {

    @SerializedName("sku")
    @Expose
    private String sku;

    public GetProductForNotificationRequest(String sku) {
        this.sku = sku;
    }
}
