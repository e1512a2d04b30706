/*
 * Read-only Gson mapping of one option pair. option_value is a boxed Integer, so an absent key
 * leaves it null rather than 0.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurableItemOption {

    @SerializedName("option_id")
    @Expose
    private String optionId;

    @SerializedName("option_value")
    @Expose
    private Integer optionValue;

    public String getOptionId() {
        return optionId;
    }

    public Integer getOptionValue() {
        return optionValue;
    }
}
