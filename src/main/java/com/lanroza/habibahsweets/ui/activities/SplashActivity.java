/*
 * Shows a splash GIF while three startup requests run in parallel: an install registration, the
 * one-shot configuration call, and the category list. The one-shot response is copied into
 * PrefManager and Constants, covering website id, flags, slider, store phone, privacy link,
 * country list and currency. Only the category request drives navigation. Whether it succeeds or
 * fails, a logged-in user goes to getUserToken(), and everyone else opens MainActivity after two
 * seconds. With no network, a toast and a dialog appear, and the dialog's callback closes the
 * activity.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ExchangeRate;
import com.lanroza.habibahsweets.model.InstallNotifModel;
import com.lanroza.habibahsweets.model.InstallNotifResponseModel;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    GifDrawable drawable;
    GifImageView gifview;
    MyApplication myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("thismethodcalledfirst", "thismethodcalledfirstOncreate");
        // The stored language is applied before super.onCreate so that the layout and strings
        // loaded below use it.
        MyHelper.setLocale(this, new PrefManager().getAppLanguage(SplashActivity.this));
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        myApp = (MyApplication) getApplicationContext();

        // A launch through the splash screen clears any leftover notification state, so
        // MainActivity is not treated as opened from a notification.
        new PrefManager().setIsFromNotification(this, false);
        new PrefManager().setNotificationJsonString(this, "");
        if (Utility.isNetworkAvailable(this)) {

            // "54" is a default that the one-shot response replaces when it carries a non-empty
            // website id.
            new PrefManager().setWebsiteId(this, "54");
            // The admin token must be set before callInstallNotification, because that method
            // reads it when creating its service.
            myApp.setAdminToken("YOUR_API_TOKEN");
            // The three requests run at once. Their responses can arrive in any order, and only
            // getList() decides when to leave this screen.
            callInstallNotification(); // used for notification
            callget_oneshotapi();
            getList();  //used to get cat list
        } else {
            Toast.makeText(myApp, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            Utility.alertDialogwithCallBack(this, getString(R.string.general_error), false, () -> {
                finish();
                overridePendingTransition(0, 0);
            });
        }

        gifview = (GifImageView) findViewById(R.id.gifview);
        drawable = (GifDrawable) gifview.getDrawable();
        // A loop count of 1 makes the animation play once and then stop.
        drawable.setLoopCount(1);
        drawable.start();

        drawable.addAnimationListener(loopNumber -> {
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("thismethodcalledfirst", "thismethodcalledfirstOnstart");
    }


    /**
     * Fetches the store-wide configuration and copies it into PrefManager and the static Constants
     * fields that other screens read.
     */
    private void callget_oneshotapi() {
        Log.d("okhttp", "oneshot: oneshot api calling");

        // This date is sent with dashes, unlike the slash format in SearchAreaActivity.
        String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());


        Call<OneShotModel> call =
                RetrofitClient.getInstance("https://oneshot-api.example/").getMyApi().callget_oneshotapi("Bearer YOUR_API_TOKEN",
                        new PrefManager().getAppLanguage(SplashActivity.this),
                        currentDateandTime,
                        MainActivity.customer_id);
        call.enqueue(new Callback<OneShotModel>() {
            @Override
            public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {
                Log.d("onResponse", response.code() + "");
                Log.d("onResponseoneshot", "onResponseoneshot" + response);
                Log.d("okhttp", "oneshot: response" + response.body());
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // An empty or null website id keeps the earlier value, which is the "54"
                        // set in onCreate.
                        if (response.body().getWebsiteId() != null && !response.body().getWebsiteId().equalsIgnoreCase("")) {
                            new PrefManager().setWebsiteId(SplashActivity.this, response.body().getWebsiteId());
                        }
                        new PrefManager().setOneSlotResponse(SplashActivity.this, response.body());
                        if (response.body().getRewardpoint_enable() != null && !response.body().getRewardpoint_enable().equalsIgnoreCase("")) {
                            // Missing flags fall back to fixed values: reward points "0" and
                            // pickup "1".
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
                            new PrefManager().setSliderId(SplashActivity.this, response.body().getSliderInfo().getId());
                        }
                        if (response.body().getSliderInfo() != null) {
                            new PrefManager().setSliderResponse(SplashActivity.this, response.body().getSliderInfo());
                        }
                        // An empty string is written when the phone or privacy link is missing, so
                        // an older value from a previous launch does not remain.
                        if (response.body().getStorePhone() != null && response.body().getStorePhone().getPhone() != null) {
                            new PrefManager().setStorePhone(SplashActivity.this, response.body().getStorePhone().getPhone());
                        } else {
                            new PrefManager().setStorePhone(SplashActivity.this, "");
                        }

                        if (response.body().getStorePhone() != null && response.body().getStorePhone().getPrivacyUrl() != null) {
                            new PrefManager().setPrivacyUrl(SplashActivity.this, response.body().getStorePhone().getPrivacyUrl());
                        } else {
                            new PrefManager().setPrivacyUrl(SplashActivity.this, "");
                        }

                    }
                }
                // The country list is stored only on HTTP 200. SearchAreaActivity reads this cache
                // before it would call the API itself.
                if (response != null && response.body() != null && response.body().getCountryphone_data() != null) {
                    if (response.code() == 200)
                        new PrefManager().setCountryListResponse(SplashActivity.this, (ArrayList) response.body().getCountryphone_data());
                }
                if (response != null && response.body() != null) {
                    if (response.body().getCurrency_information() != null) {
                        if (response.code() == 200)
                            new PrefManager().setCurrency(SplashActivity.this, response.body().getCurrency_information());
                        // If no exchange rate has been chosen yet, the one whose target currency
                        // matches the default display currency is saved. If one has been chosen,
                        // it is replaced by the entry with the same target currency from the new
                        // response.
                        ExchangeRate data = new PrefManager().getCurrencyExchangeRate(SplashActivity.this);
                        if (data == null) {
                            String code = new PrefManager().getCurrency(SplashActivity.this).getDefaultDisplayCurrencyCode();
                            // The loop does not break, so the last match wins. For example, with
                            // default code "USD" and rates to EUR and USD, the USD entry is saved.
                            for (int i = 0; i < new PrefManager().getCurrency(SplashActivity.this).getExchangeRates().size(); i++)
                                if (code.equalsIgnoreCase(((ExchangeRate) new PrefManager().getCurrency(SplashActivity.this).getExchangeRates().get(i)).getCurrencyTo())) {
                                    new PrefManager().setCurrencyExchangeRate(SplashActivity.this, (ExchangeRate) new PrefManager().getCurrency(SplashActivity.this).getExchangeRates().get(i));
                                }

                        }//update value
                        else {
                            // Refreshing by target currency keeps the user's chosen currency while
                            // taking the new rate value. If no entry matches, the old saved rate
                            // stays.
                            for (int i = 0; i < response.body().getCurrency_information().getExchangeRates().size(); i++)
                                if (((ExchangeRate) response.body().getCurrency_information().getExchangeRates().get(i)).getCurrencyTo().equalsIgnoreCase(new PrefManager().getCurrencyExchangeRate(SplashActivity.this).getCurrencyTo())) {
                                    new PrefManager().setCurrencyExchangeRate(SplashActivity.this, (ExchangeRate) response.body().getCurrency_information().getExchangeRates().get(i));
                                }


                        }


                    }
                }



            }


            @Override
            public void onFailure(Call<OneShotModel> call, Throwable t) {
                Log.d("onResponseoneshot", "onResponseoneshotfail");
            }
        });


    }

    /**
     * Registers this install for notifications, using the device's ANDROID_ID as vendor id,
     * customer "0", and a store code built from the app language. The response is only logged.
     */
    public void callInstallNotification() {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
        InstallNotifModel installNotifModel = new InstallNotifModel();
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        installNotifModel.setVenderId(deviceId);
        installNotifModel.setCustomerId("0");
        installNotifModel.setStoreCode("habibahsweets_" + new PrefManager().getAppLanguage(this));
        installNotifModel.setPlatformId(Constants.PLATFORM_ID);
        Call<InstallNotifResponseModel> call = apiInterface.callInstallNotificationData(installNotifModel, new PrefManager().getAppLanguage(SplashActivity.this));
        call.enqueue(new Callback<InstallNotifResponseModel>() {
            @Override
            public void onResponse(Call<InstallNotifResponseModel> call, Response<InstallNotifResponseModel> response) {
                Log.d("api log", "onResponse: callInstallNotificationData api called");
            }

            @Override
            public void onFailure(Call<InstallNotifResponseModel> call, Throwable t) {
                Log.d("install", "onFailure: ");
            }
        });
    }

    /**
     * Opens MainActivity after 2000 ms on the main thread, marked as not from a notification and
     * as coming from the splash screen, then closes this activity.
     */
    private void goToMainEntryScreen() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra(Constants.IS_FROM_NOTIFICATION, false);
            intent.putExtra("FROM_SPASLH", true);
            startActivity(intent);
            finish();
        }, 2000);
    }

    /**
     * Caches the category list when the response is HTTP 200, then moves on. A non-200 response
     * skips the caching but still continues.
     */
    private void getList() {
        Log.d("okhttp", "getList: getlist api calling");
        Call<ArrayList<CategoryList>> call = RetrofitClient.getInstance("https://categories-api.example/").getMyApi().GetCategoriesList("Bearer YOUR_API_TOKEN",
                (new PrefManager().getAppLanguage(SplashActivity.this)));
        call.enqueue(new Callback<ArrayList<CategoryList>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryList>> call, Response<ArrayList<CategoryList>> response) {
                if (response.code() == 200) {
                    ArrayList<CategoryList> categoriesList = response.body();
                    Log.d("okhttp", "getList: getlist api response" + response);
                    new PrefManager().setAllCategoriesResponse(SplashActivity.this, categoriesList);
                }
                if (new PrefManager().getIsLogedin(SplashActivity.this)) {
                    getUserToken();
                } else {
                    goToMainEntryScreen();
                }
            }

            // Failure takes the same path as success, so a network error never leaves the app
            // stuck on the splash screen.
            @Override
            public void onFailure(Call<ArrayList<CategoryList>> call, Throwable t) {
                if (new PrefManager().getIsLogedin(SplashActivity.this)) {
                    getUserToken();
                } else {
                    goToMainEntryScreen();
                }
            }
        });
    }

    /**
     * Logs in again with the stored customer and password through MyHelper.getUserTokenFromSplash.
     * goToMainEntryScreen() is not called on this path.
     */
    void getUserToken() {
        if (new PrefManager().getIsLogedin(this)) {
            MyHelper.getUserTokenFromSplash(this, new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer(),
                    new PrefManager().getUsernameAndPasswordLOGIN(this).getPassword(), myApp);
        }
    }

}
