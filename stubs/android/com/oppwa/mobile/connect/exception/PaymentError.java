// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect).
package com.oppwa.mobile.connect.exception;

public final class PaymentError {
    private final ErrorCode errorCode;
    private final String errorMessage;

    public PaymentError(ErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorInfo() {
        return errorCode + ": " + errorMessage;
    }
}
