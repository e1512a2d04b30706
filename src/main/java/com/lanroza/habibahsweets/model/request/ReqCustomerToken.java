/*
 * Username and password pair that Gson writes as a login request body.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqCustomerToken {

    /**
     * The Java field is named customer, but Gson reads and writes it under the JSON key username.
     * So getCustomer and setCustomer actually handle the username.
     */
    @SerializedName("username")
    @Expose
    private String customer;

    @SerializedName("password")
    @Expose
    private String password;

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
