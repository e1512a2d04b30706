// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect): what the gateway knows about a checkout.
package com.oppwa.mobile.connect.payment;

public final class CheckoutInfo {
    private final String checkoutId;

    public CheckoutInfo(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getResourcePath() {
        return "/v1/checkouts/" + checkoutId + "/payment";
    }
}
