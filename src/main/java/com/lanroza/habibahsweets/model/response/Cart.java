/*
 * One cart line as returned in a response. Gson fills the identifiers, name, quantity, prices,
 * product type, visibility, thumbnail and a list of ProductOption1 entries. Apart from two setters
 * for base price and base tax, everything is read-only.
 */
package com.lanroza.habibahsweets.model.response;

import com.lanroza.habibahsweets.model.ProductOption1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cart {

    /**
     * item_id is a boxed Integer and is null when the key is absent. qty, by contrast, is a
     * primitive int and reads 0 when missing.
     */
    @SerializedName("item_id")
    @Expose
    private Integer item_id;
    @SerializedName("quote_id")
    @Expose
    private String quote_id;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("qty")
    @Expose
    private int qty;
    /**
     * price, base_price and base_tax_amount arrive as strings and are not converted here.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("base_price")
    @Expose
    private String base_price;
    @SerializedName("base_tax_amount")
    @Expose
    private String base_tax_amount;
    @SerializedName("product_type")
    @Expose
    private String product_type;
    @SerializedName("visibility")
    @Expose
    private String visibility;
    @SerializedName("thumb_image")
    @Expose
    private String thumb_image;
    /**
     * The field name productOptions differs from the key product_options; the annotation links
     * them.
     */
    @SerializedName("product_options")
    @Expose
    private List<ProductOption1> productOptions;

    public Integer getItem_id() {
        return item_id;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public int getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getBase_price() {
        return base_price;
    }

    /**
     * Base price and base tax are the only fields a caller can overwrite after parsing. Changing
     * base_price leaves price untouched.
     */
    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getBase_tax_amount() {
        return base_tax_amount;
    }

    public void setBase_tax_amount(String base_tax_amount) {
        this.base_tax_amount = base_tax_amount;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public List<ProductOption1> getProductOptions() {
        return productOptions;
    }
}
