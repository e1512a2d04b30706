/*
 * Read-only record that Gson fills for one child product entry: sku, image, price and a raw
 * options list. It is Serializable, so instances can pass through Java serialization as a whole.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChildDatum implements Serializable {

    @SerializedName("sku")
    @Expose
    private String sku;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("price")
    @Expose
    private String price;

    /**
     * Elements are typed Object, so Gson leaves each one in generic form, for example a
     * LinkedTreeMap for a JSON object.
     */
    @SerializedName("options")
    @Expose
    private List<Object> options;

    public String getSku() {
        return sku;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public List<Object> getOptions() {
        return options;
    }
}
