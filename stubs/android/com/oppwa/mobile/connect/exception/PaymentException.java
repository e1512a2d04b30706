// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect).
package com.oppwa.mobile.connect.exception;

public final class PaymentException extends Exception {
    private final PaymentError error;

    public PaymentException(PaymentError error) {
        super(error.getErrorMessage());
        this.error = error;
    }

    public PaymentError getError() {
        return error;
    }
}
