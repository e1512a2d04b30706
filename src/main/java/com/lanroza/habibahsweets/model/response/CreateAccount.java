/*
 * Account details from a response: id, email, names, the created_in value and a phone number. Only
 * id, email and phone have setters.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccount {

    /**
     * id has a setter but no getter, so a value stored here can go back out through Gson but
     * cannot be read in Java.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("created_in")
    @Expose
    private String created_in;
    /**
     * phone can be overwritten after parsing through setPhone, unlike the names and created_in.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCreated_in() {
        return created_in;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
