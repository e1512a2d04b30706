/*
 * Gathers static helpers for locale, price display and the customer sign-in chain. Prices are
 * formatted with two decimals and converted through the stored exchange rate when it targets a
 * currency other than the base one. Signing in requests a customer token with the admin token,
 * then loads the profile, then the cart, and finally shows home; each step continues even if the
 * previous fetch fails. The splash variant stops after the token, and a separate call registers
 * the device for notifications.
 */
package com.lanroza.habibahsweets.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.CurrencyResponse;
import com.lanroza.habibahsweets.model.ExchangeRate;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.request.SendNotificationDataRequest;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.model.response.SendNotificationsDataResponse;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHelper {

    /**
     * Sets both the JVM default locale and the resources configuration, so later string lookups
     * and the Locale.getDefault checks in the custom text views follow the new language.
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static String PriceFormatter(String price, Context context) {
        // Only the first space-separated token is parsed, so "12.5 JOD" gives 12.5; input that
        // Utility.isValueNull treats as empty becomes 0.0, while any other non-numeric token
        // throws NumberFormatException.
        double value = Utility.isValueNull(price) ? 0.0 : Double.parseDouble(price.trim().split(" ")[0]);
        return formatWithCurrency(value, context);
    }

    public static String PriceFormatterNew(Double price, int counter, Double extra, Context context) {
        double total = (price + extra) * counter;
        // The zero check compares the rounded text, so totals below 0.005 also give an empty
        // string; e.g. price 2.5, extra 0.5 and counter 3 give 9.00, which is formatted.
        if (String.format(new Locale(""), "%.2f", total).equalsIgnoreCase("0.00")) {
            return "";
        }
        return formatWithCurrency(total, context);
    }

    /**
     * Starts from the lbl_jod label and converts only when a rate and a currency response are both
     * stored and the rate's target differs from the base currency code; e.g. 10.0 at rate 1.41
     * becomes 14.10 followed by two spaces and the target code.
     */
    private static String formatWithCurrency(double value, Context context) {
        String currency = context.getString(R.string.lbl_jod);
        ExchangeRate exchangeRate = new PrefManager().getCurrencyExchangeRate(context);
        CurrencyResponse currencyResponse = new PrefManager().getCurrency(context);
        if (exchangeRate != null && currencyResponse != null && exchangeRate.getCurrencyTo() != null
                && !exchangeRate.getCurrencyTo().equalsIgnoreCase(currencyResponse.getBaseCurrencyCode())) {
            value = value * exchangeRate.getRate();
            currency = exchangeRate.getCurrencyTo();
        }
        // new Locale("") is the root locale, so the decimal separator is a dot whatever the app
        // language.
        return String.format(new Locale(""), "%.2f", value) + "  " + currency;
    }

    /**
     * Formats the current time as dd/MM/yyyy HH:mm with Locale.ENGLISH, so the digits stay Western
     * in Arabic locales.
     */
    public static String getDeliveryTime() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date());
    }

    /**
     * Builds the token request authorised with the admin token, passing the app language and
     * Constants.APP_JSON along.
     */
    private static Call<String> customerToken(Activity activity, ReqCustomerToken reqCustomerToken, MyApplication myApp) {
        return ApiClient.createService(ApiInterface.class, myApp.getAdminToken())
                .CustomerToken(new PrefManager().getAppLanguage(activity), reqCustomerToken, Constants.APP_JSON);
    }

    /**
     * Token step of the sign-in chain, used from the login screen (isFromLogin true) or from
     * elsewhere with saved credentials; the outcome decides whether the chain goes on to the
     * profile or ends early.
     */
    public static void getUserToken(final AppCompatActivity activity, String userName, String password, final MyApplication myApp, final boolean isFromLogin) {
        final ReqCustomerToken reqCustomerToken = new ReqCustomerToken();
        reqCustomerToken.setCustomer(userName);
        reqCustomerToken.setPassword(password);

        customerToken(activity, reqCustomerToken, myApp).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Success needs both HTTP 200 and a non-empty body; any other code, including
                // other 2xx codes, goes to the error branch.
                if (response.code() == 200 && !Utility.isValueNull(response.body())) {
                    myApp.setUserToken(response.body());
                    new PrefManager().setUsernameAndPasswordLOGIN(activity, reqCustomerToken);
                    new PrefManager().setIsLogedin(activity, true);
                    getCustomerInfo(activity, myApp, isFromLogin);
                } else {
                    // The progress indicator is dismissed here because the chain ends; on success
                    // getCustomerCart dismisses it instead.
                    Utility.cancelProgress();
                    if (isFromLogin) {
                        Utility.openAlertDialog(activity, Utility.getErrorMessage(activity, response), 101, true);
                    } else {
                        // Outside login, a rejected token clears the logged-in flag and the
                        // in-memory token before going home as a guest.
                        new PrefManager().setIsLogedin(activity, false);
                        myApp.setUserToken("");
                        openHome(activity, false);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A network failure leaves the logged-in flag and the token untouched, unlike a
                // rejected response.
                Utility.cancelProgress();
                if (isFromLogin) {
                    Utility.alertDialog(activity, t.getMessage(), false);
                } else {
                    openHome(activity, false);
                }
            }
        });
    }

    /**
     * Splash variant: whatever the outcome, MainActivity opens next and the splash finishes; the
     * profile and cart aren't fetched here.
     */
    public static void getUserTokenFromSplash(final AppCompatActivity activity, String userName, String password, final MyApplication myApp) {
        final ReqCustomerToken reqCustomerToken = new ReqCustomerToken();
        reqCustomerToken.setCustomer(userName);
        reqCustomerToken.setPassword(password);

        customerToken(activity, reqCustomerToken, myApp).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.code() == 200 && !Utility.isValueNull(response.body())) {
                    myApp.setUserToken(response.body());
                } else {
                    // A rejected token logs the user out, while a network failure in onFailure
                    // keeps the flag and simply moves on.
                    new PrefManager().setIsLogedin(activity, false);
                    myApp.setUserToken("");
                }
                openMainActivity(activity);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                openMainActivity(activity);
            }
        });
    }

    /**
     * Second step of the chain, authorised with the fresh user token. A usable profile is saved to
     * preferences and copied into MainActivity's static fields, and the cart step runs whatever
     * the outcome.
     */
    private static void getCustomerInfo(final AppCompatActivity activity, final MyApplication myApp, final boolean isFromLogin) {
        ApiClient.createService(ApiInterface.class, myApp.getUserToken())
                .GetCustomerInfo(new PrefManager().getAppLanguage(activity))
                .enqueue(new Callback<ProfileInfo>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfileInfo> call, @NonNull Response<ProfileInfo> response) {
                        ProfileInfo profileInfo = response.body();
                        if (response.code() == 200 && profileInfo != null) {
                            new PrefManager().setProfileInfo(activity, profileInfo);
                            MainActivity.profileid = profileInfo.getId();
                            MainActivity.customer_id = String.valueOf(profileInfo.getId());
                            MainActivity.profile_fname = profileInfo.getFirstname();
                            MainActivity.profile_lname = profileInfo.getLastname();
                            MainActivity.profile_email = profileInfo.getEmail();
                        }
                        getCustomerCart(activity, myApp, isFromLogin);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProfileInfo> call, @NonNull Throwable t) {
                        getCustomerCart(activity, myApp, isFromLogin);
                    }
                });
    }

    /**
     * Last step: stores the cart list and takes the quote id from the first item when there is
     * one. Then it dismisses progress and shows home, on success and failure alike.
     */
    private static void getCustomerCart(final AppCompatActivity activity, final MyApplication myApp, final boolean isFromLogin) {
        ApiClient.createService(ApiInterface.class, myApp.getUserToken())
                .GetNewCustomerCartItem(new PrefManager().getAppLanguage(activity))
                .enqueue(new Callback<ArrayList<Cart>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<Cart>> call, @NonNull Response<ArrayList<Cart>> response) {
                        if (response.code() == 200 && response.body() != null) {
                            new PrefManager().setCartData(activity, response.body());
                            // An empty cart is still saved, but quoteId keeps its previous value.
                            if (!response.body().isEmpty()) {
                                MainActivity.quoteId = response.body().get(0).getQuote_id();
                            }
                        }
                        Utility.cancelProgress();
                        openHome(activity, isFromLogin);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<Cart>> call, @NonNull Throwable t) {
                        Utility.cancelProgress();
                        openHome(activity, isFromLogin);
                    }
                });
    }

    /**
     * A login, or any activity other than MainActivity, restarts MainActivity in a fresh task;
     * inside MainActivity without login, the back stack is cleared and HomeFragment is shown
     * instead.
     */
    private static void openHome(AppCompatActivity activity, boolean isFromLogin) {
        if (isFromLogin || !(activity instanceof MainActivity)) {
            openMainActivity(activity);
        } else {
            new FragmentHelper().fragmentRemoveAllThenReplace(activity, new HomeFragment(), "home_fragment");
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the task's existing activities, so Back can't return to the
     * login or splash screen; the extra marks the launch as not coming from a notification.
     */
    private static void openMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(Constants.IS_FROM_NOTIFICATION, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Registers this device for notifications with the customer id, the Settings.Secure
     * ANDROID_ID, the platform constant and a store code built from the app language, e.g.
     * language "ar" gives habibahsweets_ar. The result is only logged.
     */
    public static void callSendNotificationData(Activity activity, MyApplication myApp, String customerId) {
        SendNotificationDataRequest request = new SendNotificationDataRequest();
        request.setCustomer_id(customerId);
        request.setVender_id(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        request.setPlatform_id(Constants.PLATFORM_ID);
        request.setStore_code("habibahsweets_" + new PrefManager().getAppLanguage(activity));

        ApiClient.createService(ApiInterface.class, myApp.getAdminToken())
                .callSendNotificationData(new PrefManager().getAppLanguage(activity), request)
                .enqueue(new Callback<SendNotificationsDataResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SendNotificationsDataResponse> call, @NonNull Response<SendNotificationsDataResponse> response) {
                        Log.d("sendnotificationdata", "onResponse: " + response.code());
                    }

                    @Override
                    public void onFailure(@NonNull Call<SendNotificationsDataResponse> call, @NonNull Throwable t) {
                        Log.d("sendnotificationdata", "onFailure: " + t.getMessage());
                    }
                });
    }
}
