/*
 * Shows a modal, non-cancelable dialog with a spinner of currencies and stores the chosen exchange
 * rate when OK is pressed. On creation it fills the spinner from currency data cached in
 * PrefManager. When nothing is cached and the device is online, it calls the oneshot endpoint
 * instead. That response also caches store settings: website id, reward and pickup flags, slider,
 * phone, privacy URL, country list and currency data. The response then refills the spinner and
 * sets or refreshes the stored exchange rate. Cached data, the spinner adapter and the OK handler
 * all read the same currencyResponses field.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.CurrencyResponse;
import com.lanroza.habibahsweets.model.ExchangeRate;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.CurrencyAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Although the name says fragment, this is a Dialog and must be built with an Activity, which is
 * used for preferences, alerts and the application context.
 */
public class CurrencyFragment extends Dialog implements View.OnClickListener {

    private TextView txtOK;
    private Spinner spinnerCurrency;
    private MyApplication myApplication;

    /**
     * The field starts as an empty response so onClick can run before any data loads; the guard
     * there skips saving when its exchange-rate list is null.
     */
    private CurrencyResponse currencyResponses= new CurrencyResponse();

    CurrencyAdapter currencyAdapter;

    private Activity activity;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtOK:
                // The spinner reports -1 when nothing is selected; the bounds check then skips
                // saving, but the dialog still closes.
                int position = spinnerCurrency.getSelectedItemPosition();
                if (currencyResponses.getExchangeRates() != null && position >= 0 && position < currencyResponses.getExchangeRates().size()) {
                    // This relies on the adapter listing currencies in the same order as
                    // currencyResponses' exchange rates, since both are built from that object.
                    new PrefManager().setCurrencyExchangeRate(activity, (ExchangeRate) currencyResponses.getExchangeRates().get(position));
                }
                this.dismiss();
                break;
        }
    }

    public CurrencyFragment(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        // Setting the owner makes getOwnerActivity() in the network callbacks return this same
        // activity.
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myApplication = (MyApplication) activity.getApplicationContext();
        setContentView(R.layout.fragment_currency);
        // With both cancel paths disabled, the OK button is the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        // Cached currency data avoids a network call; when offline only an alert appears and the
        // spinner stays empty.
        if (Utility.isNetworkAvailable(this.activity)) {
            if (new PrefManager().getCurrency(activity) != null) {
                currencyResponses = new PrefManager().getCurrency(activity);
                currencyAdapter = new CurrencyAdapter(activity, currencyResponses);
                spinnerCurrency.setAdapter(currencyAdapter);

            } else {
                callget_oneshotapi();
            }
        } else {
            Utility.nointernetAlertDialog(this.activity, this.activity.getString(R.string.no_internet), false, () -> {

            });
        }
    }

    private void callget_oneshotapi() {
        Log.d("okhttp", "oneshot: oneshot api calling");
        // The date is formatted as zero-padded day-month-year with an English locale, so the
        // digits stay ASCII whatever the device language.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // The request also carries the app language and the customer id held statically in
        // MainActivity.
        RetrofitClient.getInstance("https://oneshot-api.example/").getMyApi().callget_oneshotapi("Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(getOwnerActivity()), currentDate, MainActivity.customer_id).enqueue(new Callback<OneShotModel>() {
            @Override
            public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {
                Log.d("onResponse", "" + response.code());
                Log.d("onResponseoneshot", "onResponseoneshot" + response);
                Log.d("okhttp", "oneshot: response" + response.body());
                // The settings below are cached only for a 200 response with a body.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getWebsiteId() != null && !response.body().getWebsiteId().equalsIgnoreCase("")) {
                        new PrefManager().setWebsiteId(getOwnerActivity(), response.body().getWebsiteId());
                    }
                    new PrefManager().setOneSlotResponse(getOwnerActivity(), response.body());
                    if (response.body().getRewardpoint_enable() != null && !response.body().getRewardpoint_enable().equalsIgnoreCase("")) {
                        // Missing or empty flags fall back to defaults: reward points "0", pickup
                        // "1".
                        Constants.REWARD_POINT_ENABLE = response.body().getRewardpoint_enable();
                    } else {
                        Constants.REWARD_POINT_ENABLE = "0";
                    }

                    if (response.body().getIs_pickup() != null && !response.body().getIs_pickup().equalsIgnoreCase("")) {
                        Constants.getIs_pickup = response.body().getIs_pickup();
                    } else {
                        Constants.getIs_pickup = "1";
                    }
                    if (response.body().getSliderInfo() != null && response.body().getSliderInfo().getId() != null) {
                        new PrefManager().setSliderId(getOwnerActivity(), response.body().getSliderInfo().getId());
                    }
                    if (response.body().getSliderInfo() != null) {
                        new PrefManager().setSliderResponse(getOwnerActivity(), response.body().getSliderInfo());
                    }

                    // Phone and privacy URL are written as empty strings when absent, so values
                    // from an earlier response do not linger.
                    if (response.body().getStorePhone() != null && response.body().getStorePhone().getPhone() != null) {
                        new PrefManager().setStorePhone(getOwnerActivity(), response.body().getStorePhone().getPhone());
                    } else {
                        new PrefManager().setStorePhone(getOwnerActivity(), "");
                    }
                    if (response.body().getStorePhone() != null && response.body().getStorePhone().getPrivacyUrl() != null) {
                        new PrefManager().setPrivacyUrl(getOwnerActivity(), response.body().getStorePhone().getPrivacyUrl());
                    } else {
                        new PrefManager().setPrivacyUrl(getOwnerActivity(), "");
                    }
                }
                if (response != null && response.body() != null && response.body().getCountryphone_data() != null && response.code() == 200) {
                    new PrefManager().setCountryListResponse(getOwnerActivity(), (ArrayList) response.body().getCountryphone_data());
                }

                if (response != null && response.body() != null && response.body().getCurrency_information() != null) {
                    if (response.code() == 200) {
                        new PrefManager().setCurrency(getOwnerActivity(), response.body().getCurrency_information());
                    }
                    currencyResponses = response.body().getCurrency_information();
                    currencyAdapter = new CurrencyAdapter(activity, currencyResponses);
                    spinnerCurrency.setAdapter(currencyAdapter);
                    Toast.makeText(myApplication, "success", Toast.LENGTH_SHORT).show();
                    // With no stored choice, the entry whose target currency matches the default
                    // display code is saved, reading back the data cached just above. For example,
                    // default "USD" with rates to EUR and USD saves the USD entry. The loop does
                    // not break, so a later duplicate match would overwrite an earlier one.
                    if (new PrefManager().getCurrencyExchangeRate(getOwnerActivity()) == null) {
                        String currency_data = new PrefManager().getCurrency(getOwnerActivity()).getDefaultDisplayCurrencyCode();
                        for (int i = 0; i < new PrefManager().getCurrency(getOwnerActivity()).getExchangeRates().size(); i++) {
                            if (currency_data.equalsIgnoreCase(((ExchangeRate) new PrefManager().getCurrency(getOwnerActivity()).getExchangeRates().get(i)).getCurrencyTo())) {
                                new PrefManager().setCurrencyExchangeRate(getOwnerActivity(), (ExchangeRate) new PrefManager().getCurrency(getOwnerActivity()).getExchangeRates().get(i));
                            }
                        }
                    } else {
                        // With a stored choice, the entry for the same target currency is re-saved
                        // from the fresh response so its values are current; if that currency is
                        // no longer listed, the old stored rate stays.
                        for (int i = 0; i < response.body().getCurrency_information().getExchangeRates().size(); i++) {
                            if (((ExchangeRate) response.body().getCurrency_information().getExchangeRates().get(i)).getCurrencyTo().equalsIgnoreCase(new PrefManager().getCurrencyExchangeRate(getOwnerActivity()).getCurrencyTo())) {
                                new PrefManager().setCurrencyExchangeRate(getOwnerActivity(), (ExchangeRate) response.body().getCurrency_information().getExchangeRates().get(i));
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<OneShotModel> call, Throwable t) {
                Log.d("onResponseoneshot", "onResponseoneshotfail");
                // On failure the spinner keeps whatever adapter it had, here none, and only the
                // error message is shown.
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }


    /**
     * onCreate calls this after setContentView because findViewById needs the content view in
     * place.
     */
    public void initView() {
        spinnerCurrency = findViewById(R.id.spinnerCurrency);
        txtOK = findViewById(R.id.txtOK);
        txtOK.setOnClickListener(this);
    }
}
