/*
 * Pairs an id with the regions available under it, read from a response.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class City {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList directly. The field is
     * null when the key is absent.
     */
    @SerializedName("available_regions")
    @Expose
    private ArrayList<Available_region> available_regions;

    public String getId() {
        return id;
    }

    public ArrayList<Available_region> getAvailable_regions() {
        return available_regions;
    }
}
