/*
 * Reads id and code from a JSON reply into strings, with getters only; either one is null when its
 * key is missing.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCheckoutIdResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
