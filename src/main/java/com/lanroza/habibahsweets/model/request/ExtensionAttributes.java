/*
 * Serializable, write-only holder for the two option lists sent with an item: custom_options of
 * CustomOptions and configurable_item_options of ConfigurableItemOptions. The field names match
 * the JSON keys directly. A list left unset stays null, and Gson's default settings leave null
 * fields out of the output.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanroza.habibahsweets.model.ConfigurableItemOptions;

import java.io.Serializable;
import java.util.List;

public class ExtensionAttributes implements Serializable {

    @SerializedName("custom_options")
    @Expose
    private List<CustomOptions> custom_options;

    @SerializedName("configurable_item_options")
    @Expose
    private List<ConfigurableItemOptions> configurable_item_options;

    public void setCustom_options(List<CustomOptions> custom_options) {
        this.custom_options = custom_options;
    }

    public void setConfigurable_item_options(List<ConfigurableItemOptions> configurable_item_options) {
        this.configurable_item_options = configurable_item_options;
    }
}
