/*
 * Shows one product's details and lets a logged-in user add it to their server-side cart, with
 * chosen options and a quantity. On view creation the fragment reads a ProductDetail from its
 * arguments and fills in the name, weight, price and description. It builds one row per custom
 * option and shows either an image/video pager or a single image. Option picks come back through
 * the spinner listener and through addValue/removeValue, which change the shared fields extra,
 * mPriceReplaced and the three addedValues lists before calculatePrice refreshes the button label.
 * Adding to the cart chains Retrofit calls: getCustomerCart, then either addToCart or
 * createCustomerCart → handelFirstItemOnCart → getList → removeItemFromCart → addToCart.
 */
package com.lanroza.habibahsweets.model.OneShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanroza.habibahsweets.Interface.CallBackWithValue;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ChildDatum;
import com.lanroza.habibahsweets.model.ConfigurableItemOptions;
import com.lanroza.habibahsweets.model.ConfigurableOption;
import com.lanroza.habibahsweets.model.Wishlist.AddToWishlistResponse;
import com.lanroza.habibahsweets.model.request.CustomOptions;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.ExtensionAttributes;
import com.lanroza.habibahsweets.model.request.ProductOption;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItem;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ReqUpdateCart;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.GetCartID;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.fullscreen_activity;
import com.lanroza.habibahsweets.ui.adapters.ConfigurableProductAdapter;
import com.lanroza.habibahsweets.ui.adapters.ImageSliderAdapter;
import com.lanroza.habibahsweets.ui.adapters.ImageSliderHomeAdapter;
import com.lanroza.habibahsweets.ui.adapters.SliderPoductAddapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the image, favourite, minus, plus and add-to-cart views. It also
 * implements CallBackWithValue, so the OptionsExtrasSliderFragment it opens (passing itself) can
 * report radio and checkbox picks back to addValue and removeValue.
 */
public class ProductSliderFragment extends Fragment implements View.OnClickListener, CallBackWithValue {

    /**
     * Quantity shown in mQuantityTV and sent as the cart quantity. It starts at 1, and the minus
     * button never takes it below 1.
     */
    int counter = 1;

    /**
     * Running total of option prices added on top of the base price and passed to the price
     * formatter with the quantity. Each pick adds its price and each un-pick or replacement
     * subtracts it, so the total is only right while adds and subtracts stay paired.
     */
    Double extra = 0.0;

    private MyApplication myApp;
    private String mTitle = "";

    private ImageView mProductImageView;
    ImageView ivFav, ivShare;
    private LinearLayout mExtrasLayout, ll_dots;
    private View mView;
    private ApiInterface mApiInterface;
    ArrayList<Cart> cart = new ArrayList<>();
    private TextViewCustomBold mProductName, productName;
    RecyclerView rvPrrvConfigurableItems;
    private TextViewCustomBold productSpecialPrice;
    private TextViewCustom txtEarnpoints;
    RelativeLayout rlSpecialAmount, relativeSlider;
    LinearLayout linearEarnpoint;
    private TextViewCustomBold mProductPriceStatic;
    private TextViewCustomBold list_item_sub_tv_weight;

    private TextViewCustom mProductInfoDetails;
    private TextViewCustomBold mAddToCartButton;
    private TextViewCustomBold mQuantityTV;
    /**
     * Holds the most recent AddItemToCustomerCart call, so onDestroyView can cancel it. It is null
     * until an add-to-cart request has been started.
     */
    private Call<ResponseBody> mBodyCall;
    String imgpath;
    private ImageView mMinus;
    private ImageView mPlus;

    /**
     * Base unit price set by setController: the special price when there is one, the lowest child
     * price for configurable products, otherwise the regular price.
     */
    Double mPrice_ = 0.0;
    /**
     * When above 0, calculatePrice uses this instead of mPrice_. It is set by a configurable
     * variant's price or by a radio/checkbox value whose price type is not "fixed", and
     * removeValue resets it to 0 when such a radio value is removed.
     */
    Double mPriceReplaced = 0.0;
    /**
     * Reassigned for every drop_down option that renderExtras builds, so it refers to the last
     * spinner created; each spinner keeps its own listener.
     */
    private Spinner spinner;
    /**
     * Holds only the last "area" or "field" EditText that renderExtras built. checkRequired and
     * addToCart read the text from this single view.
     */
    EditText editText;
    String earnPoints = "";
    /**
     * Values picked in drop-downs. Each spinner's listener first removes all values of its own
     * option, so each drop-down contributes at most one entry.
     */
    private ArrayList<Value> addedValuesCheckSpinner = new ArrayList<>();
    /**
     * Checkbox values picked on the options screen. addValue skips values already present. getArgs
     * can seed this list from the "OPTIONS_ITEMS" argument.
     */
    private ArrayList<Value> addedValuesCheckBox = new ArrayList<>();
    /**
     * Radio values. addValue drops any earlier value with the same option position before adding,
     * so each radio option keeps one entry.
     */
    private ArrayList<Value> addedValuesRadio = new ArrayList<>();

    //Slider
    private TextView[] dots;
    /**
     * Pager adapter over slider_image_list, together with the map of media URL to a video flag.
     */
    SliderPoductAddapter sliderPagerAdapter;
    /**
     * Thumbnail URLs in pager order, with video thumbnails in front of images. Its size also sets
     * how many dots addBottomDots draws.
     */
    ArrayList<String> slider_image_list;

    ViewPager vp_slider;
    /**
     * Chooses the path in handelFirstItemOnCart. The getCustomerCart and createCustomerCart
     * callbacks set it before handelFirstItemOnCart reads it.
     */
    private boolean mFirstItemOnCart = true;
    /**
     * A fresh copy of the current radio or checkbox selections, handed to the options screen as
     * "OPTIONS_ITEMS_SELECTED".
     */
    ArrayList<Value> temp;
    private ProductDetail mProductsListByCategory;
    /**
     * Selection map most recently passed by the configurable options listener.
     */
    HashMap<String, String> SelectedValueMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initControls must run before createService below, because it is where myApp is assigned
        // and the user token is read from myApp.
        mView = inflater.inflate(R.layout.fragment_product_details, container, false);
        setHasOptionsMenu(true);
        initControls();
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());


        ivShare = mView.findViewById(R.id.ivShar);
        ivShare.setVisibility(View.VISIBLE);
        // Shares the product's share URL as plain text through any ACTION_SEND handler. It depends
        // on mProductsListByCategory, which getArgs set during initControls.
        ivShare.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, mProductsListByCategory.getShare_url());
            intent.setType("text/plain");
            getActivity().startActivity(intent);
        });
        return mView;
    }


    /**
     * Finds the views and wires the click listeners, then calls getArgs. getArgs writes into
     * linearEarnpoint, txtEarnpoints and the other views, so they must already be found. After
     * that it builds the media pager and calls calculatePrice to set the first button label.
     */
    private void initControls() {
        mTitle = getActivity().getString(R.string.app_name);
        myApp = (MyApplication) getActivity().getApplicationContext();
        relativeSlider = mView.findViewById(R.id.relativeSlider);
        mProductName = mView.findViewById(R.id.product_details_tv_product_name);
        productName = mView.findViewById(R.id.productName);
        rvPrrvConfigurableItems = mView.findViewById(R.id.rvPrrvConfigurableItems);
        ivFav = mView.findViewById(R.id.ivFav);
        list_item_sub_tv_weight = mView.findViewById(R.id.list_item_sub_tv_weight);
        ivFav.setOnClickListener(this);
        // The favourite heart starts hidden, although its click handler is wired above.
        ivFav.setVisibility(View.GONE);
        rlSpecialAmount = mView.findViewById(R.id.rlSpecialAmount);
        productSpecialPrice = mView.findViewById(R.id.productSpecialPrice);
        linearEarnpoint = mView.findViewById(R.id.linearEarnpoint);
        linearEarnpoint.setVisibility(View.GONE);
        txtEarnpoints = mView.findViewById(R.id.txtEarnpoints);


        mQuantityTV = mView.findViewById(R.id.product_details_tv_qun);
        mExtrasLayout = mView.findViewById(R.id.product_details_options_lin);
        mProductPriceStatic = mView.findViewById(R.id.product_details_tv_product_price_static);
        mProductInfoDetails = mView.findViewById(R.id.product_details_tv_product_info_details);
        mAddToCartButton = mView.findViewById(R.id.product_details_tv_add_to_cart);
        mProductImageView = mView.findViewById(R.id.product_details_iv_product);

        mPlus = mView.findViewById(R.id.product_details_tv_plus);

        vp_slider = mView.findViewById(R.id.vp_slider);
        ll_dots = mView.findViewById(R.id.ll_dots);
        slider_image_list = new ArrayList<>();

        mMinus = mView.findViewById(R.id.product_details_tv_minus);

        mProductImageView.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        mAddToCartButton.setOnClickListener(this);
        getArgs();

        ImageSlider imageSlider = mView.findViewById(R.id.image_slider);


        // Image/video URL -> whether it is a video
        LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
        // Images are appended in order and mapped to false. Each video thumbnail is inserted at
        // index 0, while its video URL is mapped to true. For example, images A,B and videos V1,V2
        // give the list V2,V1,A,B, while the LinkedHashMap keeps insertion order A,B,V1,V2.
        if (mProductsListByCategory != null && mProductsListByCategory.getImage1() != null) {
            for (int i = 0; i < mProductsListByCategory.getImage1().size(); i++) {
                slider_image_list.add(mProductsListByCategory.getImage1().get(i).getImg());

                map.put(mProductsListByCategory.getImage1().get(i).getImg(), false);
            }
        }
        if (mProductsListByCategory != null && mProductsListByCategory.getVideo() != null) {
            for (int i = 0; i < mProductsListByCategory.getVideo().size(); i++) {
                slider_image_list.add(0, mProductsListByCategory.getVideo().get(i).getVideoThumbnailImage());

                map.put(mProductsListByCategory.getVideo().get(i).getVideoUrl(), true);
            }
        }
        // Any media at all replaces the single image view with the pager.
        if (slider_image_list != null && slider_image_list.size() > 0) {
            relativeSlider.setVisibility(View.VISIBLE);
            mProductImageView.setVisibility(View.GONE);
            // With one item there is nothing to page through, so the dot row is hidden.
            if (slider_image_list.size() == 1) {
                ll_dots.setVisibility(View.GONE);
            } else {
                ll_dots.setVisibility(View.VISIBLE);
            }
            sliderPagerAdapter = new SliderPoductAddapter(getActivity(), slider_image_list, map);
            vp_slider.setAdapter(sliderPagerAdapter);
            // Only onPageSelected redraws the dots, so ll_dots stays empty until the user first
            // changes page.
            vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    addBottomDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // No images or videos: the single product image is shown instead, and tapping it opens
            // fullscreen_activity.
            relativeSlider.setVisibility(View.GONE);
            mProductImageView.setVisibility(View.VISIBLE);
        }
        // First label: counter is 1, extra is 0.0, and mPriceReplaced is still 0, so it prices
        // mPrice_ from setController unless the configurable listener has already fired.
        calculatePrice();
    }

    /**
     * Accepts two argument layouts. "product_details" is a normal open.
     * "OPTIONS_ITEMS_PRODUCT_DETAILS" comes with "OPTIONS_ITEMS", which restores the checkbox
     * selections. Both branches set the title and earn points, then call setController.
     */
    private void getArgs() {
        if (getArguments() != null) {
            if (getArguments().getSerializable("product_details") != null) {
                mProductsListByCategory = (ProductDetail) getArguments().getSerializable("product_details");
                mTitle = mProductsListByCategory.getName();
                earnPoints = mProductsListByCategory.getEarn_point();
                // Points are shown only when the reward flag is "1" and earnPoints is non-null,
                // not empty and not "0". For example, "25" gives the string earn + " 25 " +
                // points.
                if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                    if (earnPoints != null && !earnPoints.equalsIgnoreCase("") && !earnPoints.equalsIgnoreCase("0")) {
                        linearEarnpoint.setVisibility(View.VISIBLE);
                        txtEarnpoints.setText(getString(R.string.earn).concat(" ").concat(earnPoints).concat(" ").concat(getString(R.string.points)));

                    } else {
                        linearEarnpoint.setVisibility(View.GONE);
                    }
                }else{
                    linearEarnpoint.setVisibility(View.GONE);
                }
                setController();
            } else if (getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS") != null) {
                mProductsListByCategory = (ProductDetail) getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS");
                addedValuesCheckBox = (ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS");
                mTitle = mProductsListByCategory.getName();
                earnPoints = mProductsListByCategory.getEarn_point();
                if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                    if (earnPoints != null && !earnPoints.equalsIgnoreCase("") && !earnPoints.equalsIgnoreCase("0")) {
                        linearEarnpoint.setVisibility(View.VISIBLE);
                        txtEarnpoints.setText(getString(R.string.earn).concat(" ").concat(earnPoints).concat(" ").concat(getString(R.string.points)));

                    } else {
                        linearEarnpoint.setVisibility(View.GONE);
                    }
                }else{
                    linearEarnpoint.setVisibility(View.GONE);
                }
                setController();
            }
        }

        // Runs whatever the arguments were, so one branch above must have set
        // mProductsListByCategory.
        if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")) {
            rvPrrvConfigurableItems.setVisibility(View.VISIBLE);
            Activity mContext = (Activity) getActivity();

            List<ConfigurableOption> configurableOptions = mProductsListByCategory.getConfigurableOptions();
            List<ChildDatum> childData = mProductsListByCategory.getChildData();

            // Called when a variant is picked. It shows the variant's image and price in place of
            // the slider, stores the selection map, and sets mPriceReplaced so calculatePrice
            // switches from mPrice_ to the variant price. For example, price "12.5" gives
            // mPriceReplaced 12.5 and a label for 12.5 × counter plus extra.
            ConfigurableProductAdapter.OnOptionsClickListener onOptionsClickListener = (valIndex, optionindex, sku, image,selectedValue, price) -> {
                Log.d("TAG", "Configurable product: val pos:" + valIndex + "Option pos :" + optionindex + " Sku : " + sku);
                SelectedValueMap=selectedValue;
                Utility.setImage(mProductImageView, getActivity(), image);
                mProductPriceStatic.setText(Utility.setPrice(price, getActivity()));

                relativeSlider.setVisibility(View.GONE);
                mProductImageView.setVisibility(View.VISIBLE);

                // An empty or null price leaves the previous mPriceReplaced in place.
                if (price != null && !price.equalsIgnoreCase(""))
                    mPriceReplaced = Double.valueOf(price);
                calculatePrice();
            };
            ConfigurableProductAdapter adapterr = new ConfigurableProductAdapter(mContext, configurableOptions, childData, onOptionsClickListener);
            rvPrrvConfigurableItems.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvPrrvConfigurableItems.setAdapter(adapterr);
        } else {
            rvPrrvConfigurableItems.setVisibility(View.GONE);
        }
    }

    /**
     * Picks mPriceReplaced when it is above 0, otherwise mPrice_, and hands it to
     * MyHelper.PriceFormatterNew with counter and extra for the add-to-cart label. When the
     * formatted amount is empty, any parentheses in the finished label are removed. The quantity
     * text is refreshed in both branches.
     */
    private void calculatePrice() {
        if (mPriceReplaced > 0) {
            mQuantityTV.setText(String.valueOf(counter));
            if (MyHelper.PriceFormatterNew(mPriceReplaced, counter, extra, getActivity()).equalsIgnoreCase("")) {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPriceReplaced, counter, extra, getActivity())).replace("(", "").replace(")", ""));

            } else {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPriceReplaced, counter, extra, getActivity())));
            }
        } else {
            mQuantityTV.setText(String.valueOf(counter));
            if (MyHelper.PriceFormatterNew(mPrice_, counter, extra, getActivity()).equalsIgnoreCase("")) {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPrice_, counter, extra, getActivity())).replace("(", "").replace(")", ""));

            } else {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPrice_, counter, extra, getActivity())));
            }

        }
    }

    /**
     * Fills the name, weight, price and description from the product and sets mPrice_, which
     * calculatePrice falls back to. It ends by building the option rows.
     */
    private void setController() {
        mProductName.setText(mProductsListByCategory.getName());
        productName.setText(mProductsListByCategory.getName());
        // The weight is formatted to two decimals with the root locale, so the separator is always
        // a dot. For example, "250" with unit "g" gives "250.00 g". A weight that is not numeric
        // makes Float.parseFloat throw NumberFormatException.
        if (mProductsListByCategory.getWeight() != null && !mProductsListByCategory.getWeight().toString().equalsIgnoreCase("")) {
            if (mProductsListByCategory.getWeight_unit() != null && !mProductsListByCategory.getWeight_unit().equalsIgnoreCase("")) {
                list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", Float.parseFloat(mProductsListByCategory.getWeight())).concat(" ").concat(mProductsListByCategory.getWeight_unit()));

            } else {
                list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", Float.parseFloat(mProductsListByCategory.getWeight())));
            }

        } else {
            list_item_sub_tv_weight.setText("");
        }
        // With a special price, the regular price is struck through in grey, the special price is
        // shown in rlSpecialAmount, and mPrice_ is the special price. For example, price "20" and
        // special "15" give a struck-through 20, a shown 15 and mPrice_ 15.0.
        if (mProductsListByCategory.getSpecial_price() != null && !mProductsListByCategory.getSpecial_price().equalsIgnoreCase("")) {
            mProductName.setVisibility(View.GONE);
            rlSpecialAmount.setVisibility(View.VISIBLE);
            productSpecialPrice.setText(Utility.setPrice(mProductsListByCategory.getSpecial_price(), getActivity()));
            mProductPriceStatic.setPaintFlags(mProductPriceStatic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mProductPriceStatic.setTextColor(getActivity().getResources().getColor(R.color.grey));
            mProductPriceStatic.setTextSize(getResources().getDimension(R.dimen._4sdp));
            if (mProductsListByCategory.getSpecial_price() == null || mProductsListByCategory.getSpecial_price().equalsIgnoreCase(""))
                mProductsListByCategory.setPrice("0.00");
            mProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), getActivity()));
            if (mProductsListByCategory.getPrice() == null || mProductsListByCategory.getPrice().equalsIgnoreCase(""))
                mProductsListByCategory.setPrice("0.00");
            mPrice_ = Double.parseDouble(mProductsListByCategory.getSpecial_price());
        } else {
            if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")) {
                // Lowest non-empty child price
                double minSpecialP = 0.0;
                // minSpecialP of 0.0 means no price seen yet. The first non-empty child price
                // seeds it, and any smaller one replaces it. For example, children "30", "", "25",
                // "40" give 30, then 25. If no child has a price, the result stays 0.0.
                for (int i = 0; i < mProductsListByCategory.getChildData().size(); i++) {
                    if (mProductsListByCategory.getChildData().get(i).getPrice() != null && !mProductsListByCategory.getChildData().get(i).getPrice().equalsIgnoreCase("")) {
                        if (minSpecialP == 0.0) {
                            minSpecialP = Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice());
                        }
                        if (minSpecialP > Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice())) {
                            minSpecialP = Double.parseDouble(mProductsListByCategory.getChildData().get(i).getPrice());
                        }
                    }
                }
                mProductPriceStatic.setText(Utility.setPrice(String.valueOf(minSpecialP), getActivity()));
                mPrice_ = minSpecialP;

            } else {
                mProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), getActivity()));
                // A blank price is stored as "0.00" before parsing, so mPrice_ becomes 0.0 instead
                // of the parse failing.
                if (mProductsListByCategory.getPrice() == null || mProductsListByCategory.getPrice().equalsIgnoreCase("")) {
                    mProductsListByCategory.setPrice("0.00");
                }
                mPrice_ = Double.parseDouble(mProductsListByCategory.getPrice());

            }

            rlSpecialAmount.setVisibility(View.GONE);
        }


        // Thumbnail passed to fullscreen_activity when the single product image is tapped.
        imgpath = mProductsListByCategory.getThumbImage();

        if (mProductsListByCategory.getShortDescription() != null) {

            // API 24 and later need the flag overload of Html.fromHtml; older versions use the
            // one-argument form. The "" + prefix turns the description into a String.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mProductInfoDetails.setText(Html.fromHtml("" + mProductsListByCategory.getShortDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mProductInfoDetails.setText(Html.fromHtml("" + mProductsListByCategory.getShortDescription()));
            }

        }
        renderExtras();
    }

    /**
     * Rebuilds mExtrasLayout from the product's options. Each option gets a bold title, then a
     * control for its type, then a 10px white spacer. The layout is cleared first, so calling this
     * again does not duplicate rows.
     */
    private void renderExtras() {
        mExtrasLayout.removeAllViews();
        for (int i = 0; i < mProductsListByCategory.getOptions().size(); i++) {
            TextViewCustomBold mExtraTV = new TextViewCustomBold(getActivity());
            mExtraTV.setText(mProductsListByCategory.getOptions().get(i).getTitle());
            mExtraTV.setPadding(15, 5, 15, 15);
            mExtraTV.setTextSize(20);
            mExtraTV.setTextColor(Color.BLACK);
            mExtrasLayout.addView(mExtraTV);

            List<Value> valuesList = mProductsListByCategory.getOptions().get(i).getValues();
            if (valuesList != null && !valuesList.isEmpty()) {
                // Stamps each value with its option index. addValue and removeValue use
                // getOptionPosition to group checkbox titles per option and to find the earlier
                // radio value that a new pick replaces.
                for (Value value : valuesList) {
                    value.setOptionPosition(i);
                }
                mProductsListByCategory.getOptions().get(i).setValues(valuesList);
            }
            // The grey text view is tagged with the option index. addValue and removeValue find it
            // with findViewWithTag(pos) to show the picked titles. Tapping either the title or
            // this text opens the options screen for that option.
            if (mProductsListByCategory.getOptions().get(i).getType().equals("checkbox")) {
                TextViewCustom ExtrasTV = new TextViewCustom(getActivity());
                ExtrasTV.setPadding(15, 5, 15, 15);
                ExtrasTV.setTextSize(16);
                ExtrasTV.setTextColor(Color.GRAY);
                int finalI = i;
                ExtrasTV.setTag(finalI);
                mExtraTV.setOnClickListener(v -> callOnClickCheckBox(finalI));
                ExtrasTV.setOnClickListener(v -> callOnClickCheckBox(finalI));


                PrefManager prefManager = new PrefManager();
                String selectedLang = prefManager.getAppLanguage(getActivity());
                // When the app language contains Constants.AR, the arrow goes on the left and
                // points left; otherwise it goes on the right.
                if (selectedLang.contains(Constants.AR)) {
                    mExtraTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.notification_arrow_left, 0, 0, 0);

                } else {
                    mExtraTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.notification_arrow, 0);
                }
                mExtrasLayout.addView(ExtrasTV);
            }

            // Radio options are built the same way as checkboxes. callOnClickCheckBox reads the
            // option's type to choose which selection list it passes to the options screen.
            if (mProductsListByCategory.getOptions().get(i).getType().equals("radio")) {
                TextViewCustom ExtrasTV = new TextViewCustom(getActivity());
                ExtrasTV.setPadding(15, 5, 15, 15);
                ExtrasTV.setTextSize(16);
                ExtrasTV.setTextColor(Color.GRAY);
                int finalI = i;
                ExtrasTV.setTag(finalI);
                mExtraTV.setOnClickListener(v -> callOnClickCheckBox(finalI));
                ExtrasTV.setOnClickListener(v -> callOnClickCheckBox(finalI));

                PrefManager prefManager = new PrefManager();
                String selectedLang = prefManager.getAppLanguage(getActivity());
                if (selectedLang.contains(Constants.AR)) {
                    mExtraTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.notification_arrow_left, 0, 0, 0);

                } else {
                    mExtraTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.notification_arrow, 0);
                }
                mExtrasLayout.addView(ExtrasTV);

            }
            // Slot 0 holds a "choose" prompt, so spinner position p maps to value p-1. For
            // example, values [Small, Large] under title "Size" give ["Choose Size", "Small",
            // "Large"].
            if (mProductsListByCategory.getOptions().get(i).getType().equals("drop_down")) {
                spinner = new Spinner(getActivity());
                String[] arraySpinner = new String[mProductsListByCategory.getOptions().get(i).getValues().size() + 1];
                arraySpinner[0] = getString(R.string.choose) + " " + mProductsListByCategory.getOptions().get(i).getTitle();
                for (int j = 0; j < mProductsListByCategory.getOptions().get(i).getValues().size(); j++) {
                    arraySpinner[j + 1] = mProductsListByCategory.getOptions().get(i).getValues().get(j).getTitle();
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setPadding(15, 5, 15, 15);
                mExtrasLayout.addView(spinner);
                int finalI1 = i;
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Price this spinner last added to extra, kept per spinner so that switching
                    // values first takes back the old price. For example, with extra 0, picking
                    // 5.00 gives extra 5; switching to 8.00 gives 5 − 5 + 8 = 8; going back to the
                    // prompt gives 0.
                    Double oldExtraSpinner = 0.0;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Every value of this option is cleared from the shared spinner list
                        // before the new pick is added, which keeps at most one value per
                        // drop-down.
                        addedValuesCheckSpinner.removeAll(mProductsListByCategory.getOptions().get(finalI1).getValues());
                        if (position != 0) {
                            addedValuesCheckSpinner.add(mProductsListByCategory.getOptions().get(finalI1).getValues().get(position-1));
                            // The special price is used when it is non-empty, otherwise the price.
                            // A blank price is stored as "0.00" so parseDouble succeeds.
                            if (mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getSpecial_price() != null && !mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getSpecial_price().equalsIgnoreCase("")) {
                                if (mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getPrice() == null || mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getPrice().equalsIgnoreCase(""))
                                    mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).setPrice("0.00");
                                if (mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getSpecial_price() == null || mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getSpecial_price().equalsIgnoreCase(""))
                                    mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).setSpecial_price("0.00");
                                extra = extra - oldExtraSpinner + Double.parseDouble(mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getSpecial_price());
                                oldExtraSpinner = Double.parseDouble(mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getSpecial_price());
                            } else {
                                if (mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getPrice() == null || mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getPrice().equalsIgnoreCase(""))
                                    mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).setPrice("0.00");
                                extra = extra - oldExtraSpinner + Double.parseDouble(mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getPrice());
                                oldExtraSpinner = Double.parseDouble(mProductsListByCategory.getOptions().get(finalI1).getValues().get(position - 1).getPrice());
                            }
                            calculatePrice();
                        } else {
                            // Choosing the prompt takes this spinner's price back out of extra and
                            // clears its memory.
                            extra = extra - oldExtraSpinner;
                            oldExtraSpinner = 0.0;
                            calculatePrice();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
            // Free-text options get an EditText with a Done action. Utility.textOptions reads its
            // text in addToCart.
            if (mProductsListByCategory.getOptions().get(i).getType().equals("area") || mProductsListByCategory.getOptions().get(i).getType().equals("field")) {
                editText = new EditText(getActivity());
                editText.setHint(getString(R.string.type_here));
                editText.setPadding(15, 15, 15, 15);
                editText.setTextSize(20);
                editText.setTextColor(Color.BLACK);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mExtrasLayout.addView(editText);

            }
            // A 10px white spacer separates this option from the next.
            View view = new View(getActivity());
            view.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    10);
            view.setLayoutParams(params);
            mExtrasLayout.addView(view);

        }
    }



    /**
     * Opens OptionsExtrasSliderFragment for the option at this index. It passes the option's
     * values, a copy of the current selections (the radio list for radio options, the checkbox
     * list otherwise), the whole product, the type, the default title and the index. The fragment
     * is added through FragmentHelper with tag "option_extras_fragment", and its picks arrive
     * later through addValue and removeValue.
     */
    private void callOnClickCheckBox(int position) {

        if (mProductsListByCategory.getOptions().get(position).getType().equals("radio")) { // For Radio Button
            temp = new ArrayList<Value>(addedValuesRadio);
        } else {
            temp = new ArrayList<Value>(addedValuesCheckBox);
        }

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("OPTIONS_ITEMS", (Serializable) mProductsListByCategory.getOptions().get(position).getValues());
        mBundle.putSerializable("OPTIONS_ITEMS_SELECTED", temp);
        mBundle.putSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS", mProductsListByCategory);
        mBundle.putString("OPTIONS_ITEMS_TYPE", mProductsListByCategory.getOptions().get(position).getType());
        mBundle.putString("OPTIONS_ITEMS_PRODUCT_TITLE", mProductsListByCategory.getOptions().get(position).getDefaultTitle());
        mBundle.putInt("option_position", position);
        FragmentHelper mFragmentHelper = new FragmentHelper();
        OptionsExtrasSliderFragment mFragment = new OptionsExtrasSliderFragment(this);
        mFragmentHelper.fragmentAdderWithBundle(getActivity(), mFragment, mBundle, "option_extras_fragment");

    }

    /**
     * Sends the product id and app language to AddProductFav and shows progress until the
     * callback. A 200 response with status "true" shows a filled white heart and the success
     * message. Any other body still shows the filled heart, along with the server's msg or a
     * generic error. A network failure shows the outline heart and an alert.
     */
    public void addOrRemoveProductFav(int id) {
        Utility.showProgress(getActivity());
        ApiInterface favApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        PrefManager prefManager = new PrefManager();
        String selectedLang = prefManager.getAppLanguage(getActivity());
        Call<AddToWishlistResponse> mCall = favApiInterface.AddProductFav(selectedLang, id);
        mCall.enqueue(new Callback<AddToWishlistResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddToWishlistResponse> call, @NonNull Response<AddToWishlistResponse> response) {
                Log.d("onResponse", "" + response.code());
                try {
                    // getActivity is checked because the callback can arrive after the fragment
                    // has been detached.
                    if (response.body() != null && getActivity() != null) {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("true")) {
                            //fav
                            ivFav.setImageResource(R.mipmap.heart_fill);
                            ivFav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                            Utility.displayMessage(getActivity(), getActivity().getString(R.string.wish_list_success));

                        } else {
                            ivFav.setImageResource(R.mipmap.heart_fill);
                            ivFav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);

                            if (response.body().getMsg() != null) {
                                Utility.displayMessage(getActivity(), response.body().getMsg());
                            } else {
                                Utility.displayMessage(getActivity(), getActivity().getString(R.string.general_error));
                            }

                        }
                    } else {
                        Utility.displayMessage(getActivity(), getActivity().getString(R.string.general_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Progress is cancelled on every response path, including when the try block
                // threw.
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(@NonNull Call<AddToWishlistResponse> call, @NonNull Throwable t) {
                ivFav.setImageResource(R.mipmap.heart);

                if (getActivity() != null)
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            ImageSliderAdapter.isVisible1 = false;
            ImageSliderHomeAdapter.isvisible2 = false;
            mBodyCall.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFav:
                // Favourites need a network connection and a logged-in user; otherwise a
                // no-internet alert or the not-user warning is shown.
                if (Utility.isNetworkAvailable(getActivity())) {

                    if (myApp.getIsLogin()) {
                        addOrRemoveProductFav(Integer.parseInt(mProductsListByCategory.getId()));
                    } else {
                        new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.msg_not_user), Constants.NOT_USER).show();
                    }

                } else {
                    Utility.nointernetAlertDialog(getActivity(), getActivity().getString(R.string.no_internet), false, () -> {
                    });
                }
                break;
            case R.id.product_details_iv_product:
                startActivity(new Intent(getActivity(), fullscreen_activity.class).putExtra("imagename", imgpath));
                break;
            // Vibrates for 100 ms, then requires every mandatory option to be filled before
            // checking login and starting the cart chain with getCustomerCart.
            case R.id.product_details_tv_add_to_cart:
                if (getActivity() != null) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

                    vibrator.vibrate(100);
                }
                if (checkRequired()) {
                    if (myApp.getIsLogin()) {

                        getCustomerCart();
                    } else {
                        new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.msg_not_user), Constants.NOT_USER).show();
                    }
                }
                break;
            case R.id.product_details_tv_minus:
                // The quantity never goes below 1; a press at 1 is ignored.
                if (counter > 1) {
                    counter = counter - 1;
                    calculatePrice();
                }
                break;
            case R.id.product_details_tv_plus:
                counter = counter + 1;
                calculatePrice();
                break;
            default:
                break;
        }
    }

    /**
     * Checks each option whose isRequire is "1" and fails on the first one of its type with
     * nothing entered, showing a warning. The selection lists are per type, not per option, so for
     * example any one chosen drop-down value satisfies every required drop-down. For area and
     * field, the text of the single editText is checked.
     */
    private boolean checkRequired() {
        for (int i = 0; i < mProductsListByCategory.getOptions().size(); i++) {
            if (mProductsListByCategory.getOptions().get(i).getIsRequire().equals("1")) {
                if (mProductsListByCategory.getOptions().get(i).getType().equals("drop_down") && addedValuesCheckSpinner.size() < 1) {
                    new DialogWarning((AppCompatActivity) getActivity(), mProductsListByCategory.getOptions().get(i).getTitle() + " " + getString(R.string.lbl_err_select_is_req_)).show();
                    return false;
                } else if (mProductsListByCategory.getOptions().get(i).getType().equals("checkbox") && addedValuesCheckBox.size() < 1) {
                    new DialogWarning((AppCompatActivity) getActivity(), mProductsListByCategory.getOptions().get(i).getTitle() + " " + getString(R.string.lbl_err_select_is_req_)).show();
                    return false;
                } else if (mProductsListByCategory.getOptions().get(i).getType().equals("radio") && addedValuesRadio.size() < 1) {
                    new DialogWarning((AppCompatActivity) getActivity(), mProductsListByCategory.getOptions().get(i).getTitle() + " " + getString(R.string.lbl_err_select_is_req_)).show();
                    return false;
                } else if (mProductsListByCategory.getOptions().get(i).getType().equals("area") && editText.getText().toString().length() < 1) {
                    new DialogWarning((AppCompatActivity) getActivity(), mProductsListByCategory.getOptions().get(i).getTitle() + " " + getString(R.string.lbl_err_select_is_req_)).show();
                    return false;
                } else if (mProductsListByCategory.getOptions().get(i).getType().equals("field") && editText.getText().toString().length() < 1) {
                    new DialogWarning((AppCompatActivity) getActivity(), mProductsListByCategory.getOptions().get(i).getTitle() + " " + getString(R.string.lbl_err_select_is_req_)).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks for the user's current cart. A 200 response means a cart exists: mFirstItemOnCart
     * becomes false and its id goes to handelFirstItemOnCart, which then adds directly. Any other
     * code starts createCustomerCart. The progress shown here is cancelled by whichever later step
     * finishes.
     */
    private void getCustomerCart() {
        Utility.showProgress(requireContext());
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());

        PrefManager prefManager = new PrefManager();
        String selectedLang = prefManager.getAppLanguage(getActivity());
        mApiInterface.GetCustomerCartInfo(selectedLang).enqueue(new Callback<GetCartID>() {
            @Override
            public void onResponse(@NonNull Call<GetCartID> call, @NonNull Response<GetCartID> response) {
                Log.d("GetCustomerCartInfo", "" + response.code());
                if (response.code() == 200) {
                    mFirstItemOnCart = false;
                    handelFirstItemOnCart("" + response.body().getId());

                } else {
                    mFirstItemOnCart = true;
                    createCustomerCart();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetCartID> call, @NonNull Throwable t) {
                Log.d("GetCustomerCartInfo", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * token is the cart (quote) id, with double quotes stripped, so for example "\"123\"" becomes
     * "123". In the first-item path, the product is first added without options. That item is then
     * looked up, deleted, and added again with its options by addToCart. An existing cart goes
     * straight to addToCart.
     */
    void handelFirstItemOnCart(String token) {
        Utility.showProgress(requireContext());
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        if (mFirstItemOnCart) { // First time user set first value on cart

            ReqAddToCustomerCart mAddCart = new ReqAddToCustomerCart();
            ReqCartItemWithoutItemID mCartItem = new ReqCartItemWithoutItemID();
            mCartItem.setSku(mProductsListByCategory.getSku());
            mCartItem.setQty(counter);
            mCartItem.setQuote_id(token.replace("\"", ""));
            mAddCart.setCartItem(mCartItem);

            PrefManager prefManager = new PrefManager();
            String selectedLang = prefManager.getAppLanguage(getActivity());
            mBodyCall = mApiInterface.AddItemToCustomerCart(selectedLang, mAddCart);
            mBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    Log.d("AddItemToCus", "" + response.code());
                    Utility.cancelProgress();
                    if (response.code() == 200) {
                        ReqUpdateCart mUpdateCart = new ReqUpdateCart();
                        ReqCartItem mUpdateCartItem = new ReqCartItem();
                        mUpdateCartItem.setQuote_id(mCartItem.getQuote_id());
                        // removeItemFromCart reads only the item id from this request. getList
                        // overwrites the id set here with the real cart item id.
                        mUpdateCartItem.setQty(mCartItem.getQty() - 1);
                        mUpdateCartItem.setItem_id(mProductsListByCategory.getId());
                        mUpdateCartItem.setSku(mCartItem.getSku());
                        mUpdateCart.setCartItem(mUpdateCartItem);
                        getList(mUpdateCart, token);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                    Utility.cancelProgress();
                }
            });
        } else {
            addToCart(token);

        }
    }

    /**
     * Fetches the cart items and takes the id of the item at index 0, so the new cart must have
     * that item first. Deletion and the full re-add follow. A non-200 response only cancels
     * progress.
     */
    public void getList(ReqUpdateCart mUpdateCart, String token) {
        PrefManager prefManager = new PrefManager();
        String selectedLang = prefManager.getAppLanguage(requireContext());
        mApiInterface.GetNewCustomerCartItem(selectedLang).enqueue(new Callback<ArrayList<Cart>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Cart>> call, @NonNull Response<ArrayList<Cart>> response) {
                Log.d("GetNewCustomerCartItem", "" + response.code());
                if (response.code() == 200) {

                    mUpdateCart.getCartItem().setItem_id(String.valueOf((response.body().get(0).getItem_id())));
                    removeItemFromCart(mUpdateCart, token);
                } else {
                    Utility.cancelProgress();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Cart>> call, @NonNull Throwable t) {
                Log.d("GetNewCustomerCartItem", "" + t.getMessage());
                Utility.cancelProgress();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Builds the full add request: sku, counter and the quote id with quotes stripped.
     * extension_attributes carries the custom options and the configurable options. A 200 response
     * refreshes the cart through MainActivity.getList, shows a toast and leaves the screen. Any
     * other response shows the not-available warning.
     */
    private void addToCart(String token) {

        ReqAddToCustomerCart mAddCart = new ReqAddToCustomerCart();
        ReqCartItemWithoutItemID mCartItem = new ReqCartItemWithoutItemID();
        mCartItem.setSku(mProductsListByCategory.getSku());
        mCartItem.setQty(counter);
        mCartItem.setQuote_id(token.replace("\"", ""));
        mAddCart.setCartItem(mCartItem);

        ProductOption productOption = new ProductOption();
        ExtensionAttributes mExtensionAttributes = new ExtensionAttributes();
        CustomOptions[] mCustomOptionsCheckbox;
        CustomOptions[] mCustomOptionsRadio;
        CustomOptions[] mCustomOptionsSpinner;
        ArrayList<CustomOptions> customOptionsArrayList = new ArrayList<>();
        ArrayList<ConfigurableItemOptions> configurableItemOptionsArrayList = new ArrayList<>();
        // Adds an (option id, value id) pair for each configurable value marked selected.
        // getConfigurableOptions must be non-null even for simple products, though it may be
        // empty.
        for (int i = 0; i < mProductsListByCategory.getConfigurableOptions().size(); i++) { // Options Pos
            for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().get(i).getOptions().size(); j++) { // Values Pos
                if (mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).isSelectedOptions()) {
                    ConfigurableItemOptions configurableItemOptions = new ConfigurableItemOptions();
                    configurableItemOptions.setOption_id(mProductsListByCategory.getConfigurableOptions().get(i).getId());
                    configurableItemOptions.setOption_value(mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).getId());
                    configurableItemOptionsArrayList.add(configurableItemOptions);
                }
            }

        }
        // Custom options are listed in this order: radio, then drop-down, then checkbox, then text
        // options. For example, one radio and two checkbox picks give three entries, with the
        // radio first.
        mCustomOptionsCheckbox = new CustomOptions[addedValuesCheckBox.size()];
        mCustomOptionsRadio = new CustomOptions[addedValuesRadio.size()];
        mCustomOptionsSpinner = new CustomOptions[addedValuesCheckSpinner.size()];
        for (int i = 0; i < addedValuesRadio.size(); i++) {
            mCustomOptionsRadio[i] = new CustomOptions();
            mCustomOptionsRadio[i].setOption_id(addedValuesRadio.get(i).getOptionId());
            mCustomOptionsRadio[i].setOption_value(addedValuesRadio.get(i).getOptionTypeId());
            customOptionsArrayList.add(mCustomOptionsRadio[i]);
        }
        for (int i = 0; i < addedValuesCheckSpinner.size(); i++) {
            mCustomOptionsSpinner[i] = new CustomOptions();
            mCustomOptionsSpinner[i].setOption_id(addedValuesCheckSpinner.get(i).getOptionId());
            mCustomOptionsSpinner[i].setOption_value(addedValuesCheckSpinner.get(i).getOptionTypeId());
            customOptionsArrayList.add(mCustomOptionsSpinner[i]);
        }
        for (int i = 0; i < addedValuesCheckBox.size(); i++) {
            mCustomOptionsCheckbox[i] = new CustomOptions();
            mCustomOptionsCheckbox[i].setOption_id(addedValuesCheckBox.get(i).getOptionId());
            mCustomOptionsCheckbox[i].setOption_value(addedValuesCheckBox.get(i).getOptionTypeId());
            customOptionsArrayList.add(mCustomOptionsCheckbox[i]);
        }
        // Utility.textOptions builds entries for the text options from the product's options and
        // the single editText.
        customOptionsArrayList.addAll(Utility.textOptions(mProductsListByCategory.getOptions(), editText));
        mExtensionAttributes.setCustom_options(customOptionsArrayList);
        mExtensionAttributes.setConfigurable_item_options(configurableItemOptionsArrayList);

        productOption.setExtension_attributes(mExtensionAttributes);
        mCartItem.setProduct_option(productOption);

        PrefManager prefManager = new PrefManager();
        String selectedLang = prefManager.getAppLanguage(getActivity());
        mBodyCall = mApiInterface.AddItemToCustomerCart(selectedLang, mAddCart);
        mBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("AddItemToCustomerCart", "" + response.code());
                if (response.code() == 200) {
                    MainActivity.getList(getActivity(), myApp.getUserToken());

                    Toast.makeText(getActivity(), getString(R.string.item_added), Toast.LENGTH_SHORT).show();
                    // After a successful add, going back removes this details screen.
                    requireActivity().onBackPressed();

                } else {
                    new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.not_available)).show();
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.d("AddItemToCustomerCart", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }


    /**
     * Removes the given item from the customer cart, then adds the product again.
     */
    private void removeItemFromCart(ReqUpdateCart mUpdateCart, String token) {
        // On a 200 response, continues with the same quote id into addToCart, which adds the
        // product again with its options. Other codes show an error dialog.
        PrefManager prefManager = new PrefManager();
        String selectedLang = prefManager.getAppLanguage(getActivity());
        mApiInterface.DeleteItemToCustomerCart(selectedLang, String.valueOf(mUpdateCart.getCartItem().getItem_id())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.d("DeleteItemToCustomer", "" + response.code());
                if (response.code() == 200) {

                    addToCart(token);
                } else {
                    new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Utility.alertDialog(getActivity(), t.getMessage(), false);

            }
        });
    }

    /**
     * Creates a new empty cart. On a 200 response the body is taken as the new cart id and passed
     * to handelFirstItemOnCart. Any other code shows an error and cancels progress.
     */
    private void createCustomerCart() {
        Utility.showProgress(requireContext());
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());

        PrefManager prefManager = new PrefManager();
        String selectedLang = prefManager.getAppLanguage(getActivity());

        mApiInterface.CreateCustomerCartInfo(selectedLang, EmptyRequest.INSTANCE).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("pjoijo", "" + response.code());
                if (response.code() == 200) {
                    try {
                        handelFirstItemOnCart(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The flag is set false only after handelFirstItemOnCart has already run
                    // synchronously and read the true value left by getCustomerCart, so the
                    // first-item path is still taken for this new cart.
                    mFirstItemOnCart = false;
                } else {
                    mFirstItemOnCart = true;
                    Utility.cancelProgress();
                    if (getActivity() != null)
                        new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("pjoijo", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    @Override
    public void addValue(Value val, Boolean mIsRadio, int pos) {
        if (mIsRadio) {
            for (int i = addedValuesRadio.size() - 1; i >= 0; i--) {
                if (addedValuesRadio.get(i).getOptionPosition() == pos) {
                    if (addedValuesRadio.get(i).getPriceType().equalsIgnoreCase("fixed")) {
                        extra = extra - Utility.optionValuePrice(addedValuesRadio.get(i));
                    }
                    addedValuesRadio.remove(i);
                }
            }
            addedValuesRadio.add(val);

            TextViewCustom mExtraTV = mExtrasLayout.findViewWithTag(pos);
            mExtraTV.setText(val.getTitle());
            if (val.getSpecial_price() != null && !val.getSpecial_price().equalsIgnoreCase("")) {
                if (val.getPrice() == null || val.getPrice().equalsIgnoreCase(""))
                    val.setPrice("0.00");


                if (val.getSpecial_price() == null || val.getSpecial_price().equalsIgnoreCase(""))
                    val.setSpecial_price("0.00");


                if (val.getPriceType().equalsIgnoreCase("fixed")) {
                    extra = extra + Double.parseDouble(val.getSpecial_price());
                } else {
                    mPriceReplaced = Double.parseDouble(val.getSpecial_price());
                }
            } else {
                if (val.getPrice() == null || val.getPrice().equalsIgnoreCase(""))
                    val.setPrice("0.00");

                if (val.getPriceType().equalsIgnoreCase("fixed")) {
                    extra = extra + Double.parseDouble(val.getPrice());
                } else {
                    mPriceReplaced = Double.parseDouble(val.getPrice());
                }
            }
        } else if (!addedValuesCheckBox.contains(val)) {
            addedValuesCheckBox.add(val);


            TextViewCustom mExtraTV = mExtrasLayout.findViewWithTag(pos);
            if (addedValuesCheckBox.size() > 0) {

                // The tagged text is rebuilt from every checked value with the same option
                // position, joined by commas; for example "Nuts" then "Cream" give "Nuts, Cream".
                ArrayList<Value> tempAddedValuesCheckBox = new ArrayList<>();
                for (Value value : addedValuesCheckBox) {
                    if (value.getOptionPosition() == pos) {
                        tempAddedValuesCheckBox.add(value);
                    }
                }
                if (tempAddedValuesCheckBox.size() > 0) {
                    for (int i = 0; i < tempAddedValuesCheckBox.size(); i++) {
                        if (i == 0) {
                            mExtraTV.setText(tempAddedValuesCheckBox.get(i).getTitle());
                        } else {
                            mExtraTV.setText(mExtraTV.getText().toString() + ", " + tempAddedValuesCheckBox.get(i).getTitle());
                        }
                    }
                } else {
                    mExtraTV.setText("");
                }
            } else {
                mExtraTV.setText("");
            }

            // Same pricing rule as for radio: special price when non-empty, otherwise price.
            // "fixed" adds to extra; any other type replaces mPriceReplaced.
            if (val.getSpecial_price() != null && !val.getSpecial_price().equalsIgnoreCase("")) {
                if (val.getPrice() == null || val.getPrice().equalsIgnoreCase(""))
                    val.setPrice("0.00");
                if (val.getSpecial_price() == null || val.getSpecial_price().equalsIgnoreCase(""))
                    val.setSpecial_price("0.00");
                if (val.getPriceType().equalsIgnoreCase("fixed")) {
                    extra = extra + Double.parseDouble(val.getSpecial_price());
                } else {
                    mPriceReplaced = Double.parseDouble(val.getSpecial_price());
                }
            } else {
                if (val.getPrice() == null || val.getPrice().equalsIgnoreCase(""))
                    val.setPrice("0.00");
                if (val.getPriceType().equalsIgnoreCase("fixed")) {
                    extra = extra + Double.parseDouble(val.getPrice());
                } else {
                    mPriceReplaced = Double.parseDouble(val.getPrice());
                }
            }
        }
        calculatePrice();
    }

    @Override
    public void removeValue(Value val, Boolean mIsRadio, int pos) {
        // Removing a radio value subtracts a "fixed" price from extra. Any other type resets
        // mPriceReplaced to 0, so calculatePrice falls back to mPrice_. The tagged text is cleared
        // even when the value was not in the list.
        if (mIsRadio) {
            TextViewCustom mExtraTV = mExtrasLayout.findViewWithTag(pos);
            if (addedValuesRadio != null) {
                if (addedValuesRadio.contains(val)) {
                    addedValuesRadio.remove(val);
                    if (val.getPriceType().equalsIgnoreCase("fixed")) {
                        extra = extra - Utility.optionValuePrice(val);
                    } else {
                        mPriceReplaced = 0.0;
                    }
                }
                mExtraTV.setText("");
            }
        } else if (addedValuesCheckBox != null && addedValuesCheckBox.contains(val)) {
            addedValuesCheckBox.remove(val);
            TextViewCustom mExtraTV = mExtrasLayout.findViewWithTag(pos);
            if (val.getSpecial_price() != null && !val.getSpecial_price().equalsIgnoreCase("")) {
                if (val.getPrice() == null || val.getPrice().equalsIgnoreCase(""))
                    val.setPrice("0.00");
                if (val.getSpecial_price() == null || val.getSpecial_price().equalsIgnoreCase(""))
                    val.setSpecial_price("0.00");
                extra = extra - Double.parseDouble(val.getSpecial_price());
            } else {
                if (val.getPrice() == null || val.getPrice().equalsIgnoreCase(""))
                    val.setPrice("0.00");
                extra = extra - Double.parseDouble(val.getPrice());
            }

            if (addedValuesCheckBox.size() > 0) {

                ArrayList<Value> tempAddedValuesCheckBox = new ArrayList<>();
                for (Value value : addedValuesCheckBox) {
                    if (value.getOptionPosition() == pos) {
                        tempAddedValuesCheckBox.add(value);
                    }
                }
                if (tempAddedValuesCheckBox.size() > 0) {
                    for (int i = 0; i < tempAddedValuesCheckBox.size(); i++) {
                        if (i == 0) {
                            mExtraTV.setText(tempAddedValuesCheckBox.get(i).getTitle());
                        } else {
                            mExtraTV.setText(mExtraTV.getText().toString() + ", " + tempAddedValuesCheckBox.get(i).getTitle());
                        }
                    }
                } else {
                    mExtraTV.setText("");
                }
            } else {
                mExtraTV.setText("");
            }
        }
        for (int i = 0; i < addedValuesRadio.size(); i++) {
            if (addedValuesRadio.get(i).getPriceType().equals("fixed")) {
            }
        }

        // The label is recomputed after any removal, so the quantity and total stay in step with
        // extra and mPriceReplaced.
        calculatePrice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells MainActivity which fragment is on top. The cast requires the host to be
        // MainActivity.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCurrentTopFragment("product_details_fragment");
    }

    /**
     * Rebuilds every dot on each page change: all black, then the current page white. For example,
     * three slides with page 1 current give black, white, black. The dot count comes from
     * slider_image_list, the same list the pager adapter uses.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[slider_image_list.size()];

        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            // A bullet character at size 35 serves as each dot.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#000000"));
            ll_dots.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }


}
