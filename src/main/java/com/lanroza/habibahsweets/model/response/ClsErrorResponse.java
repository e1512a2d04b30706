/*
 * Reads the message text from an error response body. message is null if the body has no such key.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClsErrorResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
