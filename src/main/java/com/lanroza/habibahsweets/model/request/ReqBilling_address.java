/*
 * Holds a billing address as a Gson-mapped bean. Each field's @SerializedName gives its JSON key,
 * and those keys match the snake_case Java names one to one. Callers fill it through the setters
 * and pass it to Gson, which writes extension_attributes as a nested object inside the address. It
 * implements Serializable, and its nested ReqExtensionAttributes does too.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReqBilling_address implements Serializable {

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    /**
     * Street lines go out as a JSON array of strings. A null list is left out of Gson's output by
     * default rather than sent as an empty array.
     */
    @SerializedName("street")
    @Expose
    private List<String> street;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("region_code")
    @Expose
    private String region_code;

    /**
     * region_id is a String here, so Gson writes it as a quoted JSON string, not a number.
     */
    @SerializedName("region_id")
    @Expose
    private String region_id;

    @SerializedName("country_id")
    @Expose
    private String country_id;

    @SerializedName("telephone")
    @Expose
    private String telephone;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * This field has only a setter, so Java code can write it but not read it back. Gson still
     * reads and writes it through reflection.
     */
    @SerializedName("extension_attributes")
    @Expose
    private ReqExtensionAttributes extension_attributes;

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

    public List<String> getStreet() {
        return street;
    }

    public void setStreet(List<String> street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtension_attributes(ReqExtensionAttributes extension_attributes) {
        this.extension_attributes = extension_attributes;
    }
}
