/*
 * Customer profile body for a put request. Gson writes the scalar fields plus an addresses array
 * built from ReqAddressPutProfile items. Every member is a setter, so the object is filled from
 * Java and read only through Gson.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReqUpdateProfileCustomerPutProfile implements Serializable {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * gender and website_id are primitive ints, so Gson always writes them, as 0 when never set.
     * The string fields, by contrast, are dropped while null.
     */
    @SerializedName("gender")
    @Expose
    private int gender;

    @SerializedName("website_id")
    @Expose
    private int website_id;

    /**
     * ReqAddressPutProfile is resolved from this package. Each list element becomes one object in
     * the addresses array.
     */
    @SerializedName("addresses")
    @Expose
    private List<ReqAddressPutProfile> addresses;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setWebsite_id(int website_id) {
        this.website_id = website_id;
    }

    public void setAddresses(List<ReqAddressPutProfile> addresses) {
        this.addresses = addresses;
    }
}
