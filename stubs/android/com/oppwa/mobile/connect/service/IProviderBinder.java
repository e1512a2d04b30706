// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect).
package com.oppwa.mobile.connect.service;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.Transaction;

public interface IProviderBinder {
    void initializeProvider(Connect.ProviderMode mode) throws PaymentException;

    void addTransactionListener(ITransactionListener listener);

    void requestCheckoutInfo(String checkoutId) throws PaymentException;

    void submitTransaction(Transaction transaction) throws PaymentException;
}
