/*
 * Request body holding one date string, set once through the constructor with no setter to change
 * it later.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkingHoursRequest {

    @SerializedName("date")
    @Expose
    private String date;

    public WorkingHoursRequest(String date) {
        this.date = date;
    }
}
