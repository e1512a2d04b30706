/*
 * Hosts the main screen: a navigation drawer, a toolbar with cart, search and favourites action
 * views, and a fragment area whose screens are swapped through FragmentHelper under string tags.
 * On creation and resume it reads the stored getOneSlotResponse data to show a popup, social links
 * and a forced-update check. For signed-in users it also fetches the cart count and customer
 * profile once per session, gated by static counters. The tag recorded through
 * setCurrentTopFragment drives the header logo, drawer entries, back presses and activity results,
 * deciding which cleanup or forwarding runs. Static fields carry the cart badge count, quote id
 * and profile values, and the option-selection accessors keep product choices at activity level
 * until resetProductData clears them.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.NestedCategoryBackPress;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.MprewardmobileRequest;
import com.lanroza.habibahsweets.model.SocialMedium;
import com.lanroza.habibahsweets.model.request.GetPaymentStatusRequest;
import com.lanroza.habibahsweets.model.request.RemoveNotificationDataRequest;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.model.response.GetPaymentStatusResponse;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.model.response.RemoveNotificationDataResponse;
import com.lanroza.habibahsweets.model.response.ShippingInformationResponse;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.adapters.CategoryListAdapter;
import com.lanroza.habibahsweets.ui.adapters.ImageSliderAdapter;
import com.lanroza.habibahsweets.ui.adapters.ImageSliderHomeAdapter;
import com.lanroza.habibahsweets.ui.adapters.SocialMediaAdapter;
import com.lanroza.habibahsweets.ui.adapters.SubCategoryListAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogCall;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.ui.fragments.CartFragment;
import com.lanroza.habibahsweets.ui.fragments.ChangePasswordFragment;
import com.lanroza.habibahsweets.ui.fragments.DeliveryFragment;
import com.lanroza.habibahsweets.ui.fragments.HistoryFragment;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.ui.fragments.MyProfileFragment;
import com.lanroza.habibahsweets.ui.fragments.Myrewardpointsfragment;
import com.lanroza.habibahsweets.ui.fragments.OptionSelectionFragment;
import com.lanroza.habibahsweets.ui.fragments.PicupLocationscreen;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.ui.fragments.PurchaseFragment;
import com.lanroza.habibahsweets.ui.fragments.SearchProductFragment;
import com.lanroza.habibahsweets.ui.fragments.WebviewPaymentFragmnent;
import com.lanroza.habibahsweets.ui.fragments.WishFragment;
import com.lanroza.habibahsweets.ui.fragments.notification.InboxNotificationFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.DialogExitApp;
import com.lanroza.habibahsweets.utility.DialogLogout;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements DialogLogout.OnOkClick, DialogExitApp.OnExitClick {
    /**
     * Profile values copied from the last successful customer-info response; they stay null until
     * callGetCustomerInfo succeeds and nothing in this class clears them on logout.
     */
    public static String profile_fname, profile_lname, profile_email, customer_id;
    public static int profileid;

    /**
     * Set from the first cart entry by getList; it stays an empty string until a non-empty cart
     * list arrives.
     */
    public static String quoteId = "";
    /**
     * earn_id starts at "0" and takes the value of the customer_reward_id custom attribute when a
     * loaded profile contains one.
     */
    public static String expiryDate, earn_id = "0";
    /**
     * Cart badge number; getList rebuilds it as a sum of item quantities, and onCreateOptionsMenu
     * shows it only when it is above zero.
     */
    public static int counter = 0;
    /**
     * Gate for getList: forceUpdate calls it only while this is 0 and then raises it, so the cart
     * loads once per session until callRemoveNotificationData sets it back to 0.
     */
    public static int count = 0;
    /**
     * Gate for callGetCustomerInfo, shared by onResume and forceUpdate so the profile loads once
     * per session; reset to 0 on logout.
     */
    public static int countmain = 0;

    ImageView ivSidemenu, home_grid_powered_by;
    /**
     * Favourites menu item; assigned only in onCreateOptionsMenu, so it is null until the options
     * menu has been built.
     */
    MenuItem item3;
    AppCompatImageView imgHeader;
    /**
     * textView is the cart badge inside the toolbar action view; it is set in onCreateOptionsMenu
     * and blanked in callRemoveNotificationData.
     */
    TextView fav_txt, textView;
    View viewmypoints;

    RecyclerView rvSocialMedia;

    SocialMediaAdapter socialMediaAdapter;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    DrawerLayout drawer;
    private TextView txtLogout, mypoints;
    private TextView txtNavNotifications, txtNavChnagePassword;
    private View viewNavNotifications, viewNavChangePassword;
    MyApplication myApp;
    /**
     * Tag of the screen on top as last recorded through setCurrentTopFragment; while it is null
     * the header logo, search and most drawer entries skip their push.
     */
    private String currentTopFragment;
    /**
     * Running price additions for the radio and checkbox options of the product being configured;
     * both return to 0.0 in resetProductData.
     */
    private Double radioButtonFinalPrice = 0.0, checkBoxFinalPrice = 0.0;
    private List<Value> optionArray = new ArrayList<>();
    /**
     * Product whose options are being chosen; resetProductData clears its selections and replaces
     * it with an empty Product.
     */
    private Product mProductsListByCategory;
    /**
     * Display text of the chosen options, with the matching IDs on the next line. resetProductData
     * clears the checkbox and radio text but leaves the free-text value and all three ID strings
     * as they are.
     */
    private String checkBoxValues = "", radioButtonValue = "", freeTextValues = "";
    private String checkBoxValuesIDs = "", radioButtonValueID = "", freeTextValuesID = "";

    /**
     * Plain accessors for option-selection state; they read and write the fields directly with no
     * copying, so a caller holding the list from getOptionArray sees later changes made to that
     * same list.
     */
    public String getFreeTextValues() {
        return freeTextValues;
    }

    public void setFreeTextValues(String freeTextValues) {
        this.freeTextValues = freeTextValues;
    }

    public String getRadioButtonValue() {
        return radioButtonValue;
    }

    public void setRadioButtonValue(String radioButtonValue) {
        this.radioButtonValue = radioButtonValue;
    }

    public String getCheckBoxValues() {
        return checkBoxValues;
    }

    public void setCheckBoxValues(String checkBoxValues) {
        this.checkBoxValues = checkBoxValues;
    }

    public List<Value> getOptionArray() {
        return optionArray;
    }

    public void setOptionArray(List<Value> optionArray) {
        this.optionArray = optionArray;
    }

    public Double getRadioButtonFinalPrice() {
        return radioButtonFinalPrice;
    }

    public void setRadioButtonFinalPrice(Double radioButtonFinalPrice) {
        this.radioButtonFinalPrice = radioButtonFinalPrice;
    }

    public Double getCheckBoxFinalPrice() {
        return checkBoxFinalPrice;
    }

    public void setCheckBoxFinalPrice(Double checkBoxFinalPrice) {
        this.checkBoxFinalPrice = checkBoxFinalPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved locale is applied before super.onCreate and setContentView so the inflated
        // layout and later string lookups use the chosen language.
        MyHelper.setLocale(this, new PrefManager().getAppLanguage(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-empty popup URL from the stored configuration opens a popup dialog each time the
        // activity is created.
        String urlpopup = new PrefManager().getOneSlotResponse(MainActivity.this).getPopupUrl();
        if (urlpopup != null && !urlpopup.equalsIgnoreCase(""))
            Utility.PopupDialog(this, urlpopup, false);

        myApp = (MyApplication) getApplicationContext();
        drawer = findViewById(R.id.drawer_layout);
        txtLogout = findViewById(R.id.nav_logout);
        ivSidemenu = findViewById(R.id.ivSidemenu);
        imgHeader = findViewById(R.id.imgHeader);
        txtNavNotifications = findViewById(R.id.nav_notifications);
        mypoints = findViewById(R.id.mypoints);
        viewmypoints = findViewById(R.id.viewmypoints);
        // The reward points entry shows only when the flag equals "1", ignoring case; null, empty
        // or any other value hides both the text and its divider view.
        if (Constants.REWARD_POINT_ENABLE != null && !Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("")) {
            if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                mypoints.setVisibility(View.VISIBLE);
                viewmypoints.setVisibility(View.VISIBLE);
            } else {
                mypoints.setVisibility(View.GONE);
                viewmypoints.setVisibility(View.GONE);
            }
        } else {
            mypoints.setVisibility(View.GONE);
            viewmypoints.setVisibility(View.GONE);
        }

        txtNavChnagePassword = findViewById(R.id.nav_change_password);
        viewNavNotifications = findViewById(R.id.viewNavNotifications);
        viewNavChangePassword = findViewById(R.id.viewNavChangePassword);

        home_grid_powered_by = findViewById(R.id.home_grid_powered_by);
        // The powered-by image opens a web page through ACTION_VIEW; openWebPage adds the http
        // scheme because the literal has none.
        home_grid_powered_by.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(openWebPage("www.storebuilder.example"));
            startActivity(i);
        });

        rvSocialMedia = findViewById(R.id.rvSocialMedia);

        List<SocialMedium> list = new PrefManager().getOneSlotResponse(this).getSocialMedia();

        // More than four links lay out as two horizontal rows, otherwise one row; for example five
        // links fill three columns top to bottom, the last holding one. A null list also takes the
        // one-row branch.
        if (list != null && list.size() > 4) {
            rvSocialMedia.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        } else {
            rvSocialMedia.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        }

        rvSocialMedia.setHasFixedSize(false);

        socialMediaAdapter = new SocialMediaAdapter(this, list);
        rvSocialMedia.setAdapter(socialMediaAdapter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView imgHeader = findViewById(R.id.imgHeader);
        // Any earlier bitmap is cleared before the mipmap resources are set; both language
        // branches load the same two images.
        imgHeader.setImageBitmap(null);
        ivSidemenu.setImageBitmap(null);
        if (new PrefManager().getAppLanguage(this).equalsIgnoreCase(Constants.AR)) {
            imgHeader.setImageResource(R.mipmap.logo_login);
            ivSidemenu.setImageResource(R.mipmap.navigation_logo);
        } else {
            imgHeader.setImageResource(R.mipmap.logo_login);
            ivSidemenu.setImageResource(R.mipmap.navigation_logo);
        }
        setSupportActionBar(toolbar);

        // Requests the Firebase instance id token only to log it; a failed task is logged and
        // otherwise ignored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.d("FirebaseonComplete", "onComplete: ");
                return;
            }

            String token = Objects.requireNonNull(task.getResult()).getToken();
            Log.d("token---Firebasmsg", token);
        });

        // Tapping the logo returns home: it empties the shared category, header image and product
        // lists in Constants and re-arms the click flags of the category and slider adapters
        // before clearing the fragment stack. Nothing happens while no screen tag is recorded.
        imgHeader.setOnClickListener(v -> {
            String title = getCurrentTopFragment();
            if (title != null) {

                Constants.childernListModels = new ArrayList<>();
                Constants.lists = new ArrayList<>();
                Constants.headerImageMap = new ArrayList<>();
                Constants.productList = new ArrayList<>();

                CategoryListAdapter.processClick = true;
                ImageSliderHomeAdapter.processClicknew = true;

                FragmentHelper helper = new FragmentHelper();
                helper.fragmentRemoveAllThenReplace(MainActivity.this, new HomeFragment(), "home_fragment");
            }
        });
        // This local drawer shadows the field but refers to the same layout view; the toggle ties
        // the toolbar's menu icon to it, and syncState draws the icon for the drawer's current
        // open or closed state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        // A signed-in user gets a fresh token from the stored credentials through
        // MyHelper.getUserToken; a guest goes straight to HomeFragment after all fragments are
        // removed.
        if (new PrefManager().getIsLogedin(this)) {

            MyHelper.getUserToken(MainActivity.this,
                    new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer(),
                    new PrefManager().getUsernameAndPasswordLOGIN(this).getPassword(),
                    myApp, false);

        } else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("FROM_SPASLH", getIntent().getBooleanExtra("FROM_SPASLH", false));
            FragmentHelper fragmentHelper = new FragmentHelper();
            fragmentHelper.fragmentRemoveAllThenReplace(MainActivity.this, new HomeFragment(), "home_fragment");
        }


        // Drawer listeners are attached last, after every drawer view and the drawer field have
        // been bound.
        handleSideMenu();
    }

    public Uri openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }
        return webpage;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // Handles the return from the payment web flow: it sets
        // WebviewPaymentFragmnent.isfromwebview to 2 and, when the intent's scheme matches the
        // payment scheme, has the PurchaseFragment tagged purchase_fragment fetch payment status
        // for its stored checkoutId. A missing fragment, or a null scheme or data, throws inside
        // the try and is caught and printed, so the notification handling below still runs.
        try {
            WebviewPaymentFragmnent.isfromwebview = 2;

            PurchaseFragment test = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("purchase_fragment");

            Log.d("intentschema", "intentschema" + intent.getScheme());
            Log.d("intentschema", "intentschema" + intent.getData());

            if (intent != null) {
                switch (intent.getScheme()) {
                    case "com.lanroza.aliaaimarkazi":
                        intent.getData().getQueryParameter("id");
                        test.callGetPaymentStatus(PurchaseFragment.checkoutId);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Notification extras are copied into preferences: the IS_FROM_NOTIFICATION flag, false
        // when absent, and the raw jsonString, which is null when absent.
        if (intent != null) {
            if (intent.getExtras() != null) {
                boolean isNotification = intent.getExtras().getBoolean(Constants.IS_FROM_NOTIFICATION);
                Log.d("TAG", "onNewIntent: isNotification" + isNotification);
                new PrefManager().setIsFromNotification(MainActivity.this, isNotification);

                String jsonString = intent.getExtras().getString("jsonString");
                new PrefManager().setNotificationJsonString(MainActivity.this, jsonString);
            }
        }

        // The flag is read back from preferences, so a flag stored as true by an earlier intent
        // still triggers this even when the current intent has no extras; signed-in users refresh
        // their token, guests are sent to HomeFragment.
        if (new PrefManager().getIsFromNotification(this)) {
            if (new PrefManager().getIsLogedin(this)) {

                MyHelper.getUserToken(MainActivity.this,
                        new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer(),
                        new PrefManager().getUsernameAndPasswordLOGIN(this).getPassword(),
                        myApp, false);

            } else {
                FragmentHelper fragmentHelper = new FragmentHelper();
                fragmentHelper.fragmentRemoveAllThenReplace(MainActivity.this, new HomeFragment(), "home_fragment");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // forceUpdate runs on every resume and may already have loaded the profile, in which case
        // countmain is 1 and the call below is skipped.
        forceUpdate();

        if (myApp.getIsLogin()) {
            if (countmain == 0) {
                Log.d("newdatannew", "newdatannewtwo");
                callGetCustomerInfo();
                countmain++;
            }
        }
        // Drawer labels are recomputed from the stored login flag on every resume.
        setLoginLogOutText();
    }

    /**
     * Compares the Android version in the stored configuration with the app's own version string
     * and shows a non-cancelable update dialog when the app is behind. Every branch that finds the
     * app current, and the exception path, also starts getList and callGetCustomerInfo for
     * signed-in users, each behind its static counter so they run once per session.
     */
    public void forceUpdate() {

        if (new PrefManager().getOneSlotResponse(MainActivity.this) != null) {
            if (new PrefManager().getOneSlotResponse(this).getAppVersionLatest() != null) {

                // A null Android version is replaced with an empty string before it is read.
                if (new PrefManager().getOneSlotResponse(this).getAppVersionLatest().getAndroid() == null) {
                    new PrefManager().getOneSlotResponse(this).getAppVersionLatest().setAndroid("");
                }

                String liveVersion = new PrefManager().getOneSlotResponse(
                        this).getAppVersionLatest().getAndroid();
                boolean islatest = false;
                try {

                    // A comma-separated value is a list of accepted versions: the app is current
                    // only if one entry equals its version string exactly, ignoring case, with no
                    // ordering applied. For example "1.0.12,1.0.13" passes, while "1.0.12,1.0.14"
                    // leaves islatest false.
                    if (liveVersion.contains(",")) {
                        String[] eachversion = liveVersion.split(",");
                        for (String word : eachversion) {
                            if ("1.0.13".equalsIgnoreCase(word)) {
                                islatest = true;
                                if (myApp.getIsLogin()) {
                                    if (count == 0) {
                                        getList(this, myApp.getUserToken());
                                        count++;
                                    }
                                }
                                if (myApp.getIsLogin()) {
                                    if (countmain == 0) {
                                        Log.d("newdatannew", "newdatannewtwo");
                                        callGetCustomerInfo();
                                        countmain++;
                                    }
                                }
                                break;
                            }
                        }
                    } else {

                        // A single value is compared part by part as major, minor and patch
                        // integers; unless both strings have at least three parts, islatest stays
                        // false.
                        String[] liveVersionArray = liveVersion.split("\\.");
                        String[] currentVersion = "1.0.13".split("\\.");

                        if (liveVersionArray.length > 2 && currentVersion.length > 2) {

                            // A higher major number makes the app current whatever the other parts
                            // hold.
                            if (Integer.parseInt(currentVersion[0]) > Integer.parseInt(liveVersionArray[0])) { //first value x.0.0 updated

                                islatest = true;
                                if (myApp.getIsLogin()) {
                                    if (count == 0) {
                                        getList(this, myApp.getUserToken());
                                        count++;
                                    }
                                }
                                if (myApp.getIsLogin()) {
                                    if (countmain == 0) {
                                        Log.d("newdatannew", "newdatannewtwo");
                                        callGetCustomerInfo();
                                        countmain++;
                                    }
                                }

                            } else if (Integer.parseInt(currentVersion[0]) == Integer.parseInt(liveVersionArray[0])) { //first value is same

                                // With the app at 1.0.13: a live 1.0.12 has equal major and minor
                                // and 13 is at least 12, so it is current; a live 1.1.0 fails on
                                // minor (0 is below 1) and leaves islatest false, which leads to
                                // the dialog.
                                if (Integer.parseInt(currentVersion[1]) > Integer.parseInt(liveVersionArray[1])
                                        || (Integer.parseInt(currentVersion[1]) == Integer.parseInt(liveVersionArray[1])
                                        && Integer.parseInt(currentVersion[2]) >= Integer.parseInt(liveVersionArray[2]))) { //middle value greater, or same and last value 0.0.2 > 0.0.1 greater

                                    islatest = true;
                                    if (myApp.getIsLogin()) {
                                        if (count == 0) {
                                            getList(this, myApp.getUserToken());
                                            count++;
                                        }
                                    }
                                    if (myApp.getIsLogin()) {
                                        if (countmain == 0) {
                                            Log.d("newdatannew", "newdatannewtwo");
                                            callGetCustomerInfo();
                                            countmain++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // a version that cannot be compared is treated as up to date
                    islatest = true;
                    // Non-numeric parts make parseInt throw NumberFormatException into this path,
                    // which still runs the once-per-session cart and profile loads for signed-in
                    // users.
                    if (myApp.getIsLogin()) {
                        if (count == 0) {
                            getList(this, myApp.getUserToken());
                            count++;
                        }
                    }
                    if (myApp.getIsLogin()) {
                        if (countmain == 0) {
                            Log.d("newdatannew", "newdatannewtwo");
                            callGetCustomerInfo();
                            countmain++;
                        }
                    }
                    e.printStackTrace();
                }

                // The dialog needs a non-empty live value that is not exactly the app's version
                // string, with no branch above having set islatest.
                if (liveVersion != null && !liveVersion.equalsIgnoreCase("") &&
                        !"1.0.13".equalsIgnoreCase(liveVersion) && !islatest) {

                    final String appPackageName = getPackageName(); // package name of the app
                    // Back presses and outside touches are ignored, so the user can only leave
                    // through its button, which dismisses the dialog and opens the store listing.
                    final Dialog dialogShown = new Dialog(MainActivity.this);
                    dialogShown.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogShown.setCancelable(false);
                    dialogShown.setCanceledOnTouchOutside(false);
                    dialogShown.setContentView(R.layout.dialog_warning);

                    TextViewCustom btnok = dialogShown.findViewById(R.id.btnokWarning);
                    TextViewCustom txtMessage = dialogShown.findViewById(R.id.txt_warning);
                    // Without a network the update dialog is not shown; a no-internet alert
                    // appears instead, while the button text and listener below are still set on
                    // the hidden dialog.
                    if (Utility.isNetworkAvailable(this)) {
                        txtMessage.setText(getString(R.string.force_update));
                        dialogShown.show();
                    } else {
                        Utility.nointernetAlertDialog(this, getString(R.string.no_internet), false, () -> {
                        });
                    }
                    btnok.setText(getString(R.string.update));

                    btnok.setOnClickListener(v -> {
                        dialogShown.dismiss();
                        // The market: URI opens the store app; when no activity handles it,
                        // ActivityNotFoundException falls back to the store's web page for the
                        // same package name.
                        try {
                            MainActivity.this.startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    });

                }
                Log.d("liveVersion", "onResponse: liveVersion" + liveVersion);
            }
        }
    }

    /**
     * Binds every drawer entry, and each entry closes the drawer. Entries that need an account
     * check the in-memory login flag and show DialogWarning with Constants.NOT_USER to guests;
     * several compare the top screen tag first so the same screen is not pushed twice.
     */
    void handleSideMenu() {
        findViewById(R.id.nav_home).setOnClickListener(v -> {
            FragmentHelper helper = new FragmentHelper();
            // Home uses fragmentRemoveAllThenReplace so the stack starts over from HomeFragment.
            helper.fragmentRemoveAllThenReplace(MainActivity.this, new HomeFragment(), "home_fragment");
            drawer.closeDrawer(GravityCompat.START);
        });

        // The wishlist entry is hidden, so its listener only runs if the view is shown again; it
        // makes the favourites menu item visible through item3, which exists once the options menu
        // is built.
        findViewById(R.id.nav_my_wishlist).setVisibility(View.GONE);
        findViewById(R.id.nav_my_wishlist).setOnClickListener(v -> {
            if (myApp.getIsLogin()) {

                item3.setVisible(true);
                WishFragment wishFragment = new WishFragment();
                FragmentHelper helper = new FragmentHelper();
                helper.fragmentReplacer(MainActivity.this, wishFragment, "wish_fragment");

            } else {
                new DialogWarning(MainActivity.this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
            drawer.closeDrawer(GravityCompat.START);

        });

        // For a signed-in user already on the profile screen, or with no tag recorded, the tap
        // only closes the drawer.
        findViewById(R.id.nav_my_profile).setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                String title = getCurrentTopFragment();
                if (title != null && !title.equalsIgnoreCase("my_profile_fragment")) {

                    FragmentHelper helper = new FragmentHelper();
                    helper.fragmentReplacer(MainActivity.this, new MyProfileFragment(), "my_profile_fragment");
                }
            } else {
                new DialogWarning(MainActivity.this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
            drawer.closeDrawer(GravityCompat.START);
        });

        findViewById(R.id.nav_my_cart).setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                String title = getCurrentTopFragment();
                if (title != null && !title.equalsIgnoreCase("cart_fragment")) {

                    FragmentHelper helper = new FragmentHelper();
                    helper.fragmentReplacer(MainActivity.this, new CartFragment(), "cart_fragment");
                }
            } else {
                new DialogWarning(MainActivity.this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
            drawer.closeDrawer(GravityCompat.START);
        });

        // Order history, like the wishlist, has no tag check and pushes a new fragment even when
        // the same screen is on top.
        findViewById(R.id.nav_my_previous_order).setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                HistoryFragment historyFragment = new HistoryFragment();

                FragmentHelper helper = new FragmentHelper();
                helper.fragmentReplacer(MainActivity.this, historyFragment, "history_fragment");
            } else {
                new DialogWarning(MainActivity.this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
            drawer.closeDrawer(GravityCompat.START);
        });

        // No login check is made here; setLoginLogOutText hides this entry for guests. It uses
        // addFragment rather than a replace.
        txtNavNotifications.setOnClickListener(v -> {
            InboxNotificationFragment inboxNotificationFragment = new InboxNotificationFragment();

            FragmentHelper helper = new FragmentHelper();
            helper.addFragment(MainActivity.this, inboxNotificationFragment, "inbox_notification_fragment");

            drawer.closeDrawer(GravityCompat.START);
        });

        findViewById(R.id.nav_call_us).setOnClickListener(v -> {
            DialogCall dialog = new DialogCall(MainActivity.this);
            dialog.show();
            drawer.closeDrawer(GravityCompat.START);
        });

        txtNavChnagePassword.setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                String title = getCurrentTopFragment();
                if (title != null && !title.equalsIgnoreCase("change_password_fragment")) {
                    FragmentHelper helper = new FragmentHelper();
                    helper.fragmentReplacer(MainActivity.this, new ChangePasswordFragment(), "change_password_fragment");
                }
            } else {
                new DialogWarning(MainActivity.this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
            drawer.closeDrawer(GravityCompat.START);
        });

        // The same view is login for guests and logout for users: guests open LoginSignupActivity,
        // users get a confirmation dialog whose OK lands in onOkClick. The check reads the stored
        // preference, not myApp.
        txtLogout.findViewById(R.id.nav_logout).setOnClickListener(v -> {

            drawer.closeDrawer(GravityCompat.START);

            if (!new PrefManager().getIsLogedin(MainActivity.this)) {
                startActivity(new Intent(MainActivity.this, LoginSignupActivity.class));
            } else {
                DialogLogout dialog = new DialogLogout(MainActivity.this, getString(R.string.are_you_sure_you_want_to_logout), getString(R.string.yes), getString(R.string.no));
                dialog.setOnOkClick(MainActivity.this);
                dialog.show();
            }
        });
        // Reward points are added over the current screen under the tag rewardpiints, the same tag
        // checked here to avoid pushing it twice.
        mypoints.setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                String title = getCurrentTopFragment();
                if (title != null && !title.equalsIgnoreCase("rewardpiints")) {
                    Myrewardpointsfragment myrewardpointsfragment = new Myrewardpointsfragment();
                    FragmentHelper helper = new FragmentHelper();
                    helper.addFragment(MainActivity.this, myrewardpointsfragment, "rewardpiints");

                }
            } else {
                new DialogWarning(MainActivity.this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
            drawer.closeDrawer(GravityCompat.START);

        });

        // The language entry is hidden; its handler calls PrefManager.changePassword, then drops
        // the cached category map and item sizes and resets the adapters' visibility and click
        // flags.
        findViewById(R.id.nav_lang).setVisibility(View.GONE);
        findViewById(R.id.nav_lang).setOnClickListener(v -> {

            new PrefManager().changePassword(MainActivity.this);
            Constants.categoryHashMap = new HashMap<>();
            Constants.ITEM_SIZE = new HashMap<>();

            SubCategoryListAdapter.isVisible = false;
            ImageSliderAdapter.isVisible1 = false;
            ImageSliderHomeAdapter.isvisible2 = false;
            ProductDetailFragment.isVisible4 = false;

            CategoryListAdapter.processClick = true;
            ImageSliderHomeAdapter.processClicknew = true;

            drawer.closeDrawer(GravityCompat.START);
        });

        findViewById(R.id.nav_add_locations).setVisibility(View.VISIBLE);
        // Pickup locations open with WhichScreen set to 1, passed through
        // fragmentReplacerWithBundle with an empty tag.
        findViewById(R.id.nav_add_locations).setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            Bundle bundle = new Bundle();
            bundle.putInt("WhichScreen", 1);
            PicupLocationscreen picuplocationscreen = new PicupLocationscreen();
            FragmentHelper helper2 = new FragmentHelper();
            helper2.fragmentReplacerWithBundle(MainActivity.this, picuplocationscreen, bundle, "");
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any half-finished product option selection is cleared each time the activity becomes
        // visible, including after returning from another activity.
        resetProductData();
    }

    /**
     * Unmarks every value of every option of the current product and blanks each option's selected
     * text, then swaps in an empty Product with default prices and strings. Options are changed in
     * place, so any other holder of the same product sees the cleared selections.
     */
    public void resetProductData() {
        if (mProductsListByCategory != null && mProductsListByCategory.getOptions() != null && !mProductsListByCategory.getOptions().isEmpty()) {
            for (Option option : mProductsListByCategory.getOptions()) {

                option.setSelectedData("");
                if (option != null && option.getValues() != null && !option.getValues().isEmpty()) {
                    for (Value value : option.getValues()) {
                        value.setSelected(false);
                    }
                }
            }
        }

        setmProductsListByCategory(new Product());
        setOptionArray(new ArrayList<>());
        setRadioButtonFinalPrice(0.0);
        setCheckBoxFinalPrice(0.0);
        setCheckBoxValues("");
        setRadioButtonValue("");
    }

    /**
     * Reads the stored login flag: signed-in users see the logout label plus the notification and
     * change-password entries with their dividers; guests see the login or register label with
     * both entries hidden.
     */
    public void setLoginLogOutText() {
        if (new PrefManager().getIsLogedin(this)) {
            txtLogout.setText(getResources().getString(R.string.lbl_logout));
            txtNavNotifications.setVisibility(View.VISIBLE);
            viewNavNotifications.setVisibility(View.VISIBLE);
            txtNavChnagePassword.setVisibility(View.VISIBLE);
            viewNavChangePassword.setVisibility(View.VISIBLE);
        } else {
            txtLogout.setText(getResources().getString(R.string.login_or_register));
            txtNavNotifications.setVisibility(View.GONE);
            viewNavNotifications.setVisibility(View.GONE);
            txtNavChnagePassword.setVisibility(View.GONE);
            viewNavChangePassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press resets the adapter visibility and click flags and clears Constants.sku,
        // whatever screen is showing.
        ImageSliderAdapter.isVisible1 = false;
        ImageSliderHomeAdapter.isvisible2 = false;
        SubCategoryListAdapter.isVisible = false;

        CategoryListAdapter.processClick = true;
        ImageSliderHomeAdapter.processClicknew = true;

        ProductDetailFragment.isVisible4 = false;
        Constants.sku = null;
        // With one back stack entry left, the press asks to close the app instead of popping; yes
        // lands in onExitClick, which finishes the activity.
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 1) {

            DialogExitApp dialog = new DialogExitApp(MainActivity.this, getString(R.string.are_you_sure_you_want_to_close_the_application), getString(R.string.yes), getString(R.string.no));
            dialog.setOnOkClick(this);
            dialog.show();

        } else {
            // On the nested category screen the registered callback alone handles the press; the
            // cleanup, drawer check and super.onBackPressed are skipped, and nothing happens when
            // no callback is set.
            if (currentTopFragment != null && currentTopFragment.equals("NestedCategoryFragment")) {
                if (nestedCategoryBackPress != null) {
                    nestedCategoryBackPress.onBacPressed();
                }
            } else {
                try {

                    // Calls onResume by hand on the fragment at index back-stack-count minus one
                    // in the manager's fragment list, or on the one before it when that slot is a
                    // SupportRequestManagerFragment. With three entries this targets index 2, or
                    // index 1 when index 2 is that helper; index errors are caught and printed.
                    if (getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1) != null) {
                        if (!getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1).getClass().getSimpleName().contains("SupportRequestManagerFragment")) {
                            getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1).onResume();
                        } else {
                            getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 2).onResume();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cleanup runs before popping: leaving delivery wipes the saved delivery option,
                // address, position and shipping request and response; leaving product details
                // resets option state; leaving option selection saves the choices; leaving
                // purchase removes the coupon and resets spent reward points. Each case also
                // checks the fragment type found under that tag.
                if (currentTopFragment != null) {
                    if (currentTopFragment.equals("delivery_fragment")) {
                        if (getFragment(currentTopFragment) instanceof DeliveryFragment) {
                            Log.d("TAG", "setSelectedOptionForDelivery: ");
                            new PrefManager().setSelectedOptionForDelivery(this, "");
                            new PrefManager().setDeliveryAddress(this, "");
                            new PrefManager().setDeliveryAddressPosition(this, -1);
                            new PrefManager().setShippingInfoRequest(this, new ShippingInformationRequest());
                            new PrefManager().setShippingInfoResponse(this, new ShippingInformationResponse());
                        }
                    } else if (currentTopFragment.equals("product_details_fragment")) {
                        if (getFragment(currentTopFragment) instanceof ProductDetailFragment) {
                            Log.d("TAG", "setSelectedOptionForDelivery: ");
                            resetProductData();
                        }
                    } else if (currentTopFragment.equals("OPTION_SELECTION_FRAGMENT")) {
                        Fragment currentFragment = getFragment(currentTopFragment);
                        if (currentFragment instanceof OptionSelectionFragment) {
                            Log.d("TAG", "setSelectedOptionForDelivery: ");
                            ((OptionSelectionFragment) currentFragment).onButtonSaveClick();
                        }
                    } else if (currentTopFragment.equals("purchase_fragment")) {
                        if (getFragment(currentTopFragment) instanceof PurchaseFragment) {
                            Log.d("TAG", "purchasefragment: ");

                            callRemoveCouponCodeApi();

                            getSpendRewardPointsApi();

                        }
                    }
                }

                // An open drawer takes the press and closes, and only otherwise does the
                // superclass pop; the cleanup above has already run in both cases.
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Removes the coupon from the quote of the first stored cart entry using the admin token;
     * nothing is sent when no cart data or quote id is stored. The reply is only logged and
     * failures are ignored.
     */
    public void callRemoveCouponCodeApi() {

        if (new PrefManager().getCartData(this) == null) {
            return;
        }

        if (new PrefManager().getCartData(this).get(0).getQuote_id() == null) {
            return;
        }

        ApiClient.createService(ApiInterface.class, myApp.getAdminToken()).
                callRemoveCouponCodeApi(new PrefManager().getAppLanguage(this), new PrefManager().getCartData(this).get(0).getQuote_id()).
                enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                        Log.d("onResponse", "" + response.code());
                    }

                    @Override
                    public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Sends a spend of 0 points under rule id rate for the quote in CartFragment.quote, using the
     * user token. onResponse runs for any HTTP status, so callGetShippingInformation follows any
     * server reply, while a network failure ends the chain.
     */
    private void getSpendRewardPointsApi() {

        MprewardmobileRequest requestobj = new MprewardmobileRequest();
        requestobj.setCartId(CartFragment.quote);
        requestobj.setPoints(0);
        requestobj.setRuleId("rate");

        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).
                SpendRewardPointsApi(new PrefManager().getAppLanguage(this), requestobj).
                enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                        callGetShippingInformation();
                    }

                    @Override
                    public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {

                    }
                });

    }

    /**
     * Posts the rebuilt shipping request and stores a 200 response body in preferences; other
     * statuses, empty bodies and failures leave the stored response unchanged.
     */
    private void callGetShippingInformation() {

        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).
                callGetShippingInformation(shippingInfoRequest(),
                        new PrefManager().getAppLanguage(this)).
                enqueue(new Callback<ShippingInformationResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ShippingInformationResponse> call, @NonNull Response<ShippingInformationResponse> response) {
                        Log.d("TAG", "onResponse: " + call.toString());
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                Log.d("GetShippingInformation", "onResponse: ");
                                ShippingInformationResponse json = response.body();
                                new PrefManager().setShippingInfoResponse(MainActivity.this, json);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ShippingInformationResponse> call, @NonNull Throwable t) {
                    }
                });

    }

    /**
     * Rebuilds the shipping request from the one saved in preferences plus the stored profile,
     * saves the result back and returns it. Without a saved request or its address information it
     * returns an empty request and saves nothing.
     */
    private ShippingInformationRequest shippingInfoRequest() {

        if (new PrefManager().getShippingInfoRequest(this) == null) {
            return new ShippingInformationRequest();
        }
        ShippingInformationRequest shippingInfoRequest = new PrefManager().getShippingInfoRequest(this);

        if (shippingInfoRequest == null) {
            return new ShippingInformationRequest();
        }


        if (shippingInfoRequest.getAddressinformation() == null) {
            return new ShippingInformationRequest();
        }

        ShippingInformationRequest request = new ShippingInformationRequest();
        ShippingInformationRequest.AddressinformationEntity addressinformation = new ShippingInformationRequest.AddressinformationEntity();
        ShippingInformationRequest.BillingAddressEntity billingAddress = new ShippingInformationRequest.BillingAddressEntity();
        ShippingInformationRequest.ShippingAddressEntity shippingAddress = new ShippingInformationRequest.ShippingAddressEntity();


        // The phone comes from a custom attribute coded customer_number; if attributes exist but
        // none matches, both telephones stay unset, while a missing profile or empty attribute
        // list uses the 000000 placeholder.
        if (new PrefManager().getProfileInfo(this) != null && new PrefManager().getProfileInfo(this).getCustomAttributes() != null && !new PrefManager().getProfileInfo(this).getCustomAttributes().isEmpty()) {
            for (CustomAttribute customAttribute : new PrefManager().getProfileInfo(this).getCustomAttributes()) {
                if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                    shippingAddress.setTelephone(customAttribute.getValue());
                    billingAddress.setTelephone(customAttribute.getValue());
                }
            }
        } else {
            shippingAddress.setTelephone("000000");
            billingAddress.setTelephone("000000");
        }

        // Email, first name and last name each fall back to an empty string when the profile or
        // that field is missing or empty.
        if (new PrefManager().getProfileInfo(this) != null && new PrefManager().getProfileInfo(this).getEmail() != null && !new PrefManager().getProfileInfo(this).getEmail().isEmpty()) {
            shippingAddress.setEmail(new PrefManager().getProfileInfo(this).getEmail());
            billingAddress.setEmail(new PrefManager().getProfileInfo(this).getEmail());
        } else {
            shippingAddress.setEmail("");
            billingAddress.setEmail("");
        }


        if (new PrefManager().getProfileInfo(this) != null && new PrefManager().getProfileInfo(this).getFirstname() != null && !new PrefManager().getProfileInfo(this).getFirstname().isEmpty()) {
            shippingAddress.setFirstname(new PrefManager().getProfileInfo(this).getFirstname());
            billingAddress.setFirstname(new PrefManager().getProfileInfo(this).getFirstname());
        } else {
            shippingAddress.setFirstname("");
            billingAddress.setFirstname("");
        }

        if (new PrefManager().getProfileInfo(this) != null && new PrefManager().getProfileInfo(this).getLastname() != null && !new PrefManager().getProfileInfo(this).getLastname().isEmpty()) {
            shippingAddress.setLastname(new PrefManager().getProfileInfo(this).getLastname());
            billingAddress.setLastname(new PrefManager().getProfileInfo(this).getLastname());
        } else {
            shippingAddress.setLastname("");
            billingAddress.setLastname("");
        }

        addressinformation.setShippingCarrierCode(shippingInfoRequest.getAddressinformation().getShippingCarrierCode());
        addressinformation.setShippingMethodCode(shippingInfoRequest.getAddressinformation().getShippingMethodCode());
        // Only the saved shipping city decides: when it is non-null each region code takes its own
        // address's city, otherwise both use a fixed default region code.
        if (shippingInfoRequest.getAddressinformation().getShippingAddress().getCity() != null) {
            shippingAddress.setRegionCode(shippingInfoRequest.getAddressinformation().getShippingAddress().getCity());
            billingAddress.setRegionCode(shippingInfoRequest.getAddressinformation().getBillingAddress().getCity());
        } else {
            shippingAddress.setRegionCode("Amman");
            billingAddress.setRegionCode("Amman");
        }
        shippingAddress.setPostcode(shippingInfoRequest.getAddressinformation().getShippingAddress().getPostcode());
        billingAddress.setPostcode(shippingInfoRequest.getAddressinformation().getBillingAddress().getPostcode());

        shippingAddress.setStreet(shippingInfoRequest.getAddressinformation().getShippingAddress().getStreet());
        billingAddress.setStreet(shippingInfoRequest.getAddressinformation().getBillingAddress().getStreet());

        shippingAddress.setCountryId(shippingInfoRequest.getAddressinformation().getShippingAddress().getCountryId());
        billingAddress.setCountryId(shippingInfoRequest.getAddressinformation().getBillingAddress().getCountryId());
        shippingAddress.setRegionId(shippingInfoRequest.getAddressinformation().getShippingAddress().getRegionId());
        billingAddress.setRegionId(shippingInfoRequest.getAddressinformation().getBillingAddress().getRegionId());

        // The saved region text is copied into region, city and prefix of each address, so the
        // saved city reaches the request only as the region code.
        shippingAddress.setRegion(shippingInfoRequest.getAddressinformation().getShippingAddress().getRegion());
        billingAddress.setRegion(shippingInfoRequest.getAddressinformation().getBillingAddress().getRegion());

        shippingAddress.setCity(shippingInfoRequest.getAddressinformation().getShippingAddress().getRegion());
        billingAddress.setCity(shippingInfoRequest.getAddressinformation().getBillingAddress().getRegion());

        shippingAddress.setPrefix(shippingInfoRequest.getAddressinformation().getShippingAddress().getRegion());
        billingAddress.setPrefix(shippingInfoRequest.getAddressinformation().getBillingAddress().getRegion());

        ShippingInformationRequest.ExtensionAttributes extensionAttributes = new ShippingInformationRequest.ExtensionAttributes();

        // The pickup store id is attached only for dine-in or pickup delivery types; other types
        // send empty extension attributes.
        String typeofShipping = new PrefManager().getSelectedOptionForDelivery(this);
        if (typeofShipping.equalsIgnoreCase(Constants.DINE_IN) || typeofShipping.equalsIgnoreCase(Constants.PICK_UP)) {
            extensionAttributes.setPickupStore(new PrefManager().getPickupId(this));
        }

        // The suffix carries the time of this call as day/month/year hour:minute with an English
        // locale, so the digits stay Western whatever the app language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        String address = sdf.format(Calendar.getInstance().getTime());
        shippingAddress.setSuffix(address);
        billingAddress.setSuffix(address);

        addressinformation.setExtensionAttributes(extensionAttributes);
        addressinformation.setShippingAddress(shippingAddress);
        addressinformation.setBillingAddress(billingAddress);

        request.setAddressinformation(addressinformation);

        // The rebuilt request replaces the saved one, so the next call starts from these values
        // rather than the earlier saved ones.
        new PrefManager().setShippingInfoRequest(this, request);

        return request;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The chosen delivery option and address are dropped each time this activity is destroyed.
        new PrefManager().setSelectedOptionForDelivery(this, "");
        new PrefManager().setDeliveryAddress(this, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Because refresh invalidates the menu, this runs again after every cart fetch and redraws
        // the badge from the static counter.
        getMenuInflater().inflate(R.menu.main, menu);

        menu.findItem(R.id.action_cart).setVisible(true);
        menu.findItem(R.id.actionSearch).setVisible(true);

        MenuItem item1 = menu.findItem(R.id.action_cart);
        item1.setActionView(R.layout.action_icon_shopping_cart);

        MenuItem item2 = menu.findItem(R.id.actionSearch);
        item2.setActionView(R.layout.action_icon_search);

        // The favourites item is hidden on every rebuild; the wishlist drawer listener is the only
        // place in this class that shows it.
        item3 = menu.findItem(R.id.action_fav);
        item3.setActionView(R.layout.action_icon_fav);
        item3.setVisible(false);

        // Search opens SearchProductFragment unless that tag is already on top; with no tag
        // recorded yet the tap is ignored.
        ImageView imgSearch = ((LinearLayout) item2.getActionView()).findViewById(R.id.imgSearch);

        imgSearch.setOnClickListener(view -> {
            String title = getCurrentTopFragment();
            if (title != null && !title.equalsIgnoreCase("PRODUCT_SEARCH_FRAGMENT")) {
                SearchProductFragment searchFragment = new SearchProductFragment();

                FragmentHelper helper = new FragmentHelper();
                helper.fragmentReplacer(MainActivity.this, searchFragment, "PRODUCT_SEARCH_FRAGMENT");
            }
        });

        LinearLayout menu_hotlist = (LinearLayout) item1.getActionView();
        textView = (TextView) menu_hotlist.findViewById(R.id.shopping_cart_notify);
        ImageView image = (ImageView) menu_hotlist.findViewById(R.id.shopping_cart_icon);

        // The cart icon has Arabic and English variants, chosen by whether the stored language
        // contains the Arabic code.
        if (new PrefManager().getAppLanguage(MainActivity.this).contains(Constants.AR)) {
            image.setImageResource(R.drawable.ic_cart_ar);
        } else {
            image.setImageResource(R.drawable.ic_cart_en);
        }
        LinearLayout menu_fav = (LinearLayout) item3.getActionView();
        fav_txt = (TextView) menu_fav.findViewById(R.id.fav_txt);
        ImageView image2 = (ImageView) menu_fav.findViewById(R.id.fav_icon);
        image2.setImageResource(R.mipmap.heart);
        image2.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // A counter of 3 shows "3"; 0 or less blanks the text and uses INVISIBLE, so the badge
        // keeps its space beside the icon.
        if (counter > 0) {
            textView.setText(String.valueOf(counter));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
        }

        // The cart tap is gated by the in-memory login flag and skips the push when the cart is
        // already on top.
        menu_hotlist.setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                String title = getCurrentTopFragment();
                if (title != null && !title.equalsIgnoreCase("cart_fragment")) {
                    CartFragment cartFragment = new CartFragment();
                    FragmentHelper helper = new FragmentHelper();
                    helper.fragmentReplacer(MainActivity.this, cartFragment, "cart_fragment");
                }
            } else {
                new DialogWarning(this, getString(R.string.msg_not_user), Constants.NOT_USER).show();
            }
        });

        super.onPrepareOptionsMenu(menu);

        return true;
    }

    /**
     * Records the tag of the screen now on top; it must match the tags passed to FragmentHelper
     * for getFragment and the back-press and result cases to find the fragment.
     */
    public void setCurrentTopFragment(String name) {
        currentTopFragment = name;
    }

    public String getCurrentTopFragment() {
        return currentTopFragment;
    }

    /**
     * Looks up a fragment by the tag it was added with; findFragmentByTag returns null when none
     * is attached.
     */
    private Fragment getFragment(String title) {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentByTag(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to DeliveryFragment only when it is the tagged top screen; other
        // screens get nothing beyond the superclass call.
        String currentTop = getCurrentTopFragment();
        if (currentTop != null) {

            if (currentTop.equals("delivery_fragment")) {

                Fragment currentFragment = getFragment(currentTop);
                if (currentFragment instanceof DeliveryFragment) {
                    ((DeliveryFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public String getFreeTextValuesIDs() {
        return freeTextValuesID;
    }

    public void setFreeTextValuesIDs(String freeTextValuesID) {
        this.freeTextValuesID = freeTextValuesID;
    }

    public String getRadioButtonValueIDs() {
        return radioButtonValueID;
    }

    public void setRadioButtonValueIDs(String radioButtonValueID) {
        this.radioButtonValueID = radioButtonValueID;
    }

    public String getCheckBoxValuesIDs() {
        return checkBoxValuesIDs;
    }

    public void setCheckBoxValuesIDs(String checkBoxValuesIDs) {
        this.checkBoxValuesIDs = checkBoxValuesIDs;
    }

    /**
     * Invalidating the options menu makes the framework call onCreateOptionsMenu again, which
     * redraws the cart badge from counter; a null activity is ignored.
     */
    public static void refresh(Activity activity) {
        if (activity != null)
            activity.invalidateOptionsMenu();
    }

    public Product getmProductsListByCategory() {
        return mProductsListByCategory;
    }

    public void setmProductsListByCategory(Product mProductsListByCategory) {
        this.mProductsListByCategory = mProductsListByCategory;
    }

    /**
     * Fetches the cart items for the given user token, stores the first item's quote id,
     * recomputes counter and refreshes the menu. Both product-type branches add the same way,
     * summing the quantities of items whose visibility is not "1".
     */
    public static void getList(Activity activity, String userToken) {
        Log.d("responsetime", "cart_items/me: calling");
        ApiInterface apiService = ApiClient.createService(ApiInterface.class, userToken);
        apiService.GetNewCustomerCartItem(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ArrayList<Cart>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Cart>> call, @NonNull Response<ArrayList<Cart>> response) {
                Log.d("ergereg", response.code() + "");
                if (response.code() == 200) {
                    Log.d("responsetime", "cart_items/me: response");
                    ArrayList<Cart> list = response.body();
                    if (list != null) {

                        if (list.size() > 0)
                            quoteId = list.get(0).getQuote_id();

                        // Example: an item with quantity 2 and visibility 4 plus one with quantity
                        // 1 and visibility 1 give a badge of 2.
                        counter = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getProduct_type().equalsIgnoreCase("configurable")) {
                                if (!list.get(i).getVisibility().equalsIgnoreCase("1")) {
                                    counter = counter + list.get(i).getQty();
                                }
                            } else {
                                if (!list.get(i).getVisibility().equalsIgnoreCase("1")) {
                                    counter = counter + list.get(i).getQty();
                                }
                            }
                        }
                    }
                } else {
                    // A non-200 status zeroes the count, while a 200 with a null body keeps the
                    // previous counter; refresh runs in both cases.
                    counter = 0;
                }
                refresh(activity);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Cart>> call, @NonNull Throwable t) {
                // Network failures show an alert with the exception message and leave the counter
                // as it was.
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Loads the signed-in profile, saves it in preferences and copies id, names and email into the
     * static fields, then sets earn_id from the first attribute coded customer_reward_id. A null
     * body changes nothing, missing attributes leave earn_id as it was, errors while reading are
     * printed and call failures show an alert.
     */
    private void callGetCustomerInfo() {
        Log.d("responsetime", "V1/customers/me: calling");
        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).
                GetCustomerInfo(new PrefManager().getAppLanguage(MainActivity.this)).
                enqueue(new Callback<ProfileInfo>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfileInfo> call, @NonNull Response<ProfileInfo> response) {
                        try {
                            Log.d("responsetime", "V1/customers/me: response");
                            ProfileInfo profileInfo = response.body();
                            if (profileInfo != null) {
                                new PrefManager().setProfileInfo(MainActivity.this, profileInfo);
                                profileid = profileInfo.getId();
                                profile_fname = profileInfo.getFirstname();
                                profile_lname = profileInfo.getLastname();
                                profile_email = profileInfo.getEmail();
                                customer_id = String.valueOf(profileInfo.getId());
                            }

                            if (profileInfo == null) return;
                            if (profileInfo.getCustomAttributes() == null) return;
                            if (profileInfo.getCustomAttributes().isEmpty()) return;

                            for (CustomAttribute customAttribute : profileInfo.getCustomAttributes()) {
                                if (customAttribute.getAttributeCode().toLowerCase().equalsIgnoreCase("customer_reward_id")) {
                                    earn_id = customAttribute.getValue();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProfileInfo> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        Utility.alertDialog(MainActivity.this, t.getMessage(), false);
                    }
                });
    }


    /**
     * Confirms logout: clears the stored login flag and the in-memory token, then runs
     * callRemoveNotificationData when a stored profile has an id, which also opens the login
     * screen. Without a stored profile id the user is logged out but stays on this screen.
     */
    @Override
    public void onOkClick() {
        if (new PrefManager().getIsLogedin(this)) {
            new PrefManager().setIsLogedin(this, false);
            myApp.setUserToken("");

            if (new PrefManager().getProfileInfo(this) != null) {
                if (new PrefManager().getProfileInfo(this).getId() != null) {
                    callRemoveNotificationData(MainActivity.this, myApp, String.valueOf(new PrefManager().getProfileInfo(this).getId()));
                }
            }
        }
    }

    /**
     * Resets the session: clears the token, zeroes the badge and both once-per-session gates so
     * the next login fetches the cart and profile again, blanks the badge, opens
     * LoginSignupActivity, then sends a RemoveNotificationDataRequest with the customer id and
     * Constants.PLATFORM_ID using the admin token. The badge view is used directly, so the options
     * menu must already exist; the reply is ignored.
     */
    public void callRemoveNotificationData(final FragmentActivity activity, MyApplication myApp, String customerId) {


        myApp.setUserToken("");

        counter = 0;
        count = 0;
        countmain = 0;

        textView.setText("");
        textView.setVisibility(View.INVISIBLE);

        startActivity(new Intent(MainActivity.this, LoginSignupActivity.class));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
        apiService.callRemoveNotificationData(new PrefManager().getAppLanguage(activity), new RemoveNotificationDataRequest(customerId, Constants.PLATFORM_ID)).enqueue(new Callback<RemoveNotificationDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<RemoveNotificationDataResponse> call, @NonNull Response<RemoveNotificationDataResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<RemoveNotificationDataResponse> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void onExitClick() {
        // Called from the exit dialog's confirm button; finishing closes the main screen.
        finish();
    }

    /**
     * Posts, on the UI thread, a payment status request built from PurchaseFragment's static card
     * type and checkout id with the admin token. The reply is not read; a failure logs its message
     * with HTML markup stripped, using the flag-taking fromHtml from API 24 and the older form
     * below it.
     */
    private void callGetPaymentStatus() {
        Log.d("PurchaseFragmentId", "PurchaseFragmentcheckoutId" + PurchaseFragment.checkoutId);


        runOnUiThread(() -> ApiClient.createService(ApiInterface.class, myApp.getAdminToken()).
                callGetPaymentStatus(new PrefManager().getAppLanguage(MainActivity.this),
                        new GetPaymentStatusRequest(PurchaseFragment.cardType, PurchaseFragment.checkoutId)).enqueue(new Callback<GetPaymentStatusResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Response<GetPaymentStatusResponse> response) {


                    }

                    @Override
                    public void onFailure(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Throwable t) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Log.d("PurchaseFragmentId", Html.fromHtml(t.getMessage(), Html.FROM_HTML_MODE_COMPACT).toString());
                        } else {
                            Log.d("PurchaseFragmentId", Html.fromHtml(t.getMessage()).toString());

                        }
                    }
                }));
    }

    /**
     * Static callback for the nested category screen; onBackPressed forwards to it only while the
     * top tag is NestedCategoryFragment, and it stays set until replaced.
     */
    public static NestedCategoryBackPress nestedCategoryBackPress;

    public static void setNestedCategoryBackPress(NestedCategoryBackPress nestedCategoryBackPressCallback) {
        nestedCategoryBackPress = nestedCategoryBackPressCallback;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the superclass has filled it means nothing the superclass
        // saved, such as fragment state, is handed back when the activity is recreated.
        outState.clear();

    }

}
