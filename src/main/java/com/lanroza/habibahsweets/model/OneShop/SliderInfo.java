/*
 * Gson data model for one slider block. It holds an id, main and sub titles, colors for those
 * titles and for category image titles, and the list of SliderDetail entries in the block.
 * @SerializedName binds each field to its JSON key, and @Expose keeps the field when Gson is set
 * to skip unmarked fields. Plain getters and setters read and replace values with no checks or
 * conversion.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderInfo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("main_title")
    @Expose
    private String mainTitle;
    @SerializedName("sub_title")
    @Expose
    private String subTitle;
    /**
     * Color values are kept exactly as the JSON sends them, as strings; nothing here parses or
     * checks them.
     */
    @SerializedName("main_title_color")
    @Expose
    private String mainTitleColor;
    @SerializedName("sub_title_color")
    @Expose
    private String subTitleColor;
    @SerializedName("category_image_title_color")
    @Expose
    private String categoryImageTitleColor;
    /**
     * Unlike the snake_case keys above, this key is camelCase and must match the JSON exactly. The
     * list starts null and stays null if the key is absent, so callers need a null check before
     * iterating.
     */
    @SerializedName("sliderDetails")
    @Expose
    private List<SliderDetail> sliderDetails = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMainTitleColor() {
        return mainTitleColor;
    }

    public void setMainTitleColor(String mainTitleColor) {
        this.mainTitleColor = mainTitleColor;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getCategoryImageTitleColor() {
        return categoryImageTitleColor;
    }

    public void setCategoryImageTitleColor(String categoryImageTitleColor) {
        this.categoryImageTitleColor = categoryImageTitleColor;
    }

    public List<SliderDetail> getSliderDetails() {
        return sliderDetails;
    }

    public void setSliderDetails(List<SliderDetail> sliderDetails) {
        this.sliderDetails = sliderDetails;
    }
}
