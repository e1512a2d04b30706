/*
 * A single attribute_code and value pair for a request body. Both are strings, so numeric or
 * boolean values must be passed as text.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqCustomAttribute {

    @SerializedName("attribute_code")
    @Expose
    private String attribute_code;

    @SerializedName("value")
    @Expose
    private String value;

    public void setAttribute_code(String attribute_code) {
        this.attribute_code = attribute_code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
