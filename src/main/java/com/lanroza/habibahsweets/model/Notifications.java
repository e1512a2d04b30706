/*
 * Gson mapping of one notification record: id, message, image_path, created_on and status, all
 * Strings. status is the only field with a setter, so it is the one value that can be changed on
 * the object after parsing.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("image_path")
    @Expose
    private String image_path;

    /**
     * created_on stays a raw String, and no date parsing happens in this class.
     */
    @SerializedName("created_on")
    @Expose
    private String created_on;

    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
