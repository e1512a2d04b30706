/*
 * Result of a wishlist add call: a status string and a msg text, both read-only once Gson fills
 * them.
 */
package com.lanroza.habibahsweets.model.Wishlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToWishlistResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
