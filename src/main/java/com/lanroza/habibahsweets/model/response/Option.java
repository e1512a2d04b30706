/*
 * Describes one product option as read from JSON, with its list of Value choices, plus three
 * fields with no JSON annotation that hold the current selection. Product keeps a list of these,
 * and the class is Serializable, so a product with its options can go through Java serialization,
 * including the selection fields.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Option implements Serializable {

    @SerializedName("option_id")
    @Expose
    private String optionId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("default_title")
    @Expose
    private String defaultTitle;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("is_require")
    @Expose
    private String isRequire;
    @SerializedName("values")
    @Expose
    private List<Value> values;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("hash")
    @Expose
    private String hash;
    private String selectedData;
    private String selectedDataIds;
    private boolean selectedOptions;

    public String getOptionId() {
        return optionId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getType() {
        return type;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public List<Value> getValues() {
        return values;
    }

    /**
     * Replaces the list reference rather than its contents, so anyone still holding the old list
     * keeps seeing it.
     */
    public void setValues(List<Value> values) {
        this.values = values;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getHash() {
        return hash;
    }

    public String getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(String selectedData) {
        this.selectedData = selectedData;
    }

    public void setSelectedDataIds(String selectedDataIds) {
        this.selectedDataIds = selectedDataIds;
    }

    public boolean isSelectedOptions() {
        return selectedOptions;
    }

    /**
     * Sets the same flag that isSelectedOptions reads, even though the two names are spelled
     * differently.
     */
    public void setSelectediOptions(boolean selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
