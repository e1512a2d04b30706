// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect): card details, checked before they can be submitted.
package com.oppwa.mobile.connect.payment.card;

import com.oppwa.mobile.connect.exception.ErrorCode;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

import java.util.Calendar;
import java.util.Map;

public class CardPaymentParams extends PaymentParams {
    private final String number;
    private final String holder;
    private final String expiryMonth;
    private final String expiryYear;
    private final String cvv;

    public CardPaymentParams(String checkoutId, String paymentBrand, String number, String holder,
                             String expiryMonth, String expiryYear, String cvv) throws PaymentException {
        super(checkoutId, paymentBrand);
        if (!isNumberValid(number)) {
            throw error(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_NUMBER_INVALID, "Card number is invalid");
        }
        if (holder == null || !holder.trim().matches("[^0-9]{2,128}")) {
            throw error(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_HOLDER_INVALID, "Card holder is invalid");
        }
        if (expiryMonth == null || !expiryMonth.matches("0[1-9]|1[0-2]")) {
            throw error(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_MONTH_INVALID, "Expiry month is invalid");
        }
        if (expiryYear == null || !expiryYear.matches("\\d{4}")) {
            throw error(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_YEAR_INVALID, "Expiry year is invalid");
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(expiryYear);
        int month = Integer.parseInt(expiryMonth);
        if (year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)) {
            throw error(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_EXPIRED, "Card is expired");
        }
        if (cvv == null || !cvv.matches("\\d{3,4}")) {
            throw error(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_CVV_INVALID, "CVV is invalid");
        }
        this.number = number;
        this.holder = holder.trim();
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }

    public static boolean isNumberValid(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    @Override
    public Map<String, String> getParamsForRequest() {
        Map<String, String> params = super.getParamsForRequest();
        params.put("card.number", number);
        params.put("card.holder", holder);
        params.put("card.expiryMonth", expiryMonth);
        params.put("card.expiryYear", expiryYear);
        params.put("card.cvv", cvv);
        return params;
    }

    private static PaymentException error(ErrorCode code, String message) {
        return new PaymentException(new PaymentError(code, message));
    }
}
