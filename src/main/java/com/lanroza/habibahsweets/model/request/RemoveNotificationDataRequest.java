/*
 * Gson request body carrying a customer ID and a platform ID, both set by the constructor and
 * written under the "customer_id" and "platform_id" keys.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveNotificationDataRequest {

    @SerializedName("customer_id")
    @Expose
    private String customer_id;



    @SerializedName("platform_id")
    @Expose
    private String platform_id;

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    /**
     * Arguments go customer first, then platform; both are strings, so swapping them still
     * compiles.
     */
    public RemoveNotificationDataRequest(String customer_id , String platform_id){
        this.customer_id = customer_id;
        this.platform_id = platform_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
