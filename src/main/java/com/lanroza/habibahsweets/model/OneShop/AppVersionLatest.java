/*
 * Holds the android key of a latest-version payload as a plain String, with a getter and a setter.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionLatest {

    @SerializedName("android")
    @Expose
    private String android;

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
