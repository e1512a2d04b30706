// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect): a submitted payment. Card payments here need no redirect (SYNC); whether one was paid only the shop's server can say.
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.payment.PaymentParams;

public final class Transaction {
    private final PaymentParams paymentParams;

    public Transaction(PaymentParams paymentParams) {
        this.paymentParams = paymentParams;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    public TransactionType getTransactionType() {
        return TransactionType.SYNC;
    }

    public String getRedirectUrl() {
        return null;
    }
}
