package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.Openinghours;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.request.ReqRegion;
import com.lanroza.habibahsweets.model.response.Available_region;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.PickupAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.CustomMapView;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.GPSTracker;
import com.lanroza.habibahsweets.utility.GetGrandPriceHandler;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {
    ArrayList<Object> clsRegionList;
    private AppCompatRadioButton rbPickUp, rbDinein;
    public static int count_next = 0;
    private TextViewCustom txtDeliveryAddress;
    private TextViewCustom valBranch;
    private WorkingHoursResponse workingHoursResponse;
    private Marker selectedPlaceMarker;
    private GoogleMap googleMap;
    private GPSTracker gpsTracker;
    private String fullAddressOfCurrunt;
    public Address mMyCurLocation;
    private City mCity;
    Activity activity;
    private EditTextCustom spinnerHint;
    private Double lng;
    private AppCompatRadioButton rbShareYourLocation;
    private AppCompatRadioButton rbDeliverTo;
    View viewShareYourLocationBg;
    private Openinghours workingHoursResponse1;
    private MyApplication myApp;
    private CustomMapView mapView;

    private void getLocation() {
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
        }

        // create class object
        gpsTracker = new GPSTracker(activity);

        // check if GPS enabled
        if (gpsTracker.canGetLocation()) {

            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);

            if (selectedPlaceMarker != null) {
                selectedPlaceMarker.remove();
            }

            selectedPlaceMarker = googleMap.addMarker(new MarkerOptions()
                    .title("Current Location")
                    .position(latLng)
                    .draggable(true)
                    .visible(true));

            getCurruntAddress(gpsTracker.getLatitude(), gpsTracker.getLongitude());

            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            shareMyLocation();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            displayLocationSettingsRequest((Context) activity);
        }
    }

    private void getCurruntAddress(Double lat, Double longt) {
        String address = "";
        try {
            Geocoder geocoder;


            List<Address> addresses;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());

            addresses = geocoder.getFromLocation(lat, longt, 1); // Here 1 represent max location result to return

            if (addresses != null && !addresses.isEmpty() && addresses.size() > 0) {

                address = addresses.get(0).getAddressLine(0);
                String city1 = addresses.get(0).getLocality();
                String state1 = addresses.get(0).getAdminArea();
                fullAddressOfCurrunt = address + ", " + city1;

                Log.d("TAG", "address::" + address + "state::" + state1 + "");

                if (mapView.getVisibility() == View.VISIBLE) {
                    txtDeliveryAddress.setText(address + ", " + city1);
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setCurrentAddressIfExist() {
        if (fullAddressOfCurrunt != null && !fullAddressOfCurrunt.isEmpty()) {
            if (mapView.getVisibility() == View.VISIBLE) {
                txtDeliveryAddress.setText(fullAddressOfCurrunt);
            }

        }

    }


    private void drawCircle(LatLng point) {
        // Instantiating CircleOptions to draw circles around the given point
        if (workingHoursResponse == null) {
            return;
        }
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (!Utility.isStringNull(workingHoursResponse.getRegion1())) {
            list.add(Integer.parseInt(workingHoursResponse.getRegion1()) * 1000);
        }
        if (!Utility.isStringNull(workingHoursResponse.getRegion2())) {
            list.add(Integer.parseInt(workingHoursResponse.getRegion2()) * 1000);
        }
        if (!Utility.isStringNull(workingHoursResponse.getRegion3())) {
            list.add(Integer.parseInt(workingHoursResponse.getRegion3()) * 1000);
        }
        if (list.size() == 0) {
            list.add(2000);
            list.add(4000);
            list.add(6000);
        }

        for (Integer radius : list) {
            googleMap.addCircle(new CircleOptions()
                    .center(point)
                    .radius(radius) // In meters
                    .strokeWidth(6f)
                    .strokeColor(ContextCompat.getColor(activity, R.color.blue_CC368CEC))
                    .fillColor(ContextCompat.getColor(activity, R.color.blue_aec9f5))
                    .visible(true)
                    .clickable(false));
        }
    }

    private void displayLocationSettingsRequest(Context context) {

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i("tagtag", "All location settings are satisfied.");
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i("tagtag", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                    try {
                        status.startResolutionForResult(activity, 102);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i("tagtag", "PendingIntent unable to execute request.");
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i("tagtag", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (102):
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        //the user was asked to change settings, but chose not to
                        break;
                    default:
                        break;
                }
                break;
            case 3001:
                if (resultCode == Activity.RESULT_OK) {

                    spinnerHint.setText(data.getStringExtra("SelectedLocation"));
                    txtDeliveryAddress.setText(data.getStringExtra("SelectedLocation"));
                    rbShareYourLocation.setChecked(true);
                    rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
                    rbDeliverTo.setChecked(false);
                    rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
                    rbPickUp.setChecked(false);
                    rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
                    mapView.setVisibility(View.VISIBLE);
                    spinnerHint.setVisibility(View.VISIBLE);
                    int position = 0;
                    for (int i = 0; i < clsRegionList.size(); i++) {
                        if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(i)).getName().equalsIgnoreCase(data.getStringExtra("SelectedLocation"))) {
                            position = i;
                        }
                    }
                    callGetEstimateShippingInformation(null, data.getStringExtra("SelectedLocation"), data.getStringExtra("SelectedLocation"), true, position);
                    setCurrentAddressIfExist();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        ViewGroup.LayoutParams layoutParams = viewShareYourLocationBg.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = (int) activity.getResources().getDimension(R.dimen._60sdp);
        viewShareYourLocationBg.setLayoutParams(layoutParams);
        count_next = 0;
        Log.d("onresumecall", "onresumecall" + PickupAdapter.address);
        rbPickUp.setChecked(false);
        rbDinein.setChecked(false);
        rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);

        if (!(PickupAdapter.address == null || PickupAdapter.address.length() == 0)) {

            if (getActivity() != null &&
                    !((MainActivity) getActivity()).getCurrentTopFragment().
                            equalsIgnoreCase("delivery_fragment")) {
                new FragmentHelper().fragmentRefresher(getActivity(), new DeliveryFragment());
            }

            valBranch.setVisibility(View.VISIBLE);
            valBranch.setText(PickupAdapter.address);

        }


        String lastAddress = new PrefManager().getSelectedOptionForDelivery(activity);
        if (lastAddress.equals(Constants.SHARE_YOUR_LOCATION)) {

            rbShareYourLocation.setChecked(true);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        } else if (lastAddress.equals(Constants.DELIVER_TO)) {

            rbDeliverTo.setChecked(true);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_selected);

            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);

            setAddressOnClickOfDeliverToView();
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        } else if (lastAddress.equals(Constants.PICK_UP)) {

            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
                new PrefManager().setPickUpAddress(getContext(), PickupAdapter.address);

            } else {
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
            }

            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                rbPickUp.setChecked(true);

            } else {
                rbPickUp.setChecked(false);
            }
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_selected);
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
            onPickUpClick();

        } else if (lastAddress.equals(Constants.DINE_IN)) {

            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address_dinein) + PickupAdapter.address);
                new PrefManager().setPickUpAddress(getContext(), PickupAdapter.address);

            } else {
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
            }
            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                rbDinein.setChecked(true);

            } else {
                rbDinein.setChecked(false);
            }
            rbDinein.setButtonDrawable(R.drawable.ic_radio_selected);
            rbShareYourLocation.setChecked(false);
            rbPickUp.setChecked(false);

            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            callGetEstimateShippingInformation(null, "", "", true, 0);

        } else {
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        new PrefManager().setSelectedOptionForDelivery(activity, "");
        new PrefManager().setSelectedOptionForDelivery(activity, "");
        new PrefManager().setDeliveryAddressPosition(activity, -1);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    private void shareMyLocation() {
        getAddress(gpsTracker.getLatitude(), gpsTracker.getLongitude());


        refreshPosition(getReqAddress(), true);
    }

    @Override
    public void refreshPosition(ReqAddress reqAddress, Boolean isCalculateGrantTotal) {
        getGrandPrice(reqAddress, isCalculateGrantTotal);


        if (Utility.isStringNull(new PrefManager().getDeliveryAddress(activity)) && rbShareYourLocation.isChecked()) {
            if (PickupAdapter.address != null) {
                PickupAdapter.address = "";
            }
        } else if (rbDeliverTo.isChecked()) {
            spinnerHint.setText("");

            if (PickupAdapter.address != null) {
                PickupAdapter.address = "";
            }
            rbDeliverTo.setChecked(true);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_selected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            if (!Utility.isStringNull(new PrefManager().getDeliveryAddress(activity))) {
                txtDeliveryAddress.setText(new PrefManager().getDeliveryAddress(activity));
            } else {
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
            }
        } else if (rbPickUp.isChecked()) {
            spinnerHint.setText("");
            if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress()) || Utility.isStringNull(workingHoursResponse.getCity())) {
                return;
            }

            if (PickupAdapter.address != null) {
                Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);
                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
            } else {
                if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress())) {
                    txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
                } else {
                    if (PickupAdapter.address != null) {
                        Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);
                        txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
                    }
                }
            }


        } else if (rbDinein.isChecked()) {
            if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress()) || Utility.isStringNull(workingHoursResponse.getCity())) {
                return;
            }

            if (PickupAdapter.address != null) {
                Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);

                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address_dinein) + PickupAdapter.address);
            } else {
                if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress())) {
                    txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
                } else {
                    if (PickupAdapter.address != null) {
                        Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);

                        txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address_dinein) + PickupAdapter.address);
                    }
                }
            }

        }
    }

    public void getGrandPrice(ReqAddress address, Boolean isCalculateGrantTotal) {
        try {
            if (address.getStreet().get(0) != null && address.getRegion().getRegion() != null && address.getRegion() != null && address.getTelephone().length() != 0 && address.getStreet().size() != 0) {
                new GetGrandPriceHandler().addShippingAddressToCartGetTotalGrandPrice((AppCompatActivity) activity, address.getStreet().get(0), address.getRegion().getRegion(), myApp,
                        address.getRegion(), isCalculateGrantTotal);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ReqAddress getReqAddress() {
        ReqAddress reqAddress = new ReqAddress();
        try {
            Available_region availableRegion = null;
            if (mCity != null && mCity.getAvailable_regions() != null && mCity.getAvailable_regions().size() > 0) {
                for (Available_region ar : mCity.getAvailable_regions()) {
                    if (Utility.isStringNull(mMyCurLocation.getFeatureName())) {
                        continue;
                    }
                    if (ar.getName().contains(mMyCurLocation.getAddressLine(0)) || ar.getName().equals(mMyCurLocation.getSubLocality())) {
                        reqAddress.setRegion_id(ar.getId());
                        reqAddress.setCity(mMyCurLocation.getAdminArea());
                        ArrayList<String> streetAddressList = new ArrayList<>();
                        streetAddressList.add(mMyCurLocation.getFeatureName());
                        reqAddress.setStreet(streetAddressList);

                        ReqRegion reqRegion = new ReqRegion();
                        reqRegion.setRegion_id(ar.getId());
                        reqRegion.setRegion_code(ar.getCode());
                        reqRegion.setRegion(ar.getName());
                        reqAddress.setRegion(reqRegion);
                        return reqAddress;

                    }
                }
            }


            availableRegion = new Available_region();
            ReqRegion reqRegion = new ReqRegion();
            if (mCity != null && mCity.getAvailable_regions() != null && mCity.getAvailable_regions().size() > 0) {
                availableRegion = mCity.getAvailable_regions().get(mCity.getAvailable_regions().size() - 1);
                reqAddress.setRegion_id(availableRegion.getId());
                reqAddress.setCity(availableRegion.getName());
            }

            if (mMyCurLocation != null && !Utility.isStringNull(mMyCurLocation.getAddressLine(0))) {
                ArrayList<String> streetAddressList = new ArrayList<>();
                streetAddressList.add(mMyCurLocation.getAddressLine(0));
                reqAddress.setStreet(streetAddressList);
                reqRegion.setRegion(streetAddressList.get(0));
            } else {
                ArrayList<String> streetAddressList = new ArrayList<>();
                streetAddressList.add("No address found");
                streetAddressList.add("No address found");
                reqAddress.setStreet(streetAddressList);
            }
            reqRegion.setRegion_id(availableRegion.getId());
            reqRegion.setRegion_code(availableRegion.getCode());
            reqAddress.setRegion(reqRegion);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return reqAddress;

    }

}
