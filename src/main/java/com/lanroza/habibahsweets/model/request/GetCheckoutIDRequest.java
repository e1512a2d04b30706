/*
 * Gson request body for obtaining a checkout ID, with currency, payment, amount, quote, store code
 * and customer token, plus the order as a nested PurchaseRequest under "order_data". The only
 * constructor sets all seven fields at once. Setters can change single values afterwards, but
 * order_data can be set only there.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCheckoutIDRequest {

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("payment")
    @Expose
    private String payment;

    /**
     * The amount travels as a string, so its formatting, such as decimal places, is whatever the
     * caller passes in.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("quote_id")
    @Expose
    private String quote_id;

    @SerializedName("store_code")
    @Expose
    private String store_code;

    @SerializedName("customer_token")
    @Expose
    private String customer_token;

    /**
     * Serialized as a nested JSON object built from PurchaseRequest's own fields.
     */
    @SerializedName("order_data")
    @Expose
    private PurchaseRequest order_data;


    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getCustomer_token() {
        return customer_token;
    }

    public void setCustomer_token(String customer_token) {
        this.customer_token = customer_token;
    }

    /**
     * The first six parameters are all String, so passing them in another order compiles and
     * silently sends values under the wrong keys; keep this order: currency, payment, amount,
     * quote_id, store_code, customer_token.
     */
    public GetCheckoutIDRequest(String currency, String payment, String amount, String quote_id, String store_code, String customer_token, PurchaseRequest order_data) {
        this.currency = currency;
        this.payment = payment;
        this.amount = amount;
        this.quote_id = quote_id;
        this.store_code = store_code;
        this.customer_token = customer_token;
        this.order_data = order_data;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
