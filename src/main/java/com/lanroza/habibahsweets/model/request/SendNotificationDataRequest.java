/*
 * Gson request body with customer_id, vender_id, platform_id and store_code values, each written
 * under its snake_case JSON key.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendNotificationDataRequest {

    @SerializedName("customer_id")
    @Expose
    public String Customer_id;

    @SerializedName("vender_id")
    @Expose
    public String Vender_id;

    @SerializedName("platform_id")
    @Expose
    public String Platform_id;

    @SerializedName("store_code")
    @Expose
    public String store_code;

    public String getPlatform_id() {
        return Platform_id;
    }

    public void setPlatform_id(String platform_id) {
        Platform_id = platform_id;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }


    /**
     * getPlatfor_id and setPlatfor_id use the same Platform_id field as getPlatform_id and
     * setPlatform_id, so either pair sees the other's changes.
     */
    public String getPlatfor_id() {
        return Platform_id;
    }

    public void setPlatfor_id(String platform_id) {
        this.Platform_id = platform_id;
    }

    public String getVender_id() {
        return Vender_id;
    }

    public void setVender_id(String vender_id) {
        this.Vender_id = vender_id;
    }

    public String getCustomer_id() {
        return Customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.Customer_id = customer_id;
    }
}
