/*
 * Serializable wrapper holding one ReqAddress under the field name address, null until set.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqAddCartShippingMethods implements Serializable
{

    private ReqAddress  address;

    public ReqAddress getAddress() {
        return address;
    }

    public void setAddress(ReqAddress address) {
        this.address = address;
    }

}
