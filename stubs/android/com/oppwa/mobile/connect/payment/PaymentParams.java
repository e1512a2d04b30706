// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect): what a payment is submitted with.
package com.oppwa.mobile.connect.payment;

import com.oppwa.mobile.connect.exception.ErrorCode;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;

import java.util.HashMap;
import java.util.Map;

public class PaymentParams {
    private final String checkoutId;
    private final String paymentBrand;
    private String shopperResultUrl;

    public PaymentParams(String checkoutId, String paymentBrand) throws PaymentException {
        if (checkoutId == null || checkoutId.trim().isEmpty()) {
            throw new PaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CHECKOUT_ID_INVALID, "Checkout ID is invalid"));
        }
        if (paymentBrand == null || paymentBrand.trim().isEmpty()) {
            throw new PaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_PAYMENT_BRAND_INVALID, "Payment brand is invalid"));
        }
        this.checkoutId = checkoutId;
        this.paymentBrand = paymentBrand;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setShopperResultUrl(String shopperResultUrl) {
        this.shopperResultUrl = shopperResultUrl;
    }

    public Map<String, String> getParamsForRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("paymentBrand", paymentBrand);
        if (shopperResultUrl != null) {
            params.put("shopperResultUrl", shopperResultUrl);
        }
        return params;
    }
}
