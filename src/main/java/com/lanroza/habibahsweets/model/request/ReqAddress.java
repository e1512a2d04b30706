/*
 * Serializable address model, used in customer request bodies and passed whole through the
 * refreshPosition callback. Every field has a setter, and all fields except suffix have getters.
 * Fields use the JSON key names directly. street is a concrete ArrayList of lines, and region is a
 * nested ReqRegion object kept alongside a separate region_id string. The primitive id and
 * customer_id default to 0 and are always serialized.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanroza.habibahsweets.model.response.CustomAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReqAddress implements Serializable {

    /**
     * Defaults to 0 when unset, and Gson still writes it, so a new address goes out with id 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Follows the same default-0 rule as id.
     */
    @SerializedName("customer_id")
    @Expose
    private int customer_id;

    /**
     * Nested region object. region_id below is a separate String, and the setters change the two
     * independently, so keeping them consistent is up to the caller.
     */
    @SerializedName("region")
    @Expose
    private ReqRegion region;

    @SerializedName("region_id")
    @Expose
    private String region_id;

    @SerializedName("country_id")
    @Expose
    private String country_id;

    /**
     * Declared as ArrayList rather than List, so the setter needs that concrete type; Gson builds
     * an ArrayList when deserializing.
     */
    @SerializedName("street")
    @Expose
    private ArrayList<String> street;

    @SerializedName("telephone")
    @Expose
    private String telephone;

    @SerializedName("postcode")
    @Expose
    private String postcode;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("firstname")
    @Expose
    private String firstname;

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
     * Extra attributes reuse the response-side CustomAttribute type.
     */
    @SerializedName("custom_attributes")
    @Expose
    private List<CustomAttribute> custom_attributes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public ReqRegion getRegion() {
        return region;
    }

    public void setRegion(ReqRegion region) {
        this.region = region;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes to it alter this address.
     */
    public ArrayList<String> getStreet() {
        return street;
    }

    public void setStreet(ArrayList<String> street) {
        this.street = street;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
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

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * suffix can only be written; there is no getter for it.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public List<CustomAttribute> getCustom_attributes() {
        return custom_attributes;
    }

    public void setCustom_attributes(List<CustomAttribute> custom_attributes) {
        this.custom_attributes = custom_attributes;
    }
}
