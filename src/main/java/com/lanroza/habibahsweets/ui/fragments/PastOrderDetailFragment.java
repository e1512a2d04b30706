/*
 * Shows the full detail of one past order: its status, order number, local date and time, price
 * breakdown, reward points, delivery and payment method, item list, and a map marker at a location
 * passed in. The order arrives as a serialized argument; when the screen was opened from a
 * notification, it is instead fetched by the ID stored in the notification JSON, and setData fills
 * the views again from the result. initView binds the views, reads the application object and
 * wires the buttons in onViewCreated, which runs before onActivityCreated, where getArgs and
 * setData use those views. Reordering goes through a DialogYesNo confirmation whose OK callback
 * posts the reorder request and then opens the cart. The map places its marker only after
 * onMapReady, or after the permission result if location permission had to be requested first.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.BillingHistory;
import com.lanroza.habibahsweets.model.response.ReOrderResponse;
import com.lanroza.habibahsweets.model.response.StoreLocationsModel;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.HistoryAdapter;
import com.lanroza.habibahsweets.ui.adapters.PastOrderItemListAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogYesNo;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Locale;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DialogYesNo.OnOkClick so the reorder confirmation can call back into onOkClick, and
 * OnMapReadyCallback so getMapAsync hands the map to onMapReady.
 */
public class PastOrderDetailFragment extends Fragment implements DialogYesNo.OnOkClick, OnMapReadyCallback {

    /**
     * The order being shown, taken from the arguments or replaced by the notification fetch;
     * setData shows nothing while it is null or has no items.
     */
    private BillingHistory billingHistory;
    /**
     * Set in initView and used by every request for the admin or user token, so initView must run
     * before any request is made.
     */
    private MyApplication myApplication;
    private TextViewCustomBold listItemBillingHistoryName, listItemBillingHistoryDate, listItemBillingHistoryTotal, txtDiscount,
            txtDiscountData, txtDiscountRewardpoint,txtDiscountRewardpointData, txtTotalAmount, txtTaxApplied, txtTotalAmountData, txtDeliveryFeeData;
    private AppCompatImageView imgStatus;
    private TextViewCustomBold txtDeliveryFee, txtSubtotal, txtSubtotalData, txtTaxAppliedData, txtCouponApplied,
            txtCouponAppliedData, txtRewardpoint, txtRewardpointData, txtDeliveryMethod,txtDeliveryMethodData, txtPaymentMethod,txtPaymentMethodData;
    private LinearLayout listItemBillingLayout, linear;
    private TextViewCustom txtStatus;
    private RecyclerView rvItems;
    private PastOrderItemListAdapter pastOrderItemListAdapter;
    private AppCompatButton btnReorder, btnCancleOrder;
    private MapView mapView;
    GoogleMap mGoogleMap;
    RelativeLayout linearEarnPoints;
    /**
     * Coordinates copied from the arguments; an empty value falls back to 0.0 when the marker is
     * placed, and both values are also used to build the query that opens the external map.
     */
    String latitude = "", longitude = "";
    ImageView imgMap;

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the host activity to be MainActivity, which records this fragment as
        // the one on top.
        if (getActivity() != null)
            ((MainActivity) requireActivity()).setCurrentTopFragment(Constants.PAST_ORDER_DETAIL_FRAGMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_past_order_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the map view is driven, because mapView is only assigned inside
        // initView.
        initView(view);
        // A MapView must receive its lifecycle calls by hand; onCreate and onResume are sent here
        // before getMapAsync asks for the map.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);
        // The store list is fetched every time the view is created, independently of the order
        // data.
        getStoredLocations();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArgs must run before setData so that billingHistory is filled from the arguments
        // before the views are populated.
        getArgs();
        setData();
    }

    /**
     * Fetches the store locations with the admin token and the app language, showing a progress
     * indicator until the request finishes either way.
     */
    private void getStoredLocations() {
        Utility.showProgress(getContext());
        Call<ArrayList<StoreLocationsModel>> getResponse = ApiClient.createService(ApiInterface.class,
                myApplication.getAdminToken()).getStoredLocations(new PrefManager().getAppLanguage(getActivity()));
        getResponse.enqueue(new Callback<ArrayList<StoreLocationsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StoreLocationsModel>> call, Response<ArrayList<StoreLocationsModel>> response) {
                Utility.cancelProgress();
                Log.d("TAG", "onResponse: ");
                ArrayList<StoreLocationsModel> bannerModel = response.body();
                // A successful reply resets the shared static counter
                // HistoryAdapter.pastorder_count to zero.
                HistoryAdapter.pastorder_count = 0;
            }

            @Override
            public void onFailure(Call<ArrayList<StoreLocationsModel>> call, Throwable t) {
                Utility.cancelProgress();
                Log.d("TAG", "onFailure: ");
                // Failures surface the throwable's message in an alert dialog.
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Fills every view from billingHistory; it is called once after getArgs and again when the
     * notification fetch returns, so each branch sets the visibility both ways instead of relying
     * on the layout default.
     */
    private void setData() {
        if (billingHistory != null) {
            if (billingHistory.getItems() != null && !billingHistory.getItems().isEmpty()) {
                for (int i = 0; i < billingHistory.getItems().size(); i++) {
                    listItemBillingHistoryTotal.setText(MyHelper.PriceFormatter(String.valueOf(billingHistory.getBaseGrandTotal()), requireActivity()));
                }

                //Setting the order status
                if (billingHistory.getStatus().toLowerCase().equals(Constants.APPROVED)) {
                    imgStatus.setImageResource(R.drawable.approved);
                    txtStatus.setText(requireActivity().getString(R.string.approved));
                } else if (billingHistory.getStatus().toLowerCase().equals(Constants.PENDING)) {
                    imgStatus.setImageResource(R.drawable.pending);
                    txtStatus.setText(requireActivity().getString(R.string.pending));
                } else if (billingHistory.getStatus().toLowerCase().equals(Constants.OUT_FOR_DELIVERY)) {
                    imgStatus.setImageResource(R.drawable.out_delivery);
                    txtStatus.setText(requireActivity().getString(R.string.out_for_deliverey));
                } else if (billingHistory.getStatus().toLowerCase().equals(Constants.DELIVERED)) {
                    imgStatus.setImageResource(R.drawable.delivered);
                    txtStatus.setText(requireActivity().getString(R.string.delivered));
                } else if (billingHistory.getStatus().toLowerCase().equals(Constants.CANCELED)) {
                    imgStatus.setImageResource(R.drawable.cancelled);
                    txtStatus.setText(requireActivity().getString(R.string.cancelled));
                }
                //Setting the reward points
                if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                    // The discount is compared after formatting to two decimals, so "0.004"
                    // becomes "0.00" and stays hidden, while "5" shows as minus the formatted
                    // price.
                    if (billingHistory.getMp_reward_discount() != null && !String.format(new Locale(""), "%.2f", Float.parseFloat(billingHistory.getMp_reward_discount())).equalsIgnoreCase("0.00")) {
                        txtDiscountRewardpointData.setVisibility(View.VISIBLE);
                        txtDiscountRewardpoint.setVisibility(View.VISIBLE);
                        txtDiscountRewardpointData.setText("-".concat(MyHelper.PriceFormatter(String.valueOf(billingHistory.getMp_reward_discount()), requireActivity())));
                    } else {
                        txtDiscountRewardpointData.setVisibility(View.GONE);
                        txtDiscountRewardpoint.setVisibility(View.GONE);
                    }
                } else {
                    txtDiscountRewardpointData.setVisibility(View.GONE);
                    txtDiscountRewardpoint.setVisibility(View.GONE);
                }

                // Earned points are hidden for pending orders, even when the feature is on and a
                // value is present.
                if (!billingHistory.getStatus().toLowerCase().equals(Constants.PENDING)) {
                    if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                        if (billingHistory.getMp_reward_earn() != null
                                && !String.format(new Locale(""), "%.2f",
                                Float.parseFloat(billingHistory.getMp_reward_earn())).equalsIgnoreCase("0.00")) {
                            txtRewardpointData.setVisibility(View.VISIBLE);
                            txtRewardpoint.setVisibility(View.VISIBLE);
                            // Earned points are shown with two decimals and the localized points
                            // word, so "12.5" becomes "12.50" followed by a space and that word.
                            txtRewardpointData.setText(String.format(new Locale(""), "%.2f",
                                    Float.parseFloat(billingHistory.getMp_reward_earn())).concat(" ").concat(getString(R.string.points)));
                        } else {
                            txtRewardpointData.setVisibility(View.GONE);
                            txtRewardpoint.setVisibility(View.GONE);
                        }
                    } else {
                        txtRewardpointData.setVisibility(View.GONE);
                        txtRewardpoint.setVisibility(View.GONE);
                    }
                } else {
                    txtRewardpointData.setVisibility(View.GONE);
                    txtRewardpoint.setVisibility(View.GONE);
                }
                //Setting the order number
                listItemBillingHistoryName.setText(getString(R.string.order_no) + billingHistory.getIncrementId());

                //Setting the date, converted from UTC to the device's time zone
                OffsetDateTime odtInstanceAtOffset;
                try {
                    // The created-at string is read as UTC in the form year-month-day
                    // hour:minute:second; a device at UTC+3 therefore shows a stored 21:30:00 as
                    // 00:30 on the following day, formatted as hour:minute-day/month/year.
                    odtInstanceAtOffset = LocalDateTime.parse(billingHistory.getCreatedAt(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).
                            atOffset(ZoneOffset.UTC); // Give a `OffsetDateTime` object.
                    listItemBillingHistoryDate.setText(odtInstanceAtOffset.atZoneSameInstant(ZoneId.systemDefault()).format(
                            DateTimeFormatter.ofPattern("HH:mm-dd/MM/yyyy")));

                } catch (DateTimeException e) {
                    e.printStackTrace();
                    // If the created-at value cannot be parsed, the raw updated-at string is shown
                    // instead, without any time-zone conversion.
                    listItemBillingHistoryDate.setText(billingHistory.getUpdatedAt());
                }
                setAmounts(billingHistory);

                //Setting recycler adapter
                pastOrderItemListAdapter = new PastOrderItemListAdapter(billingHistory.getItems(), requireActivity());
                rvItems.setAdapter(pastOrderItemListAdapter);

                // Clearing the notification flag here stops a later getArgs from fetching the same
                // order again.
                new PrefManager().setIsFromNotification(requireContext(), false);
            }
        }
    }

    /**
     * Fills the price breakdown and the delivery, payment and coupon rows from the given order.
     */
    private void setAmounts(BillingHistory billingHistory) {
        // The tax row shows only for a tax amount above zero; Float.parseFloat throws on a null or
        // non-numeric value.
        if (Float.parseFloat(billingHistory.getBaseTaxAmount()) > 0) {
            txtTaxApplied.setVisibility(View.VISIBLE);
            txtTaxAppliedData.setVisibility(View.VISIBLE);
        } else {
            txtTaxApplied.setVisibility(View.GONE);
            txtTaxAppliedData.setVisibility(View.GONE);
        }

        if (billingHistory != null) {
            txtSubtotalData.setText(MyHelper.PriceFormatter(String.valueOf(billingHistory.getSubtotal()), requireActivity()));
            if (billingHistory.getDiscountAmount() != null && !String.format(new Locale(""), "%.2f",
                    Float.parseFloat(billingHistory.getDiscountAmount())).equalsIgnoreCase("0.00")) {
                txtDiscountData.setText(MyHelper.PriceFormatter(String.valueOf(billingHistory.getDiscountAmount()), requireActivity()));
            } else {
                txtDiscountData.setVisibility(View.GONE);
                txtDiscount.setVisibility(View.GONE);
            }
            txtDeliveryFeeData.setText(MyHelper.PriceFormatter(String.valueOf(billingHistory.getShippingAmount()), requireActivity()));
            txtTaxAppliedData.setText(MyHelper.PriceFormatter(String.valueOf(billingHistory.getBaseTaxAmount()), requireActivity()));
            txtTotalAmountData.setText(MyHelper.PriceFormatter(String.valueOf(billingHistory.getBaseGrandTotal()), requireActivity()));

            if (billingHistory.getShippingDescription() != null && !billingHistory.getShippingDescription().isEmpty()) {
                txtDeliveryMethodData.setVisibility(View.VISIBLE);
                txtDeliveryMethod.setVisibility(View.VISIBLE);
                // Either delivery constant maps to the localized delivery label and the
                // free-pickup constant to its own label, all compared without case; any other
                // description is shown as it comes.
                txtDeliveryMethodData.setText(billingHistory.getShippingDescription().equalsIgnoreCase(Constants.Delivery_Delivery) ||
                        billingHistory.getShippingDescription()
                                .equalsIgnoreCase(Constants.Delivery_Delivery1) ? getActivity().getString(R.string.delivery_delivery)
                        : billingHistory.getShippingDescription().equalsIgnoreCase(Constants.Free_PickUp) ? getActivity().getString(R.string.free_pickup)
                        : billingHistory.getShippingDescription());
            } else {
                txtDeliveryMethodData.setVisibility(View.GONE);
                txtDeliveryMethod.setVisibility(View.GONE);
            }

            if (billingHistory.getPayment_method() != null &&
                    !(billingHistory.getPayment_method().isEmpty())) {
                txtPaymentMethodData.setVisibility(View.VISIBLE);
                txtPaymentMethod.setVisibility(View.VISIBLE);
                // The payment code is matched without case against seven known methods, each
                // mapped to its localized name; an unmatched code is shown raw, and whichever text
                // results is uppercased before display.
                String paymentMethod = billingHistory.getPayment_method().equalsIgnoreCase(Constants.CASH_ON_DELIVERY) ? getString(R.string.cash_ondelivery) :
                        billingHistory.getPayment_method().equalsIgnoreCase(Constants.Mada) ? getString(R.string.mada) :
                                billingHistory.getPayment_method().equalsIgnoreCase(Constants.MASTERCARD) ? getString(R.string.mastercard) :
                                        billingHistory.getPayment_method().equalsIgnoreCase(Constants.SADAD) ? getString(R.string.sadad)
                                                : billingHistory.getPayment_method().equalsIgnoreCase(Constants.VISA) ? getString(R.string.visa)
                                                : billingHistory.getPayment_method().equalsIgnoreCase(Constants.AMEX) ? getString(R.string.amex) :
                                                billingHistory.getPayment_method()
                                                        .equalsIgnoreCase(Constants.PayPal) ? getString(R.string.paypal) : billingHistory.getPayment_method();
                txtPaymentMethodData.setText(paymentMethod.toUpperCase());
            } else {
                txtPaymentMethodData.setVisibility(View.GONE);
                txtPaymentMethod.setVisibility(View.GONE);
            }
            // The coupon rows appear only for a non-empty coupon code, which is shown exactly as
            // received.
            if (billingHistory.getCouponCode() != null &&
                    !(billingHistory.getCouponCode().isEmpty())) {
                txtCouponApplied.setVisibility(View.VISIBLE);
                txtCouponAppliedData.setVisibility(View.VISIBLE);
                txtCouponAppliedData.setText(billingHistory.getCouponCode());
            } else {
                txtCouponApplied.setVisibility(View.GONE);
                txtCouponAppliedData.setVisibility(View.GONE);
            }
        } else {
            // Without an order, each amount shows the dash string and the optional rows are
            // hidden.
            txtSubtotalData.setText(requireContext().getString(R.string.dash));
            txtDiscountData.setText(requireContext().getString(R.string.dash));
            txtDeliveryFeeData.setText(requireContext().getString(R.string.dash));
            txtTotalAmountData.setText(requireContext().getString(R.string.dash));
            txtCouponApplied.setVisibility(View.GONE);
            txtCouponAppliedData.setVisibility(View.GONE);
            txtDeliveryMethodData.setVisibility(View.GONE);
            txtDeliveryMethod.setVisibility(View.GONE);
            txtPaymentMethodData.setVisibility(View.GONE);
            txtPaymentMethod.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the order and coordinates from the arguments, then checks whether the screen was
     * opened from a notification.
     */
    private void getArgs() {
        if (getArguments() != null) {
            if (getArguments().getSerializable("PAST_ORDER_ITEM") != null)
                billingHistory = (BillingHistory) getArguments().getSerializable("PAST_ORDER_ITEM");
            // The location row is toggled twice, once per coordinate; the Longitude check runs
            // last, so its result alone decides whether the row stays visible.
            if (getArguments().getString("Latitude") != null) {
                latitude = getArguments().getString("Latitude");
                linear.setVisibility(View.VISIBLE);
            } else {
                linear.setVisibility(View.GONE);
            }

            if (getArguments().getString("Longitude") != null) {
                longitude = getArguments().getString("Longitude");
                linear.setVisibility(View.VISIBLE);
            } else {
                linear.setVisibility(View.GONE);
            }
        }
        // When opened from a notification, the order ID is pulled from the stored notification
        // JSON under the ID key and the full order is fetched from the server.
        if (new PrefManager().getIsFromNotification(requireContext())) {
            callGetPastOrderItemDetail(Utility.getValueFromKey(new PrefManager().getNotificationJsonString(requireContext()), Constants.ID));
        }
    }

    /**
     * Fetches one order by ID with the admin token; only an HTTP 200 replaces billingHistory and
     * refreshes the views, so any other code leaves the screen as it was.
     */
    private void callGetPastOrderItemDetail(String orderId) {
        Utility.showProgress(requireContext());
        Call<BillingHistory> getResponse = ApiClient.
                createService(ApiInterface.class, myApplication.getAdminToken()).getPastOrderItemDetail(new PrefManager().getAppLanguage(requireContext()), orderId);
        getResponse.enqueue(new Callback<BillingHistory>() {
            @Override
            public void onResponse(@NonNull Call<BillingHistory> call, @NonNull Response<BillingHistory> response) {
                Log.d("getHistory", "" + response.code());
                Utility.cancelProgress();
                if (response.code() == 200) {
                    billingHistory = response.body();
                    setData();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BillingHistory> call, @NonNull Throwable t) {
                Utility.cancelProgress();
                Log.d("getHistory", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Binds all views, reads the application object, and wires the reorder, cancel and map-open
     * click handlers.
     */
    private void initView(View view) {
        listItemBillingLayout = view.findViewById(R.id.list_item_billing_layout);
        linear = view.findViewById(R.id.linear);
        txtDiscountRewardpointData = view.findViewById(R.id.txtDiscountRewardpointData);
        txtDiscountRewardpoint = view.findViewById(R.id.txtDiscountRewardpoint);
        listItemBillingHistoryName = view.findViewById(R.id.list_item_billing_history_name);
        listItemBillingHistoryDate = view.findViewById(R.id.list_item_billing_history_date);
        mapView = view.findViewById(R.id.mapView);
        imgMap = view.findViewById(R.id.imgMap);
        txtPaymentMethodData = view.findViewById(R.id.txtPaymentMethodData);
        txtDeliveryMethodData = view.findViewById(R.id.txtDeliveryMethodData);
        txtCouponAppliedData = view.findViewById(R.id.txtCouponAppliedData);
        txtPaymentMethod = view.findViewById(R.id.txtPaymentMethod);
        txtDeliveryMethod = view.findViewById(R.id.txtDeliveryMethod);
        txtCouponApplied = view.findViewById(R.id.txtCouponApplied);
        imgStatus = view.findViewById(R.id.imgStatus);
        listItemBillingHistoryTotal = view.findViewById(R.id.list_item_billing_history_total);
        txtRewardpoint = view.findViewById(R.id.txtRewardpoint);
        txtRewardpointData = view.findViewById(R.id.txtRewardpointData);
        txtStatus = view.findViewById(R.id.txtStatus);
        rvItems = view.findViewById(R.id.rvItems);
        txtSubtotal = view.findViewById(R.id.txtSubtotal);
        txtSubtotalData = view.findViewById(R.id.txtSubtotalData);
        txtTaxAppliedData = view.findViewById(R.id.txtTaxAppliedData);
        txtDiscount = view.findViewById(R.id.txtDiscount);
        txtDiscountData = view.findViewById(R.id.txtDiscountData);
        txtDeliveryFee = view.findViewById(R.id.txtDeliveryFee);
        txtDeliveryFeeData = view.findViewById(R.id.txtDeliveryFeeData);
        txtTotalAmount = view.findViewById(R.id.txtTotalAmount);
        txtTaxApplied = view.findViewById(R.id.txtTaxApplied);
        txtTotalAmountData = view.findViewById(R.id.txtTotalAmountData);
        btnReorder = view.findViewById(R.id.btnReorder);
        btnCancleOrder = view.findViewById(R.id.btnCancleOrder);
        myApplication = (MyApplication) getActivity().getApplicationContext();
        // The cancel button is always hidden here, so cancleOrder is not reachable from this
        // screen's own buttons.
        btnCancleOrder.setVisibility(View.GONE);
        btnReorder.setOnClickListener((v) -> {

            // Reordering first asks for confirmation because the reorder replaces the cart; the
            // dialog calls onOkClick when the user agrees.
            DialogYesNo dialogYesNo = new DialogYesNo((AppCompatActivity) getActivity(),
                    getString(R.string.all_items_in_your_cart_will_be_removed), 9009);
            dialogYesNo.setOnOkClick(this);
            dialogYesNo.show();
        });
        btnCancleOrder.setOnClickListener((v) -> {
            cancleOrder();
        });

        linear.setOnClickListener((v) -> {
            // The embedded map is hidden before handing the coordinates to the external maps app.
            mapView.setVisibility(View.GONE);
            //Open location in google map
            String map = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;
            Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
            // setClassName sends the intent explicitly to the Google Maps activity instead of
            // letting the system choose; startActivity throws ActivityNotFoundException if no such
            // activity is installed.
            callIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(callIntent);
        });

    }

    /**
     * Sends a cancel request for this order with the admin token; a null or empty entity ID is
     * sent as 0, and a non-numeric one makes Integer.parseInt throw before any request is made.
     */
    public void cancleOrder() {
        Utility.showProgress(requireContext());
        int entityId = 0;
        if (billingHistory.getEntityId() != null && !billingHistory.getEntityId().equalsIgnoreCase("")) {
            entityId = Integer.parseInt(billingHistory.getEntityId());
        }
        int finalEntityId = entityId;
        Call<Boolean> getResponse = ApiClient.
                createService(ApiInterface.class, myApplication.getAdminToken()).cancleOrder(new PrefManager()
                .getAppLanguage(requireContext()), finalEntityId);
        getResponse.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                Log.d("getHistory", "" + response.code());
                Utility.cancelProgress();
                if (response.code() == 200) {
                    // On HTTP 200 a centred confirmation dialog is shown, and its callback goes
                    // back so the user leaves the detail of the cancelled order.
                    Utility.alertDialogwithCallBackCenterText(getActivity(), getString(R.string.cancle_order_text), false, () -> {
                        getActivity().onBackPressed();
                    });
                } else {
                    // Any other status code shows the HTTP reason phrase from the response.
                    Utility.displayMessage(requireContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Asks the server to rebuild the cart from order entityId using the user token rather than the
     * admin token; only HTTP 200 moves on to the cart screen.
     */
    private void callGetReorderApi(int entityId) {
        Utility.showProgress(requireContext());
        Call<ReOrderResponse> getResponse = ApiClient.
                createService(ApiInterface.class, myApplication.getUserToken()).callGetReorderApi(new PrefManager().getAppLanguage(requireContext()), entityId);
        getResponse.enqueue(new Callback<ReOrderResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReOrderResponse> call, @NonNull Response<ReOrderResponse> response) {
                Log.d("getHistory", "" + response.code());
                Utility.cancelProgress();
                if (response.code() == 200) {
                    // The cart replaces this fragment under the tag "cart_fragment".
                    new FragmentHelper().fragmentReplacer(requireActivity(), new CartFragment(), "cart_fragment");
                } else {
                    Utility.displayMessage(requireContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReOrderResponse> call, @NonNull Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Log.d("getHistory", "" + t.getMessage());
            }
        });
    }

    /**
     * Called by DialogYesNo when the user confirms the reorder; a non-numeric entity ID makes
     * Integer.parseInt throw, and a negative one sends no request.
     */
    @Override
    public void onOkClick() {
        if (billingHistory != null && billingHistory.getEntityId() != null) {
            if (Integer.parseInt(billingHistory.getEntityId()) >= 0) {
                callGetReorderApi(Integer.parseInt(billingHistory.getEntityId()));
            }
        }
    }

    /**
     * Keeps the map, turns off the toolbar, zoom controls and compass, and removes any map click
     * listener so the map only displays the marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.setOnMapClickListener(null);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        // If neither fine nor coarse location is granted, fine location is requested under code
        // 101 and the marker waits for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            return;
        }
        // A missing or empty coordinate stays 0.0, so with no arguments the marker lands at
        // latitude 0 and longitude 0; Double.valueOf throws on a non-numeric string.
        double Latitude = 0.0;
        double Longitude = 0.0;
        if (latitude != null && !latitude.equalsIgnoreCase("")) {
            Latitude = Double.valueOf(latitude);
        }
        if (longitude != null && !longitude.equalsIgnoreCase("")) {
            Longitude = Double.valueOf(longitude);
        }
        setLocationOnMap(Latitude, Longitude);

    }

    /**
     * Needs mGoogleMap to be set, so it relies on onMapReady having run first.
     */
    public void setLocationOnMap(double Latitude, double Longitude) {
        LatLng latLng = new LatLng(Latitude, Longitude);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.map_icon);
        // newLatLng moves the camera to the point but keeps the current zoom level.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(icon)));
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request from onMapReady uses code 101; the marker is placed whatever the user
        // chose, because grantResults is not read.
        if (requestCode == 101) {
            double Latitude = 0.0;
            double Longitude = 0.0;
            if (latitude != null && !latitude.equalsIgnoreCase("")) {
                Latitude = Double.valueOf(latitude);
            }
            if (longitude != null && !longitude.equalsIgnoreCase("")) {
                Longitude = Double.valueOf(longitude);
            }
            setLocationOnMap(Latitude, Longitude);
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour; the map view got its own resume call in
        // onViewCreated.
        super.onResume();
    }
}
