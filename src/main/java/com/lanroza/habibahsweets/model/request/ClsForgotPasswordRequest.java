/*
 * Request body that carries only an email, set by the caller and serialized by Gson.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClsForgotPasswordRequest {

    @SerializedName("email")
    @Expose
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
