/*
 * Maps the is_enable flag as a String rather than a boolean, so callers must compare its text.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datetimeconfig {

    @SerializedName("is_enable")
    @Expose
    private String isEnable;

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }
}
