package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.OneShop.Openinghours;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {

    public static String countryCode = "";

    ArrayList<Object> clsRegionList;
    private WorkingHoursResponse workingHoursResponse;
    private Openinghours workingHoursResponse1;
    private StringBuilder streetAddressForShareLocation;
    private AppCompatRadioButton rbDeliverTo;
    private AppCompatRadioButton rbPickUp;
    private AppCompatRadioButton rbDinein;
    private AppCompatRadioButton rbShareYourLocation;
    String firstname;
    String lastname;
    Activity activity;

    private void callget_oneshotapi() {
        Log.d("okhttp", "oneshot: oneshot api calling");

        DateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date_order = new Date();
        String full_date = dateFormat2.format(date_order);
        Call<OneShotModel> call = RetrofitClient.getInstance("https://oneshot-api.example/").getMyApi()
                .callget_oneshotapi(Constants.APP_JSON, "Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(getActivity()), full_date);
        call.request().url();
        call.enqueue(new Callback<OneShotModel>() {
            @Override
            public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {
                Log.d("onResponse", response.code() + " " + response.body());
                Log.d("onResponseoneshot", "onResponseoneshot" + response);
                Log.d("okhttp", "oneshot: response" + response.body());
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getCountryphone_data() != null) {

                            if (response.code() == 200) {
                                new PrefManager().setCountryListResponse(getActivity(), (ArrayList) response.body().getCountryphone_data());
                                ArrayList<ClsCountry> countryList = new PrefManager().getCountryListResponse(getActivity());
                                ClsCountry list = null;
                                for (int i = 0; i < countryList.size(); i++) {
                                    if (countryList.get(i).getId().equalsIgnoreCase(countryCode)) {
                                        list = countryList.get(i);
                                        Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + list);
                                        break;
                                    }
                                }

                                // Collect the country's regions, leaving out the excluded ones
                                if (list != null && list.getAvailableRegions() != null && !list.getAvailableRegions().isEmpty()) {
                                    for (ClsCountry.AvailableRegionsEntity regionsEntity : list.getAvailableRegions()) {
                                        if (!regionsEntity.getName().toLowerCase().equals(Constants.REGION_1) && !regionsEntity.getName().toLowerCase().equals(Constants.REGION_2) && !regionsEntity.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {
                                            clsRegionList.add(regionsEntity);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OneShotModel> call, Throwable t) {
                Log.d("onResponseoneshot", "onResponseoneshotfail");
            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }



    private ShippingInformationRequest shippingInfoRequest(float[] shippingExpenseArray, int regionPosition) {
        ShippingInformationRequest shippingInfoReq = new ShippingInformationRequest();
        ShippingInformationRequest.AddressinformationEntity shippingInform = new ShippingInformationRequest.AddressinformationEntity();
        ShippingInformationRequest.ExtensionAttributes exAtrb = new ShippingInformationRequest.ExtensionAttributes();
        ShippingInformationRequest.BillingAddressEntity bilAdr = new ShippingInformationRequest.BillingAddressEntity();
        ShippingInformationRequest.ShippingAddressEntity shippAdr = new ShippingInformationRequest.ShippingAddressEntity();
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null
                && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
            for (CustomAttribute item : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                if (item.getAttributeCode().toLowerCase().equals("customer_number")) {
                    shippAdr.setTelephone(item.getValue());
                    bilAdr.setTelephone(item.getValue());
                }
            }
        } else {
            shippAdr.setTelephone("000000");
            bilAdr.setTelephone("000000");
        }
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getEmail() != null &&
                !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
            shippAdr.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
            bilAdr.setEmail(new PrefManager().getProfileInfo(activity).getEmail());

        } else {
            shippAdr.setEmail("");
            bilAdr.setEmail("");
        }
        exAtrb.setPickupStore(new PrefManager().getPickupId(activity));
        if (rbDeliverTo.isChecked()) {
            shippAdr.setFirstname(firstname);
            bilAdr.setFirstname(firstname);
            shippAdr.setLastname(lastname);
            bilAdr.setLastname(lastname);
        } else {
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getFirstname() != null && !new PrefManager().getProfileInfo(activity).getFirstname().isEmpty()) {
                shippAdr.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());
                bilAdr.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());

            } else {
                shippAdr.setFirstname("");
                bilAdr.setFirstname("");
            }
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getLastname() != null && !new PrefManager().getProfileInfo(activity).getLastname().isEmpty()) {
                shippAdr.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
                bilAdr.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
            } else {
                shippAdr.setLastname("");
                bilAdr.setLastname("");
            }
        }

        if (rbShareYourLocation.isChecked()) {
            shippingInform.setShippingCarrierCode("tablerate");
            shippingInform.setShippingMethodCode("bestway");
            ArrayList<ClsCountry> countryList = new PrefManager().getCountryListResponse(getActivity());
            ClsCountry list = null;
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getId().equalsIgnoreCase(countryCode)) {
                    list = countryList.get(i);
                    Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + list);
                    break;
                }
            }

            if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName() != null && !((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName().equalsIgnoreCase("")) {
                shippAdr.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                shippAdr.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                bilAdr.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                bilAdr.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                shippAdr.setPrefix(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                bilAdr.setPrefix(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());

            } else {
                shippAdr.setCity("Amman");
                bilAdr.setCity("Amman");
                shippAdr.setRegion("Amman");
                bilAdr.setRegion("Amman");


            }
            if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode() != null && !((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode().equalsIgnoreCase("")) {
                bilAdr.setRegionCode(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode());
                shippAdr.setRegionCode(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode());
            } else {
                bilAdr.setRegionCode("Amman");
                shippAdr.setRegionCode("Amman");
            }
            if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId() != null && !((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId().equalsIgnoreCase("")) {
                bilAdr.setRegionId(Integer.parseInt(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId()));
                shippAdr.setRegionId(Integer.parseInt(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId()));
            } else {
                bilAdr.setRegionId(544);
                shippAdr.setRegionId(544);
            }
            if (streetAddressForShareLocation != null && !streetAddressForShareLocation.toString().isEmpty()) {
                ArrayList<String> streets = new ArrayList<>();
                streets.add(streetAddressForShareLocation.toString());
                shippAdr.setStreet(streets);
                bilAdr.setStreet(streets);
            } else {
                ArrayList<String> streets = new ArrayList<>();
                streets.add("No address found");
                bilAdr.setStreet(streets);
                shippAdr.setStreet(streets);
            }
            //post code 000000
            shippAdr.setPostcode("000000");
            bilAdr.setPostcode("000000");
            if (workingHoursResponse != null && workingHoursResponse.getCountryId() != null) {
                shippAdr.setCountryId(workingHoursResponse.getCountryId());
                bilAdr.setCountryId(workingHoursResponse.getCountryId());
            } else {
                shippAdr.setCountryId("JO");
                bilAdr.setCountryId("JO");
            }
        } else if (rbDeliverTo.isChecked()) {
            shippingInform.setShippingCarrierCode("tablerate");
            shippingInform.setShippingMethodCode("bestway");
            ReqAddress selectedAddress = new ReqAddress();
            int selectedPosition = new PrefManager().getDeliveryAddressPosition(activity);
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getAddresses() != null &&
                    !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty() && new PrefManager().getProfileInfo(activity).getAddresses().size() > selectedPosition) {
                selectedAddress = (ReqAddress) new PrefManager().getProfileInfo(activity).getAddresses().get(selectedPosition);
            }
            if (selectedAddress != null) {
                if (selectedAddress.getCity() != null && !selectedAddress.getCity().isEmpty()) {
                    shippAdr.setRegionCode(selectedAddress.getCity());
                    bilAdr.setRegionCode(selectedAddress.getCity());
                } else {
                    shippAdr.setRegionCode("Amman");
                    bilAdr.setRegionCode("Amman");
                }
                if (!Utility.isStringNull(selectedAddress.getPostcode())) {
                    shippAdr.setPostcode(selectedAddress.getPostcode());
                    bilAdr.setPostcode(selectedAddress.getPostcode());
                } else {
                    shippAdr.setPostcode("000000");
                    bilAdr.setPostcode("000000");
                }
                if (selectedAddress.getStreet() != null && !selectedAddress.getStreet().isEmpty()) {
                    shippAdr.setStreet(selectedAddress.getStreet());
                    bilAdr.setStreet(selectedAddress.getStreet());
                } else {
                    ArrayList<String> streets = new ArrayList<>();
                    streets.add("No address found");
                    bilAdr.setStreet(streets);
                    shippAdr.setStreet(streets);
                }
                if (workingHoursResponse != null) {
                    if (workingHoursResponse.getCountryId() != null && !workingHoursResponse.getCountryId().isEmpty()) {
                        shippAdr.setCountryId(workingHoursResponse.getCountryId());
                        bilAdr.setCountryId(workingHoursResponse.getCountryId());
                    } else {
                        shippAdr.setCountryId("JO");
                        bilAdr.setCountryId("JO");
                    }
                } else {
                    shippAdr.setCountryId("JO");
                    bilAdr.setCountryId("JO");
                }
                if (selectedAddress.getRegion_id() != null && !selectedAddress.getRegion_id().isEmpty()) {
                    shippAdr.setRegionId(Integer.parseInt(selectedAddress.getRegion_id()));
                    bilAdr.setRegionId(Integer.parseInt(selectedAddress.getRegion_id()));
                } else {
                    shippAdr.setRegionId(544);
                    bilAdr.setRegionId(544);
                }
                if (selectedAddress.getRegion() != null && selectedAddress.getRegion().getRegion() != null && !selectedAddress.getRegion().getRegion().isEmpty()) {
                    shippAdr.setRegion(selectedAddress.getRegion().getRegion());
                    bilAdr.setRegion(selectedAddress.getRegion().getRegion());
                    shippAdr.setCity(selectedAddress.getRegion().getRegion());
                    bilAdr.setCity(selectedAddress.getRegion().getRegion());
                    shippAdr.setPrefix(selectedAddress.getRegion().getRegion());
                    bilAdr.setPrefix(selectedAddress.getRegion().getRegion());
                } else {
                    shippAdr.setRegion("Amman");
                    bilAdr.setRegion("Amman");
                    bilAdr.setCity("Amman");
                    shippAdr.setCity("Amman");
                    bilAdr.setPrefix("Amman");
                    shippAdr.setPrefix("Amman");
                }
            }
        } else if (rbPickUp.isChecked() || rbDinein.isChecked()) {
            shippingInform.setShippingCarrierCode("freeshipping");
            shippingInform.setShippingMethodCode("freeshipping");
            if (workingHoursResponse != null && workingHoursResponse.getCity() != null && !workingHoursResponse.getCity().isEmpty()) {
                shippAdr.setRegionCode(workingHoursResponse.getCity());
                bilAdr.setRegionCode(workingHoursResponse.getCity());
            } else {
                shippAdr.setRegionCode("Amman");
                bilAdr.setRegionCode("Amman");
            }
            if (workingHoursResponse != null && !Utility.isStringNull(workingHoursResponse.getPostcode())) {
                shippAdr.setPostcode(workingHoursResponse.getPostcode());
                bilAdr.setPostcode(workingHoursResponse.getPostcode());
            } else {
                shippAdr.setPostcode("000000");
                bilAdr.setPostcode("000000");
            }

            ArrayList<String> streets = new ArrayList<>();
            if (workingHoursResponse != null && !Utility.isStringNull(workingHoursResponse.getAddress()) &&
                    !Utility.isStringNull(workingHoursResponse.getCity())) {
                streets.add(0, workingHoursResponse.getAddress());
                streets.add(1, workingHoursResponse.getCity());
                shippAdr.setStreet(streets);
                bilAdr.setStreet(streets);
            } else {
                ArrayList<String> streets1 = new ArrayList<>();
                streets1.add("No address found");
                bilAdr.setStreet(streets1);
                shippAdr.setStreet(streets1);
            }
            if (workingHoursResponse != null && workingHoursResponse.getCountryId() != null
                    && !workingHoursResponse.getCountryId().isEmpty()) {
                shippAdr.setCountryId(workingHoursResponse.getCountryId());
                bilAdr.setCountryId(workingHoursResponse.getCountryId());
            } else {
                shippAdr.setCountryId("JO");
                bilAdr.setCountryId("JO");
            }
            if (workingHoursResponse != null && workingHoursResponse.getRegionId() != null && !workingHoursResponse.getRegionId().isEmpty()) {
                shippAdr.setRegionId(Integer.parseInt(workingHoursResponse.getRegionId()));
                bilAdr.setRegionId(Integer.parseInt(workingHoursResponse.getRegionId()));
            } else {
                shippAdr.setRegionId(544);
                bilAdr.setRegionId(544);
            }
            if (workingHoursResponse != null && workingHoursResponse.getRegion() != null && !workingHoursResponse.getRegion().isEmpty()) {
                shippAdr.setCity(workingHoursResponse.getRegion());
                bilAdr.setCity(workingHoursResponse.getRegion());
                shippAdr.setRegion(workingHoursResponse.getRegion());
                bilAdr.setRegion(workingHoursResponse.getRegion());
                shippAdr.setPrefix(workingHoursResponse.getRegion());
                bilAdr.setPrefix(workingHoursResponse.getRegion());
            } else {
                shippAdr.setRegion("Amman");
                bilAdr.setRegion("Amman");
                shippAdr.setCity("Amman");
                bilAdr.setCity("Amman");
                shippAdr.setPrefix("Amman");
                bilAdr.setPrefix("Amman");
            }
        }
        DateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        String localTime = date.format(Calendar.getInstance().getTime());
        shippAdr.setSuffix(localTime);
        bilAdr.setSuffix(localTime);
        shippingInform.setShippingAddress(shippAdr);
        shippingInform.setBillingAddress(bilAdr);
        shippingInform.setExtensionAttributes(exAtrb);
        shippingInfoReq.setAddressinformation(shippingInform);
        new PrefManager().setShippingInfoRequest(activity, shippingInfoReq);
        return shippingInfoReq;
    }
}
