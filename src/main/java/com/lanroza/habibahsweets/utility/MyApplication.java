/*
 * Holds process-wide session state for the app: the admin and user tokens, a login flag derived
 * from the user token, and the last cart shipping-and-totals response stored by
 * GetGrandPriceHandler. onCreate sets the static mContext that getInstance reads, initialises
 * ThreeTenABP and forces an English resource configuration. onConfigurationChanged reapplies that
 * locale after system changes.
 */
package com.lanroza.habibahsweets.utility;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanroza.habibahsweets.model.response.CartShippingAddress;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.Locale;

public class MyApplication extends Application {
    /**
     * Stays null unless onCreate had to switch the language, which is how onConfigurationChanged
     * knows whether to override anything.
     */
    private Locale locale = null;
    private String mAdminToken = "YOUR_ADMIN_TOKEN";
    private String mUserToken = "";
    private boolean isLogin = false;
    CartShippingAddress mAddressAndPrices;

    public CartShippingAddress getAddressAndPrices() {
        return mAddressAndPrices;
    }

    public void setAddressAndPrices(CartShippingAddress mAddressAndPrices) {
        this.mAddressAndPrices = mAddressAndPrices;
    }

    public String getAdminToken() {
        return mAdminToken;
    }

    public void setAdminToken(String mAdminToken) {
        this.mAdminToken = mAdminToken;
    }

    public String getUserToken() {
        return mUserToken;
    }

    /**
     * The login flag follows the trimmed token, so "  " counts as logged out. A null token throws
     * NullPointerException at trim().
     */
    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
        if (!TextUtils.isEmpty(mUserToken.trim()))
            setIsLogin(true);
        else
            setIsLogin(false);
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean mIsLogin) {
        isLogin = mIsLogin;
    }

    /**
     * Returns the static context cast to MyApplication, so it is null before onCreate has run.
     */
    public MyApplication getInstance() {
        return (MyApplication) mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppSignatureHelper(this).getAppSignatures();
        AndroidThreeTen.init(this);
        mContext = getApplicationContext();
        Log.d("onCreate: ", new PrefManager().getAppLanguage(getApplicationContext()));
        PreferenceManager.getDefaultSharedPreferences(this);

        Configuration config = getBaseContext().getResources().getConfiguration();

        // Only when the current configuration language is not "en" does this switch the default
        // locale and resources to English and remember the locale for later configuration changes.
        if (!Utility.isStringNull("en") && !config.locale.getLanguage().equals("en")) {
            locale = new Locale("en");
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

}
