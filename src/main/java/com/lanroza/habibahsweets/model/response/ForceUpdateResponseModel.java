/*
 * Gson model holding the latest_version string from the server; it stores the value as text and
 * does no version comparison.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceUpdateResponseModel {

    @SerializedName("latest_version")
    @Expose
    private String latestVersion;


    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

}
