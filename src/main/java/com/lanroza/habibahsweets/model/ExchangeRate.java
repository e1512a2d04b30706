/*
 * Read-only Gson entry that pairs a target currency code with its rate.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeRate {

    @SerializedName("currency_to")
    @Expose
    private String currencyTo;

    /**
     * Primitive double, so a missing rate key leaves 0.0, not null.
     */
    @SerializedName("rate")
    @Expose
    private double rate;

    public String getCurrencyTo() {
        return currencyTo;
    }

    public double getRate() {
        return rate;
    }
}
