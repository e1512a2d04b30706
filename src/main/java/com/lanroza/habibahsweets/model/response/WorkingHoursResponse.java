/*
 * Holds a store location and schedule reply, with every value kept as a string: three region
 * slots, coordinates, name, address parts, country and region ids, preparation time, a from and to
 * pair, and a state. A no-arg constructor serves Gson, and a sixteen-argument one builds instances
 * in code. Only latitude, longitude and preparationTime have setters, so those three can be
 * replaced after creation.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkingHoursResponse {

    /**
     * Declared in the order region3, region2, region1, and the full constructor takes them in that
     * order too, so the third region is passed first.
     */
    @SerializedName("region3")
    @Expose
    private String region3;
    @SerializedName("region2")
    @Expose
    private String region2;
    @SerializedName("region1")
    @Expose
    private String region1;
    /**
     * Coordinates arrive as text; callers must parse them, and a missing or malformed value is not
     * handled here.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("restaurant_name")
    @Expose
    private String restaurantName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("postcode")
    @Expose
    private String postcode;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("region_id")
    @Expose
    private String regionId;
    @SerializedName("preparation_time")
    @Expose
    private String preparationTime;
    /**
     * to and from are plain strings with no format check; the constructor takes to before from,
     * which is the reverse of their getters' usual reading order.
     */
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("from")
    @Expose
    private String from;
    /**
     * state is a free string; nothing here limits it to a known set of values.
     */
    @SerializedName("state")
    @Expose
    private String state;

    public WorkingHoursResponse() {
    }

    public WorkingHoursResponse(String region3, String region2, String region1, String latitude, String longitude, String restaurantName, String address, String city, String postcode, String region, String countryId, String regionId, String preparationTime, String to, String from, String state) {
        this.region3 = region3;
        this.region2 = region2;
        this.region1 = region1;
        this.latitude = latitude;
        this.longitude = longitude;
        this.restaurantName = restaurantName;
        this.address = address;
        this.city = city;
        this.postcode = postcode;
        this.region = region;
        this.countryId = countryId;
        this.regionId = regionId;
        this.preparationTime = preparationTime;
        this.to = to;
        this.from = from;
        this.state = state;
    }

    public String getRegion3() {
        return region3;
    }

    public String getRegion2() {
        return region2;
    }

    public String getRegion1() {
        return region1;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getRegion() {
        return region;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getState() {
        return state;
    }
}
