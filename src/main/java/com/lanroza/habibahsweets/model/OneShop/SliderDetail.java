/*
 * Gson model for one slider entry. Its identifiers, title, image or video source, link fields and
 * optional list of linked products come from the JSON, while isVideoPlay is local state that the
 * app sets after parsing. Every JSON-backed value except content and product_details is kept as a
 * string, so callers must parse numeric ids and the active flag or compare them as text.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderDetail {

    @SerializedName("slider_item_id")
    @Expose
    private String sliderItemId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("category_description")
    @Expose
    private String category_description;
    @SerializedName("slider_id")
    @Expose
    private String sliderId;
    /**
     * Typed as Object, so with Gson's default handling the parsed value takes the JSON's shape: an
     * object becomes a map, an array a list, a string a String and a number a Double, so 3 comes
     * back as 3.0.
     */
    @SerializedName("content")
    @Expose
    private Object content;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * is_active is stored as sent, so a value such as "1" must be compared as text rather than
     * tested as a boolean.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("creation_time")
    @Expose
    private String creationTime;
    @SerializedName("update_time")
    @Expose
    private String updateTime;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("slider_type")
    @Expose
    private String sliderType;
    @SerializedName("video_file")
    @Expose
    private String videoFile;
    @SerializedName("link_type")
    @Expose
    private String linkType;

    public String getCategory_description() {
        return category_description;
    }

    public void setCategory_description(String category_description) {
        this.category_description = category_description;
    }

    public boolean isVideoPlay() {
        return isVideoPlay;
    }

    public void setVideoPlay(boolean videoPlay) {
        isVideoPlay = videoPlay;
    }

    private boolean isVideoPlay = false;
    /**
     * Stays null until the JSON carries product_details. An empty JSON array yields an empty list,
     * so callers must tell the two cases apart.
     */
    @SerializedName("product_details")
    @Expose
    private List<ProductDetail> productDetails = null;

    public String getSliderItemId() {
        return sliderItemId;
    }

    public void setSliderItemId(String sliderItemId) {
        this.sliderItemId = sliderItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSliderId() {
        return sliderId;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSliderType() {
        return sliderType;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<ProductDetail> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<ProductDetail> productDetails) {
        this.productDetails = productDetails;
    }

}
