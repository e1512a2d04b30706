/*
 * Write-only request body with four String fields: customer_id, vender_id, platform_id and
 * store_code. Because every field is a String, any numeric identifier is sent quoted.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallNotifModel {

    @SerializedName("customer_id")
    @Expose
    private String customerId;

    /**
     * SerializedName fixes the JSON key as vender_id exactly, so renaming the Java field leaves
     * the key unchanged.
     */
    @SerializedName("vender_id")
    @Expose
    private String venderId;

    @SerializedName("platform_id")
    @Expose
    private String platformId;

    @SerializedName("store_code")
    @Expose
    private String storeCode;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
