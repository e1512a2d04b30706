package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.Openinghours;
import com.lanroza.habibahsweets.model.request.EstimateShippingAddressRequest;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.model.response.EstimateShippingResponse;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.CustomMapView;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements View.OnClickListener, DialogWarning.OnOkClick , UpdateLocationCallBack, CallBackWithInteger   {
    Activity activity;
    private View view;
    public static String countryCode = "";
    boolean isShippingAvailable = false;
    private AppCompatRadioButton rbShareYourLocation,rbDeliverTo,rbPickUp,rbDinein;
    private ScrollView scrollView;
    private AppCompatTextView txtNote;
    private TextViewCustomBold txtDeliveryLocation;
    String firstname;
    String lastname;
    private CustomMapView mapView;
    float[] distance;
    private Double lat,lng;
    private MyApplication myApp;
    private AppCompatEditText edtDate;
    private EditTextCustom spinnerHint;
    private WorkingHoursResponse workingHoursResponse;
    private Openinghours workingHoursResponse1;
    private void onShareYourLocationClick() {
        new PrefManager().setDeliveryAddress(activity, "");
        spinnerHint.setVisibility(View.VISIBLE);

        if (checkValidation()) {
            mapView.setVisibility(View.VISIBLE);

            rbShareYourLocation.setChecked(true);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);


            new Handler().postDelayed(() -> scrollToView(scrollView, txtDeliveryLocation), 100);


            if (rbShareYourLocation.isChecked() && lat>0.00 && lng>0.00 ) {

                getAddress(lat,lng);

                refreshPosition(getReqAddress(), true);



                float[] results = new float[1];
                Location.distanceBetween(
                        Double.parseDouble(workingHoursResponse.getLatitude()), Double.parseDouble(workingHoursResponse.getLongitude()),
                        lat, lng, results);
                Log.d("TAG", "onMapClick: " + results[0]);
                callGetGoogleAddress(lat +","+ lng, results);

            }

        }

    }


    private boolean onDeliverToClickValidation() {
        boolean isValidationSuccess = false;
        if (checkValidation()) {
            rbDeliverTo.setChecked(true);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_selected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            isValidationSuccess = true;
        }
        return isValidationSuccess;
    }


    public EstimateShippingAddressRequest estimateShippingInfoRequest(float[] results, String google_address, String google_post_code, int selectedAdressPosition) {

        EstimateShippingAddressRequest estimateShippingAddressRequest = new EstimateShippingAddressRequest();
        EstimateShippingAddressRequest.AddressEntity address = new EstimateShippingAddressRequest.AddressEntity();

        address.setSameAsBilling(1);
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
            for (CustomAttribute customAttribute : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                    address.setTelephone(customAttribute.getValue());
                } else if (customAttribute.getAttributeCode().toLowerCase().equals(Constants.CUSTOMER_COUNTRY)) {
                    address.setCountryId(customAttribute.getValue());
                }
            }
        } else {
            address.setTelephone("000000");
        }


        if (new PrefManager().getProfileInfo(activity).getId() != null) {
            if (new PrefManager().getProfileInfo(activity).getId() > 0) {
                address.setCustomerId(new PrefManager().getProfileInfo(activity).getId());
            }

            if (new PrefManager().getProfileInfo(activity).getEmail() != null && !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
                address.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
            }

            if (rbDeliverTo.isChecked()) {

                address.setFirstname(firstname);
                address.setLastname(lastname);

            } else {
                if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getFirstname() != null && !new PrefManager().getProfileInfo(activity).getFirstname().isEmpty()) {
                    address.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());
                } else {
                    address.setFirstname("");
                }

                if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getLastname() != null && !new PrefManager().getProfileInfo(activity).getLastname().isEmpty()) {
                    address.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
                } else {
                    address.setLastname("");
                }
            }
        } else {
            address.setCustomerId(MainActivity.profileid);
            address.setEmail(MainActivity.profile_email);
            address.setFirstname(MainActivity.profile_fname);
            address.setLastname(MainActivity.profile_lname);
        }

        if (rbShareYourLocation.isChecked()) {
            ArrayList clsCountries = new PrefManager().getCountryListResponse(getActivity());
            for (int r = 0; r < clsCountries.size(); r++) {
                if (((ClsCountry) clsCountries.get(r)).getId().equalsIgnoreCase(countryCode)) {
                    Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + (ClsCountry) clsCountries.get(r));
                    break;
                }
            }

            if (clsRegionList != null && clsRegionList.size() > selectedAdressPosition) {
                ClsCountry.AvailableRegionsEntity region = (ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedAdressPosition);
                if (region.getName() != null && !region.getName().equalsIgnoreCase("")) {
                    address.setCity(region.getName());
                    address.setRegion(region.getName());
                    address.setPrefix(region.getName());
                } else {
                    address.setCity("Amman");
                    address.setRegion("Amman");
                    address.setPrefix("Amman");
                }
                if (region.getCode() != null && !region.getCode().equalsIgnoreCase("")) {
                    address.setRegionCode(region.getCode());
                } else {
                    address.setRegionCode("Amman");
                }
                if (region.getId() != null && !region.getId().equalsIgnoreCase("")) {
                    address.setRegionId(Integer.parseInt(region.getId()));
                } else {
                    address.setRegionId(544);
                }

            }

            if (google_address != null && google_post_code != null) {
                ArrayList<String> adress = new ArrayList<>();
                adress.add(0, google_address);
                adress.add(1, google_post_code);
                address.setStreet(adress);
            } else {
                ArrayList<String> adress = new ArrayList<>();
                adress.add("No address found");
                address.setStreet(adress);
            }

            address.setCountryId("JO");

        } else if (rbDeliverTo.isChecked()) {
            ReqAddress item = new ReqAddress();
            int deliveryAddressPosition = new PrefManager().getDeliveryAddressPosition(activity);
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getAddresses() != null && !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty() && new PrefManager().getProfileInfo(activity).getAddresses().size() > deliveryAddressPosition) {
                item = (ReqAddress) new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition);
            }


            if (item != null) {
                if (item.getCity() != null && !item.getCity().isEmpty()) {
                    address.setRegionCode(item.getCity());
                } else {
                    address.setRegionCode("Amman");
                }

                if (item.getStreet() != null && !item.getStreet().isEmpty()) {
                    address.setStreet(item.getStreet());
                } else {
                    ArrayList<String> adress = new ArrayList<>();
                    adress.add("No address found");
                    address.setStreet(adress);
                }

                if (workingHoursResponse != null) {
                    if (workingHoursResponse.getCountryId() != null && !workingHoursResponse.getCountryId().isEmpty()) {
                        address.setCountryId(workingHoursResponse.getCountryId());
                    } else {
                        address.setCountryId("JO");
                    }
                }else {
                    address.setCountryId("JO");
                }
                if (item.getRegion_id() != null && !item.getRegion_id().isEmpty()) {

                    address.setRegionId(Integer.parseInt(item.getRegion_id()));

                }
                if (item.getRegion() != null && item.getRegion().getRegion() != null && !item.getRegion().getRegion().isEmpty()) {
                    address.setRegion(item.getRegion().getRegion());
                    address.setPrefix(item.getRegion().getRegion());
                    address.setCity(item.getRegion().getRegion());
                } else {
                    address.setRegion("Amman");
                    address.setPrefix("Amman");
                    address.setCity("Amman");
                }


            }
        } else if (rbPickUp.isChecked() ||rbDinein.isChecked()) {
            if (workingHoursResponse != null) {
                if (workingHoursResponse.getCity() != null && !workingHoursResponse.getCity().isEmpty()) {
                    address.setRegionCode(workingHoursResponse.getCity());
                } else {
                    address.setRegionCode("Amman");
                }
                ArrayList<String> adress = new ArrayList<>();


                if (workingHoursResponse != null && workingHoursResponse.getAddress() != null)
                    adress.add(0, workingHoursResponse.getAddress());

                if (workingHoursResponse != null && workingHoursResponse.getCity() != null)
                    adress.add(1, workingHoursResponse.getCity());

                address.setStreet(adress);

                if (workingHoursResponse.getCountryId() != null && !workingHoursResponse.getCountryId().isEmpty()) {
                    address.setCountryId(workingHoursResponse.getCountryId());
                } else {
                    address.setCountryId("JO");
                }
                if (workingHoursResponse.getRegionId() != null && !workingHoursResponse.getRegionId().isEmpty()) {

                    address.setRegionId(Integer.parseInt(workingHoursResponse.getRegionId()));

                } else {

                    address.setRegionId(544);

                }
                if (workingHoursResponse.getRegion() != null && !workingHoursResponse.getRegion().isEmpty()) {
                    address.setRegion(workingHoursResponse.getRegion());
                    address.setPrefix(workingHoursResponse.getRegion());
                    address.setCity(workingHoursResponse.getRegion());
                } else {
                    address.setRegion("Amman");
                    address.setPrefix("Amman");
                    address.setCity("Amman");
                }
            }

        }

        address.setSuffix(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(Calendar.getInstance().getTime()));

        estimateShippingAddressRequest.setAddress(address);


        return estimateShippingAddressRequest;

    }

    ArrayList<Object> clsRegionList;
    String minimumOrder;

    private void callGetEstimateShippingInformation(float[] distance, String google_address, String google_post_code, boolean isShowProgress, int selectedAdressPosition) {
        if (isShowProgress)
            Utility.showProgress(activity);

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ArrayList<EstimateShippingResponse>> call = apiInterface.callGetShippingEstimateApi(estimateShippingInfoRequest(distance, google_address, google_post_code, selectedAdressPosition), new PrefManager().getAppLanguage(activity));
        call.enqueue(new Callback<ArrayList<EstimateShippingResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<EstimateShippingResponse>> call, Response<ArrayList<EstimateShippingResponse>> response) {

                Log.d("TAG", "onResponse: " + call.toString());
                Utility.cancelProgress();
                ArrayList<EstimateShippingResponse> getShippingAddressResponseArrayList = response.body();
                if (response.code() == 200) {
                    Log.d("GetShippingInformation", "onResponse: ");
                    if (getShippingAddressResponseArrayList != null && getShippingAddressResponseArrayList.size() > 0) {
                        for (EstimateShippingResponse item : getShippingAddressResponseArrayList) {
                            if (item.getCarrierCode().toLowerCase().trim().equals("tablerate")) {
                                Utility.cancelProgress();
                                Log.d("CODE", "onResponse: " + item.getCarrierCode());
                                isShippingAvailable = true;
                                break;
                            } else {
                                Utility.cancelProgress();
                                isShippingAvailable = false;
                            }

                        }
                        callGetShippingInformation(distance, selectedAdressPosition);
                    } else {
                        Utility.cancelProgress();
                        if (minimumOrder == null || minimumOrder.equalsIgnoreCase(""))
                            minimumOrder = "0.0";
                        double minimuOrder = Double.parseDouble(minimumOrder);
                        double totalAmount = getArguments() != null ? getArguments().getDouble("FinalPrice") : 0.0;
                        if (totalAmount <= minimuOrder)
                            alertDialog(activity, activity.getString(R.string.minimum_order) + " " + Utility.setPriceCurrencyWise(getActivity(), minimumOrder), false);
                        else
                            alertDialog(activity, activity.getString(R.string.not_available_delivery), false);
                    }
                } else {
                    Utility.cancelProgress();
                    if (getShippingAddressResponseArrayList != null && getShippingAddressResponseArrayList.size() != 0) {
                        if (response.message() != null && !response.message().isEmpty()) {
                            Utility.displayMessage(activity, response.message());
                        } else {
                            Utility.displayMessage(activity, activity.getString(R.string.default_error_messge));
                        }

                    } else {
                        if (minimumOrder == null || minimumOrder.equalsIgnoreCase(""))
                            minimumOrder = "0.0";
                        double minimuOrder = Double.parseDouble(minimumOrder);
                        double totalAmount = getArguments() != null ? getArguments().getDouble("FinalPrice") : 0.0;
                        if (totalAmount <= minimuOrder)
                            alertDialog(activity, activity.getString(R.string.minimum_order) + " " + Utility.setPriceCurrencyWise(getActivity(), minimumOrder), false);
                        else
                            alertDialog(activity, activity.getString(R.string.not_available_delivery), false);
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<EstimateShippingResponse>> call, Throwable t) {
                Utility.cancelProgress();
                Log.d("GetShippingInformation", "onFailure: ");
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }


    @Override
    public void onOkClick() {
        edtDate.setText("");
        txtNote.setText("");
        txtNote.setVisibility(View.GONE);

    }


    @Override
    public void setLocationText(String locationText) {

    }


    public void alertDialog(Context activity, String msg, boolean isCancelable) {
        Dialog mDialog = new Dialog(activity);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCancelable);
        mDialog.setContentView(R.layout.dialog_warning);
        TextViewCustom btnOk = (TextViewCustom) mDialog.findViewById(R.id.btnokWarning);
        TextViewCustom txtMsg = (TextViewCustom) mDialog.findViewById(R.id.txt_warning);


        if (Utility.isNetworkAvailable(activity)) {
            txtMsg.setText(msg);
            mDialog.show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

            Utility.nointernetAlertDialog(this.activity, this.activity.getString(R.string.no_internet), false, () -> {

            });
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();

            }
        });
    }

    public static String getDate(long milliSeconds,
                                 String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


}
