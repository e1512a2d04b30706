/*
 * Region triple of name, code and id, each kept as a string and mapped by Gson to the matching
 * snake_case key. ReqRegionPutProfile extends it without adding fields, so both types produce the
 * same JSON shape.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqRegion implements Serializable {

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("region_code")
    @Expose
    private String region_code;

    /**
     * region_id is a String here, unlike the int regionId in
     * ShippingInformationRequest.AddressEntity, so it goes out quoted.
     */
    @SerializedName("region_id")
    @Expose
    private String region_id;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
}
