package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.Openinghours;
import com.lanroza.habibahsweets.model.request.WorkingHoursRequest;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.GPSTracker;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {
    Activity activity;
    private View view;
    private GoogleMap googleMap;
    private WorkingHoursResponse workingHoursResponse;
    private Double lng;
    private AppCompatTextView txtNote;
    private AppCompatEditText edtDate, edtTime;
    private LocalDate selectedDate;
    private LocalTime minTime, maxTime, minTimeForDisplayInto;
    public String to, from;
    private GPSTracker gpsTracker;
    public static String countryCode = "";
    View viewTxtNote;
    private String preparationTime;
    private String restaurantName;
    private TextViewCustom btnNO;
    private ImageView ivDialogue;
    private TextViewCustom txtTitle;
    private TextViewCustom yes_button;

    public static int count = 1;
    public static int countalert = 1;
    public int callopeningonc = 1;
    private Openinghours workingHoursResponse1;
    double prLat;
    double prLng;
    public static int flagisdatepickerselected;


    // Uses the saved shop's opening hours while the date field is disabled, otherwise asks the API
    // for the given date; then updates the note, the map and the delivery date and time.
    private void callGetOpeningHoursApi(String date) {
        if (!this.edtDate.isEnabled()) {
            if ((new PrefManager().getOneSlotResponse(activity)).getOpeninghours() != null) {
                workingHoursResponse1 = (new PrefManager().getOneSlotResponse(activity)).getOpeninghours();

                String Region3 = workingHoursResponse1.getRegion3();
                String Region2 = workingHoursResponse1.getRegion2();
                String Region1 = workingHoursResponse1.getRegion1();
                String Latitude = workingHoursResponse1.getLatitude();
                String Longitude = workingHoursResponse1.getLongitude();
                String RestaurantName = workingHoursResponse1.getRestaurantName();
                String Address = workingHoursResponse1.getAddress();
                String City = workingHoursResponse1.getCity();
                String Postcode = workingHoursResponse1.getPostcode();
                String Region = workingHoursResponse1.getRegion();
                String CountryId = workingHoursResponse1.getCountryId();
                String RegionId = workingHoursResponse1.getRegionId();
                String PreparationTime = workingHoursResponse1.getPreparationTime();
                String To = workingHoursResponse1.getTo();
                String From = workingHoursResponse1.getFrom();
                String State = workingHoursResponse1.getState();
                workingHoursResponse = new WorkingHoursResponse(Region3, Region2, Region1, Latitude, Longitude, RestaurantName, Address, City, Postcode, Region, CountryId, RegionId, PreparationTime, To, From, State);

                if (workingHoursResponse1 != null) {
                    to = workingHoursResponse1.getTo().trim();
                    from = workingHoursResponse1.getFrom().trim();
                    preparationTime = workingHoursResponse1.getPreparationTime();
                    restaurantName = workingHoursResponse1.getRestaurantName();
                    if (CartFragment.isDeliveryTimeVisible) {
                        txtNote.setVisibility(View.VISIBLE);
                        viewTxtNote.setVisibility(View.VISIBLE);
                    } else {
                        txtNote.setVisibility(View.GONE);
                        viewTxtNote.setVisibility(View.GONE);
                    }

                    if (workingHoursResponse1.getCountryId() != null && !workingHoursResponse1.getCountryId().equalsIgnoreCase("") && !workingHoursResponse1.getCountryId().equalsIgnoreCase("null")) {
                        countryCode = workingHoursResponse1.getCountryId();
                    } else {
                        countryCode = activity.getString(R.string.lbl_jod);
                    }
                    callGetCountryPhoneByAbreviation1();
                    txtNote.setText(activity.getString(R.string.opening_hours_are) + " " + from + " - " + to + "," + "\n" + activity.getString(R.string.order_preparation_time_is) + " " + preparationTime + " " + activity.getString(R.string.minutes));

                    if (workingHoursResponse1.getState() != null && !workingHoursResponse1.getState().isEmpty() && workingHoursResponse1.getState().toLowerCase().equals(Constants.CLOSED)) {
                        DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.the_restaurant_is_closed_on_the_selected_date_please_select_a_different_date_for_delivery), Constants.OPENING_HOUR, false);
                        dialogWarning.setOnOkClick(this);
                        dialogWarning.show();
                    } else {

                        if (workingHoursResponse1.getAddress() != null && !workingHoursResponse1.getAddress().isEmpty()) {
                            new PrefManager().setPickUpAddress(activity, workingHoursResponse1.getAddress());                        }

                        try {
                            prLat=Double.parseDouble(workingHoursResponse1.getLatitude());
                            prLng= Double.parseDouble(workingHoursResponse1.getLongitude());
                            if (workingHoursResponse1.getLatitude() == null || workingHoursResponse1.getLatitude().equalsIgnoreCase("")) {
                                workingHoursResponse1.setLatitude("0.0");
                            }
                            if (workingHoursResponse1.getLongitude() == null || workingHoursResponse1.getLongitude().equalsIgnoreCase("")) {
                                workingHoursResponse1.setLongitude("0.0");
                            }
                            LatLng latLng = new LatLng(Double.parseDouble(workingHoursResponse1.getLatitude()), Double.parseDouble(workingHoursResponse1.getLongitude()));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setZoomControlsEnabled(false);
                            googleMap.getUiSettings().setCompassEnabled(false);
                            googleMap.setOnMarkerClickListener(null);
                            googleMap.addMarker(markerOptions);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 14f));
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }

                        try {
                            maxTime = LocalTime.of(Integer.parseInt(to.substring(0, 2)), Integer.parseInt(to.substring(to.indexOf(":") + 1)));
                            minTime = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));
                            minTimeForDisplayInto = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (maxTime != null && LocalTime.now().isAfter(maxTime)) {
                            if (countalert == 1) {
                               countalert = countalert + 1;
                                Dialog dialog1 = new Dialog(activity);
                                dialog1.setContentView(R.layout.dialog_yes_no1);
                                yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                txtTitle.setText(getString(R.string.msg_shopclosed));
                                edtTime.setOnClickListener(null);
                                btnNO.setOnClickListener(view -> {
                                    dialog1.dismiss();
                                    new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                });
                                yes_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedDate = LocalDate.now().plusDays(1);
                                        countalert = 1;
                                        edtTime.setText("");
                                        dialog1.dismiss();


                                    }
                                });
                                dialog1.show();
                            }

                        } else if (Duration.between(maxTime, LocalTime.now()).toMinutes() > 0) {
                            if (countalert == 1) {
                                countalert = countalert + 1;
                                Dialog dialog1 = new Dialog(activity);
                                dialog1.setContentView(R.layout.dialog_yes_no1);
                                yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                txtTitle.setText(getString(R.string.msg_shopclosed));
                                edtTime.setOnClickListener(null);
                                btnNO.setOnClickListener(view -> {
                                    dialog1.dismiss();
                                    new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                });
                                yes_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedDate = LocalDate.now().plusDays(1);
                                        countalert = 1;
                                        edtTime.setText("");
                                        dialog1.dismiss();


                                    }
                                });
                                dialog1.show();
                            }


                        } else {
                            if (minTimeForDisplayInto != null) {
                                if (LocalTime.now().isAfter(minTimeForDisplayInto) && selectedDate.equals(LocalDate.now())) {

                                    if (!Utility.isStringNull(preparationTime)) {
                                        if (Integer.parseInt(preparationTime) > 0) {
                                            minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));

                                        }
                                    }

                                    edtTime.setText(String.valueOf(minTimeForDisplayInto));

                                    long l = System.currentTimeMillis();
                                    long timestep = TimeUnit.MINUTES.toMillis(Long.parseLong(workingHoursResponse1.getPreparationTime()));


                                    Log.d("timestepnew", "timestepnew" + l + timestep);
                                    long num = l + timestep;

                                    getDate(num, "dd/MM/yyyy");
                                    String timenew = getDate(num, "dd/MM/yyyy");

                                    Log.d("timenewnewnew", "timenewnewnew" + timenew);

                                    edtDate.setText(timenew);


                                } else {
                                    if(count==1)
                                    {
                                        count=count+1;
                                        Dialog dialog1 = new Dialog(activity);
                                        dialog1.setContentView(R.layout.dialog_yes_no1);
                                        yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                        btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                        ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                        txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                        txtTitle.setText(getString(R.string.msg_shopclosed));
                                        edtTime.setOnClickListener(null);
                                        btnNO.setOnClickListener(view -> {
                                            dialog1.dismiss();
                                            new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                        });
                                        yes_button.setOnClickListener(view -> {
                                            edtTime.setText("");
                                            count=1;
                                            dialog1.dismiss();
                                        });
                                        dialog1.show();
                                    }
                                }

                            } else {

                                minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute());
                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                            }
                        }


                    }
                }

            }
            else {
                txtNote.setVisibility(View.GONE);
            }
        } else {
            Utility.showProgress(activity);
            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, "YOUR_WEBSITE_CODE");
            Call<ArrayList<WorkingHoursResponse>> listCall = apiInterface.getOpeningHoursApi(new WorkingHoursRequest(date), new PrefManager().getAppLanguage(activity));
            listCall.enqueue(new Callback<ArrayList<WorkingHoursResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<WorkingHoursResponse>> call, Response<ArrayList<WorkingHoursResponse>> workingHoursResponses) {
                    Log.d("TAG", "onResponse: " + call.toString());
                    if (workingHoursResponses.code() == 200) {
                        if (workingHoursResponses.body() != null && !workingHoursResponses.body().isEmpty()) {
                            workingHoursResponse = workingHoursResponses.body().get(0);

                            if (workingHoursResponse != null) {
                                to = workingHoursResponse.getTo().trim();
                                from = workingHoursResponse.getFrom().trim();
                                preparationTime = workingHoursResponse.getPreparationTime();
                                restaurantName = workingHoursResponse.getRestaurantName();
                                if (CartFragment.isDeliveryTimeVisible) {
                                    txtNote.setVisibility(View.VISIBLE);
                                    viewTxtNote.setVisibility(View.VISIBLE);
                                } else {
                                    txtNote.setVisibility(View.GONE);
                                    viewTxtNote.setVisibility(View.GONE);
                                }

                                if (workingHoursResponses.body().get(0).getCountryId() != null && !workingHoursResponses.body().get(0).getCountryId().equalsIgnoreCase("") && !workingHoursResponses.body().get(0).getCountryId().equalsIgnoreCase("null")) {
                                    countryCode = workingHoursResponses.body().get(0).getCountryId();
                                } else {
                                    countryCode = activity.getString(R.string.lbl_jod);
                                }
                                callGetCountryPhoneByAbreviation1();
                                txtNote.setText(activity.getString(R.string.opening_hours_are) + " " + from + " - " + to + "," + "\n" + activity.getString(R.string.order_preparation_time_is) + " " + preparationTime + " " + activity.getString(R.string.minutes));

                                if (workingHoursResponse.getState() != null && !workingHoursResponse.getState().isEmpty() && workingHoursResponse.getState().toLowerCase().equals(Constants.CLOSED)) {
                                    DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.the_restaurant_is_closed_on_the_selected_date_please_select_a_different_date_for_delivery), Constants.OPENING_HOUR, false);
                                    dialogWarning.setOnOkClick(DeliveryFragment.this);
                                    dialogWarning.show();
                                } else {
                                    Log.d("TAG", "onResponse: " + workingHoursResponses.body());
                                    if (workingHoursResponse.getAddress() != null && !workingHoursResponse.getAddress().isEmpty()) {
                                        new PrefManager().setPickUpAddress(activity, workingHoursResponse.getAddress());

                                    }
                                    try {
                                        prLat=Double.parseDouble(workingHoursResponse.getLatitude());
                                        prLng=Double.parseDouble(workingHoursResponse.getLongitude());
                                        if (workingHoursResponse.getLatitude() == null || workingHoursResponse.getLatitude().equalsIgnoreCase("")) {
                                            workingHoursResponse.setLatitude("0.0");
                                        }
                                        if (workingHoursResponse.getLongitude() == null || workingHoursResponse.getLongitude().equalsIgnoreCase("")) {
                                            workingHoursResponse.setLongitude("0.0");
                                        }
                                        LatLng latLng = new LatLng(Double.parseDouble(workingHoursResponse.getLatitude()), Double.parseDouble(workingHoursResponse.getLongitude()));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                                        googleMap.getUiSettings().setZoomControlsEnabled(false);
                                        googleMap.getUiSettings().setCompassEnabled(false);
                                        googleMap.setOnMarkerClickListener(null);
                                        googleMap.addMarker(markerOptions);
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 14f));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();

                                    }

                                    try {
                                        maxTime = LocalTime.of(Integer.parseInt(to.substring(0, 2)), Integer.parseInt(to.substring(to.indexOf(":") + 1)));
                                        minTime = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));
                                        minTimeForDisplayInto = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    if (selectedDate != null && selectedDate.isEqual(LocalDate.now()) && LocalTime.now().isAfter(maxTime))
                                    {
                                        Dialog dialog1 = new Dialog(activity);
                                        dialog1.setContentView(R.layout.dialog_yes_no1);
                                        yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                        btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                        ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                        txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                        txtTitle.setText(getString(R.string.msg_shopclosed));
                                        btnNO.setOnClickListener(view -> {
                                            dialog1.dismiss();
                                            new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                        });
                                        yes_button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog1.dismiss();
                                                countalert = 1;
                                                callopeningonc = 1;

                                                selectedDate = LocalDate.now().plusDays(1);

                                                String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));


                                                edtDate.setText(timenewdate2);

                                                minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                if (callopeningonc == 1) {
                                                    callGetOpeningHoursApi(timenewdate2);
                                                    callopeningonc = callopeningonc + 1;
                                                }
                                            }
                                        });
                                        dialog1.show();

                                    }
                                    else if (LocalTime.now().isAfter(maxTime) && flagisdatepickerselected!=1) {
                                        if (countalert == 1) {
                                            countalert = countalert + 1;
                                            countalert=1;
                                            if (selectedDate != null && !selectedDate.isEqual(LocalDate.now())) {
                                                selectedDate = LocalDate.now().plusDays(1);

                                                String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                                                edtDate.setText(timenewdate2);
                                                minTimeForDisplayInto = minTime.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                if (callopeningonc == 1) {
                                                    callGetOpeningHoursApi(timenewdate2);
                                                    callopeningonc = callopeningonc + 1;
                                                }
                                            } else {

                                                countalert = 1;
                                                selectedDate = LocalDate.now().plusDays(1);

                                                String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));


                                                edtDate.setText(timenewdate2);

                                                minTimeForDisplayInto = minTime.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                if (callopeningonc == 1) {
                                                    callGetOpeningHoursApi(timenewdate2);
                                                    callopeningonc = callopeningonc + 1;
                                                }
                                            }
                                        }
                                    }
                                    else if (Duration.between(maxTime, LocalTime.now()).toMinutes() > 0 && flagisdatepickerselected!=1) {
                                        if (countalert == 1) {
                                            countalert = countalert + 1;
                                            countalert = 1;

                                            Dialog dialog1 = new Dialog(activity);
                                            dialog1.setContentView(R.layout.dialog_yes_no1);
                                            yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                            btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                            ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);

                                            btnNO.setOnClickListener(view -> {
                                                dialog1.dismiss();
                                                new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                            });

                                            txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                            txtTitle.setText(getString(R.string.msg_shopclosed));

                                            yes_button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    countalert = 1;
                                                    selectedDate = LocalDate.now().plusDays(1);

                                                    String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                                                    edtDate.setText(timenewdate2);
                                                    minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                    edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                    if (callopeningonc == 1) {
                                                        callGetOpeningHoursApi(timenewdate2);
                                                        callopeningonc = callopeningonc + 1;
                                                    }

                                                    dialog1.dismiss();
                                                }
                                            });
                                            dialog1.show();
                                        }
                                    }
                                    else {
                                        if (minTimeForDisplayInto != null  && flagisdatepickerselected!=1 ) {
                                            if (LocalTime.now().isAfter(minTimeForDisplayInto) && selectedDate.equals(LocalDate.now())) {
                                                if (!Utility.isStringNull(preparationTime)) {
                                                    if (Integer.parseInt(preparationTime) > 0) {
                                                        minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                                                    }
                                                }

                                                long l = System.currentTimeMillis();
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                long timestep = TimeUnit.MINUTES.toMillis(Long.parseLong(workingHoursResponse.getPreparationTime()));

                                                Log.d("timestepnew", "timestepnew" + l + timestep);
                                                long num = l + timestep;

                                                getDate(num, "dd/MM/yyyy");
                                                String timenew = getDate(num, "dd/MM/yyyy");
                                                Log.d("timenewnewnew", "timenewnewnew" + timenew);

                                                edtDate.setText(timenew);

                                            } else {


                                                if(count==1)
                                                {
                                                    count=count+1;
                                                    if (selectedDate != null && !selectedDate.isEqual(LocalDate.now())) {
                                                        minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                        count=1;
                                                    }
                                                    else {


                                                        Dialog dialog1 = new Dialog(activity);
                                                        dialog1.setContentView(R.layout.dialog_yes_no1);
                                                        yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                                        btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                                        ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);


                                                        btnNO.setOnClickListener(view -> {
                                                            dialog1.dismiss();
                                                            new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                                        });


                                                        txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                                        txtTitle.setText(getString(R.string.msg_shopclosed));


                                                        yes_button.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()));
                                                                count=1;

                                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));


                                                                dialog1.dismiss();
                                                            }
                                                        });
                                                        dialog1.show();

                                                    }

                                                }

                                            }

                                        } else {
                                            if (!selectedDate.isEqual(LocalDate.now())) {
                                                Log.d("localdatenow", "localdatenow" + selectedDate);
                                                Log.d("localdatenow", "localdatenow" + LocalDate.now());

                                                minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                            } else if (selectedDate.isEqual(LocalDate.now())) {

                                                minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                            } else {
                                                minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));

                                            }
                                        }
                                    }


                                }


                            }
                        } else {
                            txtNote.setVisibility(View.GONE);
                        }
                    } else {
                        if (workingHoursResponses.message() != null && !workingHoursResponses.message().isEmpty()) {
                            Utility.displayMessage(activity, workingHoursResponses.message());
                        }
                    }
                    Utility.cancelProgress();

                }

                @Override
                public void onFailure(Call<ArrayList<WorkingHoursResponse>> call, Throwable t) {
                    Utility.cancelProgress();
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
            });
        }

    }
}
