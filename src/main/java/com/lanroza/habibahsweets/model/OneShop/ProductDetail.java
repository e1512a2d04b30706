/*
 * A Product subclass that adds a snake_case accessor returning the inherited special price.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.lanroza.habibahsweets.pagination.Product;

public class ProductDetail extends Product {

    public String getSpecial_price() {
        return getSpecialPrice();
    }
}
