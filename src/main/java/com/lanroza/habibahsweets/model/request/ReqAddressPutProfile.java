/*
 * Serializable address body for a profile update, with more fields than ReqAddress: company, fax,
 * middlename, vat_id and two default flags. Callers fill it through setters, and only region,
 * firstname and lastname have getters. region is a nested ReqRegionPutProfile, region_id is a
 * separate String, and street is a List of lines. The primitive fields (id, customer_id and both
 * booleans) are always serialized, using their defaults when unset.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReqAddressPutProfile implements Serializable {

    /**
     * Written as 0 when unset.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("customer_id")
    @Expose
    private int customer_id;

    /**
     * The region uses its own ReqRegionPutProfile type rather than ReqRegion.
     */
    @SerializedName("region")
    @Expose
    private ReqRegionPutProfile region;

    @SerializedName("region_id")
    @Expose
    private String region_id;

    @SerializedName("country_id")
    @Expose
    private String country_id;

    /**
     * Declared as List, so any List implementation may be passed, unlike the ArrayList-typed
     * street in ReqAddress.
     */
    @SerializedName("street")
    @Expose
    private List<String> street;

    @SerializedName("company")
    @Expose
    private String company;

    @SerializedName("telephone")
    @Expose
    private String telephone;

    /**
     * Fields such as fax and company stay null unless set, and with Gson's default settings they
     * are then omitted.
     */
    @SerializedName("fax")
    @Expose
    private String fax;

    @SerializedName("postcode")
    @Expose
    private String postcode;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("middlename")
    @Expose
    private String middlename;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    @SerializedName("prefix")
    @Expose
    private String prefix;

    @SerializedName("suffix")
    @Expose
    private String suffix;

    /**
     * vat_id is a plain String sent as given.
     */
    @SerializedName("vat_id")
    @Expose
    private String vat_id;

    /**
     * Primitive boolean, so it is sent as false when unset, and every update states this flag
     * explicitly.
     */
    @SerializedName("default_shipping")
    @Expose
    private boolean default_shipping;

    /**
     * Follows the same rule as default_shipping: false unless set.
     */
    @SerializedName("default_billing")
    @Expose
    private boolean default_billing;

    public void setId(int id) {
        this.id = id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Returns the stored region object itself, so callers can change it in place.
     */
    public ReqRegionPutProfile getRegion() {
        return region;
    }

    public void setRegion(ReqRegionPutProfile region) {
        this.region = region;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setStreet(List<String> street) {
        this.street = street;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setVat_id(String vat_id) {
        this.vat_id = vat_id;
    }

    public void setDefault_shipping(boolean default_shipping) {
        this.default_shipping = default_shipping;
    }

    public void setDefault_billing(boolean default_billing) {
        this.default_billing = default_billing;
    }
}
