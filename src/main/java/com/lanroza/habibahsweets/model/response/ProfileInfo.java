/*
 * Holds a customer profile read from JSON: a numeric id and gender as Integer, names, email and
 * dob as strings, addresses as ReqAddress objects, and extra fields as CustomAttribute pairs.
 * There are getters only, so the object holds the reply exactly as it was sent.
 */
package com.lanroza.habibahsweets.model.response;

import com.lanroza.habibahsweets.model.request.ReqAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileInfo {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * Boxed Integer, so it is null rather than 0 when the key is absent.
     */
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("addresses")
    @Expose
    private List<ReqAddress> addresses;
    @SerializedName("custom_attributes")
    @Expose
    private List<CustomAttribute> customAttributes;

    public Integer getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public Integer getGender() {
        return gender;
    }

    public List<ReqAddress> getAddresses() {
        return addresses;
    }

    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }
}
