/*
 * Wrapper that nests one CartItem under the cartItem JSON key of a request body.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoveToallCartRequest {

    @SerializedName("cartItem")
    @Expose
    private CartItem cartItem;

    public void setCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
    }
}
