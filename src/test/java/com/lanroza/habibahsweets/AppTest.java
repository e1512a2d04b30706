package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanroza.habibahsweets.model.ConfigurableItemOptions;
import com.lanroza.habibahsweets.model.request.ClsSignUpRequest;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.ExtensionAttributes;
import com.lanroza.habibahsweets.model.request.ProductOption;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.SplashActivity;
import com.lanroza.habibahsweets.ui.adapters.ImageSliderHomeAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/** Runs the app under Robolectric against the shop stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startShopServer() {
        ShopServer.start();
    }

    /** Each test is a new process of the app: the statics it keeps between screens start afresh. */
    @Before
    public void newProcess() {
        // These statics outlive one test in the same JVM; if they were not reset, a later test
        // would start with the counters, dialog and flags an earlier test left behind.
        MainActivity.countmain = 0;
        MainActivity.counter = 0;
        Utility.dialog = null;
        // Cleared so categories gathered by an earlier test do not carry over into the next
        // launch.
        Constants.categoryHashMap.clear();
        ImageSliderHomeAdapter.isvisible2 = false;
        // The shop opens 00:00-23:59 and takes 30 minutes to prepare: the device's clock is put in a zone where it
        // is midday, so no job runs into closing time whatever the hour of the run.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
    }

    /** Runs the main looper, its clock going on, until the condition holds (the app's calls complete). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 s of wall-clock time, not looper time. idleFor moves the looper's
        // clock forward, so a looper-time limit could run out before the server has answered.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs every main-looper task due within the next 50 ms of looper time, so delayed
            // posts fire too. The short sleep gives other threads time to deliver responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the app as Android does: SplashActivity, then the activity it starts. */
    public static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda hand back the intent it found, since a captured
        // local must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null value is
        // kept here instead of being asked for again.
        waitFor("the splash to open the next screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the app through SplashActivity and opens the MainActivity it starts. */
    public static MainActivity launchMain() {
        Intent next = launch();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A phone number (without the country code) that no customer of the server has yet. */
    public static String newPhone() {
        String time = String.valueOf(System.nanoTime());
        // "79" plus the last 7 digits of nanoTime gives a 9-digit number; for example,
        // 123456789012345 gives "799012345".
        return "79" + time.substring(time.length() - 7);
    }

    /** Signs a new customer up on the shop server; answers its login (country code + phone) and password. */
    public static ReqCustomerToken newCustomer() {
        String phone = newPhone();
        ClsSignUpRequest request = new ClsSignUpRequest();
        request.setName("Test Customer");
        // The email comes from the same phone, and launchMainLoggedIn relies on this to recognise
        // the profile.
        request.setEmail(phone + "@eshop.com");
        request.setCountry("JO");
        request.setPhone("+962" + phone);
        ReqCustomerToken login = new ReqCustomerToken();
        // The login is "+962" followed by the 9-digit phone, 13 characters in all.
        login.setCustomer("+962" + phone);
        try {
            login.setPassword(ApiClient.createService(ApiInterface.class, "YOUR_API_TOKEN")
                    .UserSignUp("en", request).execute().body().getPassword());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return login;
    }

    /** Launches the app with a new customer's login saved, as the app keeps it after a login. */
    public static MainActivity launchMainLoggedIn() {
        ReqCustomerToken login = newCustomer();
        new PrefManager().setUsernameAndPasswordLOGIN(RuntimeEnvironment.getApplication(), login);
        // Both values are written before launchMain, so they are already saved when the app
        // starts.
        new PrefManager().setIsLogedin(RuntimeEnvironment.getApplication(), true);
        MainActivity main = launchMain();
        // substring(4) drops "+962", giving back the email that newCustomer registered.
        String email = login.getCustomer().substring(4) + "@eshop.com";
        // The login flag alone is not enough: the profile and the first fragment must also be in
        // place before a test taps anything.
        waitFor("the saved login", () -> ((MyApplication) main.getApplication()).getIsLogin()
                && email.equals(MainActivity.profile_email) && main.getCurrentTopFragment() != null);
        return main;
    }

    public static ApiInterface api(MainActivity main) {
        // Builds a client on every call, using whatever token the app holds at that moment.
        return ApiClient.createService(ApiInterface.class, ((MyApplication) main.getApplication()).getUserToken());
    }

    /** Puts a product in the customer's cart as the product screen does (AddItemToCustomerCart). */
    public static void addToCart(MainActivity main, String sku, int qty, String configAttribute, String configValue) {
        ReqCartItemWithoutItemID item = new ReqCartItemWithoutItemID();
        item.setSku(sku);
        item.setQty(qty);
        if (configAttribute != null) {
            ConfigurableItemOptions option = new ConfigurableItemOptions();
            option.setOption_id(configAttribute);
            option.setOption_value(configValue);
            ExtensionAttributes ext = new ExtensionAttributes();
            ext.setConfigurable_item_options(Collections.singletonList(option));
            ProductOption productOption = new ProductOption();
            productOption.setExtension_attributes(ext);
            item.setProduct_option(productOption);
        }
        ReqAddToCustomerCart request = new ReqAddToCustomerCart();
        request.setCartItem(item);
        String lang = new PrefManager().getAppLanguage(main);
        try {
            // The cart is created first so the add below has a cart to go into; this call's answer
            // is not checked.
            api(main).CreateCustomerCartInfo(lang, new EmptyRequest()).execute();
            assertEquals(200, api(main).AddItemToCustomerCart(lang, request).execute().code());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The cart's rows as the server holds them. */
    public static List<Cart> serverCart(MainActivity main) {
        try {
            List<Cart> rows = api(main).GetNewCustomerCartItem(new PrefManager().getAppLanguage(main)).execute().body();
            // A null body is returned as an empty list, so callers can loop over it without a null
            // check.
            return rows == null ? new ArrayList<>() : rows;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }


    /** Puts a simple product in the customer's cart. */
    public static void addToCart(MainActivity main, String sku, int qty) {
        // Null attribute and value skip the configurable-option block entirely.
        addToCart(main, sku, qty, null, null);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
