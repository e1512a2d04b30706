/*
 * Runs the checkout screen. It lists the cached cart, shows the totals, applies or removes coupon
 * codes and reward points, and places the order as cash on delivery or as a card payment. Totals
 * come from a cached shipping-information response and are refreshed through the
 * shipping-information API after each coupon or points change, and setData redraws them. Cash on
 * delivery goes through a confirmation dialog and then the purchase API. A card payment first gets
 * a checkout id from the backend, then submits a card transaction through the payment SDK service
 * bound between onStart and onStop. A synchronous completion checks the payment status before
 * placing the order. Shared state lives in PrefManager and in static fields of this class,
 * CartFragment, DeliveryFragment and MainActivity.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.MprewardmobileRequest;
import com.lanroza.habibahsweets.model.RewardResponse;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.GetCheckoutIDRequest;
import com.lanroza.habibahsweets.model.request.GetPaymentStatusRequest;
import com.lanroza.habibahsweets.model.request.PurchaseRequest;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.model.response.GetCheckoutIdResponse;
import com.lanroza.habibahsweets.model.response.GetPaymentStatusResponse;
import com.lanroza.habibahsweets.model.response.ShippingInformationResponse;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.PurchaseItemAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.DashSpan;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.oppwa.mobile.connect.exception.ErrorCode;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.BrandsValidation;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.payment.ImagesRequest;
import com.oppwa.mobile.connect.payment.PaymentParams;
import com.oppwa.mobile.connect.payment.card.CardPaymentParams;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;
import com.oppwa.mobile.connect.service.ConnectService;
import com.oppwa.mobile.connect.service.IProviderBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.threeten.bp.LocalTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the payment SDK's transaction listener, so all SDK callbacks below arrive on this
 * fragment once the service connection registers it.
 */
public class PurchaseFragment extends Fragment implements View.OnClickListener, ITransactionListener {

    /**
     * Host activity captured in onAttach, so onCreateView can read preferences and update
     * resources before getActivity() is used anywhere else.
     */
    Activity activity;
    private TextViewCustomBold txtPaymentMethod;
    private AppCompatRadioButton rbCard, rbCashOnDelivery, rbZaincash, rbMobicash;
    private AppCompatImageView imgCardVisa, imgCardMaster;
    private EditTextCustom edtCardHolderName, edtCardNumber, edtGeneralRequest, edtPromotionCode, edtCVV;
    private View viewCard, viewSpace, viewCardClick, viewGeneralRequest, viewPromotionCode, viewEdtGeneralRequest, viewRestaurantName, viewDeliveryTime, viewDeliveryAddress, viewLoyalty, viewCOD;
    private AppCompatButton btnSendOtp, btnValidateOtpAndPlaceOrder, btnPurchase, btnActivate;
    private TextViewCustom txtZaincash, txtMobicash, txtTerms;
    private TextViewCustomBold txtTotalAmount, txtTotalAmountData, txtSubtotal, txtDeliveryFee, txtDiscount, txtSubtotalData, txtDiscountData, txtDeliveryFeeData,
            txtPromotionCode, txtGeneralRequest, txtRestaurantName, txtloyaltypoint, txtTaxApplied, txtTaxAppliedData;
    private TextViewCustomBold txtDiscountRewardpoint, txtDiscountRewardpointData;
    private RecyclerView rvItems;
    private Spinner spinnerExpiryMonth, spinnerExpiryYear;
    private PurchaseItemAdapter purchaseItemAdapter;
    private View view;
    private CheckBox chkTerms;
    /**
     * Detected card brand: "visa", "master" or empty, set by the card-number watcher. It is sent
     * lower-cased to the checkout and status APIs and upper-cased as the SDK brand, and it is
     * static, so its value outlives this fragment instance.
     */
    public static String cardType = "";
    LinearLayout llcashequivalent, llAvailablebalance;
    private MyApplication myApp;

    /**
     * Set by the service connection when ConnectService is bound and cleared on disconnect;
     * onCardDelivery submits transactions through it, so a card payment needs the service to be
     * connected.
     */
    private IProviderBinder binder;
    private Group groupCard;

    /**
     * Value the pay-by-points checkbox is forced to on its next click; it starts true and flips
     * only after a spend-points request has been sent.
     */
    boolean isChecked = true;
    LinearLayout llpaybypoints,llYouwillearn;
    CheckBox chkPybypoints;
    /**
     * Latest totals passed to setData; GetmpRewardApi compares its grand total with the cash
     * equivalent of the reward balance.
     */
    ShippingInformationResponse body1;

    /**
     * Cash value of the reward balance returned by the reward API; empty until that call succeeds,
     * and while it is empty the pay-by-points checkbox stays disabled.
     */
    String cashEquivalent="";
    private TextViewCustom tvCashequievalent;
    TextViewCustom valYouWillEarn, txtYouWillEarn;
    String baseUrl = "https://store.example/";
    TextViewCustom txtDeliveryCharges;
    private TextViewCustom txtDeliveryAddressData, txtDeliveryTimeData;
    private TextViewCustom txtCashOnDelivery, tvAvailablebalance;
    private TextViewCustomBold txtDeliveryTime, txtDeliveryAddress;
    LinearLayout linear2, llMainLayout;

    public static String paymentid = "";
    public static String chackoutid;

    /**
     * Redirect URL of an asynchronous card transaction, stored here just before the web-view
     * payment fragment replaces this one.
     */
    public static String transactionurl;
    public static String paymentRid = "";

    /**
     * Read from the arguments with "0" as the default; purchaseRequest resets it to "0" if it has
     * become null or empty.
     */
    String preparationTime = "0";
    private String deliveryAddress = "";
    EditTextCustom edtOTP;
    private String agreement_ids = "";
    private String checkbox_name = "";
    private String terms_url = "";
    private String deliveryDate = "";
    private String deliveryTime = "";
    /**
     * Delivery time as "hour:minute", optionally with AM/PM; purchaseRequest parses it into the
     * order comment.
     */
    private String deliveryTime1 = "";
    private String restaurantName = "";
    private String firstname = "";
    private String lastname = "";
    ScrollView scrollView;
    DialogLoading dialogLoading;
    RelativeLayout edtExpiryMonth, edtExpiryYear;

    /**
     * Checkout id from the checkout API; static, and read both by the service connection's
     * checkout-info request and by onCardDelivery.
     */
    public static String checkoutId = "";

    /**
     * Map coordinates from the arguments; the strings "null" and "0.0" are turned into empty
     * strings before any purchase or checkout request.
     */
    String maplat="";
    String maplng="";
    /**
     * Visa test: a leading 4 followed by at least six more digits, with no separators allowed, so
     * "4111111111111111" matches.
     */
    private String ptVisa = "^4[0-9]{6,}([0-9]{3})?$";
    /**
     * Mastercard test: 51 to 55 plus four digits, or the prefix 677189, followed by five or more
     * digits; "5500000000000004" matches.
     */
    private String ptMasterCard = "^(5[1-5][0-9]{4}|677189)[0-9]{5,}$";
    private boolean et_change = false;

    public PurchaseFragment() {
    }

    /**
     * Marks this fragment as the current top fragment, then starts and binds the payment SDK
     * service; onStop undoes both, so the binder exists only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity)requireActivity()).setCurrentTopFragment("purchase_fragment");
        Intent intent = new Intent(requireActivity(), ConnectService.class);
        requireActivity().startService(intent);

        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later and
        // asynchronously in serviceConnection.
        requireActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Receives the SDK binder, registers this fragment for transaction callbacks, switches the
     * provider to live mode and asks for checkout info for the current static checkoutId.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (IProviderBinder) service;
            binder.addTransactionListener(PurchaseFragment.this);
            try {
                // A PaymentException from provider setup or from the checkout-info request is
                // caught and ignored, so the binder stays set even if initialization failed.
                binder.initializeProvider(Connect.ProviderMode.LIVE);
                // Results of this request arrive in paymentConfigRequestSucceeded or
                // paymentConfigRequestFailed, which only log and hide the progress dialog.
                binder.requestCheckoutInfo(checkoutId);
            } catch (PaymentException ee) {

            }
        }

        // Dropping the binder here means a later onCardDelivery call throws a
        // NullPointerException, which its generic catch swallows.
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    /**
     * Spends reward points on the current quote (CartFragment.quote) with the user token. Checked
     * sends the cart's maximum points and unchecked sends 0, which takes the points off again. On
     * HTTP 200 it reloads shipping information without placing the order, so the totals show the
     * new discount.
     */
    private void getSpendRewardPointsApi(boolean ischecked) {
        Utility.showProgress(getActivity());
        MprewardmobileRequest mprewardmobileRequest = new MprewardmobileRequest();
        mprewardmobileRequest.setCartId(CartFragment.quote);

        if (ischecked){
            if (CartFragment.maxRewardPoints!=null && !CartFragment.maxRewardPoints.equalsIgnoreCase("")){
                // Truncates the decimal point string to an int, e.g. "150.75" becomes 150; an
                // empty or null maximum sends 0.
                mprewardmobileRequest.setPoints((int) Double.parseDouble(CartFragment.maxRewardPoints));
            }else{
                mprewardmobileRequest.setPoints(0);
            }
        }else {
            mprewardmobileRequest.setPoints(0);
        }
        mprewardmobileRequest.setRuleId("rate");

        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        apiService.SpendRewardPointsApi(new PrefManager().getAppLanguage(getActivity()),mprewardmobileRequest).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                Utility.cancelProgress();
                // Any non-200 reply only hides the progress dialog, leaving the checkbox in its
                // new state without a totals refresh.
                if (response.code() == 200) {
                    callGetShippingInformation(false);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Keeps the context as an Activity; the cast assumes the fragment is attached to an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

    }

    /**
     * Forces the app language preference to exactly Arabic or English and applies it as the
     * default locale, then inflates and wires the view only the first time. A later call returns
     * the cached view without running initView, getArgs or the reward request again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {

        String value = new PrefManager().getAppLanguage(activity);
        String newLangPrefValue;
        // Any stored language string containing the Arabic constant becomes that constant;
        // everything else falls back to English.
        if (value.contains(Constants.AR)) {
            newLangPrefValue = Constants.AR;
        } else {
            newLangPrefValue = Constants.EN;
        }
        new PrefManager().setAppLanguage(activity, newLangPrefValue);
        Locale locale = new Locale(newLangPrefValue);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // API 24 and later use setLocale; older versions assign the deprecated locale field
        // directly.
        if (Build.VERSION.SDK_INT >= 24)
            config.setLocale(locale);
        else
            config.locale = locale;
        activity.getResources().updateConfiguration(config, null);


        // Precondition: initView reads getArguments() without a null check, so the fragment must
        // have arguments.
        if (Utility.isValueNull(view)) {
            view = inflater.inflate(R.layout.fragment_purchase, container, false);

            initView(view);
            myApp = ((MyApplication) requireActivity().getApplicationContext());
            getArgs();

            // When rewards are disabled the loyalty, balance and cash-equivalent sections are
            // hidden and the reward API is not called, so cashEquivalent stays empty and
            // pay-by-points stays disabled.
            if(Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")){
                GetmpRewardApi();
            }else{
                txtloyaltypoint.setVisibility(View.GONE);
                viewLoyalty.setVisibility(View.GONE);
                llAvailablebalance.setVisibility(View.GONE);
                llcashequivalent.setVisibility(View.GONE);
                llMainLayout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }



    /**
     * Copies delivery, map, name and preparation values from the arguments into fields. A key is
     * read only when its lookup is non-null, so a missing key keeps the field's default.
     */
    private void getArgs() {
        if (getArguments() != null) {
            if (getArguments().getSerializable(Constants.DELIVERY_ADDRESS_FOR_PURCHASE) != null)
                deliveryAddress = getArguments().getString(Constants.DELIVERY_ADDRESS_FOR_PURCHASE);

            if (getArguments().getSerializable(Constants.DELIVERY_DATE_FOR_PURCHASE) != null)
                deliveryDate = getArguments().getString(Constants.DELIVERY_DATE_FOR_PURCHASE);

            if (getArguments().getSerializable(Constants.DELIVERY_TIME_FOR_PURCHASE) != null)
                deliveryTime = getArguments().getString(Constants.DELIVERY_TIME_FOR_PURCHASE);

            if (getArguments().getSerializable(Constants.DELIVERY_TIME_FOR_PURCHASE1) != null)
                deliveryTime1 = getArguments().getString(Constants.DELIVERY_TIME_FOR_PURCHASE1);

            if (getArguments().getSerializable(Constants.DELIVERY_RESTAURANT_NAME_FOR_PURCHASE) != null)
                restaurantName = getArguments().getString(Constants.DELIVERY_RESTAURANT_NAME_FOR_PURCHASE);

            if (getArguments().getString("mapLatitude") != null)
                maplat = getArguments().getString("mapLatitude");

            if (getArguments().getString("mapLongitude") != null)
                maplng = getArguments().getString("mapLongitude");

            if (getArguments().getString("firstName") != null)
                firstname = getArguments().getString("firstName");

            if (getArguments().getString("lastName") != null)
                lastname = getArguments().getString("lastName");

            // Missing preparation time becomes "0" rather than staying at the previous value.
            if (getArguments().getString("preparationTime") != null)
                preparationTime = getArguments().getString("preparationTime");
            else
                preparationTime = "0";

            // The labels are filled 50 ms later through a Handler on the current thread's looper,
            // not within this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deliveryAddress != null && !deliveryAddress.isEmpty())
                        txtDeliveryAddressData.setText(deliveryAddress);


                    // Written even when date or time is empty, giving text like "<date label>
                    // <time label> " with blank values.
                    txtDeliveryTimeData.setText(getActivity().getString(R.string.date) + " " + deliveryDate + " " + getActivity().getString(R.string.time) + " " + deliveryTime);


                    if (restaurantName != null && !restaurantName.isEmpty())
                        txtRestaurantName.setText(restaurantName);

                }
            }, 50);
        }
    }


    /**
     * Binds every view and sets the initial screen state. Cash on delivery is preselected, the
     * card inputs are hidden, payment options are shown per the DeliveryFragment flags, agreement
     * data is read from the arguments, and the cached totals are drawn.
     */
    private void initView(View view) {


        txtCashOnDelivery = view.findViewById(R.id.txtCashOnDelivery);
        tvCashequievalent = view.findViewById(R.id.tvCashequievalent);
        txtDeliveryAddress = view.findViewById(R.id.txtDeliveryAddress);
        valYouWillEarn = view.findViewById(R.id.valYouWillEarn);
        txtYouWillEarn = view.findViewById(R.id.txtYouWillEarn);
        txtDeliveryCharges = view.findViewById(R.id.txtDeliveryCharges);
        txtDeliveryCharges.setVisibility(View.GONE);

        chkPybypoints = view.findViewById(R.id.chkPybypoints);
        llpaybypoints = view.findViewById(R.id.llpaybypoints);
        llYouwillearn = view.findViewById(R.id.llYouwillearn);
        txtDiscountRewardpointData = view.findViewById(R.id.txtDiscountRewardpointData);
        txtDiscountRewardpoint = view.findViewById(R.id.txtDiscountRewardpoint);
        txtloyaltypoint = view.findViewById(R.id.txtloyaltypoint);
        viewLoyalty = view.findViewById(R.id.viewLoyalty);
        chkTerms = view.findViewById(R.id.chkTerms);

        txtTerms = view.findViewById(R.id.txtTerms);


        txtTaxAppliedData = view.findViewById(R.id.txtTaxAppliedData);
        viewDeliveryAddress = view.findViewById(R.id.viewDeliveryAddress);
        txtDeliveryAddressData = view.findViewById(R.id.txtDeliveryAddressData);
        txtDeliveryTime = view.findViewById(R.id.txtDeliveryTime);
        viewDeliveryTime = view.findViewById(R.id.viewDeliveryTime);
        txtDeliveryTimeData = view.findViewById(R.id.txtDeliveryTimeData);
        // Delivery-time rows follow the static flag CartFragment.isDeliveryTimeVisible.
        if (CartFragment.isDeliveryTimeVisible){
            txtDeliveryTime.setVisibility(View.VISIBLE);
            txtDeliveryTimeData.setVisibility(View.VISIBLE);
            viewDeliveryTime.setVisibility(View.VISIBLE);
        }else {
            txtDeliveryTime.setVisibility(View.GONE);
            txtDeliveryTimeData.setVisibility(View.GONE);
            viewDeliveryTime.setVisibility(View.GONE);
        }

        // An empty CartFragment.earnValue hides the points-you-will-earn row; otherwise the row
        // shows that value.
        if (CartFragment.earnValue.equalsIgnoreCase("")){
            llYouwillearn.setVisibility(View.GONE);
        }else {
            llYouwillearn.setVisibility(View.VISIBLE);
            valYouWillEarn.setText(CartFragment.earnValue);
        }
        txtYouWillEarn.setText(getString(R.string.YouWillEarnPurchase));

        // Pay-by-points handler. The checkbox is set to the isChecked field, not left as the click
        // toggled it. Checking hides the earn row and shows the delivery-charges note only for
        // map-based delivery options, and unchecking restores both. It then sends the spend
        // request and flips isChecked. Trace: first click, isChecked true, sends the maximum
        // points and becomes false; second click sends 0 and becomes true again.
        chkPybypoints.setOnClickListener(view1 -> {

            // Overrides the toggle the click just made, so the visible state always matches the
            // value about to be sent to the API.
            chkPybypoints.setChecked(isChecked);
            String selectedOptionForDelivery = new PrefManager().getSelectedOptionForDelivery(getActivity());
            boolean isMap = false;

            // Only the share-location and deliver-to options count as map delivery; other options
            // never show the delivery-charges note.
            if (selectedOptionForDelivery.equalsIgnoreCase(Constants.SHARE_YOUR_LOCATION)
                    || selectedOptionForDelivery.equalsIgnoreCase(Constants.DELIVER_TO)) {
                isMap = true;
            }

            if (isChecked){

                if (isMap){
                    txtDeliveryCharges.setVisibility(View.VISIBLE);
                }llYouwillearn.setVisibility(View.GONE);


            }else {
                if (CartFragment.earnValue.equalsIgnoreCase("")){
                    llYouwillearn.setVisibility(View.GONE);
                }else {
                    llYouwillearn.setVisibility(View.VISIBLE);
                    valYouWillEarn.setText(CartFragment.earnValue);
                }
                txtYouWillEarn.setText(getString(R.string.YouWillEarnPurchase));

                txtDeliveryCharges.setVisibility(View.GONE);

            }


            // The request is sent and isChecked flipped only when a maximum other than empty or
            // "0.00" exists; otherwise a toast appears and the next click repeats the same state.
            if (CartFragment.maxRewardPoints!=null && !CartFragment.maxRewardPoints.equalsIgnoreCase("") && !CartFragment.maxRewardPoints.equalsIgnoreCase("0.00")){
                getSpendRewardPointsApi(isChecked);
                isChecked = !isChecked;
            }else
                Toast.makeText(myApp, "max reward points is 0", Toast.LENGTH_SHORT).show();

        });

        txtRestaurantName = view.findViewById(R.id.txtRestaurantName);
        // Defaults the restaurant label to the app name; getArgs later replaces it if a restaurant
        // name was passed.
        txtRestaurantName.setText(getActivity().getString(R.string.app_name));
        scrollView = view.findViewById(R.id.scrollView);
        viewRestaurantName = view.findViewById(R.id.viewRestaurantName);
        rvItems = view.findViewById(R.id.rvItems);
        txtGeneralRequest = view.findViewById(R.id.txtGeneralRequest);
        viewGeneralRequest = view.findViewById(R.id.viewGeneralRequest);
        edtGeneralRequest = view.findViewById(R.id.edtGeneralRequest);
        viewEdtGeneralRequest = view.findViewById(R.id.viewEdtGeneralRequest);
        txtPromotionCode = view.findViewById(R.id.txtPromotionCode);
        viewPromotionCode = view.findViewById(R.id.viewPromotionCode);
        edtPromotionCode = view.findViewById(R.id.edtPromotionCode);
        btnActivate = view.findViewById(R.id.btnActivate);
        txtPaymentMethod = view.findViewById(R.id.txtPaymentMethod);

        edtExpiryMonth = view.findViewById(R.id.edtExpiryMonth);
        edtExpiryYear =  view.findViewById(R.id.edtExpiryYear);
        viewCard = view.findViewById(R.id.viewCard);
        rbCard = view.findViewById(R.id.rbCard);
        viewCardClick = view.findViewById(R.id.viewCardClick);
        imgCardVisa = view.findViewById(R.id.imgCardVisa);
        imgCardMaster = view.findViewById(R.id.imgCardMaster);
        edtCardHolderName = view.findViewById(R.id.edtCardHolderName);
        edtCardNumber = view.findViewById(R.id.edtCardNumber);

        spinnerExpiryMonth = view.findViewById(R.id.spinnerExpiryMonth);
        spinnerExpiryYear = view.findViewById(R.id.spinnerExpiryYear);
        edtCVV = view.findViewById(R.id.edtCVV);
        viewSpace = view.findViewById(R.id.viewSpace);
        viewCOD = view.findViewById(R.id.viewCOD);
        llAvailablebalance = view.findViewById(R.id.llAvailablebalance);
        llcashequivalent = view.findViewById(R.id.llcashequivalent);
        llMainLayout = view.findViewById(R.id.llMainLayout);



        rbCashOnDelivery = view.findViewById(R.id.rbCashOnDelivery);
        // Cash on delivery and terms start selected, so a COD order can be placed without touching
        // either control.
        rbCashOnDelivery.setChecked(true);
        chkTerms.setChecked(true);

        // Keeps the terms checkbox equal to the COD selection. Choosing the card option unchecks
        // COD and so clears terms, and the user must accept terms again before paying by card.
        rbCashOnDelivery.setOnCheckedChangeListener((compoundButton, ischecked) -> {

            if (ischecked) {
                chkTerms.setChecked(true);
            } else {
                chkTerms.setChecked(false);
            }

        });

        tvAvailablebalance = view.findViewById(R.id.tvAvailablebalance);
        txtSubtotal = view.findViewById(R.id.txtSubtotal);
        txtSubtotalData = view.findViewById(R.id.txtSubtotalData);
        txtDiscount = view.findViewById(R.id.txtDiscount);
        txtDiscountData = view.findViewById(R.id.txtDiscountData);
        txtDeliveryFee = view.findViewById(R.id.txtDeliveryFee);
        txtTaxApplied = view.findViewById(R.id.txtTaxApplied);
        txtDeliveryFeeData = view.findViewById(R.id.txtDeliveryFeeData);
        txtTotalAmount = view.findViewById(R.id.txtTotalAmount);
        txtTotalAmountData = view.findViewById(R.id.txtTotalAmountData);
        btnPurchase = view.findViewById(R.id.btnPurchase);


        // Expiry choices: months as two-digit strings and years as Integers; onCardDelivery sends
        // the selected items' toString values, e.g. "03" and "2026".
        String[] montharray = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        Integer[] yearsarray = {2020, 2021, 2022, 2023, 2024, 2025, 2026, 2027, 2028, 2029, 2030};



        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_dropdown_item_1line, montharray);
        spinnerExpiryMonth.setAdapter(spinnerArrayAdapter);


        ArrayAdapter<Integer> spinnerArrayAdapter1 = new ArrayAdapter<Integer>(getActivity(), R.layout.simple_dropdown_item_1line
                , yearsarray);
        spinnerExpiryYear.setAdapter(spinnerArrayAdapter1);

        // Brand detection and digit grouping run on every edit of the card number.
        edtCardNumber.addTextChangedListener(cardTextWatcher);
        edtPromotionCode.setOnClickListener(this);
        btnPurchase.setOnClickListener(this);
        btnActivate.setOnClickListener(this);
        rbCard.setOnClickListener(this);
        viewCardClick.setOnClickListener(this);
        imgCardMaster.setOnClickListener(this);
        imgCardVisa.setOnClickListener(this);
        rbCashOnDelivery.setOnClickListener(this);
        txtCashOnDelivery.setOnClickListener(this);
        txtTerms.setOnClickListener(this);

        // Cash on delivery controls are shown only when DeliveryFragment.isCOD is set.
        if (DeliveryFragment.isCOD) {
            viewCOD.setVisibility(View.VISIBLE);
            txtCashOnDelivery.setVisibility(View.VISIBLE);
            rbCashOnDelivery.setVisibility(View.VISIBLE);
        } else {
            viewCOD.setVisibility(View.GONE);
            txtCashOnDelivery.setVisibility(View.GONE);
            rbCashOnDelivery.setVisibility(View.GONE);
        }

        // These keys are checked with getSerializable and read with getString, so a missing key
        // leaves the empty-string default.
        if(getArguments().getSerializable("agreement_ids") != null){
            agreement_ids = getArguments().getString("agreement_ids");
        }

        if(getArguments().getSerializable("checkbox_name") != null){
            checkbox_name = getArguments().getString("checkbox_name");
            // The label read from the arguments is replaced at once by the localized terms string;
            // only the key's presence matters.
            checkbox_name = getString(R.string.terms_and_condi);
            txtTerms.setText(checkbox_name);
        }

        if(getArguments().getSerializable("terms_url") != null){
            terms_url = getArguments().getString("terms_url");
        }




        // Card inputs start hidden and appear when a card option is tapped in onClick.
        cardVisibility(false);

        // The card option is offered when at least one brand is enabled, and each brand icon
        // follows its own flag.
        if (DeliveryFragment.isVisa || DeliveryFragment.isMaster) {
            rbCard.setVisibility(View.VISIBLE);
        } else {
            rbCard.setVisibility(View.GONE);
        }

        if (DeliveryFragment.isMaster) {
            imgCardMaster.setVisibility(View.VISIBLE);
        } else {
            imgCardMaster.setVisibility(View.GONE);
        }


        if (DeliveryFragment.isVisa) {
            imgCardVisa.setVisibility(View.VISIBLE);
        } else {
            imgCardVisa.setVisibility(View.GONE);
        }


        rbCard.setChecked(false);
        initRecyclerView();

        // Draws the last cached totals immediately; they are replaced when a refresh from
        // callGetShippingInformation succeeds.
        if (new PrefManager().getShippingInfoResponse(getActivity()) != null) {
            setData(new PrefManager().getShippingInfoResponse(getActivity()));
        }


        // Reward-discount rows start hidden; callGetShippingInformation shows them when the
        // mp_reward_discount segment is present and pay-by-points is checked.
        txtDiscountRewardpoint.setVisibility(View.GONE);
        txtDiscountRewardpointData.setVisibility(View.GONE);
    }



    /**
     * Marks digit groups with DashSpan spans and sets cardType from the raw digits; the text
     * itself stays digits only, so the brand regexes see no separators.
     */
    private TextWatcher cardTextWatcher = new TextWatcher() {
        private static final char DIVIDER = '-';
        private static final int DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
        private static final int DIVIDER_POSITION = DIVIDER_MODULO - 1; // means divider position is every 4th symbol beginning with 0
        // Only GROUP_SIZE is used, by addSpans, to place a span after each four-digit group.
        private static final int GROUP_SIZE = 4; // number of digits in each group
        private static final int TOTAL_SYMBOLS = 19; // size of pattern 0000-0000-0000-0000
        private static final int TOTAL_DIGITS = 16; // max numbers of digits in pattern: 0000 x 4


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }


        // On every edit the old spans are removed and rebuilt, then the brand is detected. Visa is
        // tested before Mastercard, and both need more than 11 characters. A detected brand whose
        // flag is off gives an empty cardType and a hidden icon.
        @Override
        public void afterTextChanged(Editable s) {
            Log.d(">>>>>>>>>","afterTextChanged");
            DashSpan[] spans = s.getSpans(0,s.length(),DashSpan.class);
            // Empty input only restores the brand icons from the flags; cardType keeps whatever
            // value it had.
            if(TextUtils.isEmpty(s)) {
                if (DeliveryFragment.isVisa) {
                    imgCardVisa.setVisibility(View.VISIBLE);
                } else {
                    imgCardVisa.setVisibility(View.GONE);
                }
                if (DeliveryFragment.isMaster){
                    imgCardMaster.setVisibility(View.VISIBLE);
                }else{
                    imgCardMaster.setVisibility(View.GONE);
                }
            }
            else{
                // Old spans are removed first, because edits shift positions and stale spans would
                // mark the wrong characters.
                for (DashSpan span : spans)  {

                    s.removeSpan(span);
                }
                addSpans(s);

                String tmp = s.toString();
                // Example: "411111111111" (12 digits) matches ptVisa and passes the length check,
                // so cardType becomes "visa" if Visa is enabled; "41111111111" (11 digits) falls
                // to the last branch and clears cardType.
                if (tmp.matches(ptVisa) && tmp.length() > 11) {
                    Log.d(">>>>>>>>>","afterTextChanged : VISA");

                    if (DeliveryFragment.isVisa) {
                        imgCardVisa.setVisibility(View.VISIBLE);
                        cardType = "visa";
                    } else {
                        imgCardVisa.setVisibility(View.GONE);
                        cardType = "";
                    }
                    imgCardMaster.setVisibility(View.GONE);

                } else if (tmp.matches(ptMasterCard) && tmp.length() > 11){
                    Log.d(">>>>>>>>>","afterTextChanged : MASTER");
                    imgCardVisa.setVisibility(View.GONE);
                    // A Mastercard match shows only the Mastercard icon and sets "master" when
                    // that brand is enabled.
                    if (DeliveryFragment.isMaster) {
                        imgCardMaster.setVisibility(View.VISIBLE);
                        cardType = "master";
                    } else {
                        imgCardMaster.setVisibility(View.GONE);
                        cardType = "";
                    }
                }else {
                    // Number recognized as neither brand: both icons follow their enabled flags
                    // and cardType is cleared, so checkout is sent with an empty brand.
                    if (DeliveryFragment.isVisa) {
                        imgCardVisa.setVisibility(View.VISIBLE);
                    } else {
                        imgCardVisa.setVisibility(View.GONE);
                    }
                    if (DeliveryFragment.isMaster){
                        imgCardMaster.setVisibility(View.VISIBLE);
                    }else{
                        imgCardMaster.setVisibility(View.GONE);
                    }
                    cardType = "";
                }
            }
        }


        // Adds a span over the last character of each full group that is followed by more
        // characters. With 16 digits the spans cover indexes 3, 7 and 11; a fourth span is not
        // added because 16 is not less than 16.
        private void addSpans(Editable s) {
            for (int i = 1; i * GROUP_SIZE < s.length(); i++) {
                s.setSpan(new DashSpan(), i * GROUP_SIZE - 1, i * GROUP_SIZE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    };

    private boolean isInputCorrect(Editable s, int totalSymbols, int dividerModulo, char divider) {
        boolean isCorrect = s.length() <= totalSymbols; // check size of entered string
        for (int i = 0; i < s.length(); i++) { // check that every element is right
            if (i > 0 && (i + 1) % dividerModulo == 0) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    private String buildCorrectString(char[] digits, int dividerPosition, char divider) {
        final StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                }
            }
        }

        return formatted.toString();
    }

    private char[] getDigitArray(final Editable s, final int size) {
        char[] digits = new char[size];
        int index = 0;
        for (int i = 0; i < s.length() && index < size; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    /**
     * Builds the item list from the cart cached in preferences; with no cached cart the
     * RecyclerView gets no adapter and stays empty.
     */
    private void initRecyclerView() {

        if (new PrefManager().getCartData(getActivity()) != null) {
            purchaseItemAdapter = new PurchaseItemAdapter(new PrefManager().getCartData(getActivity()), requireActivity());
            rvItems.setHasFixedSize(true);
            rvItems.setNestedScrollingEnabled(false);
            rvItems.setAdapter(purchaseItemAdapter);
        }



    }

    /**
     * Removes the applied coupon from the quote of the first cached cart entry using the admin
     * token. On HTTP 200 it unlocks the code field, sets the button back to the activate label and
     * refreshes totals.
     */
    public void callRemoveCouponCodeApi() {
        // Does nothing, without a message, when there is no cached cart or the first entry has no
        // quote id; an empty cart list would throw on get(0).
        if (new PrefManager().getCartData(getActivity()) != null && ((Cart) new PrefManager().getCartData(getActivity()).get(0)).getQuote_id() != null) {
            Utility.showProgress(getActivity());

            ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
            apiService.callRemoveCouponCodeApi(new PrefManager().getAppLanguage(getActivity()), ((Cart) new PrefManager().getCartData(getActivity()).get(0)).getQuote_id()).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    Log.d("onResponse", "" + response.code());
                    // The button label is the only coupon state: onClick chooses remove or
                    // activate by comparing it with the lbl_remove string, so every branch here
                    // must leave the label correct.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            edtPromotionCode.setText("");
                            edtPromotionCode.setFocusable(true);
                            edtPromotionCode.setFocusableInTouchMode(true);
                            btnActivate.setText(getString(R.string.activate));
                            callGetShippingInformation(false);
                            Utility.displayMessage(getActivity(), getActivity().getString(R.string.promocode_removed_successfully));
                        } else {
                            edtPromotionCode.setFocusable(false);
                            btnActivate.setText(getString(R.string.lbl_remove));
                        }
                    }

                    Utility.cancelProgress();
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    Log.d("onFailure", "" + t.getMessage());
                    Utility.cancelProgress();
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                }
            });

        }
    }

    /**
     * Applies the typed code, trimmed, to the first cart entry's quote using the admin token. HTTP
     * 200 locks the field, switches the button to remove and refreshes totals. HTTP 404 shows an
     * invalid-code message. Any other status only hides the progress dialog.
     */
    private void callActivateCouponCodeApi() {
        if (new PrefManager().getCartData(getActivity()) != null && ((Cart) new PrefManager().getCartData(getActivity()).get(0)).getQuote_id() != null) {
            Utility.showProgress(getActivity());


            ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
            apiService.callActivateCouponCodeApi(new PrefManager().getAppLanguage(getActivity()), ((Cart) new PrefManager().getCartData(getActivity()).get(0)).getQuote_id(), edtPromotionCode.getText().toString().trim(), EmptyRequest.INSTANCE).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    Log.d("onResponse", "" + response.code());

                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            edtPromotionCode.setFocusable(false);
                            btnActivate.setText(getString(R.string.lbl_remove));
                            Utility.hideKeyboard(requireActivity());
                            callGetShippingInformation(false);
                            Utility.displayMessage(getActivity(), getActivity().getString(R.string.promocode_applied_successfully));
                        }
                    }else if (response.code() == 404){
                        // Re-enabling focus and restoring the activate label lets the user correct
                        // the code and try again.
                        edtPromotionCode.setFocusable(true);
                        edtPromotionCode.setFocusableInTouchMode(true);
                        btnActivate.setText(getString(R.string.activate));
                        Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_add_a_valid_promocode));
                    }

                    Utility.cancelProgress();
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    Log.d("onFailure", "" + t.getMessage());
                    Utility.cancelProgress();
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                }
            });

        }
    }

    /**
     * Posts the rebuilt shipping request with the user token, caches the response and redraws
     * totals. It then shows the reward-discount rows when that segment exists and pay-by-points is
     * checked. With ischecked true it goes on to place a cash order with the progress dialog still
     * up; otherwise it hides the dialog.
     */
    private void callGetShippingInformation(boolean ischecked) {
        Utility.showProgress(getActivity());

        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        apiService.callGetShippingInformation(shippingInfoRequest(), new PrefManager().getAppLanguage(getActivity())).enqueue(new Callback<ShippingInformationResponse>() {
            @Override
            public void onResponse(Call<ShippingInformationResponse> call, Response<ShippingInformationResponse> response) {
                Log.d("TAG", "onResponse: " + call.toString());
                // A 200 without totals segments is handled like an error and shows the HTTP
                // message, if there is one.
                if (response.code() == 200 && response.body() != null && response.body().getTotals().getTotalSegments() != null) {
                    Log.d("GetShippingInformation", "onResponse: ");
                    ShippingInformationResponse shippingInformationResponse = response.body();
                    // Saved before drawing, so purchaseRequest and callGetCheckoutId read these
                    // refreshed totals.
                    new PrefManager().setShippingInfoResponse(getActivity(), shippingInformationResponse);

                    setData(shippingInformationResponse);

                    // Only the first segment with code mp_reward_discount is used; the loop breaks
                    // after it.
                    boolean foundMpRewardDiscountPoint = false;
                    for (int i = 0; i < response.body().getTotals().getTotalSegments().size(); i++) {
                        if (response.body().getTotals().getTotalSegments().get(i).getCode().equalsIgnoreCase("mp_reward_discount")) {

                            try {
                                // Formatting with the root locale keeps the decimal point as '.',
                                // whatever default locale onCreateView set; a null value throws
                                // and the catch hides the rows.
                                String val = String.format(new Locale(""), "%.2f", response.body().getTotals().getTotalSegments().get(i).getValue());
                                if (!val.equalsIgnoreCase("0")) {
                                    txtDiscountRewardpoint.setVisibility(View.VISIBLE);
                                    txtDiscountRewardpointData.setVisibility(View.VISIBLE);
                                    txtDiscountRewardpointData.setText(Utility.setPriceCurrencyWise(getActivity(),String.valueOf(response.body().getTotals().getTotalSegments().get(i).getValue())));
                                } else {
                                    txtDiscountRewardpoint.setVisibility(View.GONE);
                                    txtDiscountRewardpointData.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                txtDiscountRewardpoint.setVisibility(View.GONE);
                                txtDiscountRewardpointData.setVisibility(View.GONE);
                            }
                            foundMpRewardDiscountPoint = true;
                            break;
                        }

                    }
                    // Runs after the loop, so the rows stay hidden when the segment is missing or
                    // the pay-by-points box is unchecked, even if the loop showed them.
                    if (!foundMpRewardDiscountPoint || !chkPybypoints.isChecked()) {
                        txtDiscountRewardpoint.setVisibility(View.GONE);
                        txtDiscountRewardpointData.setVisibility(View.GONE);
                    }


                    // Coordinates equal to "null" or "0.0" are blanked so the order does not carry
                    // a fake location.
                    if (ischecked){
                        if(maplat == null || maplat.equalsIgnoreCase("null") || maplat.equalsIgnoreCase("0.0")){
                            maplat = "";
                        }
                        if(maplng == null || maplng.equalsIgnoreCase("null") || maplng.equalsIgnoreCase("0.0")){
                            maplng = "";
                        }
                        // isLoading false: callPurchaseApi does not show a second progress dialog,
                        // and its callback hides the one shown here.
                        callPurchaseApi(false, "", maplat, maplng, false);
                    }else {
                        Utility.cancelProgress();
                    }

                } else {
                    Utility.cancelProgress();
                    if (response.message() != null && !response.message().isEmpty()) {
                        Utility.displayMessage(getActivity(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<ShippingInformationResponse> call, Throwable t) {
                Utility.cancelProgress();
                Log.d("GetShippingInformation", "onFailure: ");
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Builds the order body from the saved shipping request's billing address, with fixed
     * fallbacks for each missing part. It picks the payment method from the selected radio button,
     * writes delivery date and time into the order comment, and adds coordinates, device type and
     * agreement ids. Any missing saved request leaves the billing address unfilled.
     */
    private PurchaseRequest purchaseRequest(boolean hyperpayCard, String hyperpayId, String maplat, String maplng, String firstName, String lasName) {
        PurchaseRequest purchaseRequest = new PurchaseRequest();

        PurchaseRequest.BillingAddressEntity billingAddressEntity = new PurchaseRequest.BillingAddressEntity();

        ShippingInformationResponse shippingInfoResponse = new PrefManager().getShippingInfoResponse(getActivity());

        // The names come from the caller, which has already chosen between the argument names and
        // the billing-address names.
        if (new PrefManager().getShippingInfoRequest(getActivity()) != null) {
            ShippingInformationRequest.BillingAddressEntity bAddress = new PrefManager().getShippingInfoRequest(getActivity()).getAddressinformation().getBillingAddress();

            // Missing telephone and postcode become "000000", and missing city, region and region
            // code get fixed defaults; a missing street becomes two placeholder lines.
            billingAddressEntity.setTelephone(TextUtils.isEmpty(bAddress.getTelephone()) ? "000000" : bAddress.getTelephone());
            billingAddressEntity.setEmail(TextUtils.isEmpty(bAddress.getEmail()) ? "" : bAddress.getEmail());

            billingAddressEntity.setLastname(lasName);
            billingAddressEntity.setFirstname(firstName);
            if (bAddress.getCity() != null && !bAddress.getCity().equalsIgnoreCase("") ) {
                billingAddressEntity.setCity(bAddress.getCity());
            } else {
                billingAddressEntity.setCity("Amman");
            }
            if (bAddress.getPostcode() != null && !bAddress.getPostcode().equalsIgnoreCase("")) {
                billingAddressEntity.setPostcode(bAddress.getPostcode());
            } else {
                billingAddressEntity.setPostcode("000000");
            }

            if (bAddress.getCountryId() != null && !bAddress.getCountryId().equalsIgnoreCase("")) {
                billingAddressEntity.setCountryId(bAddress.getCountryId());
            } else {
                billingAddressEntity.setCountryId("JO");
            }


            if (bAddress.getRegionCode() != null && !bAddress.getRegionCode().equalsIgnoreCase("")) {
                billingAddressEntity.setRegionCode(bAddress.getRegionCode());
            } else {
                billingAddressEntity.setRegionCode("Amman");
            }

            if (bAddress.getStreet() != null && bAddress.getStreet().size() > 0) {
                billingAddressEntity.setStreet(bAddress.getStreet());
            } else {
                ArrayList<String> street = new ArrayList<>();
                street.add("No address found");
                street.add("No address found");
                billingAddressEntity.setStreet(street);
            }


            if (bAddress.getRegion() != null && !bAddress.getRegion().equalsIgnoreCase("")) {
                billingAddressEntity.setRegion(bAddress.getRegion());
            } else {
                billingAddressEntity.setRegion("Amman");
            }
            billingAddressEntity.setRegionId(TextUtils.isEmpty(String.valueOf(bAddress.getRegionId())) ? 544 : bAddress.getRegionId());
        }
        PurchaseRequest.PaymentmethodEntity paymentmethodEntity = new PurchaseRequest.PaymentmethodEntity();
        PurchaseRequest.ExtensionAttributesEntity extensionAttributesEntity = new PurchaseRequest.ExtensionAttributesEntity();
        // COD selected: a base grand total of exactly "0.0" or "0" gives the "free" method; "0.00"
        // or "12.50" gives COD, because the test compares strings.
        if (rbCashOnDelivery.isChecked()) {

            if (shippingInfoResponse.getTotals().getBaseGrandTotal().equalsIgnoreCase("0.0") || shippingInfoResponse.getTotals().getBaseGrandTotal().equalsIgnoreCase("0")) {
                paymentmethodEntity.setMethod("free");
            } else {
                paymentmethodEntity.setMethod(Constants.COD);
            }

        } else {
            // Card selected: the card method carries the checkout id as hyperpayid once the
            // payment status has been checked, and an empty string while the checkout is being
            // created.
            if (rbCard.isChecked()) {
                paymentmethodEntity.setMethod(Constants.HYPERPAY_VISA);

                if (hyperpayId!=null && hyperpayId.length()!=0) {
                    extensionAttributesEntity.setHyperpayid(hyperpayId);
                }
                else {
                    extensionAttributesEntity.setHyperpayid("");
                }

            } else {
                paymentmethodEntity.setMethod(Constants.COD);
            }

        }

        if (preparationTime == null || preparationTime.equalsIgnoreCase("")) {
            preparationTime = "0";
        }

        // Parses deliveryTime1, e.g. "14:30" gives hour 14 and minute 30 and the comment ", Date
        // <date> Time 14:30". AM/PM letters and spaces are stripped from the minute part only.
        String[] datearray = deliveryTime1.split(":");
        Integer hour = null;
        Integer mint = null;

        try {
            if (datearray.length > 0){
                hour = Integer.parseInt(datearray[0]);
                mint = Integer.parseInt(datearray[1].replace(" ","").replace("PM","").replace("pm","").replace("AM","").replace("am",""));
            }else {
                hour = 0;
                mint = 0;
            }

            // Hour 0 is treated like no time, and the current time is written instead.
            if (hour!=null && hour!=0){
                if (Utility.isStringNull(edtGeneralRequest.getText().toString().trim())){
                    extensionAttributesEntity.setComment(", Date " + deliveryDate + " Time " + LocalTime.of(hour,mint));
                }else {
                    extensionAttributesEntity.setComment(edtGeneralRequest.getText().toString().trim() + ", Date " + deliveryDate + " Time " + LocalTime.of(hour,mint));
                }
            }else {
                if (Utility.isStringNull(edtGeneralRequest.getText().toString().trim())){
                    extensionAttributesEntity.setComment(", Date " + deliveryDate + " Time " + LocalTime.of(LocalTime.now().getHour(),LocalTime.now().getMinute()));
                }else {
                    extensionAttributesEntity.setComment(edtGeneralRequest.getText().toString().trim() + ", Date " + deliveryDate + " Time " + LocalTime.of(LocalTime.now().getHour(),LocalTime.now().getMinute()));
                }

            }
        } catch (Exception e) {
            // Bad input such as "" (parseInt fails), "14" (no minute part) or "25:00" (LocalTime
            // rejects it) lands here and uses the current time.
            e.printStackTrace();
            if (Utility.isStringNull(edtGeneralRequest.getText().toString().trim())){
                extensionAttributesEntity.setComment(", Date " + deliveryDate + " Time " + LocalTime.of(LocalTime.now().getHour(),LocalTime.now().getMinute()));
            }else {
                extensionAttributesEntity.setComment(edtGeneralRequest.getText().toString().trim() + ", Date " + deliveryDate + " Time " + LocalTime.of(LocalTime.now().getHour(),LocalTime.now().getMinute()));
            }
        }

        // Coordinates are the caller's parameters, already blanked by the callers when they held
        // "null" or "0.0".
        extensionAttributesEntity.setMapLatitude(maplat);
        extensionAttributesEntity.setMapLongitude(maplng);
        extensionAttributesEntity.setDevice_type("1");

        // The single agreement_ids string goes in as a one-element list, even when it is empty.
        List<String> agreement_ids1 = new ArrayList<>();
        agreement_ids1.add(agreement_ids);
        extensionAttributesEntity.setAgreement_ids(agreement_ids1);

        paymentmethodEntity.setExtensionAttributes(extensionAttributesEntity);


        purchaseRequest.setBillingAddress(billingAddressEntity);
        purchaseRequest.setPaymentmethod(paymentmethodEntity);

        return purchaseRequest;
    }

    /**
     * Loads the reward balance for MainActivity.earn_id with the admin token, shows points and
     * cash equivalent, and enables pay-by-points only when that cash covers the grand total in
     * body1. setData makes the same test, so the result that arrives last sets the checkbox state.
     */
    private void GetmpRewardApi() {

        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
        apiService.GetmpRewardApi(new PrefManager().getAppLanguage(getActivity()),MainActivity.earn_id).enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {


                if (response.code() == 200 && response.body()!=null) {
                    // Shows the balance followed by the localized word for points.
                    tvAvailablebalance.setText(String.valueOf(response.body().getPointBalance()).concat(" ").concat(getString(R.string.points)));

                    tvCashequievalent.setText(Utility.setPriceCurrencyWise(getActivity(),String.valueOf(response.body().getEquivalent_cash())));
                    cashEquivalent =response.body().getEquivalent_cash();

                   // Without a cash equivalent, a totals response or a grand total, pay-by-points
                   // is disabled.
                   if (cashEquivalent!=null && !cashEquivalent.equalsIgnoreCase("") && body1 != null && body1.getTotals() != null && body1.getTotals().getBaseGrandTotal()!=null && !body1.getTotals().getBaseGrandTotal().equalsIgnoreCase("") ){
                        // Both values are rounded to two decimals first, e.g. total "24.999"
                        // becomes 25.00 and is compared with a cash equivalent of "25" read as
                        // 25.00, so the box is enabled.
                        Double GrandTotal = Double.parseDouble(String.format(new Locale(""), "%.2f", Float.parseFloat(body1.getTotals().getBaseGrandTotal())));
                        Double cashEquievalent = Double.parseDouble(String.format(new Locale(""), "%.2f", Float.parseFloat(cashEquivalent)));


                        if (GrandTotal<=cashEquievalent){
                            chkPybypoints.setEnabled(true);
                        }else {
                            chkPybypoints.setEnabled(false);
                        }
                    }else {
                        chkPybypoints.setEnabled(false);
                    }


                }

            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable t) {

                Utility.cancelProgress();
            }
        });
    }


    /**
     * Places the order using the saved shipping request. With no saved request it returns
     * silently. isLoading both shows the progress dialog and is passed to purchaseRequest. On HTTP
     * 200 with an attached activity it shows the placed-order dialog and reloads the user's data
     * through MainActivity.getList.
     */
    final void callPurchaseApi(boolean isLoading, String hyperpayId, String maplat, String maplng, boolean isDialogPayMobikashSubmitOtp) {

        if (new PrefManager().getShippingInfoRequest(getActivity()) != null) {
            ShippingInformationRequest.BillingAddressEntity bAddress = new PrefManager().getShippingInfoRequest(getActivity()).getAddressinformation().getBillingAddress();

            String firstName = "";
            String lastName = "";
            // Argument names win only when both are non-empty; otherwise both come from the saved
            // billing address.
            if (firstname != null && lastname != null && !firstname.equalsIgnoreCase("") && !lastname.equalsIgnoreCase(""))
            {
                firstName = firstname;
                lastName = lastname;
            }
            else
            {
                firstName = bAddress.getFirstname();
                lastName = bAddress.getLastname();
            }

            // Both names must be non-empty; otherwise the user is told to complete the profile and
            // no request is sent.
            if (firstName != null && lastName != null && !firstName.equalsIgnoreCase("") && !lastName.equalsIgnoreCase("")) {

                if (isLoading) {
                    Utility.showProgress(getActivity());
                }


                ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
                // The body is built at call time, so it reflects the radio buttons, comment field
                // and cached totals as they are now.
                apiService.callPurchaseApi(purchaseRequest(isLoading, hyperpayId, maplat,maplng, firstName, lastName), new PrefManager().getAppLanguage(getActivity())).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Utility.cancelProgress();
                        // The loading dialog is closed only for callers that pass true, and only
                        // if the field is set; its exceptions are caught and logged.
                        if (isDialogPayMobikashSubmitOtp) {
                            try {
                                if (dialogLoading != null) {
                                    dialogLoading.cancel();
                                    dialogLoading.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A 200 that arrives after the fragment detached falls into the else
                        // branch and shows the HTTP message through requireActivity.
                        if (response.code() == 200 && getActivity() != null) {
                            new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.your_order_has_been_placed), 7001,false).show();
                            MainActivity.getList(getActivity(), myApp.getUserToken());

                        } else {
                            Utility.cancelProgress();
                            if (response.message() != null && !response.message().isEmpty()) {
                                Utility.displayMessage(requireActivity(), response.message());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Utility.cancelProgress();
                        if (isDialogPayMobikashSubmitOtp) {
                            try {
                                if (dialogLoading != null) {
                                    dialogLoading.cancel();
                                    dialogLoading.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("GetShippingInformation", "onFailure: ");
                        Utility.alertDialog(getActivity(), t.getMessage(), false);

                    }
                });
            } else {
                new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.please_complete_your_profile_first)).show();
            }


        }

    }


    /**
     * Draws the totals and keeps body as body1. Tax rows show only for a positive base tax amount,
     * the discount row only for a non-zero discount, and pay-by-points is enabled from the grand
     * total and cashEquivalent. A null body or null totals shows dashes instead.
     */
    private void setData(ShippingInformationResponse body) {
        this.body1 = body;
        if (body != null && body.getTotals()!=null) {

            // Float.parseFloat throws on a null or non-numeric base tax amount, so totals must
            // always carry one.
            if (Float.parseFloat(body.getTotals().getBaseTaxAmount()) > 0) {
                txtTaxApplied.setVisibility(View.VISIBLE);
                txtTaxAppliedData.setVisibility(View.VISIBLE);
            } else {
                txtTaxApplied.setVisibility(View.GONE);
                txtTaxAppliedData.setVisibility(View.GONE);
            }


            // Before GetmpRewardApi answers, cashEquivalent is empty and this disables
            // pay-by-points.
            if (cashEquivalent!=null && !cashEquivalent.equalsIgnoreCase("") && body1.getTotals().getBaseGrandTotal()!=null && !body1.getTotals().getBaseGrandTotal().equalsIgnoreCase("") ){
                    Double GrandTotal = Double.parseDouble(String.format(new Locale(""), "%.2f", Float.parseFloat(body1.getTotals().getBaseGrandTotal())));
                    Double cashEquievalent = Double.parseDouble(String.format(new Locale(""), "%.2f", Float.parseFloat(cashEquivalent)));


                    if (GrandTotal<=cashEquievalent){
                        chkPybypoints.setEnabled(true);
                    }else {
                        chkPybypoints.setEnabled(false);
                    }
                 }else {
                    chkPybypoints.setEnabled(false);
                }

            // Each amount goes through MyHelper.PriceFormatter with the activity, so the display
            // format depends on that helper.
            txtSubtotalData.setText(MyHelper.PriceFormatter(String.valueOf(body.getTotals().getSubtotal()),getActivity()));
            txtDeliveryFeeData.setText((MyHelper.PriceFormatter(String.valueOf(body.getTotals().getShippingAmount()),getActivity())));
            txtTaxAppliedData.setText(MyHelper.PriceFormatter(String.valueOf(body.getTotals().getBaseTaxAmount()),getActivity()));
            txtTotalAmountData.setText(MyHelper.PriceFormatter(String.valueOf(body.getTotals().getBaseGrandTotal()),getActivity()));

            // A discount of "-5" formats as "-5.00" and is shown; "0", "0.0" and "-0.0" format as
            // "0.00" and hide the row.
            if (body.getTotals().getDiscountAmount() != null && !String.format(new Locale(""), "%.2f", Float.parseFloat(body.getTotals().getDiscountAmount())).equalsIgnoreCase("0.00")) {
                txtDiscountData.setText(MyHelper.PriceFormatter(String.valueOf(body.getTotals().getDiscountAmount()),getActivity()));
                txtDiscountData.setVisibility(View.VISIBLE);
                txtDiscount.setVisibility(View.VISIBLE);
            } else {
                txtDiscountData.setVisibility(View.GONE);
                txtDiscount.setVisibility(View.GONE);
            }


        } else {
            // The delivery fee and discount rows keep their visibility; only their values become
            // dashes.
            txtSubtotalData.setText(getActivity().getString(R.string.dash));
            txtDiscountData.setText(getActivity().getString(R.string.dash));
            txtDeliveryFeeData.setText(getActivity().getString(R.string.dash));
            txtTotalAmountData.setText(getActivity().getString(R.string.dash));
            txtTaxApplied.setVisibility(View.GONE);
            txtTaxAppliedData.setVisibility(View.GONE);
        }
    }



    /**
     * Rebuilds the saved shipping request with contact data from the cached profile and address
     * data copied from the previous request. It saves the new request back to preferences and
     * returns it. Without a saved request or its address information it returns an empty request,
     * which is not saved.
     */
    private ShippingInformationRequest shippingInfoRequest() {

        if (new PrefManager().getShippingInfoRequest(getActivity()) != null) {
            ShippingInformationRequest shippingInformationRequestOld = new PrefManager().getShippingInfoRequest(getActivity());
            if (shippingInformationRequestOld != null && shippingInformationRequestOld.getAddressinformation() != null) {
                ShippingInformationRequest shippingInformationRequest = new ShippingInformationRequest();
                ShippingInformationRequest.AddressinformationEntity addressinformationEntity = new ShippingInformationRequest.AddressinformationEntity();
                ShippingInformationRequest.BillingAddressEntity billingAddressEntity = new ShippingInformationRequest.BillingAddressEntity();
                ShippingInformationRequest.ShippingAddressEntity shippingAddressEntity = new ShippingInformationRequest.ShippingAddressEntity();

                // The telephone comes from the profile attribute named customer_number, matched
                // case-insensitively. If attributes exist but that code is absent, no telephone is
                // set.
                if (new PrefManager().getProfileInfo(getActivity()) != null && new PrefManager().getProfileInfo(getActivity()).getCustomAttributes() != null && !new PrefManager().getProfileInfo(getActivity()).getCustomAttributes().isEmpty()) {
                    for (CustomAttribute customAttribute : new PrefManager().getProfileInfo(getActivity()).getCustomAttributes()) {
                        if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                            shippingAddressEntity.setTelephone(customAttribute.getValue());
                            billingAddressEntity.setTelephone(customAttribute.getValue());
                        }
                    }
                } else {
                    shippingAddressEntity.setTelephone("");
                    billingAddressEntity.setTelephone("");
                }
                if (new PrefManager().getProfileInfo(getActivity()) != null && new PrefManager().getProfileInfo(getActivity()).getEmail() != null && !new PrefManager().getProfileInfo(getActivity()).getEmail().isEmpty()) {
                    shippingAddressEntity.setEmail(new PrefManager().getProfileInfo(getActivity()).getEmail());
                    billingAddressEntity.setEmail(new PrefManager().getProfileInfo(getActivity()).getEmail());
                }
                if (new PrefManager().getProfileInfo(getActivity()) != null && new PrefManager().getProfileInfo(getActivity()).getFirstname() != null && !new PrefManager().getProfileInfo(getActivity()).getFirstname().isEmpty()) {
                    shippingAddressEntity.setFirstname(new PrefManager().getProfileInfo(getActivity()).getFirstname());
                    billingAddressEntity.setFirstname(new PrefManager().getProfileInfo(getActivity()).getFirstname());
                } else {
                    shippingAddressEntity.setFirstname("");
                    billingAddressEntity.setFirstname("");
                }
                if (new PrefManager().getProfileInfo(getActivity()) != null && new PrefManager().getProfileInfo(getActivity()).getLastname() != null && !new PrefManager().getProfileInfo(getActivity()).getLastname().isEmpty()) {
                    shippingAddressEntity.setLastname(new PrefManager().getProfileInfo(getActivity()).getLastname());
                    billingAddressEntity.setLastname(new PrefManager().getProfileInfo(getActivity()).getLastname());
                } else {
                    shippingAddressEntity.setLastname("");
                    billingAddressEntity.setLastname("");
                }


                // Carrier and method codes are copied unchanged, so the shipping method chosen
                // earlier is kept.
                addressinformationEntity.setShippingCarrierCode(shippingInformationRequestOld.getAddressinformation().getShippingCarrierCode());
                addressinformationEntity.setShippingMethodCode(shippingInformationRequestOld.getAddressinformation().getShippingMethodCode());


                // The choice depends only on the shipping city. When it is present, each address
                // keeps its own city, and that city is also used as the region code.
                if (shippingInformationRequestOld.getAddressinformation().getShippingAddress().getCity() != null) {
                    shippingAddressEntity.setCity(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getCity());
                    billingAddressEntity.setCity(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getCity());
                    shippingAddressEntity.setRegionCode(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getCity());
                    billingAddressEntity.setRegionCode(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getCity());

                } else {
                    shippingAddressEntity.setCity("Amman");
                    billingAddressEntity.setCity("Amman");
                    shippingAddressEntity.setRegionCode("Amman");
                    billingAddressEntity.setRegionCode("Amman");
                }

                shippingAddressEntity.setPostcode(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getPostcode());
                billingAddressEntity.setPostcode(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getPostcode());
                shippingAddressEntity.setStreet(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getStreet());
                billingAddressEntity.setStreet(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getStreet());
                shippingAddressEntity.setCountryId(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getCountryId());
                billingAddressEntity.setCountryId(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getCountryId());
                shippingAddressEntity.setRegionId(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getRegionId());
                billingAddressEntity.setRegionId(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getRegionId());
                shippingAddressEntity.setRegion(shippingInformationRequestOld.getAddressinformation().getShippingAddress().getRegion());
                billingAddressEntity.setRegion(shippingInformationRequestOld.getAddressinformation().getBillingAddress().getRegion());

                addressinformationEntity.setShippingAddress(shippingAddressEntity);
                addressinformationEntity.setBillingAddress(billingAddressEntity);

                shippingInformationRequest.setAddressinformation(addressinformationEntity);
                // Saving here makes later purchaseRequest and callPurchaseApi calls read the
                // refreshed contact fields.
                new PrefManager().setShippingInfoRequest(getActivity(), shippingInformationRequest);
                return shippingInformationRequest;
            }
            // An address-less saved request yields an empty request and leaves preferences as they
            // were.
            return new ShippingInformationRequest();
        }

        return new ShippingInformationRequest();
    }

    //CHECKOUT API
    private void callGetCheckoutId() {
        // Creates a card checkout on the backend with currency, brand, two-decimal total, quote
        // id, store code, user token and the full order body. On result code "000.200.100" with a
        // non-empty id it stores the id and starts the card transaction; any other reply shows an
        // invalid-card message. It requires a saved shipping request, dereferenced below without a
        // null check.
        Utility.showProgress(getActivity());

        // Blanked coordinates are written back to the fields, so later calls see them blank.
        if(maplat == null || maplat.equalsIgnoreCase("null") || maplat.equalsIgnoreCase("0.0")){
            maplat = "";
        }
        if(maplng == null || maplng.equalsIgnoreCase("null") || maplng.equalsIgnoreCase("0.0")){
            maplng = "";
        }

        String firstName = "";
        String lastName = "";
        // Same name rule as callPurchaseApi: argument names when both are set, else the billing
        // address.
        ShippingInformationRequest.BillingAddressEntity bAddress = new PrefManager().getShippingInfoRequest(getActivity()).getAddressinformation().getBillingAddress();
        if (firstname != null && lastname != null && !firstname.equalsIgnoreCase("") && !lastname.equalsIgnoreCase(""))
        {
            firstName = firstname;
            lastName = lastname;
        }
        else
        {
            firstName = bAddress.getFirstname();
            lastName = bAddress.getLastname();
        }

        if (firstName != null && lastName != null && !firstName.equalsIgnoreCase("") && !lastName.equalsIgnoreCase("")){

            ShippingInformationResponse shippingInfoResponse = new PrefManager().getShippingInfoResponse(getActivity());
            String grandTotal ="";
            String currency ="";
            String id ="";
            String storeCode = "";
            String token = "";

            if (shippingInfoResponse != null) {
                // A missing base total sets only the grand total field, so the base value is still
                // empty below and the amount sent is "0.00".
                if (shippingInfoResponse.getTotals().getBaseGrandTotal() == null || shippingInfoResponse.getTotals().getBaseGrandTotal().equalsIgnoreCase("")) {
                    shippingInfoResponse.getTotals().setGrandTotal("0.0");
                }

                if (shippingInfoResponse.getTotals().getBaseGrandTotal() != null && !shippingInfoResponse.getTotals().getBaseGrandTotal().equalsIgnoreCase("")) {
                    // Root-locale formatting keeps a '.' separator, e.g. "19.5" is sent as
                    // "19.50".
                    grandTotal = String.format(new Locale(""), "%.2f", Float.parseFloat(shippingInfoResponse.getTotals().getBaseGrandTotal()));
                } else {
                    grandTotal = "0.00";
                }

                currency = shippingInfoResponse.getTotals().getBaseCurrencyCode();
                id = ((Cart) new PrefManager().getCartData(getActivity()).get(0)).getQuote_id();
                // The store code is the fixed prefix followed by the saved app language value.
                storeCode = "habibahsweets_"+new PrefManager().getAppLanguage(getActivity());
                token = myApp.getUserToken();

            }

            ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
            // A null cached response sends empty currency, amount, quote id, store code and token.
            apiService.callGetCheckoutId(new PrefManager().getAppLanguage(getActivity()),new GetCheckoutIDRequest(currency,cardType.toLowerCase(),grandTotal,id,storeCode,token, purchaseRequest(false, "", maplat,maplng, firstName, lastName)))
                    .enqueue(new Callback<GetCheckoutIdResponse>() {
                        public void onResponse(Call<GetCheckoutIdResponse> call, Response<GetCheckoutIdResponse> response) {
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getId() != null && !response.body().getId().isEmpty()) {
                                    String resultCodePattern = response.body().getCode();
                                    // Only this exact code continues; any other code, even with a
                                    // valid id, shows the invalid-card message.
                                    if (resultCodePattern.equalsIgnoreCase("000.200.100")){
                                        // Stored in the static field that onCardDelivery reads, so
                                        // it must be set before that call.
                                        checkoutId = response.body().getId();
                                        onCardDelivery();
                                    }

                                    else {
                                        Utility.cancelProgress();
                                        Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_enter_valid_card_details));
                                    }
                                } else {
                                    Utility.cancelProgress();
                                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_enter_valid_card_details));
                                }


                            } else {
                                Utility.cancelProgress();
                                if (response.message() != null && !response.message().isEmpty()) {
                                    Utility.displayMessage(getActivity(), response.message());
                                }

                            }
                        }

                        public void onFailure(Call<GetCheckoutIdResponse> call, Throwable t) {
                            Utility.cancelProgress();
                            Utility.alertDialog(getActivity(), t.getMessage(), false);
                            Log.d("GetShippingInformation", "onFailure: ");
                        }
                    });

        }
        else{
            new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.please_complete_your_profile_first)).show();
        }

    }

    /**
     * True when the code starts with one of the listed prefixes; find() with a '^' anchor tests
     * prefixes only, so "000.100.110" matches through "000.100.1".
     */
    private boolean isValid(CharSequence ndc) {
        Pattern patternSuccessfullRegistered = Pattern.compile("^(000\\.000\\.|000\\.100\\.1|000\\.[36])");
        Pattern patternSuccessfullManualReviewueNeeded = Pattern.compile("^(000\\.400\\.0[^3]|000\\.400\\.100)");

        return patternSuccessfullRegistered.matcher(ndc).find() || patternSuccessfullManualReviewueNeeded.matcher(ndc).find();
    }

    /**
     * Prefix test for the 000.200 family and two further prefixes; callGetPaymentStatus treats a
     * match as not yet payable.
     */
    final boolean isPending(String ndc) {
        Pattern patternSuccessNotConfirmed = Pattern.compile("^(000\\.200)");
        Pattern patternPendingRisk = Pattern.compile("^(800\\.400\\.5|100\\.400\\.500)");

        return patternSuccessNotConfirmed.matcher(ndc).find() || patternPendingRisk.matcher(ndc).find();
    }

    /**
     * True when the code starts with any of the listed prefixes; every pattern is compiled on each
     * call.
     */
    final boolean isRejected(String ndc) {
        Pattern patternRejectedBackend = Pattern.compile("^(000\\.400\\.[1][0-9][1-9]|000\\.400\\.2)");
        Pattern patternRejectedBackendManual = Pattern.compile("^(800\\.[17]00|800\\.800\\.[123])");
        Pattern patternRejectedExternal = Pattern.compile("^(900\\.[1234]00|000\\.400\\.030)");
        Pattern patternRejectedInternal = Pattern.compile("^(800\\.[56]|999\\.|600\\.1|800\\.800\\.8)");
        Pattern patternRejectedAmountEcommerce = Pattern.compile("^(100\\.39[765])");
        Pattern patternRejectedFormat = Pattern.compile("^(300\\.100\\.100)");
        Pattern patternRejectedContact = Pattern.compile("^(100\\.400\\.[0-3]|100\\.38|100\\.370\\.100|100\\.370\\.11)");
        Pattern patternRejectedRisk = Pattern.compile("^(800\\.400\\.1)");
        Pattern patternRejectedRiskThreshold = Pattern.compile("^(800\\.400\\.2|100\\.380\\.4|100\\.390)");
        Pattern patternRejectedResubmit = Pattern.compile("^(100\\.100\\.701|800\\.[32])");
        Pattern patternRejectedRegistration1 = Pattern.compile("^(800\\.1[123456]0)");
        Pattern patternRejectedRegistration2 = Pattern.compile("^(600\\.[23]|500\\.[12]|800\\.121)");
        Pattern patternRejectedAmountAdapter = Pattern.compile("^(100\\.[13]50)");
        Pattern patternRejectedBrand = Pattern.compile("^(100\\.250|100\\.360)");
        Pattern patternRejectedSRS = Pattern.compile("^(700\\.[1345][05]0)");
        Pattern patternRejectedTS = Pattern.compile("^(200\\.[123]|100\\.[53][07]|800\\.900|100\\.[69]00\\.500)");
        Pattern patternRejectedBank = Pattern.compile("^(100\\.800)");
        Pattern patternRejectedInvalidEntity = Pattern.compile("^(100\\.[97]00)");
        Pattern patternRejectedValidation = Pattern.compile("^(100\\.100|100.2[01])");
        Pattern patternRejectedDocker = Pattern.compile("^(100\\.55)");
        Pattern patternRejectedExpired = Pattern.compile("^(100\\.380\\.[23]|100\\.380\\.101)");
        return patternRejectedBackend.matcher(ndc).find() || patternRejectedBackendManual.matcher(ndc).find() ||
                patternRejectedExternal.matcher(ndc).find() || patternRejectedInternal.matcher(ndc).find() ||
                patternRejectedRisk.matcher(ndc).find() || patternRejectedRegistration2.matcher(ndc).find() ||
                patternRejectedAmountEcommerce.matcher(ndc).find() || patternRejectedRiskThreshold.matcher(ndc).find() ||
                patternRejectedAmountAdapter.matcher(ndc).find() || patternRejectedFormat.matcher(ndc).find() ||
                patternRejectedResubmit.matcher(ndc).find() || patternRejectedBrand.matcher(ndc).find() ||
                patternRejectedContact.matcher(ndc).find() || patternRejectedRegistration1.matcher(ndc).find() ||
                patternRejectedSRS.matcher(ndc).find() || patternRejectedDocker.matcher(ndc).find() ||
                patternRejectedInvalidEntity.matcher(ndc).find() || patternRejectedTS.matcher(ndc).find() ||
                patternRejectedExpired.matcher(ndc).find() || patternRejectedValidation.matcher(ndc).find() ||
                patternRejectedBank.matcher(ndc).find();
    }

    /**
     * Asks the backend for the result of the card checkout, then places the order carrying the
     * checkout id only when the code is valid and neither rejected nor pending. Every other
     * outcome, including HTTP errors and network failure, shows the result description or a
     * rejected message.
     */
    public void callGetPaymentStatus(final String checkoutId){
        // The request and all its UI work are started on the main thread, because the caller is an
        // SDK callback.
        getActivity().runOnUiThread(() -> {

            ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
            apiService.callGetPaymentStatus(new PrefManager().getAppLanguage(getActivity()), new GetPaymentStatusRequest(cardType.toLowerCase(),checkoutId))
                    .enqueue(new Callback<GetPaymentStatusResponse>() {
                        public void onResponse(Call<GetPaymentStatusResponse> call, Response<GetPaymentStatusResponse> response) {
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getResultCode() != null && !response.body().getResultCode().isEmpty()) {
                                    String resultCodePattern = response.body().getResultCode();
                                    // Trace: "000.000.000" matches no rejected or pending prefix
                                    // and does match isValid, so the order is placed;
                                    // "000.200.000" is pending, so the description is shown
                                    // instead.
                                    if (isRejected(resultCodePattern) || isPending(resultCodePattern) || !isValid(resultCodePattern)) {
                                        Utility.cancelProgress();
                                        Utility.displayMessage(getActivity(), response.body().getResultDesc() != null? response.body().getResultDesc(): getActivity().getString(R.string.transaction_is_rejected));
                                    } else {
                                        // isLoading true shows the progress dialog again, and the
                                        // checkout id goes into the order as hyperpayid.
                                        callPurchaseApi(true, checkoutId,maplat, maplng,false);
                                    }
                                } else {
                                    Utility.cancelProgress();
                                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.transaction_is_rejected));
                                }


                            } else {
                                    Utility.cancelProgress();
                                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.transaction_is_rejected));
                            }
                        }
                        public void onFailure(Call<GetPaymentStatusResponse> call, Throwable t) {
                            Utility.cancelProgress();
                            Utility.alertDialog(getActivity(), getActivity().getString(R.string.transaction_is_rejected), false);
                        }
                    });
        });
    }

    /**
     * Builds card parameters from the form and the stored checkout id, sets the app's result URL
     * and submits the transaction through the bound SDK binder. The outcome arrives in
     * transactionCompleted or transactionFailed.
     */
    public void onCardDelivery() {
        Utility.cancelProgress();
        PaymentParams paymentParams=null;
        try {
            String checkoutId = PurchaseFragment.checkoutId;
            // The SDK brand is cardType upper-cased: "VISA", "MASTER" or an empty string when no
            // enabled brand was detected.
            String brand = cardType.toUpperCase();
            String cardNumber = edtCardNumber.getText().toString().trim().replace(" ","");
            String holder =edtCardHolderName.getText().toString().trim();
            // Month comes from the "01"–"12" list and year from the Integer list, both as strings,
            // e.g. "07" and "2027".
            String expiryMonth = spinnerExpiryMonth.getSelectedItem().toString().trim();
            String expiryYear = spinnerExpiryYear.getSelectedItem().toString().trim();
            String cvv = edtCVV.getText().toString().trim();


            // The CardPaymentParams constructor validates the fields and throws PaymentException
            // for invalid values, which skips the submit.
            paymentParams = new CardPaymentParams(checkoutId,brand,cardNumber,holder,expiryMonth,expiryYear,cvv);
            paymentParams.setShopperResultUrl(("com.lanroza.habibahsweets://result"));

            Transaction transaction = new Transaction(paymentParams);

            // A null binder (service not yet connected or already disconnected) throws here and
            // ends in the generic catch without any message.
            binder.submitTransaction(transaction);
            binder.addTransactionListener(this);


        } catch (PaymentException e) {
            // Only the card-expired error is shown to the user; other parameter errors are logged.
            if (e.getError().getErrorCode() == ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_EXPIRED) {
               Utility.displayMessage(getActivity(), e.getError().getErrorMessage());
            }
            Utility.cancelProgress();
            e.printStackTrace();
        }

        catch (Exception e) {
            // Any other failure is only logged, and the progress dialog was already hidden at the
            // start.
            e.printStackTrace();
        }


        if (paymentParams != null) {
            paymentParams.setShopperResultUrl(("com.lanroza.habibahsweets://result"));
        }
    }

    /**
     * Pairs with onStart; unbinding and stopping the service means a card payment cannot go on
     * while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

        getActivity().unbindService(serviceConnection);

        getActivity().stopService(new Intent(getActivity(), ConnectService.class));
    }

    /**
     * Checks in order holder name, card number present, number accepted by the SDK's
     * CardPaymentParams.isNumberValid, then CVV, and shows the message for the first failure.
     * Expiry is checked later, when onCardDelivery builds the parameters.
     */
    private boolean checkValidationBeforePurchaseForCard() {
        if (Utility.isStringNull(edtCardHolderName.getText().toString().trim())) {
            Utility.displayMessage(getActivity(), getActivity().getString(R.string.card_holder_name_is_required));
            return false;

        }
        else if (Utility.isStringNull(edtCardNumber.getText().toString().trim())) {
            Utility.displayMessage(getActivity(), getActivity().getString(R.string.card_number_is_required));
            return false;
        }

        else if (!CardPaymentParams.isNumberValid(edtCardNumber.getText().toString().trim())){
            // The number is tested as typed after trimming; onCardDelivery also strips inner
            // spaces.
            Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_enter_valid_card_number));
            return false;
        }

        else if (Utility.isStringNull(edtCVV.getText().toString().trim())) {
            Utility.displayMessage(getActivity(), getActivity().getString(R.string.card_cvv_is_required));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Toggles the five card-entry controls together; the brand icons and radio button are handled
     * elsewhere.
     */
    private void cardVisibility(boolean isCard) {

        edtCardHolderName.setVisibility(isCard ? View.VISIBLE : View.GONE);
        edtCardNumber.setVisibility(isCard ? View.VISIBLE : View.GONE);
        edtExpiryYear.setVisibility(isCard ? View.VISIBLE : View.GONE);
        edtExpiryMonth.setVisibility(isCard ? View.VISIBLE : View.GONE);
        edtCVV.setVisibility(isCard ? View.VISIBLE : View.GONE);


    }


    /**
     * Asks for confirmation before a cash order. OK blanks placeholder coordinates and places the
     * order with a progress dialog; Cancel only closes the dialog.
     */
    private void onPurchaseClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.want_to_place_order))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        // "null" and "0.0" are blanked so the order carries no fake location.
                        if(maplat == null || maplat.equalsIgnoreCase("null") || maplat.equalsIgnoreCase("0.0")){
                            maplat = "";
                        }
                        if(maplng == null || maplng.equalsIgnoreCase("null") || maplng.equalsIgnoreCase("0.0")){
                            maplng = "";
                        }

                        callPurchaseApi(true, "",maplat, maplng, false);
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Routes taps on the coupon, purchase, terms and payment-method controls.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnActivate:
                Utility.hideKeyboard(getActivity());
                if (Utility.isStringNull(edtPromotionCode.getText().toString().trim())) {
                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_enter_coupon_code));
                    return;
                } else {
                    // The button text decides the action: the remove label removes the coupon, any
                    // other label activates the typed code.
                    if (btnActivate.getText().toString().trim().equalsIgnoreCase(getActivity().getString(R.string.lbl_remove))) {
                        callRemoveCouponCodeApi();
                    } else {
                        callActivateCouponCodeApi();
                    }
                }
                break;

            // Tapping the code field while a coupon is applied only shows a warning; the field was
            // made unfocusable when the coupon was applied.
            case R.id.edtPromotionCode:
                if (btnActivate.getText().toString().trim().equalsIgnoreCase(getActivity().getString(R.string.lbl_remove))) {
                    Utility.hideKeyboard(getActivity());
                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_remove_applied_coupon_code));
                }
                break;

            // Checks in order: a payment method selected, terms accepted, then the card path (form
            // valid, so create the checkout) or the cash path (confirm). A card form that fails
            // validation shows its own message and stops.
            case R.id.btnPurchase:
                Utility.hideKeyboard(getActivity());
                if (!(rbCard.isChecked() || rbCashOnDelivery.isChecked())) {
                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.please_select_a_payment_method));
                }

                else if (!chkTerms.isChecked()) {
                    // Selecting the card option clears terms through the COD listener, so a first
                    // card purchase attempt usually stops here.
                    Utility.displayMessage(getActivity(), getActivity().getString(R.string.accept_terms_condition));
                }

                else if (rbCard.isChecked() && checkValidationBeforePurchaseForCard() && chkTerms.isChecked()) {
                    callGetCheckoutId();
                }

                else if (rbCashOnDelivery.isChecked() && chkTerms.isChecked()) {
                    onPurchaseClick();


                }
                break;

            // Switching to cash on delivery hides the card fields and re-checks terms through the
            // COD listener.
            case R.id.rbCashOnDelivery:
            case R.id.txtCashOnDelivery:
                Utility.hideKeyboard(getActivity());
                cardVisibility(false);
                rbCard.setChecked(false);
                rbCashOnDelivery.setChecked(true);
                break;

            // Opens the terms URL from the arguments in an external viewer.
            case R.id.txtTerms:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(terms_url));
                startActivity(browserIntent);
                break;

            case R.id.imgCardVisa:
            case R.id.imgCardMaster:
            case R.id.rbCard:
            case R.id.viewCardClick:
                // Every card control shows the card fields, focuses the holder name and selects
                // card over COD.
                Utility.hideKeyboard(getActivity());
                cardVisibility(true);
                edtCardHolderName.setFocusable(true);
                edtCardHolderName.requestFocus();
                rbCard.setChecked(true);
                rbCashOnDelivery.setChecked(false);
                scrollView.scrollTo(viewCard.getTop(),viewCard.getRight());
                break;

        }

    }

    /**
     * These SDK callbacks only log and hide the progress dialog, posted to the main thread and
     * skipped when the fragment is detached.
     */
    @Override
    public void brandsValidationRequestSucceeded(BrandsValidation brandsValidation) {

        Log.d(">>>>>>>>>>>>>>>", "brandsValidationRequestSucceeded: ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }
    }

    @Override
    public void brandsValidationRequestFailed(PaymentError error) {

        Log.d(">>>>>>>>>>>>>>>", "brandsValidationRequestFailed: ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }
    }

    @Override
    public void imagesRequestSucceeded(ImagesRequest imagesRequest) {
        Log.d(">>>>>>>>>>>>>>>", "imagesRequestSucceeded: ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }
    }

    @Override
    public void imagesRequestFailed() {

        Log.d(">>>>>>>>>>>>>>>", "imagesRequestFailed: ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }

    }

    /**
     * getResourcePath's return value is not kept; the callback only hides the progress dialog.
     */
    @Override
    public void paymentConfigRequestSucceeded(CheckoutInfo checkoutInfo) {

        checkoutInfo.getResourcePath();
        Log.d(">>>>>>>>>>>>>>>", "paymentConfigRequestSucceeded: ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }
    }

    @Override
    public void paymentConfigRequestFailed(PaymentError error) {
        Log.d(">>>>>>>>>>>>>>>", "paymentConfigRequestFailed ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }
    }

    /**
     * Shows the SDK's error message on the main thread, then hides the progress dialog; the order
     * is not placed.
     */
    @Override
    public void transactionFailed(Transaction transaction, PaymentError paymentError) {

        Log.d(">>>>>>>>>>>>>>>", "transactionFailed: ErrorInfo : "+paymentError.getErrorInfo());
        Log.d(">>>>>>>>>>>>>>>", "transactionFailed: ErrorMessage : "+paymentError.getErrorMessage());
        Log.d(">>>>>>>>>>>>>>>", "transactionFailed: ErrorCode : "+paymentError.getErrorCode());

        getActivity().runOnUiThread(()->{
            Utility.displayMessage(getActivity(), paymentError.getErrorMessage());
        });
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Utility.cancelProgress();
            });
        }

    }


    /**
     * Acts only when the transaction carries a non-empty paymentBrand parameter. An asynchronous
     * transaction saves its redirect URL and opens the web-view payment fragment. A synchronous
     * one checks the payment status only when WebviewPaymentFragmnent.isfromwebview equals 2.
     */
    @Override
    public void transactionCompleted(Transaction transaction) {
        Log.d(">>>>>>>>>>>>>>>", "transactionCompleted");
        if (transaction !=null && transaction.getPaymentParams() !=null && transaction.getPaymentParams().getParamsForRequest() !=null
                && transaction.getPaymentParams().getParamsForRequest().get("paymentBrand") !=null
                && !transaction.getPaymentParams().getParamsForRequest().get("paymentBrand").isEmpty() ) {

            // ASYNC transactions need the shopper to finish in a web view, so the redirect URL is
            // kept in the static transactionurl before the fragments are swapped.
            if (transaction.getTransactionType() == TransactionType.ASYNC) {
                Uri uri=Uri.parse(transaction.getRedirectUrl());
                Log.d("shopperurlnew", "shopperurlnew" + uri);
                transactionurl=transaction.getRedirectUrl();
                FragmentHelper helper = new FragmentHelper();
                helper.fragmentReplacer(getActivity(),new WebviewPaymentFragmnent(), "paymentfragmetn");
            } else {
                // The status check uses the checkout id carried by the transaction's own
                // parameters, not the static field.
                if (WebviewPaymentFragmnent.isfromwebview == 2) {
                    callGetPaymentStatus(transaction.getPaymentParams().getCheckoutId());
                }
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setRegexForCard() {
    }
}
