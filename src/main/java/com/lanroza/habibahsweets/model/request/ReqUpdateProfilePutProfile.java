/*
 * Serializable wrapper shaped like ReqUpdateProfile, but it nests a
 * ReqUpdateProfileCustomerPutProfile under the same field name, customer.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqUpdateProfilePutProfile implements Serializable {
    private ReqUpdateProfileCustomerPutProfile customer;

    public ReqUpdateProfileCustomerPutProfile getCustomer() {
        return customer;
    }

    public void setCustomer(ReqUpdateProfileCustomerPutProfile customer) {
        this.customer = customer;
    }
}
