/*
 * Shows one product's detail screen. It reads a Product from the fragment arguments, fills in the
 * name, weight, price, description and a media slider, and builds one control per custom option:
 * checkbox, radio, drop-down or text. Each selection updates a running extra amount, and some also
 * set a replacement base price; calculatePrice turns base price, quantity and extra into the
 * add-to-cart label. Checkbox and radio choices are made in a separate OptionsExtrasFragment that
 * reports back through addValue and removeValue. Add to cart gets or creates the customer's cart,
 * then posts the item with all collected options.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.lanroza.habibahsweets.pagination.Product;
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

public class ProductDetailsFragment extends Fragment implements View.OnClickListener, CallBackWithValue {

    /**
     * The product on screen, set only by getArgs from the arguments; almost every method
     * dereferences it, so it must be set before setController, renderExtras or any click handler
     * runs.
     */
    private Product mProductsListByCategory;
    private TextViewCustomBold list_item_sub_tv_weight,mProductPriceStatic, mProductName, mQuantityTV, productSpecialPrice, productName;

    private TextViewCustom mProductInfoDetails;
    private TextViewCustomBold mAddToCartButton;
    private LinearLayout mExtrasLayout;
    LinearLayout linearEarnpoint;
    /**
     * Quantity to add; starts at 1, the minus button never takes it below 1 and the plus button
     * has no upper bound.
     */
    int counter = 1;
    /**
     * Sum of option amounts added on top of the base price: fixed-type radio and checkbox values
     * plus the current drop-down choices. It is passed to the price formatter together with the
     * base price and quantity.
     */
    Double extra = 0.00;
    private ApiInterface mApiInterface;
    private View mView;
    private ImageView mProductImageView;
    ArrayList<Cart> cart = new ArrayList<>();
    private MyApplication myApp;
    private ImageView mMinus, mPlus;
    ImageView ivFav, ivShare;
    /**
     * mPrice_ is the base unit price taken from the product in setController. mPriceReplaced, when
     * above zero, takes its place in calculatePrice; it is set by a configurable child choice or
     * by an option value whose price type is not "fixed".
     */
    Double mPrice_ = 0.00, mPriceReplaced = 0.00;
    /**
     * Holds the most recent add-to-cart request, so onDestroyView can cancel it if it is still
     * pending.
     */
    private Call<ResponseBody> mBodyCall;
    RecyclerView rvPrrvConfigurableItems;

    private TextViewCustom txtEarnpoints;
    String earnPoints = "";
    private String mTitle = "";
    private Spinner spinner;
    /**
     * Selected drop-down values for all drop-down options together; removeSpinnerValues keeps at
     * most one entry per option position.
     */
    private ArrayList<Value> addedValuesCheckSpinner = new ArrayList<>();
    /**
     * Selected checkbox values for all checkbox options, each tagged with its option index through
     * setOptionPosition; getArgs may replace this list with the one passed back from the options
     * screen.
     */
    private ArrayList<Value> addedValuesCheckBox = new ArrayList<>();
    /**
     * Selected radio values; addValue keeps at most one per option position.
     */
    private ArrayList<Value> addedValuesRadio = new ArrayList<>();

    /**
     * Copy of the current radio or checkbox selections, handed to the options screen so that
     * screen works on its own list.
     */
    ArrayList<Value> temp;

    /**
     * True when the cart was just created, so handelFirstItemOnCart takes the add, delete and add
     * again path instead of a single add.
     */
    private boolean mFirstItemOnCart = true;
    /**
     * Each area or field option creates a new EditText and overwrites this reference, so only the
     * last one is kept; checkRequired and Utility.textOptions read that single view.
     */
    EditText editText;
    RelativeLayout relativeSlider,rlSpecialAmount;
    String imgpath;
    ViewPager vp_slider;
    SliderPoductAddapter sliderPagerAdapter;
    private LinearLayout ll_dots;
    /**
     * Slide image URLs in display order: video thumbnails first, then product images.
     */
    ArrayList<String> slider_image_list;
    private TextView[] dots;

    public ProductDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mView must be inflated before initControls, because every lookup there goes through it.
        mView = inflater.inflate(R.layout.fragment_product_details, container, false);
        setHasOptionsMenu(true);
        initControls();
        // Must follow initControls, because myApp is assigned there and supplies the user token
        // for the API client.
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());

        ivShare = mView.findViewById(R.id.ivShar);
        ivShare.setVisibility(View.VISIBLE);
        // Sends the product's share URL as plain text through an ACTION_SEND intent.
        ivShare.setOnClickListener(view -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mProductsListByCategory.getShare_url());
            shareIntent.setType("text/plain");
            requireActivity().startActivity(shareIntent);
        });

        return mView;
    }

    private void initControls() {

        // Default title; getArgs replaces it with the product name when a product is passed.
        mTitle = requireActivity().getString(R.string.app_name);
        // Assigned first, because onCreateView builds the API client from it right after this
        // method returns.
        myApp = (MyApplication) getActivity().getApplicationContext();
        relativeSlider = mView.findViewById(R.id.relativeSlider);

        mProductName = mView.findViewById(R.id.product_details_tv_product_name);
        productName = mView.findViewById(R.id.productName);
        rvPrrvConfigurableItems = mView.findViewById(R.id.rvPrrvConfigurableItems);
        ivFav = mView.findViewById(R.id.ivFav);
        list_item_sub_tv_weight = mView.findViewById(R.id.list_item_sub_tv_weight);
        ivFav.setOnClickListener(this);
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

        // Runs after the views are found, because it writes the earn-points row and the product
        // texts. It also runs before the slider code, which reads the product it loads.
        getArgs();

        ImageSlider imageSlider = mView.findViewById(R.id.image_slider);

        // media url -> whether it is a video
        LinkedHashMap<String, Boolean> secondaryMedia = new LinkedHashMap<>();

        // Product images are appended in their given order and recorded in the media map as
        // non-video.
        if (mProductsListByCategory != null && mProductsListByCategory.getImage1() != null) {
            for (int i = 0; i < mProductsListByCategory.getImage1().size(); i++) {
                slider_image_list.add(mProductsListByCategory.getImage1().get(i).getImg());
                secondaryMedia.put(mProductsListByCategory.getImage1().get(i).getImg(), false);
            }
        }

        // Each video thumbnail is inserted at index 0, so videos come before images and in reverse
        // order. For example, images A, B and videos V1, V2 give the list T2, T1, A, B. The map is
        // keyed by the video URL, not the thumbnail.
        if (mProductsListByCategory != null && mProductsListByCategory.getVideo() != null) {
            for (int i = 0; i < mProductsListByCategory.getVideo().size(); i++) {
                slider_image_list.add(0, mProductsListByCategory.getVideo().get(i).getVideoThumbnailImage());
                secondaryMedia.put(mProductsListByCategory.getVideo().get(i).getVideoUrl(), true);
            }
        }

        // With at least one media entry the pager replaces the single image view; the dot row is
        // hidden when there is only one slide.
        if (slider_image_list != null && slider_image_list.size() > 0) {

            relativeSlider.setVisibility(View.VISIBLE);
            mProductImageView.setVisibility(View.GONE);
            if (slider_image_list.size() == 1) {
                ll_dots.setVisibility(View.GONE);
            } else {
                ll_dots.setVisibility(View.VISIBLE);
            }
            sliderPagerAdapter = new SliderPoductAddapter(getActivity(), slider_image_list,secondaryMedia);
            vp_slider.setAdapter(sliderPagerAdapter);
            // Dots are redrawn only when a page is selected, and addBottomDots highlights the
            // selected index.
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

            relativeSlider.setVisibility(View.GONE);

            mProductImageView.setVisibility(View.VISIBLE);
        }
        // By this point setController, reached through getArgs, has set mPrice_, so the label
        // shows the price for quantity 1 with no extras.
        calculatePrice();
    }

    /**
     * Accepts two argument shapes: "product_details" with only the product, or
     * "OPTIONS_ITEMS_PRODUCT_DETAILS" together with "OPTIONS_ITEMS". The second uses the same keys
     * callOnClickCheckBox writes, and its value list becomes the checkbox selections.
     */
    private void getArgs() {
        if (getArguments() != null) {
            if (getArguments().getSerializable("product_details") != null) {
                mProductsListByCategory = (Product) getArguments().getSerializable("product_details");
                mTitle = mProductsListByCategory.getName();
                earnPoints = mProductsListByCategory.getEarn_point();
                // The earn-points row shows only when the reward flag equals "1" and the points
                // string is neither empty nor "0". For example, "25" gives the earn label, then
                // 25, then the points label, joined by spaces.
                if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                    if (earnPoints != null && !earnPoints.equalsIgnoreCase("") && !earnPoints.equalsIgnoreCase("0")) {
                        linearEarnpoint.setVisibility(View.VISIBLE);
                        txtEarnpoints.setText(getString(R.string.earn).concat(" ").concat(earnPoints).concat(" ").concat(getString(R.string.points)));
                    } else {
                        linearEarnpoint.setVisibility(View.GONE);
                    }
                } else {
                    linearEarnpoint.setVisibility(View.GONE);
                }
                setController();
            } else if (getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS") != null) {
                // The product comes from the same key callOnClickCheckBox fills, and the
                // selections come from "OPTIONS_ITEMS".
                mProductsListByCategory = (Product) getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS");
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
                } else {
                    linearEarnpoint.setVisibility(View.GONE);
                }
                setController();
            }
        }

        // Runs outside the argument checks, so one of the two argument keys must have supplied the
        // product, otherwise this dereference fails.
        if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")) {

            rvPrrvConfigurableItems.setVisibility(View.VISIBLE);

            Activity activity = (Activity) requireActivity();
            List<ConfigurableOption> options = mProductsListByCategory.getConfigurableOptions();
            List<ChildDatum> datum = mProductsListByCategory.getChildData();

            // Called by the adapter when a configurable choice is made. It swaps the slider for
            // the chosen child's image and shows that child's price. A non-empty price becomes
            // mPriceReplaced, so it overrides the lowest-child base price from setController; an
            // empty price leaves the previous replacement in place.
            ConfigurableProductAdapter.OnOptionsClickListener clickListener = (optionPosition, valuesPosition, name, imaageTst, SelectedValue, pricets) -> {

                Log.d("TAG", "Configurable product: val pos:" + optionPosition + "Option pos :" + valuesPosition + " Sku : " + name);
                SelectedValueMap = SelectedValue;
                Utility.setImage(mProductImageView, getActivity(), imaageTst);
                relativeSlider.setVisibility(View.GONE);
                mProductImageView.setVisibility(View.VISIBLE);

                mProductPriceStatic.setText(Utility.setPrice(pricets, getActivity()));
                if (pricets != null && !pricets.equalsIgnoreCase("")) {
                    mPriceReplaced = Double.valueOf(pricets);
                }
                calculatePrice();
            };

            ConfigurableProductAdapter adapter = new ConfigurableProductAdapter(activity, options, datum, clickListener);
            rvPrrvConfigurableItems.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvPrrvConfigurableItems.setAdapter(adapter);
        } else {
            rvPrrvConfigurableItems.setVisibility(View.GONE);
        }
    }

    /**
     * Uses mPriceReplaced when it is positive and mPrice_ otherwise, and always refreshes the
     * quantity text. MyHelper.PriceFormatterNew gets the chosen price, counter and extra; when it
     * returns an empty string, parentheses are stripped from the finished label.
     */
    private void calculatePrice() {

        if (mPriceReplaced > 0) {
            mQuantityTV.setText(String.valueOf(counter));
            if (MyHelper.PriceFormatterNew(mPriceReplaced, counter, extra, requireActivity()).equalsIgnoreCase("")) {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPriceReplaced, counter, extra, requireActivity())).replace("(","").replace(")",""));
            } else {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPriceReplaced, counter, extra, requireActivity())));
            }
        }else {
            mQuantityTV.setText(String.valueOf(counter));
            if (MyHelper.PriceFormatterNew(mPrice_, counter, extra, requireActivity()).equalsIgnoreCase("")) {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPrice_, counter, extra, requireActivity())).replace("(","").replace(")",""));
            } else {
                mAddToCartButton.setText(getString(R.string.lbl_add_to_cart, MyHelper.PriceFormatterNew(mPrice_, counter, extra, requireActivity())));
            }
        }

    }

    /**
     * Fills the static product texts and sets the base price mPrice_ using one of three rules:
     * special price, lowest configurable child price, or plain price. It then builds the option
     * controls.
     */
    private void setController() {
        mProductName.setText(mProductsListByCategory.getName());
        productName.setText(mProductsListByCategory.getName());

        // Weight is parsed as a float and shown with two decimals, plus the unit when one is
        // present. For example, "1.5" with "kg" gives "1.50 kg". A non-numeric weight makes
        // parseFloat throw.
        if (mProductsListByCategory.getWeight() != null && !mProductsListByCategory.getWeight().toString().equalsIgnoreCase("")){
            if (mProductsListByCategory.getWeight_unit() != null && !mProductsListByCategory.getWeight_unit().equalsIgnoreCase("")){
                list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f",(Float.parseFloat(mProductsListByCategory.getWeight()))).concat(" ").concat(mProductsListByCategory.getWeight_unit()));
            }else {
                list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", Float.parseFloat(mProductsListByCategory.getWeight())));
            }
        }else {
            list_item_sub_tv_weight.setText("");
        }

        // With a special price, that price becomes the base price, and the regular price stays
        // visible but struck through, grey and smaller. The mProductName view is hidden in this
        // branch.
        if (mProductsListByCategory.getSpecialPrice() != null && !mProductsListByCategory.getSpecialPrice().equalsIgnoreCase("")){
            mProductName.setVisibility(View.GONE);
            rlSpecialAmount.setVisibility(View.VISIBLE);
            productSpecialPrice.setText(Utility.setPrice(mProductsListByCategory.getSpecialPrice(), getActivity()));
            mProductPriceStatic.setPaintFlags(mProductPriceStatic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mProductPriceStatic.setTextColor(requireActivity().getResources().getColor(R.color.grey));
            mProductPriceStatic.setTextSize(getResources().getDimension(R.dimen._4sdp));

            if (mProductsListByCategory.getSpecialPrice() == null || mProductsListByCategory.getSpecialPrice().equalsIgnoreCase("")) {
                mProductsListByCategory.setPrice("0.00");
            }

            // Shows the regular price as received; the "0.00" default on the next lines affects
            // only the stored field, not this text.
            mProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), getActivity()));

            if (mProductsListByCategory.getPrice() == null || mProductsListByCategory.getPrice().equalsIgnoreCase("")) {
                mProductsListByCategory.setPrice("0.00");
            }
            // parseDouble throws for a special price that is not numeric; the enclosing check
            // rules out only null and empty.
            mPrice_ = Double.parseDouble(mProductsListByCategory.getSpecialPrice());
        }else {
            // Configurable products use the lowest non-empty child price. For example, children
            // "12.0", "" and "9.5" give 12.0 and then 9.5. A running value of 0.0 is overwritten
            // by the next child, so with "0" and "5" the result is 5.
            if (mProductsListByCategory.getTypeId().equalsIgnoreCase("configurable")){
                // lowest child price
                double prices = 0.0;
                for (int z = 0; z < mProductsListByCategory.getChildData().size(); z++) {
                    if (mProductsListByCategory.getChildData().get(z).getPrice() != null && !mProductsListByCategory.getChildData().get(z).getPrice().equalsIgnoreCase("")) {
                        if (prices == 0.0) {
                            prices = Double.parseDouble(mProductsListByCategory.getChildData().get(z).getPrice());
                        }
                        if (prices > Double.parseDouble(mProductsListByCategory.getChildData().get(z).getPrice())) {
                            prices = Double.parseDouble(mProductsListByCategory.getChildData().get(z).getPrice());
                        }
                    }
                }

                mProductPriceStatic.setText(Utility.setPrice(String.valueOf(prices), getActivity()));
                mPrice_ = prices;
            }
            else {
            mProductPriceStatic.setText(Utility.setPrice(mProductsListByCategory.getPrice(), getActivity()));
            if (mProductsListByCategory.getPrice() == null || mProductsListByCategory.getPrice().equalsIgnoreCase("")) {
                mProductsListByCategory.setPrice("0.00");
            }
            mPrice_ = Double.parseDouble(mProductsListByCategory.getPrice());
            }

            rlSpecialAmount.setVisibility(View.GONE);
        }

        // Thumbnail path opened by the full-screen viewer when the single image view is tapped.
        imgpath=mProductsListByCategory.getThumbImage();

        // The short description is rendered as HTML; from API level N on, the call passes
        // FROM_HTML_MODE_LEGACY, and older devices use the one-argument form.
        if (mProductsListByCategory.getShortDescription() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mProductInfoDetails.setText(Html.fromHtml("" + mProductsListByCategory.getShortDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mProductInfoDetails.setText(Html.fromHtml("" + mProductsListByCategory.getShortDescription()));
            }
        }
        renderExtras();
    }

    /**
     * Rebuilds the options area from scratch for every product option: a bold title, the control
     * for the option's type, then a 10-pixel white spacer. Option types outside the five handled
     * ones get only the title and spacer.
     */
    private void renderExtras() {

        mExtrasLayout.removeAllViews();
        for (int O = 0; O < mProductsListByCategory.getOptions().size(); O++) {

            final TextViewCustomBold textView = new TextViewCustomBold(getActivity());
            textView.setText(mProductsListByCategory.getOptions().get(O).getTitle());
            textView.setPadding(15, 5, 15, 15);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            mExtrasLayout.addView(textView);

            // Tags each value with its option index; later code uses it to group selections per
            // option and to find the option's summary view.
            final List<Value> values = mProductsListByCategory.getOptions().get(O).getValues();
            if (values != null && !values.isEmpty()) {
                for (final Value value : values) {
                    value.setOptionPosition(O);
                }
                mProductsListByCategory.getOptions().get(O).setValues(values);
            }

            // A checkbox option gets a grey summary line tagged with the option index as an
            // Integer; addValue and removeValue find it again with findViewWithTag. Tapping either
            // the title or the summary opens the options screen for this index.
            if (mProductsListByCategory.getOptions().get(O).getType().equals("checkbox")) {
                final TextViewCustom textViewPrice = new TextViewCustom(getActivity());
                textViewPrice.setPadding(15, 5, 15, 15);
                textViewPrice.setTextSize(16);
                textViewPrice.setTextColor(Color.GRAY);
                final int finalO50 = O;
                textViewPrice.setTag(O);
                textView.setOnClickListener(v -> callOnClickCheckBox(finalO50));
                textViewPrice.setOnClickListener(v -> callOnClickCheckBox(finalO50));
                // The arrow sits on the left for Arabic and on the right otherwise, following
                // reading direction.
                if (new PrefManager().getAppLanguage(getActivity()).contains(Constants.AR)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.notification_arrow_left, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.notification_arrow, 0);
                }
                mExtrasLayout.addView(textViewPrice);
            }

            // Radio options get the same tagged summary line and tap handling as checkbox options.
            if (mProductsListByCategory.getOptions().get(O).getType().equals("radio")) {
                final TextViewCustom textViewPrice = new TextViewCustom(getActivity());
                textViewPrice.setPadding(15, 5, 15, 15);
                textViewPrice.setTextSize(16);
                textViewPrice.setTextColor(Color.GRAY);
                final int finalO50 = O;
                textViewPrice.setTag(O);
                textView.setOnClickListener(v -> callOnClickCheckBox(finalO50));
                textViewPrice.setOnClickListener(v -> callOnClickCheckBox(finalO50));
                if (new PrefManager().getAppLanguage(getActivity()).contains(Constants.AR)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.notification_arrow_left, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.notification_arrow, 0);
                }
                mExtrasLayout.addView(textViewPrice);
            }

            // The spinner's position 0 is a "choose <title>" placeholder, so spinner position p
            // maps to value p-1. For example, three values give four entries. The spinner field
            // keeps only the last drop-down created.
            if (mProductsListByCategory.getOptions().get(O).getType().equals("drop_down")) {
                spinner = new Spinner(getActivity());
                String[] array = new String[mProductsListByCategory.getOptions().get(O).getValues().size() + 1];
                array[0] = getString(R.string.choose) + " " + mProductsListByCategory.getOptions().get(O).getTitle();
                for (int u = 0; u < mProductsListByCategory.getOptions().get(O).getValues().size(); u++) {
                    array[u + 1] = mProductsListByCategory.getOptions().get(O).getValues().get(u).getTitle();
                }
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, array);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerArrayAdapter);
                spinner.setPadding(15, 5, 15, 15);
                mExtrasLayout.addView(spinner);
                final int finalO54 = O;
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // What this spinner currently adds to extra. Each new selection subtracts it
                    // before adding the new amount. For example, with extra at 3.0, choosing a 2.0
                    // value gives 5.0; switching to a 4.0 value gives 5 - 2 + 4 = 7.0; choosing
                    // the placeholder gives 3.0 again.
                    private Double oldExtraSpinner = 0.00;

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Clears this option's previous choice first, so the shared drop-down list
                        // holds at most one value per option. The framework also calls this for
                        // the initial placeholder selection, which leaves extra unchanged because
                        // nothing was added yet.
                        removeSpinnerValues(finalO54);
                        if (arg2 != 0) {
                            addedValuesCheckSpinner.add(mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1));
                            // A non-empty special price is used instead of the regular price for
                            // the amount added to extra.
                            if (mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getSpecial_price() != null && !mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getSpecial_price().equalsIgnoreCase("")) {
                                if (mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getPrice() == null || mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getPrice().equalsIgnoreCase("")) {
                                    mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).setPrice("0.00");
                                }
                                if (mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getSpecial_price() == null || mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getSpecial_price().equalsIgnoreCase("")) {
                                    mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).setSpecial_price("0.00");
                                }
                                extra = extra - oldExtraSpinner + Double.parseDouble(mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getSpecial_price());
                                oldExtraSpinner = Double.parseDouble(mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getSpecial_price());
                            } else {
                                if (mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getPrice() == null || mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getPrice().equalsIgnoreCase("")) {
                                    mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).setPrice("0.00");
                                }
                                extra = extra - oldExtraSpinner + Double.parseDouble(mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getPrice());
                                oldExtraSpinner = Double.parseDouble(mProductsListByCategory.getOptions().get(finalO54).getValues().get(arg2 - 1).getPrice());
                            }
                            calculatePrice();
                        } else {
                            // Choosing the placeholder takes this spinner's share out of extra and
                            // resets it to zero.
                            extra = extra - oldExtraSpinner;
                            oldExtraSpinner = 0.00;
                            calculatePrice();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            // Area and field options get a free-text box whose Done key closes input; its text is
            // sent with the cart item through Utility.textOptions.
            if (mProductsListByCategory.getOptions().get(O).getType().equals("area") || mProductsListByCategory.getOptions().get(O).getType().equals("field")) {
                editText = new EditText(getActivity());
                editText.setHint(getString(R.string.type_here));
                editText.setPadding(15, 15, 15, 15);
                editText.setTextSize(20);
                editText.setTextColor(Color.BLACK);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mExtrasLayout.addView(editText);
            }

            View view = new View(getActivity());
            view.setBackgroundColor(Color.WHITE);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
            mExtrasLayout.addView(view);
        }
    }

    /**
     * Iterates backwards so removing an entry does not shift the index of entries still to be
     * checked.
     */
    private void removeSpinnerValues(int optionPosition) {
        for (int i = addedValuesCheckSpinner.size() - 1; i >= 0; i--) {
            if (addedValuesCheckSpinner.get(i).getOptionPosition() == optionPosition) {
                addedValuesCheckSpinner.remove(i);
            }
        }
    }

    /**
     * Opens OptionsExtrasFragment for option O, with this fragment as its callback. The bundle
     * holds the option's values, a copy of the current radio or checkbox selections, the whole
     * product, the option type, its default title and its index. The product and selections travel
     * under the keys getArgs reads.
     */
    private void callOnClickCheckBox(int O) {

        if (mProductsListByCategory.getOptions().get(O).getType().equals("radio"))
            temp = new ArrayList<>(addedValuesRadio);
        else
            temp = new ArrayList<>(addedValuesCheckBox);

        Bundle bundle = new Bundle();
        bundle.putSerializable("OPTIONS_ITEMS", (Serializable) mProductsListByCategory.getOptions().get(O).getValues());
        bundle.putSerializable("OPTIONS_ITEMS_SELECTED", temp);
        bundle.putSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS", mProductsListByCategory);
        bundle.putString("OPTIONS_ITEMS_TYPE", mProductsListByCategory.getOptions().get(O).getType());
        bundle.putString("OPTIONS_ITEMS_PRODUCT_TITLE", mProductsListByCategory.getOptions().get(O).getDefaultTitle());
        bundle.putInt("option_position", O);
        final FragmentHelper fragmentHelper = new FragmentHelper();
        fragmentHelper.fragmentAdderWithBundle(getActivity(), new OptionsExtrasFragment(this), bundle, "option_extras_fragment");
    }

    /**
     * Clears the static visibility flags on both slider adapters and cancels a pending add-to-cart
     * call. When no add-to-cart request was ever made, mBodyCall is null; the exception that
     * follows is caught and printed, and the flags set before it stay reset.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            ImageSliderAdapter.isVisible1 = false;
            ImageSliderHomeAdapter.isvisible2 = false;
            mBodyCall.cancel();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the product id with the app language to the wishlist endpoint. A 200 response with
     * status "true" shows the filled, white-tinted heart and the success message. Any other body
     * also shows the filled heart, with the server message or a general error. Exceptions inside
     * the handler are caught, so the progress indicator is still cancelled.
     */
    public void addOrRemoveProductFav(final int product_ID) {

        Utility.showProgress(getActivity());
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<AddToWishlistResponse> addToWishListApiCall = apiInterface.AddProductFav(new PrefManager().getAppLanguage(getActivity()), product_ID);
        addToWishListApiCall.enqueue(new Callback<AddToWishlistResponse>() {
            @Override
            public void onResponse(Call<AddToWishlistResponse> call, Response<AddToWishlistResponse> response) {
                Log.d("onResponse", "" + response.code());
                try {
                    if (response.body() != null && getActivity() != null) {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("true")) {
                            ivFav.setImageResource(R.mipmap.heart_fill);
                            ivFav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                            Utility.displayMessage(getActivity(), getActivity().getString(R.string.wish_list_success));
                        } else {
                            ivFav.setImageResource(R.mipmap.heart_fill);
                            ivFav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                            if (response.body().getMsg() != null) {
                                Utility.displayMessage(getActivity(), response.body().getMsg());
                            }else {
                                Utility.displayMessage(getActivity(), getActivity().getString(R.string.general_error));
                            }
                        }
                    }else {
                        Utility.displayMessage(getActivity(), getActivity().getString(R.string.general_error));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<AddToWishlistResponse> call, Throwable t) {
                // A network failure restores the outline heart and shows the error text only while
                // the fragment is still attached.
                ivFav.setImageResource(R.mipmap.heart);
                if (getActivity() != null) {
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                }
                Utility.cancelProgress();
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        // One handler serves the favourite icon, the product image, the add-to-cart button and the
        // quantity buttons, dispatched by view id.
        switch (view.getId()) {
            case R.id.ivFav:
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Only logged-in users can change the wishlist; guests get the not-user
                    // warning dialog instead.
                    if (myApp.getIsLogin()) {
                        addOrRemoveProductFav(Integer.parseInt(mProductsListByCategory.getId()));
                    } else {
                        new DialogWarning((AppCompatActivity) getActivity(), requireActivity().getString(R.string.msg_not_user), Constants.NOT_USER).show();
                    }
                } else {
                    Utility.nointernetAlertDialog(getActivity(), requireActivity().getString(R.string.no_internet), false, () -> {
                    });
                }
                break;

            case R.id.product_details_iv_product:
                startActivity(new Intent(getActivity(), fullscreen_activity.class).putExtra("imagename", imgpath));
                break;

            case R.id.product_details_tv_add_to_cart:
                // Vibrates for 100 ms as click feedback, then adds to cart only if every required
                // option is filled and the user is logged in.
                if (getActivity()!=null)
                {
                    ( (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                }
                if (checkRequired()) {
                    if (myApp.getIsLogin()) {
                        getCustomerCart();
                    } else {
                        new DialogWarning((AppCompatActivity) getActivity(), requireActivity().getString(R.string.msg_not_user), Constants.NOT_USER).show();
                    }
                }
                break;

            case R.id.product_details_tv_minus:
                // Quantity never drops below 1; the label is recomputed after each change.
                if (counter > 1) {
                    counter--;
                    calculatePrice();
                }
                break;

            case R.id.product_details_tv_plus:
                counter++;
                calculatePrice();
                break;

            default:
                break;
        }
    }

    /**
     * Walks the options in order and stops at the first required one (isRequire "1") that has
     * nothing selected, showing a warning with that option's title. Selections are checked per
     * type list, not per option: with two required drop-downs, one chosen value satisfies both.
     * Area and field both check the single kept EditText.
     */
    private boolean checkRequired(){

        for(int k = 0; k< mProductsListByCategory.getOptions().size(); k++){
            if(mProductsListByCategory.getOptions().get(k).getIsRequire().equals("1")){
                if(mProductsListByCategory.getOptions().get(k).getType().equals("drop_down")){
                    if(addedValuesCheckSpinner.size()<1){
                        new DialogWarning((AppCompatActivity)getActivity(),mProductsListByCategory.getOptions().get(k).getTitle()+" "+getString(R.string.lbl_err_select_is_req_)).show();
                        return false;
                    }
                }
                else if(mProductsListByCategory.getOptions().get(k).getType().equals("checkbox")){
                    if(addedValuesCheckBox.size()<1){
                        new DialogWarning((AppCompatActivity)getActivity(),mProductsListByCategory.getOptions().get(k).getTitle()+" "+getString(R.string.lbl_err_select_is_req_)).show();
                        return false;
                    }
                }
                else if(mProductsListByCategory.getOptions().get(k).getType().equals("radio")){
                    if(addedValuesRadio.size()<1){
                        new DialogWarning((AppCompatActivity)getActivity(),mProductsListByCategory.getOptions().get(k).getTitle()+" "+getString(R.string.lbl_err_select_is_req_)).show();
                        return false;
                    }
                }else if(mProductsListByCategory.getOptions().get(k).getType().equals("area")){
                    if(editText.getText().toString().length()<1){
                        new DialogWarning((AppCompatActivity)getActivity(),mProductsListByCategory.getOptions().get(k).getTitle()+" "+getString(R.string.lbl_err_select_is_req_)).show();
                        return false;
                    }
                }else if(mProductsListByCategory.getOptions().get(k).getType().equals("field")){
                    if(editText.getText().toString().length()<1){
                        new DialogWarning((AppCompatActivity)getActivity(),mProductsListByCategory.getOptions().get(k).getTitle()+" "+getString(R.string.lbl_err_select_is_req_)).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Latest selection map passed by the configurable adapter's click callback.
     */
    HashMap<String, String> SelectedValueMap;

    /**
     * Starts the add-to-cart chain. A 200 response means the customer already has a cart, so the
     * item is added directly with its id. Any other status creates a cart first. The progress
     * indicator stays on here and is cancelled by later steps.
     */
    private void getCustomerCart() {
        Utility.showProgress(requireContext());
        // Recreated so the request carries the user token current at click time.
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());

        final Call<GetCartID> getCartIDCall = mApiInterface.GetCustomerCartInfo(new PrefManager().getAppLanguage(getActivity()));

        getCartIDCall.enqueue(new Callback<GetCartID>() {
            @Override
            public void onResponse(@NonNull Call<GetCartID> call, @NonNull Response<GetCartID> response) {
                Log.d("GetCustomerCartInfo", "" + response.code());

                // The flag is set before the handler reads it: false sends handelFirstItemOnCart
                // straight to addToCart with the existing cart id.
                if (response.code() == 200) {
                    mFirstItemOnCart = false;
                    handelFirstItemOnCart("" + response.body().getId());
                } else {
                    // Leaves the flag true so the cart created next goes through the first-item
                    // path.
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

    // For a freshly created cart the item is first added without options, that entry is
    // then removed again and the item is added with its selected options.
    void handelFirstItemOnCart(String body) {
        Utility.showProgress(requireContext());
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());

        if (mFirstItemOnCart) {
            final ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
            final ReqCartItemWithoutItemID reqCartItem = new ReqCartItemWithoutItemID();
            reqCartItem.setSku(mProductsListByCategory.getSku());
            reqCartItem.setQty((counter));
            // Strips double quotes from the cart id, because the create-cart response arrives as a
            // string body. For example, "\"123\"" becomes "123".
            reqCartItem.setQuote_id(body.replace("\"", ""));
            reqAddToCustomerCart.setCartItem(reqCartItem);
            mBodyCall = mApiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(getActivity()), reqAddToCustomerCart);
            mBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    Log.d("AddItemToCus", "" + response.code());
                    Utility.cancelProgress();

                    if (response.code() == 200) {
                        // Only the quote id and item id of this request are used later. getList
                        // overwrites the product id placed in item_id with the real cart item id,
                        // and the quantity here is not sent by the delete call.
                        final ReqUpdateCart reqUpdateCart = new ReqUpdateCart();
                        final ReqCartItem reqCartItem1 = new ReqCartItem();
                        reqCartItem1.setQuote_id(reqCartItem.getQuote_id());
                        reqCartItem1.setQty(reqCartItem.getQty() - 1);
                        reqCartItem1.setItem_id(mProductsListByCategory.getId());
                        reqCartItem1.setSku(reqCartItem.getSku());
                        reqUpdateCart.setCartItem(reqCartItem1);

                        getList(reqUpdateCart, body);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                    Utility.cancelProgress();
                }
            });
        }
        else {
            addToCart(body);
        }
    }

    /**
     * Reads the cart's items and takes the id of the first one. The new cart is expected to hold
     * only the plain item just added, which is then deleted so addToCart can post it again with
     * options.
     */
    public void getList(final ReqUpdateCart reqUpdateCart, String body) {
        final Call<ArrayList<Cart>> mCall = mApiInterface.GetNewCustomerCartItem(new PrefManager().getAppLanguage(requireContext()));
        mCall.enqueue(new Callback<ArrayList<Cart>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Cart>> call, @NonNull Response<ArrayList<Cart>> response) {
                Log.d("GetNewCustomerCartItem", "" + response.code());
                if (response.code() == 200) {
                    reqUpdateCart.getCartItem().setItem_id(String.valueOf(response.body().get(0).getItem_id()));
                    removeItemFromCart(reqUpdateCart, body);
                } else Utility.cancelProgress();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Cart>> call, @NonNull Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });

    }

    /**
     * Builds the final cart request: sku, quantity, cart id, and a product_option with two lists.
     * Configurable pairs come from every configurable value marked selected, as option id and
     * value id. Custom options are added radio first, then drop-down, then checkbox, then text
     * values from Utility.textOptions.
     */
    private void addToCart(String body) {
        final ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
        final ReqCartItemWithoutItemID reqCartItem = new ReqCartItemWithoutItemID();
        reqCartItem.setSku(mProductsListByCategory.getSku());
        reqCartItem.setQty(counter);
        reqCartItem.setQuote_id(body.replace("\"", ""));
        reqAddToCustomerCart.setCartItem(reqCartItem);
        final ProductOption productOption = new ProductOption();
        final ExtensionAttributes extensionAttributes = new ExtensionAttributes();
        final ArrayList<ConfigurableItemOptions> configurableItemOptions = new ArrayList<>();
        ConfigurableItemOptions configurableItemOption;

        // Adds an option id and value id pair for every value flagged isSelectedOptions in each
        // configurable option.
        for (int i = 0; i < mProductsListByCategory.getConfigurableOptions().size(); i++) {
            for (int j = 0; j < mProductsListByCategory.getConfigurableOptions().get(i).getOptions().size(); j++) {
                if (mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).isSelectedOptions()) {
                    configurableItemOption = new ConfigurableItemOptions();
                    configurableItemOption.setOption_id(mProductsListByCategory.getConfigurableOptions().get(i).getId());
                    configurableItemOption.setOption_value(mProductsListByCategory.getConfigurableOptions().get(i).getOptions().get(j).getId());
                    configurableItemOptions.add(configurableItemOption);
                }
            }
        }


        // The arrays only hold the CustomOptions objects as they are built; the list is what gets
        // sent.
        final CustomOptions[] customOptionsCheckBox = new CustomOptions[addedValuesCheckBox.size()];
        final CustomOptions[] customOptionsRadio = new CustomOptions[addedValuesRadio.size()];
        final CustomOptions[] customOptionsSpinner = new CustomOptions[addedValuesCheckSpinner.size()];

        final ArrayList<CustomOptions> customOptions = new ArrayList<>();

        for (int i = 0; i < addedValuesRadio.size(); i++) {
            customOptionsRadio[i] = new CustomOptions();
            customOptionsRadio[i].setOption_id(addedValuesRadio.get(i).getOptionId());
            customOptionsRadio[i].setOption_value(addedValuesRadio.get(i).getOptionTypeId());
            customOptions.add(customOptionsRadio[i]);
        }

        for (int i = 0; i < addedValuesCheckSpinner.size(); i++) {
            customOptionsSpinner[i] = new CustomOptions();
            customOptionsSpinner[i].setOption_id(addedValuesCheckSpinner.get(i).getOptionId());
            customOptionsSpinner[i].setOption_value(addedValuesCheckSpinner.get(i).getOptionTypeId());
            customOptions.add(customOptionsSpinner[i]);
        }

        for (int i = 0; i < addedValuesCheckBox.size(); i++) {
            customOptionsCheckBox[i] = new CustomOptions();
            customOptionsCheckBox[i].setOption_id(addedValuesCheckBox.get(i).getOptionId());
            customOptionsCheckBox[i].setOption_value(addedValuesCheckBox.get(i).getOptionTypeId());
            customOptions.add(customOptionsCheckBox[i]);
        }

        customOptions.addAll(Utility.textOptions(mProductsListByCategory.getOptions(), editText));

        extensionAttributes.setCustom_options((customOptions));
        extensionAttributes.setConfigurable_item_options(configurableItemOptions);
        productOption.setExtension_attributes(extensionAttributes);
        reqCartItem.setProduct_option(productOption);

        mBodyCall = mApiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(getActivity()), reqAddToCustomerCart);
        mBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("AddItemToCustomerCart", "" + response.code());

                // On 200 the cart is refreshed through MainActivity.getList, a toast confirms, and
                // the screen is popped. Any other status shows the not-available warning.
                if (response.code() == 200) {
                    MainActivity.getList(getActivity(), myApp.getUserToken());
                    Toast.makeText(getActivity(), getString(R.string.item_added), Toast.LENGTH_SHORT).show();
                    requireActivity().onBackPressed();
                } else {
                    new DialogWarning((AppCompatActivity) getActivity(), requireActivity().getString(R.string.not_available)).show();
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
     * Deletes the cart item by the item id getList filled in; a 200 response continues to
     * addToCart with the same cart id, and any other status shows a generic error.
     */
    private void removeItemFromCart(final ReqUpdateCart reqUpdateCart, String body) {
        final Call<String> call = mApiInterface.DeleteItemToCustomerCart(new PrefManager().getAppLanguage(getActivity()), String.valueOf(reqUpdateCart.getCartItem().getItem_id()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.d("DeleteItemToCustomer", "" + response.code());

                if (response.code() == 200) {
                    addToCart(body);
                } else
                    new DialogWarning((AppCompatActivity) getActivity(), requireActivity().getString(R.string.lbl_error)).show();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });

    }

    /**
     * Creates a new customer cart with an empty request body. On 200, the body is the new cart id
     * and goes to handelFirstItemOnCart while mFirstItemOnCart is still true from getCustomerCart.
     * The flag is cleared only after that call, because the handler reads it synchronously when
     * choosing its path.
     */
    private void createCustomerCart() {
        Utility.showProgress(requireContext());
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());

        final Call<String> addItemToCartByGuestCall = mApiInterface.CreateCustomerCartInfo(new PrefManager().getAppLanguage(getActivity()), EmptyRequest.INSTANCE);
        addItemToCartByGuestCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.d("pjoijo", "" + response.code());

                if (response.code() == 200) {
                    try {
                        handelFirstItemOnCart(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFirstItemOnCart = false;
                } else {
                    mFirstItemOnCart = true;
                    Utility.cancelProgress();
                    new DialogWarning((AppCompatActivity) getActivity(), requireActivity().getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log.d("pjoijo", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Callback from OptionsExtrasFragment when a value is chosen. The value's amount goes into
     * extra when its price type is "fixed"; otherwise it replaces the base price through
     * mPriceReplaced. A non-empty special price is preferred over the regular price.
     */
    @Override
    public void addValue(final Value value, final Boolean isRadio, final int optionPosition) {
        if (isRadio) {

            // Removes any earlier radio choice for the same option, backwards so indices stay
            // valid. Its amount from Utility.optionValuePrice comes off extra only if it was
            // "fixed", matching how it was added.
            for (int i = addedValuesRadio.size() - 1; i >= 0; i--) {
                final Value oldValue = addedValuesRadio.get(i);
                if (oldValue.getOptionPosition() == optionPosition) {
                    if (oldValue.getPriceType().equalsIgnoreCase("fixed")) {
                        extra = extra - Utility.optionValuePrice(oldValue);
                    }
                    addedValuesRadio.remove(i);
                }
            }
            addedValuesRadio.add(value);
            // The summary line is the TextViewCustom tagged with this option index in
            // renderExtras.
            final TextViewCustom textViewCustom = mExtrasLayout.findViewWithTag(optionPosition);
            if (addedValuesRadio.size() > 0) {
                for (int i = 0; i < addedValuesRadio.size(); i++) {
                    if (addedValuesRadio.get(i).getOptionPosition() == optionPosition)
                        textViewCustom.setText(addedValuesRadio.get(i).getTitle());
                }
            }

            if (value.getSpecial_price() != null && !value.getSpecial_price().equalsIgnoreCase("")) {
                if ((value.getPrice() == null || value.getPrice().equalsIgnoreCase(""))) {
                    value.setPrice("0.00");
                }

                if ((value.getSpecial_price() == null || value.getSpecial_price().equalsIgnoreCase(""))) {
                    value.setSpecial_price("0.00");
                }

                if (value.getPriceType().equalsIgnoreCase("fixed")) {
                    extra = extra + Double.parseDouble(value.getSpecial_price());
                } else {
                    mPriceReplaced = Double.parseDouble(value.getSpecial_price());
                }

            } else {
                if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")) {
                    value.setPrice("0.00");
                }

                if (value.getPriceType().equalsIgnoreCase("fixed")) {
                    extra = extra + Double.parseDouble(value.getPrice());
                } else {
                    mPriceReplaced = Double.parseDouble(value.getPrice());
                }

            }
        }
        else {
            // A value already in the list, by Value.equals, is ignored, so repeated reports do not
            // add its price twice.
            if (!addedValuesCheckBox.contains(value)) {
                addedValuesCheckBox.add(value);
                final TextViewCustom textViewCustom = mExtrasLayout.findViewWithTag(optionPosition);
                if (addedValuesCheckBox.size() > 0) {
                    // The summary joins the titles of this option's selected values with ", ", for
                    // example "Nuts, Cream". Selections from other checkbox options are left out.
                    final ArrayList<Value> temp = new ArrayList<>();
                    for (final Value val : addedValuesCheckBox) {
                        if (val.getOptionPosition() == optionPosition) {
                            temp.add(val);
                        }
                    }

                    if (temp.size() > 0) {
                        for (int i = 0; i < temp.size(); i++) {
                            if (i == 0)
                                textViewCustom.setText(temp.get(i).getTitle());
                            else
                                textViewCustom.setText(textViewCustom.getText().toString() + ", " + temp.get(i).getTitle());
                        }
                    } else {
                        textViewCustom.setText("");
                    }
                } else {
                    textViewCustom.setText("");
                }
                if (value.getSpecial_price() != null && !value.getSpecial_price().equalsIgnoreCase("")){
                    if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")){
                        value.setPrice("0.00");
                    }
                    if (value.getSpecial_price() == null || value.getSpecial_price().equalsIgnoreCase("")){
                        value.setSpecial_price("0.00");
                    }
                    if (value.getPriceType().equalsIgnoreCase("fixed")){
                        extra = extra + Double.parseDouble(value.getSpecial_price());
                    }else {
                        mPriceReplaced = Double.parseDouble(value.getSpecial_price());
                    }
                }else {
                    if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")){
                        value.setPrice("0.00");
                    }
                    if (value.getPriceType().equalsIgnoreCase("fixed")){
                        extra = extra + Double.parseDouble(value.getPrice());
                    }else {
                        mPriceReplaced = Double.parseDouble(value.getPrice());
                    }
                }
            }
        }
        calculatePrice();
    }

    /**
     * Callback for a deselection. A radio value that is present is removed and the summary is
     * rewritten from the remaining radio selections. A radio value not in the list clears the
     * summary and sets mPriceReplaced from that value's price.
     */
    @Override
    public void removeValue(final Value value, final Boolean b, final int optionPosition) {
        if (b) {
            final TextViewCustom textViewCustom = mExtrasLayout.findViewWithTag(optionPosition);
            if (addedValuesRadio != null) {
                if (addedValuesRadio.contains(value)) {
                    addedValuesRadio.remove(value);
                    if (addedValuesRadio.size() > 0) {
                        for (int i = 0; i < addedValuesRadio.size(); i++) {
                            if (i == 0)
                                textViewCustom.setText(addedValuesRadio.get(i).getTitle());
                            else
                                textViewCustom.setText(textViewCustom.getText().toString() + ", " + addedValuesRadio.get(i).getTitle());
                        }
                    }
                } else {
                    textViewCustom.setText("");
                    if (value.getSpecial_price() != null && !value.getSpecial_price().equalsIgnoreCase("")){
                        if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")){
                            value.setPrice("0.00");
                        }
                        if (value.getSpecial_price() == null || value.getSpecial_price().equalsIgnoreCase("")){
                            value.setSpecial_price("0.00");
                        }
                        mPriceReplaced = Double.parseDouble(value.getSpecial_price());
                    }else {
                        if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")){
                            value.setPrice("0.00");
                        }
                        mPriceReplaced = Double.parseDouble(value.getPrice());
                    }
                }
            }

        } else {
            // A selected checkbox value is removed and its amount, using the special price when
            // non-empty, is subtracted from extra whatever its price type. The summary is then
            // rebuilt from this option's remaining selections, or cleared when none remain.
            if (addedValuesCheckBox != null) {
                if (addedValuesCheckBox.contains(value)) {
                    addedValuesCheckBox.remove(value);
                    final TextViewCustom textViewCustom = mExtrasLayout.findViewWithTag(optionPosition);
                    if (value.getSpecial_price() != null && !value.getSpecial_price().equalsIgnoreCase("")){
                        if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")){
                            value.setPrice("0.00");
                        }
                        if (value.getSpecial_price() == null || value.getSpecial_price().equalsIgnoreCase("")){
                            value.setSpecial_price("0.00");
                        }
                        extra = extra - Double.parseDouble(value.getSpecial_price());
                    }else {
                        if (value.getPrice() == null || value.getPrice().equalsIgnoreCase("")){
                            value.setPrice("0.00");
                        }
                        extra = extra - Double.parseDouble(value.getPrice());
                    }
                    if (addedValuesCheckBox.size() > 0) {
                        final ArrayList<Value> temp = new ArrayList<>();
                        for (final Value val : addedValuesCheckBox) {
                            if (val.getOptionPosition() == optionPosition) {
                                temp.add(val);
                            }
                        }

                        if (temp.size() > 0) {
                            for (int i = 0; i < temp.size(); i++) {
                                if (i == 0)
                                    textViewCustom.setText(temp.get(i).getTitle());
                                else
                                    textViewCustom.setText(textViewCustom.getText().toString() + ", " + temp.get(i).getTitle());
                            }
                        } else {
                            textViewCustom.setText("");
                        }
                    } else {
                        textViewCustom.setText("");
                    }
                }
            }
        }
        for (int i = 0; i < addedValuesRadio.size(); i++) {
            addedValuesRadio.get(i).getPriceType().equals("fixed");
        }
        calculatePrice();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setCurrentTopFragment("product_details_fragment");
        }
    }

    /**
     * Rebuilds one bullet per slide, all black, then marks the selected page white; currentPage
     * must be a valid slide index.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[slider_image_list.size()];

        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#000000"));
            ll_dots.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }
}
