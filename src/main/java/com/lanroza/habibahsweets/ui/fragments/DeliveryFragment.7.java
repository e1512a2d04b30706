package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.ShippingInformationResponse;
import com.lanroza.habibahsweets.model.response.TermsAndConditionResponse;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.SearchAreaActivity;
import com.lanroza.habibahsweets.ui.adapters.PickupAdapter;
import com.lanroza.habibahsweets.ui.adapters.ShippingAddressAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.CustomMapView;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {

    private boolean isOrderCanBePlaced;
    private boolean isRegionAvailable;
    public static boolean isCOD = true;
    public static boolean isVisa = false;
    public static boolean isMaster = false;
    private TextViewCustom txtTotalValue;
    Activity activity;
    private TextViewCustom txtDeliveryAddress;

    public static boolean pickup = false;
    View viewShareYourLocationBg;
    private AppCompatRadioButton rbDinein;
    private AppCompatRadioButton rbDeliverTo;
    private AppCompatRadioButton rbShareYourLocation;
    private AppCompatRadioButton rbPickUp;
    private TextViewCustom txtDeliveryChargeValue;
    RecyclerView spinnerArea;
    private EditTextCustom spinnerHint;
    private AppCompatEditText edtDate, edtTime;
    private CustomMapView mapView;
    private MyApplication myApp;
    private Double lat;
    private Double lng;
    public static int count_next = 0;
    MyApplication mApp;

    private String preparationTime;
    private String restaurantName;
    String firstname, lastname;
    String timenew1;
    String initiallyTotalPrice;

    private void callGetShippingInformation(final float[] distance, int pos) {
        Utility.showProgress(activity);
        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).callGetShippingInformation(shippingInfoRequest(distance, pos), new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ShippingInformationResponse>() {
            @Override
            public void onResponse(Call<ShippingInformationResponse> call, Response<ShippingInformationResponse> response) {
                Log.d("TAG", "onResponse: " + call.toString());
                if (response.code() == 200 && activity != null) {
                    isRegionAvailable = true;
                    isOrderCanBePlaced = true;
                    ShippingInformationResponse shippingInformationResponse = response.body();
                    if (getContext() != null) {
                        new PrefManager().setShippingInfoResponse(activity, shippingInformationResponse);
                    }
                    if (shippingInformationResponse != null && shippingInformationResponse.getTotals().getShippingAmount() != null && !shippingInformationResponse.getTotals().getShippingAmount().isEmpty() && shippingInformationResponse.getTotals().getBaseCurrencyCode() != null && !shippingInformationResponse.getTotals().getBaseCurrencyCode().isEmpty()) {
                        if (String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()) == null || String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()).length() == 0) {
                            txtDeliveryChargeValue.setText("--");
                            ShippingAddressAdapter.rbShippingAddressisChecked = "selected";
                            txtTotalValue.setText(MyHelper.PriceFormatter(new PrefManager().getGrandPrice(activity), activity));
                        } else if (String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()) != null && String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()).length() != 0) {
                            if (txtDeliveryAddress.getText().toString().contentEquals(getString(R.string.no_address_found))) {
                                txtDeliveryChargeValue.setText("--");
                            } else {
                                txtDeliveryChargeValue.setText(MyHelper.PriceFormatter(String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()), activity));
                            }
                        }
                        txtTotalValue.setText(MyHelper.PriceFormatter(shippingInformationResponse.getTotals().getBaseGrandTotal(), activity));
                        for (int i = 0; i < shippingInformationResponse.getPaymentMethods().size(); i++) {
                            if (shippingInformationResponse.getPaymentMethods().get(i).getCode().equalsIgnoreCase("cashondelivery")) {
                                isCOD = true;
                            } else if (shippingInformationResponse.getPaymentMethods().get(i).getCode().equalsIgnoreCase("HyperPay_Visa")) {
                                isVisa = true;
                            } else if (shippingInformationResponse.getPaymentMethods().get(i).getCode().equalsIgnoreCase("HyperPay_Master")) {
                                isMaster = true;
                            }
                        }

                    }
                } else {
                    isOrderCanBePlaced = false;
                    isRegionAvailable = false;
                    if (response.message() != null && !response.message().isEmpty()) {
                        Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
                    }
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<ShippingInformationResponse> call, Throwable t) {
                Utility.cancelProgress();
                Log.d("GetShippingInformation", "onFailure: ");
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
            }
        });

    }

    private void setAddressOnClickOfDeliverToView() {
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getAddresses() != null && !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty()) {
            StringBuilder building = new StringBuilder();
            int deliveryAddressPosition = new PrefManager().getDeliveryAddressPosition(activity);
            if (deliveryAddressPosition >= 0 && new PrefManager().getProfileInfo(activity).getAddresses().size() > deliveryAddressPosition) {
                ArrayList<String> street = new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getStreet();
                if (street != null && street.size() > 0) {

                    for (int i = 0; i < street.size(); i++) {
                        if (i == 0)
                            building.append(street.get(i));
                        else
                            building.append(" " + street.get(i));
                    }

                    if (new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getLastname() == null) {
                        lastname = "";
                    } else {
                        lastname = new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getLastname();
                    }


                    if (new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getFirstname() == null) {
                        firstname = "";
                    } else {
                        firstname = new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getFirstname();
                    }

                    new PrefManager().setDeliveryAddress(activity, building.toString());
                    txtDeliveryAddress.setText(firstname + " " + lastname + "\n" + building + ", " + new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getRegion().getRegion());
                }
                callGetEstimateShippingInformation(null, "", "", true, 0);
            } else {
                txtDeliveryAddress.setText(getText(R.string.no_address_found));
            }
        } else {
            txtDeliveryAddress.setText(getText(R.string.no_address_found));
        }
    }

    private void onRightArrowClick() {
        spinnerHint.setText("");
        spinnerHint.setVisibility(View.GONE);
        txtDeliveryChargeValue.setText("--");
        txtTotalValue.setText(initiallyTotalPrice);
        mapView.setVisibility(View.GONE);
        new PrefManager().setSelectedOptionForDelivery(activity, Constants.DELIVER_TO);
        if (new PrefManager().getProfileInfo(activity).getAddresses() != null && !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty() || !checkValidation()) {
            if (checkValidation())
                new FragmentHelper().fragmentReplacer(getActivity(), new SelectShippingAddressFragment(), "select_shipping_address_fragment");
        } else {
            EnterNewAddressFragment fragment = new EnterNewAddressFragment();
            fragment.setIsFrom(true);
            new FragmentHelper().fragmentReplacer(getActivity(), fragment, "enter_new_address");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgArraowBranch:
            case R.id.txtBranch:
                Bundle bundle = new Bundle();
                bundle.putInt("WhichOption", 0);
                bundle.putBoolean("Branch", true);
                new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PicupLocationscreen(), bundle, "delivery_fragment");
                break;
            case R.id.viewBelowShareLocationBg:
                spinnerArea.setVisibility(View.GONE);
                pickup = false;
                txtDeliveryChargeValue.setText("--");
                txtTotalValue.setText(MyHelper.PriceFormatter(new PrefManager().getGrandPrice(activity), activity));
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
                isOrderCanBePlaced = false;
                if (mapView.getVisibility() == View.VISIBLE) {
                    mapView.setVisibility(View.GONE);
                }
                onDeliverToClick();
                break;
            case R.id.viewDinein:
                spinnerArea.setVisibility(View.GONE);
                pickup = false;
                txtDeliveryChargeValue.setText("--");
                Bundle bundle1 = new Bundle();
                bundle1.putInt("WhichOption", 1);
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.DINE_IN);
                isOrderCanBePlaced = false;
                if (mapView.getVisibility() == View.VISIBLE) {
                    mapView.setVisibility(View.GONE);
                }
                new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PicupLocationscreen(), bundle1, "delivery_fragment");
                break;
            case R.id.spinnerHint:
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.SHARE_YOUR_LOCATION);
                Intent intent = new Intent(activity, SearchAreaActivity.class);
                activity.startActivityForResult(intent, 3001);
                break;
            case R.id.edtDate:
                openDatePickerDialog();
                break;
            case R.id.edtTime:
                if (Utility.isStringNull(edtDate.getText().toString().trim())) {
                    Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_date));
                    return;
                }
                openTimePickerDialog();
                mapView.setVisibility(View.GONE);
                break;

            case R.id.rbPickUp:
            case R.id.txtPickUp:
            case R.id.viewPickUp:
                spinnerHint.setVisibility(View.GONE);
                txtDeliveryChargeValue.setText("--");
                txtTotalValue.setText(initiallyTotalPrice);
                spinnerHint.setText("");
                mapView.setVisibility(View.GONE);
                pickup = true;
                txtDeliveryChargeValue.setText("--");
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.PICK_UP);
                isOrderCanBePlaced = false;
                ViewGroup.LayoutParams layoutParams = viewShareYourLocationBg.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (Utility.isTablet(activity)) {
                    layoutParams.height = (int) activity.getResources().getDimension(R.dimen._28sdp);
                } else {
                    layoutParams.height = (int) activity.getResources().getDimension(R.dimen._40sdp);
                }
                viewShareYourLocationBg.setLayoutParams(layoutParams);
                spinnerArea.setVisibility(View.GONE);
                if (mapView.getVisibility() == View.VISIBLE) {
                    mapView.setVisibility(View.GONE);
                }

                Bundle bundle2 = new Bundle();
                bundle2.putInt("WhichOption", 0);
                new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PicupLocationscreen(), bundle2, "delivery_fragment");
                break;
            case R.id.imgRightArrow:
            case R.id.rbDeliverTo:
            case R.id.txtDeliverTo:
            case R.id.txtShareYourLocation:
                onRightArrowClick();
                break;
            case R.id.imgRightArrowMap:
                spinnerHint.setVisibility(View.GONE);
                txtDeliveryChargeValue.setText("--");
                txtTotalValue.setText(initiallyTotalPrice);
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.SHARE_YOUR_LOCATION);
                Intent intent1 = new Intent(activity, SearchAreaActivity.class);
                activity.startActivityForResult(intent1, 3001);
                break;
            case R.id.btnPlaceOrder:
                if (txtDeliveryChargeValue.getText().toString().equalsIgnoreCase("--")) {

                    Toast.makeText(mApp, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show();
                } else {

                    // Only the first click proceeds to placing the order
                    if (count_next == 0) {
                        callTermsApi();
                        count_next++;
                    }


                }
                break;
        }
    }

    private void callTermsApi() {
        TermsAndConditionResponse terms = new PrefManager().getOneSlotResponse(activity).getTerms();
        if (terms != null)
            onPlaceOrderClick(terms);
    }

    private void onPlaceOrderClick(TermsAndConditionResponse terms) {
        if (checkValidationForPlacingOrder()) {
            if (rbShareYourLocation.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.SHARE_YOUR_LOCATION);
            } else if (rbDeliverTo.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.DELIVER_TO);
            } else if (rbPickUp.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.PICK_UP);
            } else if (rbDinein.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.DINE_IN);
            } else {
                new PrefManager().setSelectedOptionForDelivery(activity, "");
            }
            Bundle bundle = new Bundle();
            bundle.putString(Constants.DELIVERY_ADDRESS_FOR_PURCHASE, txtDeliveryAddress.getText().toString().trim());
            bundle.putString("agreement_ids", terms.getAgreementIds());
            bundle.putString("checkbox_name", terms.getCheckboxName());
            bundle.putString("terms_url", terms.getTermsUrl());
            bundle.putString(Constants.DELIVERY_DATE_FOR_PURCHASE, edtDate.getText().toString().trim());
            bundle.putString(Constants.DELIVERY_TIME_FOR_PURCHASE, edtTime.getText().toString().trim());

            if (timenew1.equalsIgnoreCase("")) {
                timenew1 = edtTime.getText().toString().trim();
                bundle.putString(Constants.DELIVERY_TIME_FOR_PURCHASE1, timenew1);
            } else {
                bundle.putString(Constants.DELIVERY_TIME_FOR_PURCHASE1, timenew1);
            }
            bundle.putString("mapLatitude", String.valueOf(lat));
            bundle.putString("mapLongitude", String.valueOf(lng));
            bundle.putString("firstName", firstname);
            bundle.putString("lastName", lastname);
            bundle.putString("preparationTime", preparationTime);
            bundle.putString(Constants.DELIVERY_RESTAURANT_NAME_FOR_PURCHASE, restaurantName);
            if (getArguments() != null) {
                bundle.putBoolean("isBooking", getArguments().getBoolean("isBooking", true));
            }
            WebviewPaymentFragmnent.isfromwebview = 2;
            new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PurchaseFragment(), bundle, "purchase_fragment");
        }
    }


    private Boolean checkValidation() {
        if (CartFragment.isDeliveryTimeVisible) {
            if (Utility.isStringNull(edtDate.getText().toString().trim())) {
                Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_date));
                return false;
            }
            if (Utility.isStringNull(edtTime.getText().toString().trim())) {
                Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_time));
                return false;
            }
        }
        return true;
    }

    private Boolean checkValidationForPlacingOrder() {
        if (Utility.isStringNull(edtDate.getText().toString().trim())) {
            Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_date));
            return false;
        } else if (Utility.isStringNull(edtTime.getText().toString().trim())) {
            Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_time));
            return false;
        } else if (!rbShareYourLocation.isChecked() && !rbDeliverTo.isChecked() && !rbPickUp.isChecked() && !rbDinein.isChecked()) {
            Utility.displayMessage(activity, activity.getString(R.string.please_select_location));
            return false;
        } else if (!isRegionAvailable) {
            Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
            return false;
        } else if (!isOrderCanBePlaced) {
            Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
            return false;
        }

        return true;
    }

    private void onPickUpClick() {
        new PrefManager().setDeliveryAddress(activity, "");

        if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
            rbPickUp.setChecked(true);
        } else {
            rbPickUp.setChecked(false);
        }
        rbDinein.setChecked(false);
        rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        rbPickUp.setButtonDrawable(R.drawable.ic_radio_selected);
        rbDeliverTo.setChecked(false);
        rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
        rbShareYourLocation.setChecked(false);
        rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);

        if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
            txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
        } else {
            txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
        }

        callGetEstimateShippingInformation(null, "", "", true, 0);
    }

    private void onDeliverToClick() {
        if (onDeliverToClickValidation()) {
            setAddressOnClickOfDeliverToView();
        }
    }
}
