/*
 * Serializable wrapper holding one ReqPaymentMethod under paymentMethod; it stays null until
 * setPaymentMethod is called.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ReqPlaceOrder implements Serializable
{

    private ReqPaymentMethod paymentMethod;

    public ReqPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(ReqPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

}
