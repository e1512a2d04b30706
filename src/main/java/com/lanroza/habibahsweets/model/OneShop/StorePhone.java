/*
 * Gson model for store contact settings: a phone number, a map API key and a privacy page URL.
 * Each is bound to its JSON key and read or replaced through plain accessors.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePhone {

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * Held as a plain string; this class neither checks nor hides the value.
     */
    @SerializedName("google_map_api_key")
    @Expose
    private String googleMapApiKey;

    @SerializedName("privacy_url")
    @Expose
    private String privacyUrl;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGoogleMapApiKey() {
        return googleMapApiKey;
    }

    public void setGoogleMapApiKey(String googleMapApiKey) {
        this.googleMapApiKey = googleMapApiKey;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}
