/*
 * Sign-up request body with name, email, phone and country. Each is a String set by the caller and
 * written by Gson under the same key.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClsSignUpRequest {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Phone is a String, so leading zeros and a plus sign survive serialization.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("country")
    @Expose
    private String country;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
