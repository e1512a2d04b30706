// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect): the bound payment service; a submitted transaction is only reported completed (never paid), so the app asks the shop's payment-status endpoint.
package com.oppwa.mobile.connect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.oppwa.mobile.connect.exception.ErrorCode;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.Transaction;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * No server is asked, where the SDK fetches checkout data over the network. A non-blank checkout
 * id always yields checkout info holding just that id. Every listener call is posted to the main
 * looper, so it arrives only after the request method has returned.
 */
public class ConnectService extends Service {
    private final ProviderBinder binder = new ProviderBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static final class ProviderBinder extends Binder implements IProviderBinder {
        private final Set<ITransactionListener> listeners = new LinkedHashSet<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Connect.ProviderMode mode;

        @Override
        public void initializeProvider(Connect.ProviderMode mode) {
            this.mode = mode;
        }

        @Override
        public void addTransactionListener(ITransactionListener listener) {
            listeners.add(listener);
        }

        @Override
        public void requestCheckoutInfo(String checkoutId) throws PaymentException {
            checkInitialized();
            if (checkoutId == null || checkoutId.trim().isEmpty()) {
                PaymentError error = new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CHECKOUT_ID_INVALID, "Checkout ID is invalid");
                handler.post(() -> {
                    for (ITransactionListener listener : listeners) {
                        listener.paymentConfigRequestFailed(error);
                    }
                });
            } else {
                CheckoutInfo checkoutInfo = new CheckoutInfo(checkoutId);
                handler.post(() -> {
                    for (ITransactionListener listener : listeners) {
                        listener.paymentConfigRequestSucceeded(checkoutInfo);
                    }
                });
            }
        }

        @Override
        public void submitTransaction(Transaction transaction) throws PaymentException {
            checkInitialized();
            handler.post(() -> {
                for (ITransactionListener listener : listeners) {
                    listener.transactionCompleted(transaction);
                }
            });
        }

        private void checkInitialized() throws PaymentException {
            if (mode == null) {
                throw new PaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_NOT_INITIALIZED, "Provider is not initialized"));
            }
        }
    }
}
