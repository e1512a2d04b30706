package com.lanroza.habibahsweets.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.ui.CarMoveAnim;
import com.lanroza.habibahsweets.ui.adapters.RegionRecyclrAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.CustomMapView;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.SphericalUtil;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {
    View viewTop, viewTxtNote, viewDeliveryDateAndTime,viewShareYourLocationBg;
    View viewMap;
    private AppCompatRadioButton rbDeliverTo;
    private TextViewCustom txtDeliveryChargeValue;
    private TextViewCustom txtTotalValue;
    AppCompatImageView imgArraowBranch,imgDate,imgRightArrowMap;
    Activity activity;
    private EditTextCustom spinnerHint;
    ArrayList<Object> filteredList, clsRegionList;
    RegionRecyclrAdapter regionSpinnerAdapter;
    RecyclerView spinnerArea;
    private MyApplication myApp;
    private ScrollView scrollView;
    LinearLayout linearBranch, linearArea;
    MyApplication mApp;
    TextViewCustom txtShareYourLocation;
    private TextViewCustomBold txtDeliveryLocation;
    private TextViewCustom txtDeliveryAddress;
    private AppCompatTextView txtNote;
    private AppCompatEditText edtDate, edtTime;
    private AppCompatRadioButton rbDinein;
    private TextViewCustomBold txtBranch;
    private TextViewCustom valBranch;
    public static String countryCode = "";
    private AppCompatRadioButton rbPickUp;
    private AppCompatRadioButton rbShareYourLocation;
    private GoogleMap googleMap;
    private CustomMapView mapView;
    private WorkingHoursResponse workingHoursResponse;
    private Double lat;
    private Double lng;
    private Marker selectedPlaceMarker;
    double prLat;
    double prLng;
    float distance[] = new float[1];
    private boolean isRegionAvailable;
    private LocalDate selectedDate;

    private void initView(View view) {

        /*
         * Finding views
         * */

        mApp = (MyApplication) activity.getApplicationContext();
        TextViewCustomBold txtDeliveryDateAndTime = (TextViewCustomBold) view.findViewById(R.id.txtDeliveryDateAndTime);
        imgDate = view.findViewById(R.id.imgDate);

        spinnerArea = (RecyclerView) view.findViewById(R.id.spinnerArea);
        AppCompatImageView imgTime = view.findViewById(R.id.imgTime);
        spinnerArea.setVisibility(View.GONE);
        spinnerHint = view.findViewById(R.id.spinnerHint);
        txtNote = view.findViewById(R.id.txtNote);
        edtDate = view.findViewById(R.id.edtDate);
        edtTime = view.findViewById(R.id.edtTime);
        viewTop = view.findViewById(R.id.viewTop);
        viewTxtNote = view.findViewById(R.id.viewTxtNote);
        txtBranch = view.findViewById(R.id.txtBranch);
        valBranch = view.findViewById(R.id.valBranch);
        viewMap = view.findViewById(R.id.viewMap);
        linearBranch = view.findViewById(R.id.linearBranch);
        linearBranch.setVisibility(View.GONE);
        viewDeliveryDateAndTime = view.findViewById(R.id.viewDeliveryDateAndTime);
        spinnerHint.setVisibility(View.GONE);
        viewMap.setVisibility(View.GONE);

         if (CartFragment.isDeliveryTimeVisible) {
            edtTime.setVisibility(View.VISIBLE);
            edtDate.setVisibility(View.VISIBLE);
            imgTime.setVisibility(View.VISIBLE);
            imgDate.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);
            viewTop.setVisibility(View.VISIBLE);
            viewDeliveryDateAndTime.setVisibility(View.VISIBLE);
            viewTxtNote.setVisibility(View.VISIBLE);
            txtDeliveryDateAndTime.setVisibility(View.VISIBLE);
        } else {
            edtTime.setVisibility(View.GONE);
            edtDate.setVisibility(View.GONE);
            imgTime.setVisibility(View.GONE);
            imgDate.setVisibility(View.GONE);
            txtNote.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
            viewDeliveryDateAndTime.setVisibility(View.GONE);
            viewTxtNote.setVisibility(View.GONE);
            txtDeliveryDateAndTime.setVisibility(View.GONE);
        }
        txtDeliveryLocation = view.findViewById(R.id.txtDeliveryLocation);
        mapView = view.findViewById(R.id.mapView);
        viewShareYourLocationBg = view.findViewById(R.id.viewShareYourLocationBg);
        rbShareYourLocation = view.findViewById(R.id.rbShareYourLocation);
        txtShareYourLocation = view.findViewById(R.id.txtShareYourLocation);
        View viewBelowShareLocationBg = view.findViewById(R.id.viewBelowShareLocationBg);

        rbDeliverTo = view.findViewById(R.id.rbDeliverTo);
        TextViewCustom txtDeliverTo = view.findViewById(R.id.txtDeliverTo);
        AppCompatImageView imgRightArrow = view.findViewById(R.id.imgRightArrow);
        AppCompatImageView imgRightArrowNew = view.findViewById(R.id.imgRightArrownew);
        imgRightArrowMap = view.findViewById(R.id.imgRightArrowMap);
        imgArraowBranch = view.findViewById(R.id.imgArraowBranch);
        linearArea = view.findViewById(R.id.linearArea);
        linearBranch = view.findViewById(R.id.linearBranch);
        txtDeliveryAddress = view.findViewById(R.id.txtDeliveryAddress);
        if (new PrefManager().getAppLanguage(activity).equalsIgnoreCase(Constants.AR)) {
            txtDeliveryAddress.setGravity(Gravity.RIGHT);
        } else {
            txtDeliveryAddress.setGravity(Gravity.LEFT);
        }
        linearBranch.setVisibility(View.GONE);
        View viewPickUp = view.findViewById(R.id.viewPickUp);
        TextViewCustom txtPickUp = view.findViewById(R.id.txtPickUp);
        rbPickUp = view.findViewById(R.id.rbPickUp);

        if (Constants.getIs_pickup.equalsIgnoreCase("1")) {
            viewPickUp.setVisibility(View.VISIBLE);
            rbPickUp.setVisibility(View.VISIBLE);
            txtPickUp.setVisibility(View.VISIBLE);
            imgRightArrowNew.setVisibility(View.INVISIBLE);
        } else {
            // Without pick-up, place the delivery address directly below the share-location row
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) txtDeliveryAddress.getLayoutParams();
            param.topToBottom = viewBelowShareLocationBg.getId();
            txtDeliveryAddress.setLayoutParams(param);
            viewPickUp.setVisibility(View.GONE);
            rbPickUp.setVisibility(View.GONE);
            txtPickUp.setVisibility(View.GONE);
            imgRightArrowNew.setVisibility(View.GONE);
        }
        View viewDinein = view.findViewById(R.id.viewDinein);
        rbDinein = view.findViewById(R.id.rbDinein);

        scrollView = view.findViewById(R.id.scrollView);
        txtDeliveryChargeValue = view.findViewById(R.id.txtDeliveryChargeValue);
        txtDeliveryChargeValue.setText("--");
        txtTotalValue = view.findViewById(R.id.txtTotalValue);
        AppCompatButton btnPlaceOrder = view.findViewById(R.id.btnPlaceOrder);
        txtTotalValue.setText(MyHelper.PriceFormatter(new PrefManager().getGrandPrice(activity), activity));

        //setting the arrow direction of the items by language
        if (new PrefManager().getAppLanguage(activity).contains(Constants.AR)) {
            imgRightArrow.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrow.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowMap.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrowMap.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowNew.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrowNew.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgArraowBranch.setImageResource(R.mipmap.ic_left_arrow);
            imgArraowBranch.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else {
            imgRightArrow.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrow.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowMap.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrowMap.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowNew.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrowNew.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgArraowBranch.setImageResource(R.mipmap.ic_right_arrow);
            imgArraowBranch.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        }

        /*
         * Click listeners
         * */

        rbDeliverTo.setOnClickListener(this);
        rbPickUp.setOnClickListener(this);
        rbDinein.setOnClickListener(this);
        edtDate.setEnabled(true);
        edtTime.setOnClickListener(this);
        edtDate.setOnClickListener(this);
        imgRightArrowMap.setOnClickListener(this);
        txtShareYourLocation.setOnClickListener(this);
        viewShareYourLocationBg.setOnClickListener(this);
        txtDeliverTo.setOnClickListener(this);
        imgRightArrow.setOnClickListener(this);
        viewBelowShareLocationBg.setOnClickListener(this);
        txtPickUp.setOnClickListener(this);
        spinnerHint.setOnClickListener(this);
        viewPickUp.setOnClickListener(this);
        viewDinein.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        linearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRightArrowMap.performClick();
            }
        });

        rbShareYourLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRightArrowMap.performClick();
            }
        });

        txtShareYourLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRightArrowMap.performClick();
            }
        });


        myApp = (MyApplication) activity.getApplicationContext();
        initMap();

        txtNote.setVisibility(View.GONE);

        String currentDate = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)).toString();
        edtDate.setText(currentDate);
    }

    private void filter(String text, boolean isAll) {

        filteredList = new ArrayList<>();
        if (isAll) {
            filteredList.addAll(clsRegionList);
        } else {
            for (Object s : clsRegionList) {
                if (((ClsCountry.AvailableRegionsEntity) s).getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(s);
                }
            }
        }
        regionSpinnerAdapter.filterList(filteredList);
    }

     /*
      * Collects the available regions of the current country from the cached country list
      * */

    private void callGetCountryPhoneByAbreviation1() {
        try {
            if (new PrefManager().getCountryListResponse(getActivity()) != null) {
                ArrayList<ClsCountry> responseEntity = new PrefManager().getCountryListResponse(getActivity());
                ClsCountry clsCountry = null;
                for (int i = 0; i < responseEntity.size(); i++) {
                    if (responseEntity.get(i).getId().equalsIgnoreCase(countryCode)) {
                        clsCountry = responseEntity.get(i);
                        Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + clsCountry);
                        break;
                    }
                }

                if (clsCountry != null) {
                    if (clsCountry.getAvailableRegions() != null && !clsCountry.getAvailableRegions().isEmpty()) {
                        for (ClsCountry.AvailableRegionsEntity entity : clsCountry.getAvailableRegions()) {
                            if (!entity.getName().toLowerCase().equals(Constants.REGION_1) &&
                                    !entity.getName().toLowerCase().equals(Constants.REGION_2) &&
                                    !entity.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {
                                clsRegionList.add(entity);
                            }

                        }

                    }


                }
            } else {
                callget_oneshotapi();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.cancelProgress();
        }

    }

    /*
     * Bounds covering the given radius around the center
     * */

    private LatLngBounds calculateBounds(LatLng center, double radius) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(SphericalUtil.computeOffset(center, radius, 0));
        builder.include(SphericalUtil.computeOffset(center, radius, 90));
        builder.include(SphericalUtil.computeOffset(center, radius, 180));
        builder.include(SphericalUtil.computeOffset(center, radius, 270));
        return builder.build();
    }

    /*
     * Initialising map
     * */


    private void initMap() {
        try {
            MapsInitializer.initialize(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;



            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                handleMapAfterPermissionAccepted();
            }
        });
    }



    private void onMapClick(LatLng latlng) {

        MarkerOptions markerOptions = new MarkerOptions().position(latlng);
        if (workingHoursResponse != null ) {
            if (workingHoursResponse.getLatitude() == null || workingHoursResponse.getLatitude().equalsIgnoreCase("")) {
                workingHoursResponse.setLatitude("0.00");
            }
            if (workingHoursResponse.getLongitude() == null || workingHoursResponse.getLongitude().equalsIgnoreCase("")) {
                workingHoursResponse.setLongitude("0.00");
            }
            Location.distanceBetween(Double.parseDouble(workingHoursResponse.getLatitude()), Double.parseDouble(workingHoursResponse.getLongitude()), latlng.latitude, latlng.longitude, distance);
            Log.d("TAG", "onMapClick: " + distance[0]);
            if (distance[0] > Double.parseDouble(workingHoursResponse.getRegion1()) * 1000 && distance[0] > Double.parseDouble(workingHoursResponse.getRegion2()) * 1000 && distance[0] > Double.parseDouble(workingHoursResponse.getRegion3()) * 1000) {
                isRegionAvailable = false;
                rbShareYourLocation.setChecked(false);
                rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
                rbDeliverTo.setChecked(false);
                rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
                rbPickUp.setChecked(false);
                rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            } else {

                if (selectedPlaceMarker != null)
                    selectedPlaceMarker.remove();

                selectedPlaceMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latlng.latitude, latlng.longitude))
                        .draggable(true).visible(true));
                CarMoveAnim.startcarAnimation(selectedPlaceMarker, googleMap, new LatLng(prLat, prLng), new LatLng(latlng.latitude, latlng.longitude), 0, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                getCurruntAddress(latlng.latitude, latlng.longitude);

                getAddress(latlng.latitude, latlng.longitude);

                lat= latlng.latitude;
                lng=latlng.longitude;
                prLat= latlng.latitude;
                prLng=latlng.longitude;
                rbShareYourLocation.setChecked(true);
                rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
                rbDeliverTo.setChecked(false);
                rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
                rbPickUp.setChecked(false);
                rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
                new Handler().postDelayed(() -> {
                    callGetGoogleAddress(lat + "," + lng, distance);
                    refreshPosition(getReqAddress(), true);

                }, 500);


            }
        }
    }



    private void SpinnerHeight(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);
            int height = (int) getResources().getDimension(R.dimen._250sdp);
            popupWindow.setHeight(height);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleMapAfterPermissionAccepted();
                } else {
                    Utility.displayMessage(activity, activity.getString(R.string.all_permission_denied));
                    if (googleMap != null) {
                        googleMap.clear();
                        googleMap.setOnMapClickListener(null);
                    }
                }
                break;

            default:
                break;
        }
    }

    private void handleMapAfterPermissionAccepted() {

        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            getLocation();
            googleMap.setOnMapClickListener(latlng -> onMapClick(latlng));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(lat), Double.valueOf(lng)), 14f));
        }


        String currentDate = null;
        if (selectedDate == null) {
            currentDate = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)).toString();
        } else {

            currentDate = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)).toString();

        }
        edtDate.setText(currentDate);
        callGetOpeningHoursApi(currentDate);
    }
}
