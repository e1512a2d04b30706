/*
 * Shows one product in detail and lets a logged-in customer add it to the server-side cart, update
 * it there, or send it to the wishlist. The product comes from a Serializable argument or is
 * fetched by SKU. setData fills the views, and setRecyclerView builds the option lists, restoring
 * choices from a cart line that getitemdetails loads. calculatePrice combines the unit price, the
 * option surcharges held by MainActivity and the quantity into the button label. Adding chains
 * Retrofit calls from getCustomerCart through createCustomerCart or handelFirstItemOnCart to
 * addToCart, and several statics, such as the product, mFirstItemOnCart, isVisible4 and
 * CartFragment.isfromcart, are shared with other screens.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ConfigurableItemOption;
import com.lanroza.habibahsweets.model.ConfigurableItemOptions;
import com.lanroza.habibahsweets.model.Wishlist.AddToWishlistResponse;
import com.lanroza.habibahsweets.model.itemdataModel;
import com.lanroza.habibahsweets.model.request.CustomOptions;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.ExtensionAttributes;
import com.lanroza.habibahsweets.model.request.GetProductForNotificationRequest;
import com.lanroza.habibahsweets.model.request.ProductOption;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItem;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ReqUpdateCart;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.GetCartID;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.fullscreen_activity;
import com.lanroza.habibahsweets.ui.adapters.CartShoppingAdapter;
import com.lanroza.habibahsweets.ui.adapters.ConfigurableProductAdapter;
import com.lanroza.habibahsweets.ui.adapters.ProductBookingDetailAdapter;
import com.lanroza.habibahsweets.ui.adapters.ProductDetailAdapter;
import com.lanroza.habibahsweets.ui.adapters.SliderPoductAddapter;
import com.lanroza.habibahsweets.ui.adapters.SubCategoryListAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.DateTimeHelper;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.denzcoskun.imageslider.ImageSlider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the option-list click callbacks and the save callback of OptionSelectionFragment.
 * Picking an option therefore round-trips through onItemClick, the selection fragment and
 * onSaveClick. Network results arrive in Retrofit callbacks, which read the activity field set in
 * onAttach rather than calling getActivity.
 */
public class ProductDetailFragment extends Fragment implements View.OnClickListener, ProductDetailAdapter.OnItemClick, ProductBookingDetailAdapter.onItemClickBook, OptionSelectionFragment.OnSaveClick {

    /**
     * Static, so the loaded product outlives this instance. The share action and every price and
     * cart step read it at the time they run. Each load, by argument or by SKU, overwrites it.
     */
    public static Product mProductsListByCategory;
    ImageView ivShare;
    /**
     * Custom options of the matching line already in the customer's cart. getitemdetails fills it
     * and clears it before each cart fetch. setRecyclerView uses it to pre-select values and hands
     * it to the option adapter.
     */
    public List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionArrayList;
    private View view;
    /**
     * Single product image shown when there are no slides or once a configurable variant is
     * chosen. Tapping it opens the full-screen viewer with imgpath.
     */
    private ImageView productDetailsIvProduct;
    private TextViewCustomBold productDetailsTvProductName, productDetailsTvProductPriceStatic, list_item_sub_tv_weight;
    private TextViewCustom productDetailsTvProductInfoDetails;
    private RecyclerView rvPrrvConfigurableItems;
    private ImageView productDetailsTvMinus;
    private ImageView ivFav;
    private ProductDetailAdapter productDetailAdapter;
    private ImageView productDetailsTvPlus;
    private TextViewCustomBold productDetailsTvQun;
    private RecyclerView rvProductItems;
    /**
     * Container for the special-price layout. setData shows it whenever a special price string
     * exists and hides it otherwise.
     */
    RelativeLayout rlSpecialAmount;
    private TextViewCustomBold productName, productSpecialPrice, productDetailsTvAddToCart;
    /**
     * Unit price before option surcharges. It is set from the regular price, the special price,
     * the cheapest child, a chosen or matched child, or a price argument. calculatePrice
     * multiplies it by counter.
     */
    private Double productPrice = 0.0;
    /**
     * Quantity chosen with the plus and minus buttons. It starts at 1 and is replaced by the
     * "Quantity" argument or by a matching cart line's quantity. The minus button never takes it
     * below 1.
     */
    private int counter = 1;
    private MyApplication myApp;
    private ApiInterface mApiInterface;
    private MyApplication myApplication;
    /**
     * Configurable choices reported by ConfigurableProductAdapter. An empty map tells
     * setRecyclerView that no variant has been picked yet, so it builds the adapter instead of
     * matching a child product.
     */
    HashMap<String, String> SelectedValueMap = new HashMap<>();
    private List<Value> optionArray = new ArrayList<>();
    /**
     * Index of the custom option whose selection fragment was opened last. It is -1 until one is
     * opened, and onSaveClick ignores saves while it stays -1.
     */
    private int selectedOptionPosition = -1;
    Activity activity;
    /**
     * Sum of the checkbox and radio surcharges from the last calculatePrice run.
     */
    private Double finalPrice = 0.0;
    private TextViewCustom txtAvalableQty;
    /**
     * Receives the values of each checkbox option whenever a cart request is built; the radio list
     * below does the same for radio and drop-down options.
     */
    private ArrayList<Value> addedValuesCheckBox = new ArrayList<>();
    private ArrayList<Value> addedValuesRadio = new ArrayList<>();
    /**
     * Last add or update cart call, kept so onDestroyView can cancel it.
     */
    private Call<ResponseBody> mBodyCall;
    ImageSlider image_slider;
    /**
     * Static flag that picks the path in handelFirstItemOnCart. It is true after the cart lookup
     * fails and a cart has to be created, and false once an existing cart id is known.
     */
    public static boolean mFirstItemOnCart = true;
    /**
     * Wrapper around the ViewPager slider. It is hidden whenever the single product image is shown
     * instead.
     */
    RelativeLayout relativeSlider;
    SliderPoductAddapter sliderPagerAdapter;
    ViewPager vp_slider;
    private LinearLayout ll_dots;
    private TextView[] dots;
    /**
     * Slide sources in display order: product images first, then video thumbnails. Its size sets
     * the number of dots and the wrap point of the auto-advance.
     */
    ArrayList<String> slider_image_list;
    /**
     * Configurable attribute/value pairs of the matching cart line. They are used to re-select
     * variant options when the product is edited from the cart.
     */
    List<ConfigurableItemOption> configurableItemOptionList = new ArrayList<>();
    /**
     * Item id of the matching cart line; the update endpoints use it to target that line.
     */
    public String itemid;
    /**
     * Variant SKU chosen through the configurable options or matched from the cart. Cart requests
     * still send the parent SKU taken from the product.
     */
    public String sku = "";
    ArrayList<Cart> cart = new ArrayList<>();
    /**
     * Image URL passed to the full-screen viewer when the single product image is tapped.
     */
    String imgpath;
    /**
     * Static guard that stops onItemClick from opening a second option-selection fragment. It is
     * set to true just before a fragment is added.
     */
    public static boolean isVisible4 = false;
    /**
     * Timer that drives the slider auto-advance; onDestroy cancels it.
     */
    private Timer sliderTimer;
    /**
     * The earn-points row and the main content; initView hides both until product data decides
     * what to show.
     */
    LinearLayout linearEarnpoint, linearMain;
    private TextViewCustom txtEarnpoints;
    boolean isWishlistItem = false;
    boolean isFav = false;

    /**
     * Registers this screen as the current top fragment with MainActivity each time it starts. The
     * cast requires the host activity to be MainActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).setCurrentTopFragment("product_details_fragment");
    }

    /**
     * Cancels an unfinished add or update cart request and resets the static
     * SubCategoryListAdapter.isVisible flag when the view is torn down. Exceptions are only
     * logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mBodyCall != null)
                mBodyCall.cancel();
            SubCategoryListAdapter.isVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The slider timer is created together with the cached view, once per instance, so it is
     * stopped when the instance itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sliderTimer != null)
            sliderTimer.cancel();
    }

    /**
     * Clears product-related data held by MainActivity. activity is already set at this point
     * because onAttach runs before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) activity).resetProductData();
    }

    /**
     * Inflates and initialises the layout only while no view is stored, as judged by
     * Utility.isValueNull. Later calls, such as a return from the back stack, get the stored view
     * back with its state. initView, the product load and the slider timer therefore do not run
     * again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (Utility.isValueNull(view)) {
            view = inflater.inflate(R.layout.fragment_product_detail, container, false);
            // Must exist before initView runs, because getArgs and the SKU fetch can lead to
            // setRecyclerView, which hands this list to the adapter.
            optionArrayList = new ArrayList<>();

            // The shared image list starts empty for each newly inflated detail screen.
            Constants.IMAGES = new ArrayList<>();

            initView(view);
            // Highlights the first dot. If no slides were loaded synchronously by getArgs, the
            // dots array is empty and nothing is highlighted.
            addBottomDots(0);

            // Advance the slider every five seconds
            final Handler handler = new Handler();
            // Runs on the main thread through the handler. It advances page_position, wraps it
            // back to 0 once it reaches the size of slider_image_list, and scrolls the pager with
            // animation.
            final Runnable update = new Runnable() {
                public void run() {
                    if (page_position == slider_image_list.size()) {
                        page_position = 0;
                    } else {
                        page_position = page_position + 1;
                    }
                    vp_slider.setCurrentItem(page_position, true);
                }
            };

            // The first tick comes after 100 ms and the next ones every 5000 ms. The timer thread
            // only posts to the Handler, which was created on the main thread, because the
            // ViewPager may only be touched there.
            sliderTimer = new Timer();
            sliderTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 100, 5000);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binds the views, creates the API client with the user token, then loads the product. It
     * fetches by global SKU when Constants.sku is set, and otherwise reads the arguments or a
     * notification payload. The share button reads the static product only when tapped.
     */
    private void initView(View view) {
        vp_slider = view.findViewById(R.id.vp_slider);
        ll_dots = view.findViewById(R.id.ll_dots);
        slider_image_list = new ArrayList<>();
        relativeSlider = view.findViewById(R.id.relativeSlider);
        productDetailsIvProduct = view.findViewById(R.id.product_details_iv_product);
        productDetailsTvProductName = view.findViewById(R.id.product_details_tv_product_name);
        productDetailsTvProductPriceStatic = view.findViewById(R.id.product_details_tv_product_price_static);
        productDetailsTvProductInfoDetails = view.findViewById(R.id.product_details_tv_product_info_details);
        rvProductItems = view.findViewById(R.id.rvProductItems);
        list_item_sub_tv_weight = view.findViewById(R.id.list_item_sub_tv_weight);
        productDetailsTvMinus = view.findViewById(R.id.product_details_tv_minus);
        ivFav = view.findViewById(R.id.ivFav);
        ivFav.setOnClickListener(this);
        rvPrrvConfigurableItems = view.findViewById(R.id.rvPrrvConfigurableItems);
        ivFav.setVisibility(View.GONE);
        ivShare = view.findViewById(R.id.ivShar);
        addedValuesRadio = new ArrayList<>();
        productDetailsTvQun = view.findViewById(R.id.product_details_tv_qun);
        productDetailsTvPlus = view.findViewById(R.id.product_details_tv_plus);
        rlSpecialAmount = view.findViewById(R.id.rlSpecialAmount);
        productName = view.findViewById(R.id.productName);
        productSpecialPrice = view.findViewById(R.id.productSpecialPrice);
        productDetailsTvAddToCart = view.findViewById(R.id.product_details_tv_add_to_cart);
        linearEarnpoint = view.findViewById(R.id.linearEarnpoint);
        linearMain = view.findViewById(R.id.linearMain);
        // Both rows stay hidden until data arrives. getArgs and getitemdetails make linearMain
        // visible, and the reward check decides the earn-points row.
        linearEarnpoint.setVisibility(View.GONE);
        linearMain.setVisibility(View.GONE);
        txtEarnpoints = view.findViewById(R.id.txtEarnpoints);
        myApp = (MyApplication) activity.getApplicationContext();
        // Client authorised with the customer token; the cart methods rebuild it before their
        // calls.
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        myApplication = (MyApplication) activity.getApplicationContext();
        Utility.hideKeyboard(activity);

        image_slider = view.findViewById(R.id.image_slider);

        productDetailsTvAddToCart.setOnClickListener(this);
        productDetailsTvMinus.setOnClickListener(this);
        productDetailsTvPlus.setOnClickListener(this);

        // Opens the full-screen viewer with whichever image path setData chose last.
        productDetailsIvProduct.setOnClickListener(v -> startActivity(new Intent(activity, fullscreen_activity.class).putExtra("imagename", imgpath)));
        // Loads the product from the arguments, or from a notification payload when there are no
        // arguments.
        getArgs();

        // A non-empty global SKU takes precedence. It is trimmed and the product is fetched again
        // from the server.
        if (Constants.sku != null && Constants.sku.length() != 0) {

            try {
                // Keeps only the text before the first hyphen, so "CAKE-RED-L" becomes "CAKE".
                // Each pass of the loop writes the same first piece.
                if (Constants.sku.contains("-")) {

                    String[] arrOfStr = Constants.sku.split("-");
                    for (int i = 0; i < arrOfStr.length; i++)
                        Constants.sku = arrOfStr[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The fetched product replaces whatever getArgs may have loaded from the arguments.
            callGetProductFromSku(Constants.sku);
        } else
            getArgs();
        // Sends the product's share URL as plain text through ACTION_SEND. It reads the static
        // product at tap time, so a product must have loaded by then.
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mProductsListByCategory.getShare_url());
            sendIntent.setType("text/plain");
            activity.startActivity(sendIntent);
        });
    }

    /**
     * Fetches a product by SKU using the admin token and the customer id, then renders it with
     * setData and looks it up in the cart with getitemdetails. Only the first product in the
     * response is used. The add-to-cart button stays hidden until calculatePrice makes it visible
     * again.
     */
    private void callGetProductFromSku(String sku) {

        productDetailsTvAddToCart.setVisibility(View.GONE);
        // Clears the shared image list before the new product's data arrives.
        Constants.IMAGES.clear();

        Utility.showProgress(activity);

        ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).callGetProductFromSku(
                new PrefManager().getAppLanguage(activity),
                new GetProductForNotificationRequest(sku), MainActivity.customer_id).enqueue(new Callback<ArrayList<Product>>() {
            @Override
            public void onResponse(Call<ArrayList<Product>> call, Response<ArrayList<Product>> response) {

                Log.d("onResponse", "" + response.code());
                Log.d("onResponsenewnew", "" + response.code());
                // Requires HTTP 200 and a set activity reference. Any other outcome shows the
                // no-data message, while a 200 with an empty list shows nothing.
                if (response != null && response.code() == 200 && activity != null) {
                    if (response.body() != null && response.body().size() != 0) {

                        if (response.body().get(0) != null) {
                            mProductsListByCategory = response.body().get(0);

                            earnPoints = mProductsListByCategory.getEarn_point();

                            // Earn points appear only when rewards are enabled ("1") and the
                            // product's value is not null, empty or "0". For example, "15"
                            // produces the localized earn text, 15 and the localized points text,
                            // joined by spaces.
                            if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                                if (earnPoints != null &&
                                        !earnPoints.equalsIgnoreCase("") &&
                                        !earnPoints.equalsIgnoreCase("0")) {
                                    linearEarnpoint.setVisibility(View.VISIBLE);
                                    txtEarnpoints.setText(activity.getString(R.string.earn).concat(" ").
                                            concat(earnPoints).concat(" ").concat(activity.getString(R.string.points)));
                                } else
                                    linearEarnpoint.setVisibility(View.GONE);
                            } else
                                linearEarnpoint.setVisibility(View.GONE);

                            // setData renders the product first. getitemdetails then looks for it
                            // in the cart and renders again with the cart quantity and options.
                            setData();
                            getitemdetails();
                        }
                    }
                } else
                    Utility.displayMessage(activity, activity.getString(R.string.lbl_no_data));
                // The progress dialog closes whether or not data arrived.
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<ArrayList<Product>> call, Throwable t) {
                // The failure message is shown only while the activity reference is set; the
                // progress dialog closes either way.
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Builds the custom-option list and the configurable-option list, then copies the choices from
     * the existing cart line into the custom options. setData calls it, and onSaveClick calls it
     * again after each save in the option selection fragment.
     */
    private void setRecyclerView() {

        List<Option> chipsList = new ArrayList<>();
        chipsList = mProductsListByCategory.getOptions();
        List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> data =
                new ArrayList<>();

        data = optionArrayList;

        // The adapter receives the cart-line options so it can show the saved values next to each
        // option.
        productDetailAdapter = new ProductDetailAdapter(chipsList, this, data);
        rvProductItems.setLayoutManager(new LinearLayoutManager(activity));
        rvProductItems.setAdapter(productDetailAdapter);


        //------------------------for configurable options---------------------

        if (SelectedValueMap.size() == 0) {
            // The configurable adapter is built only when no variant has been chosen yet. Its
            // callback is the only place that fills SelectedValueMap.
            if (mProductsListByCategory != null && mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")) {
                rvPrrvConfigurableItems.setVisibility(View.VISIBLE);
                ConfigurableProductAdapter configurableProductAdapter = new ConfigurableProductAdapter((Activity) requireActivity(),
                        mProductsListByCategory.getConfigurableOptions(), mProductsListByCategory.getChildData(), (valPos, optionPos, sku, img, selectedValues, price) -> {
                    Log.d("TAG", "Configurable product: val pos:" + valPos + "Option pos :" + optionPos + " Sku : " + this.sku);
                    // The callback hides the slider and shows the variant's own image. It stores
                    // the variant SKU, makes the variant price the unit price and recalculates the
                    // total. The price string must parse as a double.
                    SelectedValueMap = selectedValues;
                    Utility.setImage(productDetailsIvProduct, activity, img);
                    relativeSlider.setVisibility(View.GONE);
                    this.sku = sku;
                    productDetailsTvProductPriceStatic.setText(Utility.setPrice(price, activity));
                    productPrice = Double.parseDouble(price);
                    productDetailsIvProduct.setVisibility(View.VISIBLE);

                    calculatePrice();
                });

                rvPrrvConfigurableItems.setLayoutManager(new LinearLayoutManager(activity));
                rvPrrvConfigurableItems.setAdapter(configurableProductAdapter);
            } else
                rvPrrvConfigurableItems.setVisibility(View.GONE);

        } else {
            // A variant was already chosen, so the code looks for the child product whose SKU
            // contains the label of every selected configurable value.
            if (SelectedValueMap != null && SelectedValueMap.size() > 0) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().size(); j++) {
                    for (int j1 = 0; j1 < mProductsListByCategory.getConfigurableOptions().get(j).getOptions().size(); j1++) {
                        if (mProductsListByCategory.getConfigurableOptions().get(j).getOptions().get(j1).isSelectedOptions()) {
                            arrayList.add(mProductsListByCategory.getConfigurableOptions().get(j).getOptions().get(j1).getLabel());
                        }
                    }
                }

                // Trace with selected labels "Red" and "Large": child SKU "CAKE-Red-Large" lowers
                // count from 2 to 1 to 0 and is applied. "CAKE-Red-Small" matches "Red" but fails
                // on "Large", so out_loop breaks and the next child is tried. Later matching
                // children overwrite earlier ones. With no selected labels, nothing is applied.
                for (int i = 0; i < mProductsListByCategory.getChildData().size(); i++) {
                    out_loop:
                    for (int j = 0; j < mProductsListByCategory.getChildData().get(i).getOptions().size(); j++) {
                        int count = arrayList.size();
                        for (int j1 = 0; j1 < arrayList.size(); j1++) {
                            if (mProductsListByCategory.getChildData().get(i).getSku().contains(arrayList.get(j1))) {
                                --count;
                                if (count == 0) {
                                    Log.d("TAG", "selected value confi:sku " + mProductsListByCategory.getChildData().get(i).getSku());
                                    Utility.setImage(productDetailsIvProduct, activity, mProductsListByCategory.getChildData().get(i).getImage());
                                    relativeSlider.setVisibility(View.GONE);
                                    sku = mProductsListByCategory.getChildData().get(i).getSku();
                                    productDetailsTvProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getChildData().get(i).getPrice(), activity));
                                    productPrice = Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice());
                                    productDetailsIvProduct.setVisibility(View.VISIBLE);
                                    calculatePrice();
                                    break out_loop;
                                }
                            } else
                                break out_loop;
                        }
                    }
                }
            }
        }

        // Restores selections only for options that have values and no selectedData yet, so a
        // value chosen in this session is not overwritten by the cart's copy.
        for (int i = 0; i < mProductsListByCategory.getOptions().size(); i++) {

            Option itemSubDataModel = mProductsListByCategory.getOptions().get(i);
            List<Value> itemDataModelList = new ArrayList<>();
            itemDataModelList = mProductsListByCategory.getOptions().get(i).getValues();

            String type = itemSubDataModel.getType();

            if (itemDataModelList != null && itemDataModelList.size() != 0) {

                if (itemSubDataModel.getSelectedData() == null) {

                    for (int j = 0; j < itemDataModelList.size(); j++) {
                        for (int l = 0; l < optionArrayList.size(); l++) {
                            if (itemDataModelList.get(j).getOptionId().equalsIgnoreCase(optionArrayList.get(l).
                                    getOptionId())) {

                                Log.d("valuelistcheckcheck", "valuelistcheckcheck" + optionArrayList.get(l).
                                        getOptionValue());
                                // The cart stores a multi-value choice as a comma-separated list
                                // of option type ids, such as "11,14".
                                List<String> items = Arrays.asList(optionArrayList.get(l).getOptionValue().split(","));
                                ArrayList<String> arrayList = new ArrayList<>(items);

                                // Text options take the stored text as it is, without matching it
                                // against the values.
                                if (itemSubDataModel.getType().equalsIgnoreCase("area") ||
                                        itemSubDataModel.getType().equalsIgnoreCase("field")) {
                                    mProductsListByCategory.getOptions().get(i).setSelectedData(optionArrayList.get(l).getOptionValue());
                                } else {
                                    for (int j1 = 0; j1 < arrayList.size(); j1++) {
                                        Log.d("valuelistcheckcheck", "valuelistcheckcheck" + arrayList.get(j1));
                                        // Each value whose type id appears in the list is marked
                                        // selected, and its title becomes the option's summary.
                                        // For "11,14" both values are ticked, and the summary is
                                        // the title of whichever matched value comes last in the
                                        // option's value list.
                                        if (itemDataModelList.get(j).getOptionTypeId().equalsIgnoreCase(arrayList.get(j1))) {
                                            Log.d("checknewthing", "checknewthing" + itemDataModelList.get(j).getTitle());
                                            itemDataModelList.get(j).setSelected(true);
                                            Log.d("valuelist", "valuelistnewewewew" + itemDataModelList.get(j).getTitle());
                                            Log.d("typenew", "typenew" + itemSubDataModel.getType());
                                            if (type.equals("radio") || type.equals("drop_down"))
                                                mProductsListByCategory.getOptions().get(i).setSelectedData(itemDataModelList.get(j).getTitle());
                                            else if (type.equals("field"))
                                                mProductsListByCategory.getOptions().get(i).setSelectedData(itemDataModelList.get(j).getTitle());
                                            else
                                                mProductsListByCategory.getOptions().get(i).setSelectedData(itemDataModelList.get(j).getTitle());

                                            Log.d("valuelist", "options" + mProductsListByCategory.getOptions());
                                        }
                                    }
                                }


                            }

                        }


                    }
                }

            }
        }
    }

    /**
     * Slide index used by the auto-advance runnable; it persists between ticks.
     */
    int page_position = 0;
    /**
     * imageUrl holds an image taken from a notification or from a matched child product, and
     * setData prefers it in those two cases. earnPoints holds the raw earn-point value of the
     * loaded product.
     */
    String imageUrl = "", earnPoints = "";

    /**
     * Reads the product from the "product_details" argument and the wishlist flag from
     * "FromWishList". Without arguments, it falls back to the product key stored in a pending
     * notification payload. It ends by showing the main content.
     */
    private void getArgs() {


        if (getArguments() != null) {
            if (getArguments().getSerializable("product_details") != null) {
                ((MainActivity) activity).setmProductsListByCategory((Product) getArguments().getSerializable("product_details"));
                mProductsListByCategory = ((MainActivity) activity).getmProductsListByCategory();
                earnPoints = mProductsListByCategory.getEarn_point();
                if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                    if (earnPoints != null &&
                            !earnPoints.equalsIgnoreCase("") &&
                            !earnPoints.equalsIgnoreCase("0")) {
                        linearEarnpoint.setVisibility(View.VISIBLE);
                        txtEarnpoints.setText(activity.getString(R.string.earn).concat(" ").
                                concat(earnPoints).concat(" ").concat(activity.getString(R.string.points)));
                    } else
                        linearEarnpoint.setVisibility(View.GONE);
                } else
                    linearEarnpoint.setVisibility(View.GONE);


                setData();
            }
            // Opening from the wishlist shows a filled heart tinted with the primary colour;
            // otherwise the outline heart is shown.
            isWishlistItem = getArguments().getBoolean("FromWishList", false);

            if (isWishlistItem) {
                ivFav.setImageResource(R.mipmap.heart_fill);
                ivFav.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            } else {
                ivFav.setImageResource(R.mipmap.heart);
            }

        } else {
            // Notification path: the stored JSON supplies the product key under Constants.ID and
            // an "image_url" that setData uses later.
            if (new PrefManager().getIsFromNotification(activity)) {
                String javaString = new PrefManager().getNotificationJsonString(activity);
                if (javaString != null && !javaString.isEmpty()) {
                    String valueFromKey = Utility.getValueFromKey(javaString, Constants.ID);
                    imageUrl = Utility.getValueFromKey(javaString, "image_url");

                    try {
                        // Applies the same hyphen trimming as the global SKU before fetching.
                        if (valueFromKey.contains("-")) {

                            String[] arrOfStr = valueFromKey.split("-");
                            for (int i = 0; i < arrOfStr.length; i++)
                                valueFromKey = arrOfStr[0];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    callGetProductFromSku(valueFromKey);
                }
            }
        }
        linearMain.setVisibility(View.VISIBLE);

    }

    /**
     * Renders the loaded product and decides the unit price. It runs after each load and again
     * after getitemdetails, and returns early while no product is loaded.
     */
    private void setData() {

        if (mProductsListByCategory == null)
            return;
        productDetailsTvProductName.setText(mProductsListByCategory.getName());
        productName.setText(mProductsListByCategory.getName());

        // The weight is shown with two decimals in the root locale, so the decimal mark is a dot:
        // "0.5" with unit "kg" becomes "0.50 kg". The weight must be a numeric string.
        if (mProductsListByCategory.getWeight() != null && !mProductsListByCategory.getWeight().toString().equalsIgnoreCase("")) {
            list_item_sub_tv_weight.setVisibility(View.VISIBLE);
            if (mProductsListByCategory.getWeight_unit() != null && !mProductsListByCategory.getWeight_unit().equalsIgnoreCase("")) {
                list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", (Float.parseFloat(mProductsListByCategory.getWeight()))).concat(" ").concat(mProductsListByCategory.getWeight_unit()));
            } else
                list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", (Float.parseFloat(mProductsListByCategory.getWeight()))));
        } else {
            list_item_sub_tv_weight.setText("");
            list_item_sub_tv_weight.setVisibility(View.GONE);
        }
        //check special price
        if (mProductsListByCategory.getSpecialPrice() != null && !mProductsListByCategory.getSpecialPrice().equalsIgnoreCase("")) {

            DateTime fromDate = null;
            DateTime toDate = null;

            if (mProductsListByCategory.getSpecialFromDate() != null && !mProductsListByCategory.getSpecialFromDate().isEmpty()) {
                // Both dates are parsed with the DateTimeHelper format. A missing date stays null,
                // and the three cases below depend on which dates are present.
                fromDate = DateTimeHelper.getDateTime(mProductsListByCategory.getSpecialFromDate(), DateTimeHelper.YYYYMMDDHHMMSS);
            }

            if (mProductsListByCategory.getSpecialToDate() != null && !mProductsListByCategory.getSpecialToDate().isEmpty()) {
                toDate = DateTimeHelper.getDateTime(mProductsListByCategory.getSpecialToDate(), DateTimeHelper.YYYYMMDDHHMMSS);
                Log.d("TAG", "toDate 1::" + toDate.toString("dd/mm/yyyy HH:MM:ss"));
                // The end date moves to the start of the next day, so a special ending on day D at
                // 10:00 stays valid until midnight at the end of D.
                toDate = toDate.plusDays(1).withTimeAtStartOfDay();
                Log.d("TAG", "toDate 2::" + toDate.toString("dd/mm/yyyy HH:MM:ss"));
            }

            // The special layout appears whenever a special price string exists, even outside its
            // window. The regular price is drawn struck through, grey and smaller.
            rlSpecialAmount.setVisibility(View.VISIBLE);
            productDetailsTvProductName.setVisibility(View.GONE);
            productSpecialPrice.setText(Utility.setPrice(mProductsListByCategory.getSpecialPrice(), activity));
            productDetailsTvProductPriceStatic.setPaintFlags(productSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productDetailsTvProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), activity));
            productDetailsTvProductPriceStatic.setTextColor(getResources().getColor(R.color.grey));
            productDetailsTvProductPriceStatic.setTextSize(getResources().getDimension(R.dimen._4sdp));

            // There are three cases. Inside a window with both dates, the special price is shown.
            // With neither date, the special is treated as open-ended. Otherwise (expired, not yet
            // started, or only one date given) the special slot shows the regular price and the
            // struck line is blanked.
            if (fromDate != null && toDate != null
                    && fromDate.isBeforeNow() && toDate.isAfterNow()
                    && mProductsListByCategory.getSpecialPrice() != null) {
                //set it if date is valid
                productSpecialPrice.setText(Utility.setPrice(mProductsListByCategory.getSpecialPrice(), activity));
            } else if (fromDate == null && toDate == null
                    && mProductsListByCategory.getSpecialPrice() != null && !mProductsListByCategory.getSpecialPrice().isEmpty()) {
                productDetailsTvProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), activity));
                productDetailsTvProductPriceStatic.setPaintFlags(productSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                productSpecialPrice.setText(Utility.setPrice(mProductsListByCategory.getSpecialPrice(), activity));
            } else {
                productSpecialPrice.setText(Utility.setPrice(mProductsListByCategory.getPrice(), activity));
                productDetailsTvProductPriceStatic.setText("");
            }

            // The unit price follows the same three cases. For example, special "8.00" and price
            // "10.00" with no dates give productPrice 8.0.
            if (mProductsListByCategory.getSpecialPrice() != null && !mProductsListByCategory.getSpecialPrice().equalsIgnoreCase("")) {
                if (fromDate != null && toDate != null && fromDate.isBeforeNow() && toDate.isAfterNow()) {
                    //set it if date is valid
                    productPrice = Double.parseDouble(mProductsListByCategory.getSpecialPrice());
                } else if (fromDate == null && toDate == null && !mProductsListByCategory.getSpecialPrice().equalsIgnoreCase("")) {
                    productPrice = Double.parseDouble(mProductsListByCategory.getSpecialPrice());
                } else
                    productPrice = Double.parseDouble(mProductsListByCategory.getPrice());
            } else
                productPrice = 0.0;

        } else {

            // A configurable product without a special shows the cheapest child price unless it is
            // being edited from the cart. In the cart case, productPrice comes from the child
            // matched in getitemdetails.
            if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")) {
                if (CartFragment.isfromcart != 1) {
                    Double basePRice = 0.0;
                    // Trace for child prices "12.5", "10", "" and "15": the minimum starts at
                    // 12.5, drops to 10, skips the empty price and keeps 10 against 15. Because
                    // 0.0 means unset, a zero minimum is replaced by the next child's price.
                    for (int i = 0; i < mProductsListByCategory.getChildData().size(); i++) {

                        if (mProductsListByCategory.getChildData().get(i).getPrice() != null &&
                                !mProductsListByCategory.getChildData().get(i).getPrice().equalsIgnoreCase("")) {
                            if (basePRice == 0.0)
                                basePRice = Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice());

                            if (basePRice > Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice()))
                                basePRice = Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice());
                        }
                    }
                    productDetailsTvProductPriceStatic.setText(Utility.setPrice(String.valueOf(basePRice), activity));
                    productPrice = basePRice;
                }
            } else {
                // Simple products use the regular price, and a missing or empty price gives 0.0.
                productDetailsTvProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), activity));

                if (mProductsListByCategory.getPrice() != null &&
                        !mProductsListByCategory.getPrice().equalsIgnoreCase(""))
                    productPrice = Double.parseDouble(mProductsListByCategory.getPrice());
                else
                    productPrice = 0.0;
            }
            rlSpecialAmount.setVisibility(View.GONE);
        }

        // A notification uses its payload image and recalculates at once. A configurable product
        // edited from the cart uses the matched child image when one was found. Otherwise the
        // product image is used, and imgpath mirrors the choice for the full-screen viewer.
        if (new PrefManager().getIsFromNotification(activity)) {
            calculatePrice();
            Utility.setImage(productDetailsIvProduct, activity, imageUrl);
            imgpath = imageUrl;
        } else {
            if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")
                    && CartFragment.isfromcart == 1) {
                if (!imageUrl.equalsIgnoreCase("")) {
                    Utility.setImage(productDetailsIvProduct, activity, imageUrl);
                    imgpath = imageUrl;
                } else {
                    Utility.setImage(productDetailsIvProduct, activity, mProductsListByCategory.getImage());
                    imgpath = mProductsListByCategory.getImage();
                }
            } else {
                Utility.setImage(productDetailsIvProduct, activity, mProductsListByCategory.getImage());
                imgpath = mProductsListByCategory.getImage();
            }
        }


        // The short description is HTML. API 24 and later use the legacy-flag overload, and older
        // versions use the single-argument form.
        if (mProductsListByCategory.getShortDescription() != null && !mProductsListByCategory.getShortDescription().equalsIgnoreCase("")) {
            productDetailsTvProductInfoDetails.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                productDetailsTvProductInfoDetails.setText(Html.fromHtml("" + mProductsListByCategory.getShortDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                productDetailsTvProductInfoDetails.setText(Html.fromHtml("" + mProductsListByCategory.getShortDescription()));
            }
        } else {
            productDetailsTvProductInfoDetails.setVisibility(View.GONE);
        }


        // Maps each slide URL to whether it is a video; the insertion order matches
        // slider_image_list. Videos are keyed by their video URL, while the list holds their
        // thumbnail image.
        LinkedHashMap<String, Boolean> mImageMap = new LinkedHashMap<>();

        slider_image_list = new ArrayList<>();
        if (mProductsListByCategory != null && mProductsListByCategory.getImage1() != null) {
            for (int i = 0; i < mProductsListByCategory.getImage1().size(); i++) {
                slider_image_list.add(mProductsListByCategory.getImage1().get(i).getImg());
                mImageMap.put(mProductsListByCategory.getImage1().get(i).getImg(), false);
            }
        }
        if (mProductsListByCategory != null && mProductsListByCategory.getVideo() != null) {
            for (int i = 0; i < mProductsListByCategory.getVideo().size(); i++) {
                slider_image_list.add(mProductsListByCategory.getVideo().get(i).getVideoThumbnailImage());
                mImageMap.put(mProductsListByCategory.getVideo().get(i).getVideoUrl(), true);
            }
        }

        // When there are slides, the pager replaces the single image, and the dots appear only for
        // two or more slides. Without slides, the single image view is shown.
        if (slider_image_list != null && !slider_image_list.isEmpty()) {

            relativeSlider.setVisibility(View.VISIBLE);
            productDetailsIvProduct.setVisibility(View.GONE);

            if (slider_image_list.size() == 1)
                ll_dots.setVisibility(View.GONE);
            else
                ll_dots.setVisibility(View.VISIBLE);

            sliderPagerAdapter = new SliderPoductAddapter(activity, slider_image_list, mImageMap);
            vp_slider.setAdapter(sliderPagerAdapter);
            // Each page change re-highlights the matching dot.
            vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    addBottomDots(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });


        } else {
            relativeSlider.setVisibility(View.GONE);
            productDetailsIvProduct.setVisibility(View.VISIBLE);

        }

        // The quantity comes from the "Quantity" argument, or is 1 when there are no arguments,
        // and is shown at once.
        counter = getArguments() != null ? getArguments().getInt("Quantity", 1) : 1;
        productDetailsTvQun.setText(String.valueOf(counter));

        // A non-zero "Price" argument overrides the unit price, and "Price1" wins when present.
        // For example, Price "25" with Price1 "20" gives productPrice 20.0 and a button showing
        // the formatted 20. A price that formats to "0.00" leaves the plain add label.
        if (getArguments() != null && getArguments().getSerializable("Price") != null &&
                !String.valueOf(getArguments().getSerializable("Price")).toString().equalsIgnoreCase("") &&
                !String.format(new Locale(""), "%.2f", (Float.parseFloat(String.valueOf
                        (getArguments().getSerializable("Price"))))).equalsIgnoreCase("0.00")) {

            if (getArguments().getSerializable("Price1") != null &&
                    !String.valueOf(getArguments().getSerializable("Price1")).toString().equalsIgnoreCase("")) {
                productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart, (MyHelper.PriceFormatter(String.valueOf(getArguments().getSerializable("Price1")), activity))));
                productPrice = Double.parseDouble(getArguments().getSerializable("Price1").toString());
            } else {
                productPrice = Double.parseDouble(getArguments().getSerializable("Price").toString());
                productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart, (MyHelper.PriceFormatter(String.valueOf(getArguments().getSerializable("Price")), activity))));
            }
        } else
            productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart_));

        // The option lists are rebuilt after the prices are settled, because the configurable
        // matching in setRecyclerView may replace productPrice.
        setRecyclerView();

        // The button total is refreshed here only for configurable products, cart edits and
        // searches. In other cases the label set above stays, apart from the notification path
        // handled earlier.
        if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")
                || CartFragment.isfromcart == 1
                || getArguments() != null && getArguments().getBoolean("Search", false))
            calculatePrice();

        // Clears the notification flag so later screens are not treated as opened from a
        // notification.
        new PrefManager().setIsFromNotification(activity, false);

    }

    /**
     * Handles the quantity buttons, add-to-cart and the wishlist heart, dispatching on the view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Minus stops at 1 and recalculates only when the quantity changes.
            case R.id.product_details_tv_minus:
                if (counter > 1) {
                    counter--;
                    calculatePrice();
                }
                break;

            // Gives a short vibration, then validates the required custom options and every
            // configurable attribute. Only logged-in users reach the cart chain; others get the
            // not-user warning.
            case R.id.product_details_tv_add_to_cart:
                if (activity != null) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                }
                if (checkRequired() && checkRequiredConfigOptions()) {

                    if (myApp.getIsLogin())
                        getCustomerCart();
                    else
                        new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.msg_not_user),
                                Constants.NOT_USER).show();
                }
                break;

            // Plus has no upper bound here.
            case R.id.product_details_tv_plus:
                counter++;
                calculatePrice();
                break;


            // The wishlist toggle needs a network connection and a login, and the product id
            // string must parse as an int.
            case R.id.ivFav:
                if (Utility.isNetworkAvailable(activity)) {
                    if (myApp.getIsLogin())
                        addOrRemoveProductFav(Integer.parseInt(mProductsListByCategory.getId()));
                    else
                        new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.msg_not_user),
                                Constants.NOT_USER).show();

                } else
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false,
                            () -> {
                            });
                break;

        }
    }

    /**
     * The label total is (unit price + checkbox surcharge + radio surcharge) × quantity; for
     * example, 10 + 2 + 3 with quantity 2 gives 30. Editing from the cart shows the update text,
     * otherwise the add text. An empty Utility.setPrice result drops the amount. The button is
     * also made visible, undoing the hide in callGetProductFromSku.
     */
    private void calculatePrice() {

        Double optionPrice = 0.0;
        Double optionRadio = 0.0;
        optionPrice = ((MainActivity) activity).getCheckBoxFinalPrice();
        optionRadio = ((MainActivity) activity).getRadioButtonFinalPrice();
        finalPrice = optionPrice + optionRadio;
        if (finalPrice > 0) {
            productDetailsTvQun.setText(String.valueOf(counter));
            Double priceTotal = ((productPrice + finalPrice) * counter);
            if (CartFragment.isfromcart == 1) {
                productDetailsTvAddToCart.setVisibility(View.VISIBLE);
                if (Utility.setPrice(String.valueOf(priceTotal), activity).equalsIgnoreCase(""))
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_update_to_cart_));
                else
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_update_to_cart, (Utility.setPrice(String.valueOf(priceTotal), activity))));
            } else {
                productDetailsTvAddToCart.setVisibility(View.VISIBLE);
                if (Utility.setPrice(String.valueOf(priceTotal), activity).equalsIgnoreCase(""))
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart_));
                else
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart, (Utility.setPrice(String.valueOf(priceTotal), activity))));
            }

        } else {

            productDetailsTvQun.setText(String.valueOf(counter));
            Double priceTotal = (productPrice * counter);
            if (CartFragment.isfromcart == 1) {
                productDetailsTvAddToCart.setVisibility(View.VISIBLE);
                if (Utility.setPrice(String.valueOf(priceTotal), activity).equalsIgnoreCase(""))
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_update_to_cart_));
                else
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_update_to_cart, (Utility.setPrice(String.valueOf(priceTotal), activity))));
            } else {
                productDetailsTvAddToCart.setVisibility(View.VISIBLE);
                if (Utility.setPrice(String.valueOf(priceTotal), activity).equalsIgnoreCase(""))
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart_));
                else
                    productDetailsTvAddToCart.setText(getString(R.string.lbl_add_to_cart, (Utility.setPrice(String.valueOf(priceTotal), activity))));
            }
        }
    }

    /**
     * Returns false at the first required option ("1") without a selection, after showing a
     * warning with its title. When editing from the cart, a missing selection fails only if
     * ProductDetailAdapter.valueList is null. A null option list passes.
     */
    private boolean checkRequired() {
        if (mProductsListByCategory.getOptions() != null) {
            for (int i = 0; i < mProductsListByCategory.getOptions().size(); i++) {
                if (mProductsListByCategory.getOptions().get(i).getIsRequire().equals("1")) {
                    if (CartFragment.isfromcart != 1) {
                        if (mProductsListByCategory.getOptions().get(i).getSelectedData() == null ||
                                mProductsListByCategory.getOptions().get(i).getSelectedData().isEmpty()) {
                            new DialogWarning((AppCompatActivity) activity, mProductsListByCategory.getOptions().get(i).getTitle()
                                    + " " + getString(R.string.lbl_err_select_is_req_)).show();
                            return false;
                        }
                    } else {
                        if (mProductsListByCategory.getOptions().get(i).getSelectedData() == null ||
                                mProductsListByCategory.getOptions().get(i).getSelectedData().isEmpty()) {
                            if (ProductDetailAdapter.valueList == null) {
                                new DialogWarning((AppCompatActivity) activity, mProductsListByCategory.getOptions().get(i).getTitle()
                                        + " " + getString(R.string.lbl_err_select_is_req_)).show();
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Every configurable attribute needs at least one selected value. The first attribute without
     * one triggers a warning and returns false. An empty attribute list passes.
     */
    private boolean checkRequiredConfigOptions() {


        for (int i = 0; i < mProductsListByCategory.getConfigurableOptions().size(); i++) {
            boolean check = false;
            for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().get(i).getOptions().size(); j++) {
                if (mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).isSelectedOptions()) {
                    check = true;
                    break;
                }
            }
            if (!check) {
                new DialogWarning((AppCompatActivity) activity, mProductsListByCategory.getConfigurableOptions().get(i).getLabel()
                        + " " + getString(R.string.lbl_err_select_is_req_)).show();
                return false;
            }
        }
        return true;
    }


    /**
     * Looks up the customer's active cart. HTTP 200 means a cart exists: mFirstItemOnCart becomes
     * false and the cart id goes to handelFirstItemOnCart, which then calls addToCart. Any other
     * code marks a first item and creates a cart. The progress dialog stays open for the next
     * step.
     */
    private void getCustomerCart() {

        Utility.showProgress(activity);
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        mApiInterface.GetCustomerCartInfo(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<GetCartID>() {
            @Override
            public void onResponse(@NonNull Call<GetCartID> call, @NonNull Response<GetCartID> response) {
                Log.d("GetCustomerCartInfo", "" + response.code());
                if (response.code() == 200) {
                    mFirstItemOnCart = false;
                    assert response.body() != null;
                    handelFirstItemOnCart("" + (response.body()).getId());
                } else {
                    mFirstItemOnCart = true;
                    createCustomerCart();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetCartID> call, @NonNull Throwable t) {
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Creates a cart for the customer; the response body string is the new cart id, and the
     * request builders strip any quote characters from it. handelFirstItemOnCart runs while
     * mFirstItemOnCart is still true from getCustomerCart, and the flag is cleared only
     * afterwards.
     */
    private void createCustomerCart() {

        Utility.showProgress(activity);
        ApiClient.createService(ApiInterface.class, myApp.getUserToken())
                .CreateCustomerCartInfo(new PrefManager().getAppLanguage(activity), EmptyRequest.INSTANCE).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.d("pjoijo", "" + response.code());

                if (response.code() == 200) {
                    try {
                        handelFirstItemOnCart(Objects.requireNonNull(response.body()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFirstItemOnCart = false;
                } else {
                    mFirstItemOnCart = true;
                    Utility.cancelProgress();
                    if (activity != null)
                        new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /*
    First item on cart
     */
    void handelFirstItemOnCart(String cartId) {
        // When mFirstItemOnCart is set, builds and posts the add or update request here. After
        // HTTP 200 it runs getList, which deletes the first listed cart line and calls addToCart
        // to post the item again. Otherwise it goes straight to addToCart.
        Utility.showProgress(activity);
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        if (mFirstItemOnCart) {
            ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
            ReqCartItemWithoutItemID reqCartItem = new ReqCartItemWithoutItemID();
            reqCartItem.setSku(mProductsListByCategory.getSku());
            reqCartItem.setQty(counter);

            // Removes every double-quote character, so a body of 123 wrapped in quotes becomes
            // 123.
            reqCartItem.setQuote_id(cartId.replace("\"", ""));
            reqAddToCustomerCart.setCartItem(reqCartItem);

            ProductOption productOption = new ProductOption();
            ExtensionAttributes extensionAttributes = new ExtensionAttributes();

            ArrayList<CustomOptions> customOptions = new ArrayList<>();
            ArrayList<ConfigurableItemOptions> configurableItemOptions = new ArrayList<>();

            // Each selected configurable value becomes an attribute-id/value-id pair.
            for (int i = 0; i < mProductsListByCategory.getConfigurableOptions().size(); i++) {
                for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().get(i).getOptions().size(); j++) {
                    if (mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).isSelectedOptions()) {
                        ConfigurableItemOptions configurableItemOption = new ConfigurableItemOptions();
                        configurableItemOption.setOption_id(mProductsListByCategory.getConfigurableOptions().get(i).getId());
                        configurableItemOption.setOption_value(mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).getId());
                        configurableItemOptions.add(configurableItemOption);
                    }
                }
            }

            // Custom options are encoded by type, and any option whose encoded value ends up empty
            // is left out of the request.
            for (Option optionsList : mProductsListByCategory.getOptions()) {

                CustomOptions customOption = new CustomOptions();
                if (optionsList.getType().toLowerCase().equals("checkbox")) {

                    if (optionsList != null && optionsList.getValues() != null && !optionsList.getValues().isEmpty()) {
                        String optValue = "";
                        for (int i = 0; i < optionsList.getValues().size(); i++) {
                            // A checkbox value counts as chosen if its own flag is set or the
                            // value at the same index in ProductDetailAdapter.valueList is
                            // selected. The chosen ids are joined with commas, as in "11,14".
                            if (optionsList.getValues().get(i).getSelected() || (ProductDetailAdapter.valueList != null && ProductDetailAdapter.valueList.size() > i && ProductDetailAdapter.valueList.get(i).getSelected())) {
                                customOption.setOption_id(optionsList.getOptionId());

                                if (optValue != null && !optValue.isEmpty())
                                    optValue = optValue.concat("," + optionsList.getValues().get(i).getOptionTypeId());
                                else
                                    optValue = optionsList.getValues().get(i).getOptionTypeId();
                            }
                        }

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                    // The whole value list of each checkbox option is appended, selected or not.
                    if (optionsList != null && optionsList.getValues() != null)
                    {
                            addedValuesCheckBox.addAll(optionsList.getValues());
                    }

                } else if (optionsList.getType().toLowerCase().equals("drop_down") || optionsList.getType().toLowerCase().equals("radio")) {

                    if (optionsList != null && optionsList.getValues() != null && !optionsList.getValues().isEmpty()) {
                        String optValue = "";
                        for (int i = 0; i < optionsList.getValues().size(); i++) {
                            // Radio and drop-down keep the type id of the last selected value,
                            // using the same two selection sources as checkboxes.
                            if (optionsList.getValues().get(i).getSelected() || (ProductDetailAdapter.valueList != null && ProductDetailAdapter.valueList.size() > i && ProductDetailAdapter.valueList.get(i).getSelected())) {
                                customOption.setOption_id(optionsList.getOptionId());
                                optValue = optionsList.getValues().get(i).getOptionTypeId();
                            }
                        }

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                    Log.d("optionvalue", "optionsvalue" + optionsList.getValues());
                    if (optionsList != null && optionsList.getValues() != null)
                    {
                        addedValuesRadio.addAll(optionsList.getValues());
                    }
                } else if (optionsList.getType().toLowerCase().equals("area")) {
                    // Area text is sent exactly as stored in selectedData.
                    if (optionsList != null) {
                        customOption.setOption_id(optionsList.getOptionId());
                        String optValue = optionsList.getSelectedData();

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                } else if (optionsList.getType().toLowerCase().equals("field")) {
                    // Field text is handled the same way as area text.
                    if (optionsList != null) {
                        customOption.setOption_id(optionsList.getOptionId());
                        String optValue = optionsList.getSelectedData();

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                }
            }
            // The nested request is request → cart item → product option → extension attributes,
            // which carry both option lists.
            extensionAttributes.setCustom_options(customOptions);
            extensionAttributes.setConfigurable_item_options(configurableItemOptions);
            productOption.setExtension_attributes(extensionAttributes);
            reqCartItem.setProduct_option(productOption);

            // Adding creates a new cart line; editing from the cart updates the line identified by
            // itemid.
            if (CartFragment.isfromcart != 1) {


                mBodyCall = mApiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(activity), reqAddToCustomerCart);
                mBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d("AddItemToCus", "" + response.code());
                        Utility.cancelProgress();
                        if (response.code() == 200) {
                            // The follow-up request carries the same quote id and SKU, a quantity
                            // one less, and the product id as item id. getList replaces that item
                            // id with the first cart line's id before deleting it.
                            final ReqUpdateCart reqUpdateCart = new ReqUpdateCart();
                            final ReqCartItem reqCartItemNew = new ReqCartItem();
                            reqCartItemNew.setQuote_id(reqCartItem.getQuote_id());
                            reqCartItemNew.setQty(reqCartItem.getQty() - 1);
                            reqCartItemNew.setItem_id(mProductsListByCategory.getId());
                            reqCartItemNew.setSku(reqCartItem.getSku());
                            reqUpdateCart.setCartItem(reqCartItemNew);

                            getList(reqUpdateCart, cartId);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        if (activity != null)
                            Utility.alertDialog(activity, t.getMessage(), false);
                        Utility.cancelProgress();
                    }
                });

            } else {

                // Cart-edit branch: the same request goes to the update endpoint for line itemid.
                mBodyCall = mApiInterface.UpdateItemToCustomerCartscreen(new PrefManager().getAppLanguage(activity), itemid, reqAddToCustomerCart);
                mBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d("AddItemToCustomer", response.code() + "1234567");
                        Utility.cancelProgress();
                        if (response.code() == 200) {

                            final ReqUpdateCart ReqeupdateCart = new ReqUpdateCart();
                            final ReqCartItem reqCartItemNew = new ReqCartItem();
                            reqCartItemNew.setQuote_id(reqCartItem.getQuote_id());
                            reqCartItemNew.setQty(reqCartItem.getQty() - 1);
                            reqCartItemNew.setItem_id(mProductsListByCategory.getId());
                            reqCartItemNew.setSku(reqCartItem.getSku());
                            ReqeupdateCart.setCartItem(reqCartItemNew);
                            getList(ReqeupdateCart, cartId);
                            // Cart-edit mode ends once the update succeeds; a failure with an
                            // attached activity also ends it.
                            CartFragment.isfromcart = 0;
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                        if (activity != null) {
                            CartFragment.isfromcart = 0;

                            Utility.alertDialog(activity, t.getMessage(), false);
                        }
                        Utility.cancelProgress();
                    }
                });
            }
        } else {
            addToCart(cartId);
        }
    }

    /**
     * Builds the same request as the first-item path, then adds it, or updates line itemid when
     * editing from the cart. On HTTP 200 it refreshes MainActivity's cart list, shows a toast and
     * goes back. Other codes show the not-available warning.
     */
    private void addToCart(String cartId) {

        ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
        ReqCartItemWithoutItemID reqCartItem = new ReqCartItemWithoutItemID();
        reqCartItem.setSku(mProductsListByCategory.getSku());
        reqCartItem.setQty(counter);
        // The same quote stripping as in handelFirstItemOnCart.
        reqCartItem.setQuote_id(cartId.replace("\"", ""));
        reqAddToCustomerCart.setCartItem(reqCartItem);

        ProductOption productOption = new ProductOption();
        ExtensionAttributes extensionAttributes = new ExtensionAttributes();
        ArrayList<CustomOptions> customOptions = new ArrayList<>();
        ArrayList<ConfigurableItemOptions> configurableItemOptions = new ArrayList<>();
        for (int i = 0; i < mProductsListByCategory.getConfigurableOptions().size(); i++) {
            for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().get(i).getOptions().size(); j++) {
                if (mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).isSelectedOptions()) {
                    ConfigurableItemOptions configurableItemOption = new ConfigurableItemOptions();
                    configurableItemOption.setOption_id(mProductsListByCategory.getConfigurableOptions().get(i).getId());
                    configurableItemOption.setOption_value(mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).getId());
                    configurableItemOptions.add(configurableItemOption);
                }
            }
        }

        // Unlike the first-item path, this path tolerates a null option list.
        if (mProductsListByCategory.getOptions() != null) {
            for (Option optionsList : mProductsListByCategory.getOptions()) {
                CustomOptions customOption = new CustomOptions();
                if (optionsList.getType().toLowerCase().equals("checkbox")) {
                    if (optionsList != null && optionsList.getValues() != null && !optionsList.getValues().isEmpty()) {
                        String optValue = "";
                        for (int i = 0; i < optionsList.getValues().size(); i++) {
                            if (optionsList.getValues().get(i).getSelected() || (ProductDetailAdapter.valueList != null && ProductDetailAdapter.valueList.size() > i && ProductDetailAdapter.valueList.get(i).getSelected())) {
                                customOption.setOption_id(optionsList.getOptionId());

                                if (optValue != null && !optValue.isEmpty())
                                    optValue = optValue.concat("," + optionsList.getValues().get(i).getOptionTypeId());
                                else
                                    optValue = optionsList.getValues().get(i).getOptionTypeId();
                            }
                        }

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                    if (optionsList != null && optionsList.getValues() != null) {
                        addedValuesCheckBox.addAll(optionsList.getValues());
                    }
                } else if (optionsList.getType().toLowerCase().equals("drop_down") || optionsList.getType().toLowerCase().equals("radio")) {
                    if (optionsList != null && optionsList.getValues() != null && !optionsList.getValues().isEmpty()) {
                        String optValue = "";
                        for (int i = 0; i < optionsList.getValues().size(); i++) {
                            // Radio and drop-down here count only the value's own selected flag,
                            // not ProductDetailAdapter.valueList.
                            if (optionsList.getValues().get(i).getSelected()) {
                                customOption.setOption_id(optionsList.getOptionId());
                                optValue = optionsList.getValues().get(i).getOptionTypeId();
                            }
                        }

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }

                    }
                    Log.d("optionvalue", "optionsvalue" + optionsList.getValues());
                    if (optionsList != null && optionsList.getValues() != null)
                        addedValuesRadio.addAll(optionsList.getValues());
                } else if (optionsList.getType().toLowerCase().equals("area")) {
                    if (optionsList != null) {
                        customOption.setOption_id(optionsList.getOptionId());
                        String optValue = optionsList.getSelectedData();

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                } else if (optionsList.getType().toLowerCase().equals("field")) {
                    if (optionsList != null) {
                        customOption.setOption_id(optionsList.getOptionId());
                        String optValue = optionsList.getSelectedData();

                        if (optValue != null && !optValue.isEmpty()) {
                            customOption.setOption_value(optValue);
                            customOptions.add(customOption);
                        }
                    }
                }
            }
        }

        extensionAttributes.setCustom_options(customOptions);
        extensionAttributes.setConfigurable_item_options(configurableItemOptions);
        productOption.setExtension_attributes(extensionAttributes);
        reqCartItem.setProduct_option(productOption);
        try {

            if (CartFragment.isfromcart != 1) {

                mBodyCall = mApiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(activity), reqAddToCustomerCart);
                mBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d("AddItemToCustomerCart", "" + response.code());
                        if (response.code() == 200) {
                            // The cart list on MainActivity is refreshed before going back, so the
                            // previous screen can show the new item.
                            MainActivity.getList(activity, myApp.getUserToken());

                            Toast.makeText(activity, activity.getString(R.string.item_added), Toast.LENGTH_SHORT).show();

                            activity.onBackPressed();
                        } else
                            new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.not_available)).show();
                        Utility.cancelProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        if (activity != null)
                            Utility.alertDialog(activity, t.getMessage(), false);
                        Utility.cancelProgress();
                    }
                });

            } else {
                mBodyCall = mApiInterface.UpdateItemToCustomerCartscreen(new PrefManager().getAppLanguage(activity), itemid, reqAddToCustomerCart);
                mBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d("AddItemToCustomerCart", "" + response.code());
                        if (response.code() == 200) {

                            MainActivity.getList(activity, myApp.getUserToken());
                            Toast.makeText(activity, activity.getString(R.string.item_added), Toast.LENGTH_SHORT).show();

                            CartFragment.isfromcart = 0;
                            activity.onBackPressed();

                        } else
                            new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.not_available)).show();
                        // Cart-edit mode is cleared after any response, successful or not.
                        CartFragment.isfromcart = 0;

                        Utility.cancelProgress();
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        if (activity != null) {
                            CartFragment.isfromcart = 0;
                            Utility.alertDialog(activity, t.getMessage(), false);
                        }
                        Utility.cancelProgress();
                    }
                });
            }

        } catch (Exception e) {
            // Errors thrown while building or enqueuing the call are only logged, including
            // OutOfMemoryError and StackOverflowError.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the host as a plain Activity. UI steps and the casts to MainActivity,
     * AppCompatActivity and FragmentActivity use this field.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }


    /**
     * Deletes the cart line named in the request. HTTP 200 continues with addToCart, and other
     * codes show an error warning. The progress dialog is left open for addToCart to close.
     */
    private void removeItemFromCart(ReqUpdateCart reqUpdateCart, String cartId) {


        Call<String> mStringCall = mApiInterface.DeleteItemToCustomerCart(new PrefManager().getAppLanguage(activity), String.valueOf(reqUpdateCart.getCartItem().getItem_id()));
        mStringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.d("DeleteItemToCustomer", "" + response.code());
                if (response.code() == 200) {
                    addToCart(cartId);
                } else {
                    new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }


    /**
     * Fetches the cart lines and copies the first line's item id into the request, then deletes
     * that line. The response must contain at least one line.
     */
    public void getList(final ReqUpdateCart reqUpdateCart, String cartId) {

        Call<ArrayList<Cart>> mArrayListCall = mApiInterface.GetNewCustomerCartItem(new PrefManager().getAppLanguage(activity));
        mArrayListCall.enqueue(new Callback<ArrayList<Cart>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Cart>> call, @NonNull Response<ArrayList<Cart>> response) {
                Log.d("GetNewCustomerCartItem", "" + response.code());
                if (response.code() == 200) {
                    reqUpdateCart.getCartItem().setItem_id(String.valueOf((response.body()).get(0).getItem_id()));
                    removeItemFromCart(reqUpdateCart, cartId);

                } else {
                    Utility.cancelProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Cart>> call, @NonNull Throwable t) {
                Utility.cancelProgress();
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Sends the product id to the wishlist endpoint. Success needs HTTP 200 and a status of "true"
     * in any letter case; otherwise the server message, or a general error, is shown. Exceptions
     * during handling are logged, and the progress dialog still closes.
     */
    public void addOrRemoveProductFav(int id) {

        Utility.showProgress(activity);
        ApiClient.createService(ApiInterface.class, myApplication.getUserToken()).AddProductFav(
                new PrefManager().getAppLanguage(activity), id).enqueue(new Callback<AddToWishlistResponse>() {
            @Override
            public void onResponse(Call<AddToWishlistResponse> call, Response<AddToWishlistResponse> response) {

                Log.d("onResponse", "" + response.code());
                try {
                    if (response != null && response.body() != null && activity != null) {

                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("true")) {
                            Utility.displayMessage(activity, activity.getString(R.string.wish_list_success));
                        } else {
                            if (response.body().getMsg() != null)
                                Utility.displayMessage(activity, response.body().getMsg());
                            else
                                Utility.displayMessage(activity, activity.getString(R.string.general_error));
                        }
                    } else {
                        Utility.displayMessage(activity, activity.getString(R.string.general_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<AddToWishlistResponse> call, Throwable t) {
                // On a network failure the heart returns to its outline icon, and isFav is cleared
                // if the activity is set.
                ivFav.setImageResource(R.mipmap.heart);
                if (activity != null) {
                    isFav = false;
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
                Utility.cancelProgress();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the option-selection fragment for checkbox, drop-down, radio and field options; area
     * and other types do nothing. The option's values go to MainActivity, and the bundle carries
     * the product, type, title, required flag and position.
     */
    @Override
    public void onItemClick(int position, List<Option> chips, View view, List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionitemData) {
        if (chips.get(position).getType().toLowerCase().equals("checkbox") ||
                chips.get(position).getType().toLowerCase().equals("drop_down") ||
                chips.get(position).getType().toLowerCase().equals("radio") ||
                chips.get(position).getType().toLowerCase().equals("field")) {
            // Remembered so that onSaveClick writes into the same option.
            selectedOptionPosition = position;
            optionArray = mProductsListByCategory.getOptions().get(position).getValues();

            ((MainActivity) activity).setOptionArray(optionArray);

            Bundle bundle = new Bundle();
            // When a field option is edited from the cart, the saved text at the same index in the
            // cart-line options pre-fills the free text. The size check keeps that index in range.
            if (CartFragment.isfromcart == 1 && mProductsListByCategory.getOptions().get(position).getType().equalsIgnoreCase("field") &&
                    optionitemData != null && optionitemData.size() > position) {
                ((MainActivity) activity).setFreeTextValues(optionitemData.get(position).getOptionValue());
            }

            // The values are read back from MainActivity, so the fragment gets exactly what was
            // stored there.
            bundle.putSerializable("OPTIONS_ITEMS", (Serializable) ((MainActivity) activity).getOptionArray());
            bundle.putSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS", mProductsListByCategory);
            bundle.putString("OPTIONS_ITEMS_TYPE", mProductsListByCategory.getOptions().get(position).getType());
            bundle.putString("OPTIONS_ITEMS_PRODUCT_TITLE", mProductsListByCategory.getOptions().get(position).getTitle());
            bundle.putString("require", mProductsListByCategory.getOptions().get(position).getIsRequire());
            bundle.putInt("option_position", position);

            // isVisible4 stops a second selection fragment from opening while one is already
            // shown.
            if (!isVisible4) {

                if (activity != null) {
                    isVisible4 = true;
                    OptionSelectionFragment optionSelectionFragment = new OptionSelectionFragment();
                    optionSelectionFragment.setOnSaveClick(this);
                    new FragmentHelper().fragmentAdderWithBundle((FragmentActivity) activity,
                            optionSelectionFragment, bundle,
                            "OPTION_SELECTION_FRAGMENT");
                }
            }
        }
    }

    @Override
    public void onItemClickBook(int position, List<Option> chips, View view, List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> data) {

    }

    /**
     * Writes the summary from MainActivity into the opened option: the radio value for radio and
     * drop-down, the free text for field, and the checkbox values for anything else. It then
     * rebuilds the lists and the total.
     */
    @Override
    public void onSaveClick(String type) {


        if (selectedOptionPosition >= 0) {
            if (type.equals("radio") || type.equals("drop_down"))
                mProductsListByCategory.getOptions().get(selectedOptionPosition).setSelectedData(((MainActivity) activity).getRadioButtonValue());
            else if (type.equals("field"))
                mProductsListByCategory.getOptions().get(selectedOptionPosition).setSelectedData(((MainActivity) activity).getFreeTextValues());
            else
                mProductsListByCategory.getOptions().get(selectedOptionPosition).setSelectedData(((MainActivity) activity).getCheckBoxValues());

            setRecyclerView();
            calculatePrice();
        }

    }

    /**
     * Loads the customer's cart lines to find this product. The last line whose SKU contains the
     * product SKU supplies itemid, the quantity and the configurable choices. The line at
     * CartShoppingAdapter.cartindex supplies the custom options. When a configurable product is
     * edited from the cart, it re-selects the saved variant before calling setData again.
     */
    private void getitemdetails() {
        optionArrayList.clear();

        Utility.showProgress(activity);
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        mApiInterface.GetCustomerCartItemnew(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ArrayList<itemdataModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<itemdataModel>> call, @NonNull Response<ArrayList<itemdataModel>> response) {
                Utility.cancelProgress();
                if (response.code() == 200) {

                    Log.d("itemid", "itemidnew" + mProductsListByCategory.getName());
                    Log.d("itemid", "itemidnew" + Constants.sku);
                    // Lines are scanned only when a global SKU is set. A line matches when its SKU
                    // contains the product SKU, so "CAKE-Red-Large" matches "CAKE".
                    for (int z = 0; z < response.body().size(); z++) {
                        if (Constants.sku != null && Constants.sku.length() != 0) {
                            Log.d("itemid", "itemidnew" + mProductsListByCategory.getName());

                            for (int y = 0; y < response.body().size(); y++) {

                                Log.d("itemid", "itemidnew" + response.body().get(y).getSku());
                                if (response.body().get(y).getSku().contains(mProductsListByCategory.getSku())) {
                                    itemid = response.body().get(y).getItemId().toString();
                                    counter = response.body().get(y).getQty();
                                    configurableItemOptionList = new ArrayList<>();
                                    if (response.body().get(y) != null
                                            && response.body().get(y).getProductOption() != null
                                            && response.body().get(y).getProductOption().getExtensionAttributes() != null
                                            && response.body().get(y).getProductOption().
                                            getExtensionAttributes().getConfigurableItemOptions() != null)
                                        configurableItemOptionList = response.body().get(y).getProductOption().
                                                getExtensionAttributes().getConfigurableItemOptions();
                                    Log.d("itemid", "itemidnew" + itemid);
                                }
                                Log.d("GetCustomerCartInfo", "GetCustomerCartInfo" + mProductsListByCategory.getSku());
                                Log.d("GetCustomerCartInfo", "GetCustomerCartInfoparamassssssssss" + response.body().get(y).getSku());
                                // Custom options are copied only from the line the cart screen
                                // opened, and only when that line is also a match.
                                if (CartShoppingAdapter.cartindex == y &&
                                        response.body().get(y).getSku().contains(mProductsListByCategory.getSku())) {

                                    if (response.body().get(y).getProductOption() != null &&
                                            response.body().get(y).getProductOption().getExtensionAttributes().getCustomOptions() != null) {
                                        optionArrayList.addAll(response.body().get(y).getProductOption().getExtensionAttributes().getCustomOptions());
                                        Log.d("GetCustomerCartInfo", "GetCustomerCartInfoparamassssssssss124" + response.body().get(0).getItemId());
                                    }
                                }
                            }
                        }
                    }
                    // The saved attribute/value ids are matched to the product's configurable
                    // options to tick them and collect their labels.
                    if (CartFragment.isfromcart == 1) {
                        if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            if (configurableItemOptionList != null) {
                                for (int i = 0; i < configurableItemOptionList.size(); i++) {
                                    for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().size(); j++) {
                                        if (configurableItemOptionList.get(i).getOptionId().equalsIgnoreCase(mProductsListByCategory.getConfigurableOptions().get(j).getId())) {
                                            for (int k = 0; k < mProductsListByCategory.getConfigurableOptions().get(j).getOptions().size(); k++) {
                                                if (String.valueOf(configurableItemOptionList.get(i).getOptionValue()).
                                                        equalsIgnoreCase(mProductsListByCategory.getConfigurableOptions().get(j).getOptions().get(k).getId())) {
                                                    mProductsListByCategory.getConfigurableOptions().get(j).getOptions().get(k).setSelectediOptions(true);
                                                    arrayList.add(mProductsListByCategory.getConfigurableOptions().get(j).getOptions().get(k).getLabel());
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // Child matching mirrors setRecyclerView, but count starts at the
                            // number of saved pairs. The chosen child's image, SKU and price reach
                            // setData through imageUrl, sku and productPrice.
                            for (int i = 0; i < mProductsListByCategory.getChildData().size(); i++) {
                                out_loop:
                                for (int j = 0; j < mProductsListByCategory.getChildData().get(i).getOptions().size(); j++) {
                                    int count = configurableItemOptionList.size();
                                    for (int j1 = 0; j1 < arrayList.size(); j1++) {
                                        if (mProductsListByCategory.getChildData().get(i).getSku().contains(arrayList.get(j1))) {
                                            --count;
                                            if (count == 0) {
                                                imageUrl = mProductsListByCategory.getChildData().get(i).getImage();
                                                sku = mProductsListByCategory.getChildData().get(i).getSku();
                                                productPrice = Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice());
                                                break out_loop;
                                            }
                                        } else
                                            break out_loop;
                                    }
                                }
                            }


                        }
                    }
                    // Re-renders with the cart data, then hands the cart-line options to the
                    // adapter that setData has just rebuilt.
                    setData();
                    productDetailAdapter.getdata(optionArrayList);

                }
                // The main content becomes visible after any response code.
                linearMain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<itemdataModel>> call, @NonNull Throwable t) {
                // A failure shows the no-internet dialog when offline, and otherwise shows the
                // error text.
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false,
                            () -> {
                            });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Rebuilds one black bullet per slide and turns the current one white. currentPage must be a
     * valid slide index.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[slider_image_list.size()];

        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#000000"));
            ll_dots.addView(dots[i]);

        }

        // With no slides the array is empty and nothing is highlighted.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));

    }
}
