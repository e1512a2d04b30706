/*
 * Write-only, Serializable option pair used inside the request ExtensionAttributes'
 * configurable_item_options list. Both option_id and option_value are Strings set by the caller,
 * and Gson writes them under exactly those snake_case keys.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigurableItemOptions implements Serializable {

    @SerializedName("option_id")
    @Expose
    private String option_id;

    @SerializedName("option_value")
    @Expose
    private String option_value;

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public void setOption_value(String option_value) {
        this.option_value = option_value;
    }
}
