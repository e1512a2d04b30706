/*
 * Serializable wrapper that nests one ReqAddressInformation under addressInformation; Java
 * serialization of it needs that object to be serializable too.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqAddCartShippingAddress implements Serializable
{

    private ReqAddressInformation addressInformation;

    public ReqAddressInformation getAddressInformation() {
        return addressInformation;
    }

    public void setAddressInformation(ReqAddressInformation addressInformation) {
        this.addressInformation = addressInformation;
    }


}
