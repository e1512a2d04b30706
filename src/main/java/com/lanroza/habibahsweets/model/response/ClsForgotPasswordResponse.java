/*
 * Parsed reply to a password reset request, carrying a numeric status, the email, a password and a
 * reset token.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClsForgotPasswordResponse {

    /**
     * status is a primitive int, so a reply without it reads as 0 rather than null.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("reset_token")
    @Expose
    private String resetToken;

    public int getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getResetToken() {
        return resetToken;
    }
}
