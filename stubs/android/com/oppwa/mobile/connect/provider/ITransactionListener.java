// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect).
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.payment.BrandsValidation;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.payment.ImagesRequest;

public interface ITransactionListener {
    void brandsValidationRequestSucceeded(BrandsValidation brandsValidation);

    void brandsValidationRequestFailed(PaymentError error);

    void imagesRequestSucceeded(ImagesRequest imagesRequest);

    void imagesRequestFailed();

    void paymentConfigRequestSucceeded(CheckoutInfo checkoutInfo);

    void paymentConfigRequestFailed(PaymentError error);

    void transactionCompleted(Transaction transaction);

    void transactionFailed(Transaction transaction, PaymentError error);
}
