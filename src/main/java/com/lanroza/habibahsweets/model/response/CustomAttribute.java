/*
 * Holds one attribute_code and value pair from JSON, both as strings; ProfileInfo keeps a list of
 * these. The constructor builds pairs in code, and there are no setters, so a pair cannot change
 * once made.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomAttribute {

    @SerializedName("attribute_code")
    @Expose
    private String attributeCode;
    @SerializedName("value")
    @Expose
    private String value;

    public CustomAttribute(String attributeCode, String value) {
        this.attributeCode = attributeCode;
        this.value = value;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public String getValue() {
        return value;
    }
}
