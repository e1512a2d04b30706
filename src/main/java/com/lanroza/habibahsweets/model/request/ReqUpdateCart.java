/*
 * Serializable wrapper holding one ReqCartItem under cartItem; it stays null until set.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqUpdateCart implements Serializable
{

    private ReqCartItem cartItem;

    public ReqCartItem getCartItem() {
        return cartItem;
    }

    public void setCartItem(ReqCartItem cartItem) {
        this.cartItem = cartItem;
    }

}
