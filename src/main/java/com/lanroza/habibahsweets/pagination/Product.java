/*
 * Holds one catalogue product as read from JSON: ids, sku, name, type, visibility, prices and
 * special-price dates, image links, descriptive fields, and nested lists of images, videos,
 * options, configurable options and child data. The class is Serializable, and so are its nested
 * Image1 and Option types. Each value stays as the raw string or list that was sent, and price is
 * the only field with a setter.
 */
package com.lanroza.habibahsweets.pagination;

import com.lanroza.habibahsweets.model.ChildDatum;
import com.lanroza.habibahsweets.model.ConfigurableOption;
import com.lanroza.habibahsweets.model.Video;
import com.lanroza.habibahsweets.model.response.Option;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type_id")
    @Expose
    private String typeId;
    @SerializedName("visibility")
    @Expose
    private String visibility;
    /**
     * price and specialPrice are strings; no numeric conversion or comparison between them happens
     * here.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("special_price")
    @Expose
    private String specialPrice;
    /**
     * The special-price dates stay unparsed strings, and this class does not check whether the
     * special price is in effect.
     */
    @SerializedName("special_from_date")
    @Expose
    private String specialFromDate;
    @SerializedName("special_to_date")
    @Expose
    private String specialToDate;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("weight")
    @Expose
    private String weight;
    /**
     * Fields with underscores mirror their JSON keys, and their getters keep the same spelling, as
     * in getWeight_unit.
     */
    @SerializedName("weight_unit")
    @Expose
    private String weight_unit;
    @SerializedName("earn_point")
    @Expose
    private String earn_point;
    @SerializedName("share_url")
    @Expose
    private String share_url;
    /**
     * Extra images, each an object with a single img string, held apart from the single image and
     * thumbnail fields.
     */
    @SerializedName("image1")
    @Expose
    private List<Image1> image1;
    @SerializedName("video")
    @Expose
    private List<Video> video;
    /**
     * A list is null when the reply omits its key; Gson does not put an empty list in its place.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options;
    @SerializedName("configurable_options")
    @Expose
    private List<ConfigurableOption> configurableOptions;
    @SerializedName("child_data")
    @Expose
    private List<ChildDatum> childData;

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Replaces the price string on this object, so every list that holds this same instance sees
     * the new value.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecialFromDate() {
        return specialFromDate;
    }

    public String getSpecialToDate() {
        return specialToDate;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public String getEarn_point() {
        return earn_point;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<Image1> getImage1() {
        return image1;
    }

    public List<Video> getVideo() {
        return video;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<ConfigurableOption> getConfigurableOptions() {
        return configurableOptions;
    }

    public List<ChildDatum> getChildData() {
        return childData;
    }

    /**
     * Static nested wrapper for one entry of image1; only img is mapped.
     */
    public static class Image1 implements Serializable {

        @SerializedName("img")
        @Expose
        private String img;

        public String getImg() {
            return img;
        }
    }
}
