/*
 * Request body with email, resetToken and newPassword, written under camelCase keys. All three are
 * Strings set through setters, and each value is passed through exactly as the caller supplies it,
 * with no change in this class.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClsResetPasswordRequest {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("resetToken")
    @Expose
    private String resetToken;

    @SerializedName("newPassword")
    @Expose
    private String newPassword;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setResetToken(String resetToken) {
        this.resetToken = resetToken;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
