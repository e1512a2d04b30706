/*
 * Gson target for a currency reply. It holds the base currency code, the default display currency
 * code and a list of ExchangeRate entries, and exposes only getters.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyResponse {

    @SerializedName("base_currency_code")
    @Expose
    private String baseCurrencyCode;

    @SerializedName("default_display_currency_code")
    @Expose
    private String defaultDisplayCurrencyCode;

    /**
     * Each entry pairs a target currency code with its rate. A reply without an exchange_rates key
     * leaves this null, not an empty list.
     */
    @SerializedName("exchange_rates")
    @Expose
    private List<ExchangeRate> exchangeRates;

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public String getDefaultDisplayCurrencyCode() {
        return defaultDisplayCurrencyCode;
    }

    public List<ExchangeRate> getExchangeRates() {
        return exchangeRates;
    }
}
