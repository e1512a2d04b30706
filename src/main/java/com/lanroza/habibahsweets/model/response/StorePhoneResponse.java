/*
 * Gson model for a store phone number and privacy URL, the same keys StorePhone maps but without
 * the map API key.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePhoneResponse {
    /**
     * Kept as raw strings; no formatting or validation happens here.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("privacy_url")
    @Expose
    private String privacyUrl;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}
