/*
 * Persists app state in the default SharedPreferences: login flags and credentials, tokens, cached
 * server responses such as sliders, categories, countries, cart, profile and shipping data, plus
 * delivery and pickup choices. Plain values go in through typed put and get calls, while objects
 * and lists are turned into JSON with Gson on write and parsed back with a TypeToken on read. Each
 * method fetches the preferences from the Context it is given and writes through apply(), so no
 * call needs state left by an earlier one and instances can be created freshly at each use.
 * Getters fall back to per-key defaults when a key is absent, and those defaults decide whether a
 * caller gets an empty object, an empty list, a fallback string or null.
 */
package com.lanroza.habibahsweets.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.CurrencyResponse;
import com.lanroza.habibahsweets.model.ExchangeRate;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.OneShop.SliderInfo;
import com.lanroza.habibahsweets.model.request.ReqAddressPutProfile;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.request.ReqSocialLogin;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.model.response.CreateAccount;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.model.response.ShippingInformationResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.SplashActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.ui.fragments.DeliveryFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Keys are mixed: some come from Constants and others are string literals written inline, so a
 * setter and its getter must use the identical literal for a value to round-trip.
 */
public class PrefManager {
    private String mToken;
    /**
     * Reassigned by every setter right before its puts and never read across methods, so it only
     * ever holds the editor for the write in progress.
     */
    private SharedPreferences.Editor editor;
    /**
     * Every method reassigns this from its own Context argument before reading, so its earlier
     * value is never relied on.
     */
    private SharedPreferences prefs;

    /**
     * Returns null when no account has been saved, because the lookup default is null and Gson
     * maps a null string to null; otherwise it rebuilds the object written by setUser.
     */
    public CreateAccount getCreateAccount(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(Constants.CREATE_USER_TAG, null);
        CreateAccount obj = gson.fromJson(json, new TypeToken<CreateAccount>() {
        }.getType());
        return obj;
    }

    /**
     * Replaces any earlier account under CREATE_USER_TAG with the JSON of the whole object; a null
     * argument is written as the JSON text null, which getCreateAccount reads back as null.
     */
    public void setUser(Context context, CreateAccount userOrder) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(userOrder);
        editor.putString(Constants.CREATE_USER_TAG, json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right afterwards already sees the new value.
        editor.apply();
    }

    public void setIsLogedin(Context context, boolean isLogedin) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putBoolean(Constants.IS_LOGEDIN, isLogedin);
        editor.apply();
    }

    /**
     * Writes under the literal key CountryCode, which only getCountryCode(Activity) reads back;
     * the Context overload reads Constants.COUNTRY_CODE instead.
     */
    public void setCountryCode(Context context, String CountryCode){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("CountryCode", CountryCode);
        editor.apply();
    }

    /**
     * Because this overload takes an Activity, a call passing an Activity binds here and gets ""
     * when unset, while a call typed as plain Context binds to getCountryCode(Context) and gets
     * the locale language as fallback.
     */
    public String getCountryCode(Activity context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("CountryCode","");
    }

    public void setRememberEmail(Context context, String REMEMBER_EMAIL) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString(Constants.REMEMBER_EMAIL, REMEMBER_EMAIL);
        editor.apply();
    }

    /**
     * Returns "" when no email has been remembered, so callers can test for emptiness rather than
     * null.
     */
    public String getRememberEmail(Activity context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(Constants.REMEMBER_EMAIL, "");
    }


    /**
     * An absent key counts as logged out.
     */
    public boolean getIsLogedin(Activity context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(Constants.IS_LOGEDIN, false);
    }

    public void setSliderResponse(Context context, SliderInfo SliderInfo) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(SliderInfo);
        editor.putString("SLIDER_DATA", json);
        editor.apply();
    }

    /**
     * With nothing stored the default "{}" parses to a SliderInfo with default field values rather
     * than null.
     */
    public SliderInfo getSliderResponse(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("SLIDER_DATA", "{}");
        SliderInfo obj = gson.fromJson(json, new TypeToken<SliderInfo>() {
        }.getType());
        return obj;
    }

    public void setOneSlotResponse(Context context, OneShotModel SliderInfo) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(SliderInfo);
        editor.putString("ONE_SLOT_DATA", json);
        editor.apply();
    }

    /**
     * When nothing is stored the default "[]" is a JSON array, which Gson cannot map onto the
     * OneShotModel object, so the catch returns a fresh OneShotModel; malformed stored JSON takes
     * the same path.
     */
    public OneShotModel getOneSlotResponse(Context context) {
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = prefs.getString("ONE_SLOT_DATA", "[]");
            OneShotModel obj = gson.fromJson(json, new TypeToken<OneShotModel>() {
            }.getType());
            return obj;
        } catch (Exception e) {
            return new OneShotModel();
        }
    }

    /**
     * The whole credential object is stored as JSON under LOGIN_USERNAME_PASSWORD and replaces any
     * earlier one.
     */
    public void setUsernameAndPasswordLOGIN(Context context, ReqCustomerToken reqCustomerToken) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(reqCustomerToken);
        editor.putString(Constants.LOGIN_USERNAME_PASSWORD, json);
        editor.apply();
    }

    public void setUsernameAndPasswordLoginSocial(Context context, ReqSocialLogin reqSocialLogin) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(reqSocialLogin);
        editor.putString(Constants.LOGIN_USERNAME_PASSWORD_SOCIAL, json);
        editor.apply();
    }

    /**
     * Never returns null: it starts from an object with empty customer and password, and only
     * swaps in the stored one when parsing yields something. For example, with no saved login the
     * lookup gives null, parsing gives null, and the caller gets customer "" and password "".
     */
    public ReqCustomerToken getUsernameAndPasswordLOGIN(Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ReqCustomerToken reqCustomerToken = new ReqCustomerToken();
        reqCustomerToken.setCustomer("");
        reqCustomerToken.setPassword("");
        Gson gson = new Gson();
        String json = prefs.getString(Constants.LOGIN_USERNAME_PASSWORD, null);
        Type type = new TypeToken<ReqCustomerToken>() {
        }.getType();
        // The JSON is parsed once for the null test and again for the assignment, so both parses
        // run on the same stored string.
        if (gson.fromJson(json, type) != null) {
            reqCustomerToken = gson.fromJson(json, type);
        }
        return reqCustomerToken;
    }

    /**
     * Unlike the plain login getter this has no fallback object, so it returns null when no social
     * login has been saved.
     */
    public ReqSocialLogin getUsernameAndPasswordLoginSocial(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(Constants.LOGIN_USERNAME_PASSWORD_SOCIAL, null);
        Type type = new TypeToken<ReqSocialLogin>() {
        }.getType();
        ReqSocialLogin reqSocialLogin = gson.fromJson(json, type);
        return reqSocialLogin;
    }

    /**
     * A null context yields false instead of reaching the preferences.
     */
    public boolean getIsFromNotification(Context context) {
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean(Constants.IS_FROM_NOTIFICATION, false);
        }
        return false;
    }

    /**
     * A null context makes this a no-op, so the flag keeps whatever value it had.
     */
    public void setIsFromNotification(Context context, boolean isFromNotification) {
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
            editor.putBoolean(Constants.IS_FROM_NOTIFICATION, isFromNotification);
            editor.apply();
        }
    }

    /**
     * The notification payload is kept as the raw string it was given; parsing is left to the
     * caller, and "" means none was stored.
     */
    public String getNotificationJsonString(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(Constants.NOTIFICATION_JSON, "");
    }

    public void setNotificationJsonString(Context context, String jsonData) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString(Constants.NOTIFICATION_JSON, jsonData);
        editor.apply();
    }

    public boolean getIsFromSocial(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(Constants.IS_SOCIAL_LOGEDIN, false);
    }

    public void setIsFromSocial(Context context, boolean isFromSocial) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putBoolean(Constants.IS_SOCIAL_LOGEDIN, isFromSocial);
        editor.apply();
    }

    /**
     * Shares the literal key setToken with setToken; "" means no token has been stored.
     */
    public String getToken(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("setToken", "");
    }

    public void setToken(Context context, String TokenId) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("setToken", TokenId);
        editor.apply();
    }

    /**
     * Returns "" until a delivery option has been chosen and saved.
     */
    public String getSelectedOptionForDelivery(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("SELECTED_OPTION_FOR_DELIVERY", "");
    }

    public void setSelectedOptionForDelivery(Context context, String selectedOptionForDelivery) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("SELECTED_OPTION_FOR_DELIVERY", selectedOptionForDelivery);
        editor.apply();
    }

    /**
     * Returns "" when no pickup address has been saved.
     */
    public String getPickUpAddress(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("PICK_UP_ADDRESS", "");
    }

    public void setPickUpAddress(Context context, String pickUpAddress) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("PICK_UP_ADDRESS", pickUpAddress);
        editor.apply();
    }

    /**
     * The total is stored as text, and an absent value comes back as the string "0", so callers
     * that parse it get zero instead of a parse failure.
     */
    public String getGrandPrice(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("GrandPrice", "0");
    }

    public void setGrandPrice(Context context, String grandPrice) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("GrandPrice", grandPrice);
        editor.apply();
    }

    public void setWebsiteId(Context context, String WebSiteId) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("website_id", WebSiteId);
        editor.apply();
    }

    /**
     * Defaults to the string "0" when no website id has been saved.
     */
    public String getWebsiteID(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("website_id", "0");
    }

    public void setSliderId(Context context, String SliderId) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("slider_id", SliderId);
        editor.apply();
    }

    /**
     * Defaults to the string "0" when no slider id has been saved.
     */
    public String getSliderID(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("slider_id", "0");
    }

    /**
     * A null context skips the write entirely, leaving the previously saved profile in place.
     */
    public void setProfileInfo(Context context, ProfileInfo ProfileInfo) {
        if (context != null){
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(ProfileInfo);
            editor.putString("PROFILE_DATA", json);
            editor.apply();
        }
    }

    /**
     * The default "{}" gives an empty ProfileInfo when nothing is saved, so this path does not
     * return null.
     */
    public ProfileInfo getProfileInfo(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("PROFILE_DATA", "{}");
        Type type = new TypeToken<ProfileInfo>() {
        }.getType();
        // A stored value that cannot be parsed lands in the catch, which returns a fresh
        // ProfileInfo so callers still get an object.
        try {
            ProfileInfo listOfCart = gson.fromJson(json, type);
            return listOfCart;
        }catch (Exception e){
            // The warning dialog is skipped while DeliveryFragment.pickup is true; otherwise the
            // context must be an AppCompatActivity here, since it is cast for the dialog.
            if (!DeliveryFragment.pickup){
                new DialogWarning((AppCompatActivity) context,context.getString(R.string.something_wrong),10).show();
            }
            return new ProfileInfo();
        }
    }

    /**
     * The entire cart list is rewritten on each call, so callers add or remove items on the list
     * from getCartData and pass the whole list back.
     */
    public void setCartData(Context context, ArrayList<Cart> CartData) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(CartData);
        editor.putString("CART_DATA", json);
        editor.apply();
    }

    /**
     * The default "[]" makes an unset cart come back as an empty list, so callers can iterate
     * without a null check.
     */
    public ArrayList<Cart> getCartData(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("CART_DATA", "[]");
        Type type = new TypeToken<ArrayList<Cart>>() {
        }.getType();
        ArrayList<Cart> listOfCart = gson.fromJson(json, type);
        return listOfCart;
    }
    /**
     * Appends one address to the saved list rather than replacing it: it loads the list, adds the
     * new entry and writes the whole list back as JSON.
     */
    public void setAddressPutProfile(Context context, ReqAddressPutProfile addressPutProfile) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        // getAddressPutProfile reassigns only prefs, so the editor created just above is still the
        // one this method commits.
        ArrayList<ReqAddressPutProfile> addressPutProfileArrayList = getAddressPutProfile(context);

        // Duplicate detection uses ReqAddressPutProfile.equals on the freshly parsed entries, so
        // what counts as already present depends on how that class defines equality.
        if (!addressPutProfileArrayList.contains(addressPutProfile))
            addressPutProfileArrayList.add(addressPutProfile);

        Gson gson = new Gson();
        String json = gson.toJson(addressPutProfileArrayList);
        editor.putString("REQ_ADDRESS_GETTER", json);
        editor.apply();
    }

    /**
     * The default "[]" gives an empty list on first use, which setAddressPutProfile relies on to
     * append its first entry.
     */
    public ArrayList<ReqAddressPutProfile> getAddressPutProfile(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("REQ_ADDRESS_GETTER", "[]");
        Type type = new TypeToken<ArrayList<ReqAddressPutProfile>>() {
        }.getType();
        ArrayList<ReqAddressPutProfile> listOfCart = gson.fromJson(json, type);
        return listOfCart;
    }

    public void setShippingInfoRequest(Context context, ShippingInformationRequest shippingInformationRequest) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(shippingInformationRequest);
        editor.putString("SHIPPING_INFO_REQUEST", json);
        editor.apply();
    }

    /**
     * The default "" parses to null in Gson, so callers get null until a shipping request has been
     * saved.
     */
    public ShippingInformationRequest getShippingInfoRequest(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("SHIPPING_INFO_REQUEST", "");
        Type type = new TypeToken<ShippingInformationRequest>() {
        }.getType();
        ShippingInformationRequest singleObject = gson.fromJson(json, type);
        return singleObject;
    }

    public void setShippingInfoResponse(Context context, ShippingInformationResponse shippingInfoResponse) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(shippingInfoResponse);
        editor.putString("SHIPPING_INFO_RESPONSE", json);
        editor.apply();
    }

    /**
     * Like the request getter, an unset key gives null rather than an empty response object.
     */
    public ShippingInformationResponse getShippingInfoResponse(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("SHIPPING_INFO_RESPONSE", "");
        Type type = new TypeToken<ShippingInformationResponse>() {
        }.getType();
        ShippingInformationResponse singleObject = gson.fromJson(json, type);
        return singleObject;
    }

    public void setAllCategoriesResponse(Context context, ArrayList<CategoryList> cat) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(cat);
        editor.putString("ALL_CATEGORIES", json);
        editor.apply();
    }

    /**
     * The default is "" rather than "[]", so an uncached category list comes back as null, not as
     * an empty list as getCartData does.
     */
    public ArrayList<CategoryList> getAllCategoriesResponse(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("ALL_CATEGORIES", "");
        Type type = new TypeToken<ArrayList<CategoryList>>() {
        }.getType();
        ArrayList<CategoryList> listOfCart = gson.fromJson(json, type);
        return listOfCart;
    }

    public void setCountryListResponse(Context context, ArrayList<ClsCountry> cat) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(cat);
        editor.putString("COUNTRY_LIST", json);
        editor.apply();
    }

    /**
     * Same as the category cache: null until setCountryListResponse has stored a list.
     */
    public ArrayList<ClsCountry> getCountryListResponse(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("COUNTRY_LIST", "");
        Type type = new TypeToken<ArrayList<ClsCountry>>() {
        }.getType();
        ArrayList<ClsCountry> listOfCart = gson.fromJson(json, type);
        return listOfCart;
    }

    /**
     * Stores both coordinates as one comma-joined string; the default "0,0" keeps the same
     * two-part shape, so callers that split on the comma still get two parts.
     */
    public String getLatAndLong(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("LONG_AND_LAT", "0,0");
    }

    public void setLatAndLong(Context context, String longAndLat) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("LONG_AND_LAT", longAndLat);
        editor.apply();
    }

    /**
     * Returns "" when no store phone number has been saved.
     */
    public String getStorePhone(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("STORE_PHONE", "");
    }

    public void setStorePhone(Context context, String storePhone) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("STORE_PHONE", storePhone);
        editor.apply();
    }

    /**
     * Returns "" when no privacy URL has been saved.
     */
    public String getPrivacyUrl(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("privacy_url", "");
    }

    public void setPrivacyUrl(Context context, String privacyUrl) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("privacy_url", privacyUrl);
        editor.apply();
    }

    /**
     * Returns "" when no delivery address text has been saved.
     */
    public String getDeliveryAddress(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("DELIVERY_ADDRESS", "");
    }

    public void setDeliveryAddress(Context context, String DeliveryAddress) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("DELIVERY_ADDRESS", DeliveryAddress);
        editor.apply();
    }

    /**
     * Defaults to position 0, the first entry, when nothing has been selected.
     */
    public int getDeliveryAddressPosition(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("DELIVERY_ADDRESS_POSITION", 0);
    }

    public void setDeliveryAddressPosition(Context context, int DeliveryAddressPosition) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putInt("DELIVERY_ADDRESS_POSITION", DeliveryAddressPosition);
        editor.apply();
    }


    /**
     * Toggles the stored app language and restarts the UI from SplashActivity so the new locale
     * takes effect. Since getAppLanguage returns Constants.AR, the check below always takes its
     * first branch and the value saved is Constants.EN.
     */
    public void changePassword(MainActivity mainActivity) {
        String lang = new PrefManager().getAppLanguage(mainActivity);
        if (lang.contains(Constants.AR))
            lang = Constants.EN;
        else
            lang = Constants.AR;
        new PrefManager().setAppLanguage(mainActivity, lang);
        Log.d("changeLanguage: ", lang);

        // Sets the process default locale and pushes a new configuration into the base context
        // resources so strings loaded from then on use the chosen language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mainActivity.getBaseContext().getResources().updateConfiguration(config,
                mainActivity.getBaseContext().getResources().getDisplayMetrics());

        // CLEAR_TOP plus finishAffinity closes the current task's activities, so the app comes
        // back up from the splash screen rebuilt with the new resources.
        Intent i = new Intent(mainActivity, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(i);
        mainActivity.finishAffinity();

    }

    // Always Arabic, whatever language is stored
    public String getAppLanguage(Context mContext) {

            return Constants.AR;

    }

    /**
     * Only writes the choice under APP_LANGUAGE; getAppLanguage does not read this key.
     */
    public void setAppLanguage(Context mContext, String language) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
        editor.putString(Constants.APP_LANGUAGE, language);
        editor.apply();
    }

    /**
     * Falls back to the device language code, such as "en", when no country name is stored.
     */
    public String getCountryName(Context mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        return prefs.getString(Constants.COUNTRY_NAME, Locale.getDefault().getLanguage());
    }

    /**
     * Same fallback as getCountryName: the device language code when no country id is stored.
     */
    public String getCountryID(Context mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        return prefs.getString(Constants.COUNTRY_ID, Locale.getDefault().getLanguage());
    }

    /**
     * Reads Constants.COUNTRY_CODE, not the CountryCode key that setCountryCode writes; an absent
     * value falls back to the device language code.
     */
    public String getCountryCode(Context mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        return prefs.getString(Constants.COUNTRY_CODE, Locale.getDefault().getLanguage());
    }

    /**
     * Name and id go into one editor and one apply(), so they are committed together.
     */
    public void setCountryNameAndID(Context mContext, String countryName, String countryId) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
        editor.putString(Constants.COUNTRY_NAME, countryName);
        editor.putString(Constants.COUNTRY_ID, countryId);
        editor.apply();
    }

    /**
     * Replaces the cached exchange-rate object with its JSON form.
     */
    public void setCurrencyExchangeRate(Context mContext, ExchangeRate getCurrencyExchangerate) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(getCurrencyExchangerate);
        editor.putString(Constants.GET_CURRENCY_EXCHANGERATE, json);
        editor.apply();
    }
    /**
     * An unset key gives "", which Gson parses to null, so callers must handle a missing rate.
     */
    public ExchangeRate getCurrencyExchangeRate(Context mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        String json = prefs.getString(Constants.GET_CURRENCY_EXCHANGERATE, "");
        Type type = new TypeToken<ExchangeRate>() {
        }.getType();
        ExchangeRate singleObject = gson.fromJson(json, type);
        return singleObject;
    }

    /**
     * Replaces the cached currency object with its JSON form.
     */
    public void setCurrency(Context mContext, CurrencyResponse currency) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(currency);
        editor.putString(Constants.GET_CURRENCY, json);
        editor.apply();
    }

    /**
     * Returns null until setCurrency has stored a value, because the "" default parses to null.
     */
    public CurrencyResponse getCurrency(Context mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        String json = prefs.getString(Constants.GET_CURRENCY, "");
        Type type = new TypeToken<CurrencyResponse>() {
        }.getType();
        CurrencyResponse singleObject = gson.fromJson(json, type);
        return singleObject;
    }

    /**
     * Read from the literal key setpassword, which setpassword writes; "" means nothing has been
     * saved.
     */
    public String getpassword(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("setpassword", "");
    }

    public void setpassword(Context context, String strdata) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("setpassword", strdata);
        editor.apply();
    }
    /**
     * Stores the chosen pickup id under the literal key PickupId.
     */
    public void setPickupId(Context context, String strdata) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("PickupId", strdata);
        editor.apply();
    }
    /**
     * Takes an Activity and returns "" when no pickup id has been saved.
     */
    public String getPickupId(Activity context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("PickupId", "");
    }
    /**
     * Stores the chosen time slot as text under the literal key selectedSlot.
     */
    public void setSelectedSlot(Context context, String strdata) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("selectedSlot", strdata);
        editor.apply();
    }
    /**
     * Returns "" when no slot has been chosen.
     */
    public String getSelectedSlot(Activity context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("selectedSlot", "");
    }
}
