/*
 * One wishlist entry: its wishlist_item_id as a String, and the nested product object, which Gson
 * deserializes into the shared pagination Product type.
 */
package com.lanroza.habibahsweets.model.Wishlist;

import com.lanroza.habibahsweets.pagination.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductWishListResponse {

    @SerializedName("wishlist_item_id")
    @Expose
    private String wishlistItemId;
    @SerializedName("product")
    @Expose
    private Product product;

    public String getWishlistItemId() {
        return wishlistItemId;
    }

    public Product getProduct() {
        return product;
    }
}
