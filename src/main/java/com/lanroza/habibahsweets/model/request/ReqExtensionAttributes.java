/*
 * Holds a latitude and longitude pair that ReqBilling_address nests under extension_attributes.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqExtensionAttributes implements Serializable {

    /**
     * Coordinates are kept as strings, so Gson sends them as JSON strings exactly as the caller
     * formatted them, with no rounding or number conversion.
     */
    @SerializedName("location_lat")
    @Expose
    private String location_lat;

    @SerializedName("location_long")
    @Expose
    private String location_long;

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public void setLocation_long(String location_long) {
        this.location_long = location_long;
    }
}
