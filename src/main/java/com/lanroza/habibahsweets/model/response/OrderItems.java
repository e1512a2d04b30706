/*
 * Serializable holder for one ordered item's name, base row total, update time and quantity
 * ordered, with package-private fields and plain accessors.
 */
package com.lanroza.habibahsweets.model.response;

import java.io.Serializable;

public class OrderItems implements Serializable {
    String name;
    /**
     * Boxed Double, so getBase_row_total can return null; qty_ordered is a primitive int and
     * defaults to 0.
     */
    Double base_row_total;
    String updated_at;
    int qty_ordered;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getBase_row_total() {
        return base_row_total;
    }

    public void setBase_row_total(Double base_row_total) {
        this.base_row_total = base_row_total;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getQty_ordered() {
        return qty_ordered;
    }

    public void setQty_ordered(int qty_ordered) {
        this.qty_ordered = qty_ordered;
    }
}
