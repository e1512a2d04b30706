/*
 * Represents one choice inside an Option: ids, sku, titles and several price fields as strings,
 * plus selected and optionPosition, which have no JSON annotation and track the choice's state in
 * code. Instances come either from Gson or from the fifteen-argument constructor. After that, only
 * price, special_price, selected and optionPosition can change.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Value implements Serializable {

    @SerializedName("option_type_id")
    @Expose
    private String optionTypeId;
    @SerializedName("option_id")
    @Expose
    private String optionId;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;
    @SerializedName("default_title")
    @Expose
    private String defaultTitle;
    @SerializedName("store_title")
    @Expose
    private String storeTitle;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("default_price")
    @Expose
    private String defaultPrice;
    @SerializedName("default_price_type")
    @Expose
    private String defaultPriceType;
    @SerializedName("store_price")
    @Expose
    private String storePrice;
    @SerializedName("store_price_type")
    @Expose
    private String storePriceType;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("price_type")
    @Expose
    private String priceType;
    /**
     * The constructor does not set this field; it stays null unless the JSON holds special_price
     * or setSpecial_price is called.
     */
    @SerializedName("special_price")
    @Expose
    private String special_price;
    /**
     * When Gson creates an instance it does not call the constructor, because the class has no
     * no-arg constructor, so these fields start at false and 0.
     */
    private boolean selected;
    private int optionPosition;

    /**
     * Takes every mapped field except special_price, in the order they are declared, followed by
     * the two state fields.
     */
    public Value(String optionTypeId, String optionId, String sku, String sortOrder, String defaultTitle, String storeTitle, String title, String defaultPrice, String defaultPriceType, String storePrice, String storePriceType, String price, String priceType, boolean selected, int optionPosition) {
        this.optionTypeId = optionTypeId;
        this.optionId = optionId;
        this.sku = sku;
        this.sortOrder = sortOrder;
        this.defaultTitle = defaultTitle;
        this.storeTitle = storeTitle;
        this.title = title;
        this.defaultPrice = defaultPrice;
        this.defaultPriceType = defaultPriceType;
        this.storePrice = storePrice;
        this.storePriceType = storePriceType;
        this.price = price;
        this.priceType = priceType;
        this.selected = selected;
        this.optionPosition = optionPosition;
    }

    public String getOptionTypeId() {
        return optionTypeId;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOptionPosition() {
        return optionPosition;
    }

    public void setOptionPosition(int optionPosition) {
        this.optionPosition = optionPosition;
    }
}
