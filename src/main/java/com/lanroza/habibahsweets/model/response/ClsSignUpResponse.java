/*
 * Reads the id and password from a sign-up reply; both are strings and have getters only.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClsSignUpResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("password")
    @Expose
    private String password;

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
