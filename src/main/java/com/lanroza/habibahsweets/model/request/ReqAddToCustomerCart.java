/*
 * Serializable wrapper around one cart item of type ReqCartItemWithoutItemID, stored under
 * cartItem and null until set.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqAddToCustomerCart implements Serializable
{

    private ReqCartItemWithoutItemID cartItem;

    public ReqCartItemWithoutItemID getCartItem() {
        return cartItem;
    }

    public void setCartItem(ReqCartItemWithoutItemID cartItem) {
        this.cartItem = cartItem;
    }

}
