/*
 * Serializable wrapper nesting one ReqUpdateProfileCustomer under customer; null until setCustomer
 * is called.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqUpdateProfile implements Serializable
{

    private ReqUpdateProfileCustomer customer;

    public ReqUpdateProfileCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(ReqUpdateProfileCustomer customer) {
        this.customer = customer;
    }

}
