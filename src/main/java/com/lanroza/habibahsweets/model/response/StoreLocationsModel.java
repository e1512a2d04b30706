/*
 * Holds a store location that Gson reads from the JSON keys store_id, address, latitude and
 * longitude, all kept as strings. It has getters only, so its values come from deserialization,
 * and any numeric use of the coordinates needs parsing by the caller.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreLocationsModel implements Serializable {

    @SerializedName("store_id")
    @Expose
    private String storeId;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getStoreId() {
        return storeId;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
