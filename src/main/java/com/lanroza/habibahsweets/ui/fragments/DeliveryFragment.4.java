package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.ClsGooglePlaceApiResponse;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit.ServiceGenerator;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.RangeTimePickerDialog;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {


    public Address mMyCurLocation;
    private TextViewCustom txtDeliveryAddress;
    public static int flagisdatepickerselected;
    private ScrollView scrollView;
    public String to;
    private StringBuilder streetAddressForShareLocation;


    private void scrollToView(ScrollView scroll, View view) {
        Point childOffset = new Point();
        getDeepChildOffset(scroll, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y);
    }

    // Sums the child's offsets up the view tree until mainParent is reached
    private void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child, Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    String fullAddress;


    private void callGetGoogleAddress(String latLong, float[] bearing) {
        if (activity != null) {
            Utility.showProgress(activity);
            Call<ClsGooglePlaceApiResponse> call = ServiceGenerator.createService(ApiInterface.class).callGooglePlaceApi(latLong, "true", activity.getString(R.string.google_maps_key), new PrefManager().getAppLanguage(activity));
            call.enqueue(new Callback<ClsGooglePlaceApiResponse>() {
                @Override
                public void onResponse(Call<ClsGooglePlaceApiResponse> call, Response<ClsGooglePlaceApiResponse> response) {
                    ClsGooglePlaceApiResponse responseAddress = response.body();
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();

                    if (responseAddress != null && responseAddress.getResults() != null && !responseAddress.getResults().isEmpty()) {
                        for (int i = 0; i < responseAddress.getResults().size(); i++) {
                            if (responseAddress.getResults().get(i).getTypes() != null && !responseAddress.getResults().get(i).getTypes().isEmpty()) {
                                for (int j = 0; j < responseAddress.getResults().get(i).getTypes().size(); j++) {
                                    if (responseAddress.getResults().get(i).getTypes().get(j) != null && !responseAddress.getResults().get(i).getTypes().get(j).isEmpty()) {
                                        if (responseAddress.getResults().get(i).getTypes().get(j).toLowerCase().equals(Constants.streetAddress)) {
                                            if (responseAddress.getResults().get(i).getAddress_components() != null && !responseAddress.getResults().get(i).getAddress_components().isEmpty()) {
                                                for (int k = 0; k < responseAddress.getResults().get(i).getAddress_components().size(); k++) {
                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getTypes() != null && !responseAddress.getResults().get(i).getAddress_components().get(k).getTypes().isEmpty()) {
                                                        for (String address : responseAddress.getResults().get(i).getAddress_components().get(k).getTypes()) {
                                                            if (!Utility.isStringNull(address)) {
                                                                if (address.toLowerCase().equals(Constants.streetNumber)) {
                                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                        sb = new StringBuilder();
                                                                        if (Utility.isStringNull(sb.toString())) {
                                                                            sb.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        } else {
                                                                            sb.append(" ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (address.toLowerCase().equals(Constants.streetRoute)) {
                                                                        if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                            if (Utility.isStringNull(sb.toString())) {
                                                                                sb.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            } else {
                                                                                sb.append(" ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                Log.e("onResponse>>>>", "onResponse>>>>: " + sb);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        } else if (responseAddress.getResults().get(i).getTypes().get(j).toLowerCase().equals(Constants.streetRoute)) {
                                            if (responseAddress.getResults().get(i).getAddress_components() != null && !responseAddress.getResults().get(i).getAddress_components().isEmpty()) {
                                                for (int k = 0; k < responseAddress.getResults().get(i).getAddress_components().size(); k++) {
                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getTypes() != null && !responseAddress.getResults().get(i).getAddress_components().get(k).getTypes().isEmpty()) {
                                                        for (String address : responseAddress.getResults().get(i).getAddress_components().get(k).getTypes()) {
                                                            if (address != null && !address.isEmpty()) {
                                                                if (address.toLowerCase().equals(Constants.streetRoute)) {
                                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                        sb = new StringBuilder();
                                                                        if (Utility.isStringNull(sb.toString())) {
                                                                            sb.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        } else {
                                                                            sb.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        }
                                                                    }
                                                                }
                                                                Log.e("onResponse>>>>", "onResponse>>>>: " + sb);
                                                            }
                                                        }


                                                    }
                                                }
                                            }
                                        }

                                        if (responseAddress.getResults().get(i).getTypes().get(j).toLowerCase().equals(Constants.streetNeighborhood)) {
                                            if (responseAddress.getResults().get(i).getAddress_components() != null && !responseAddress.getResults().get(i).getAddress_components().isEmpty()) {
                                                for (int k = 0; k < responseAddress.getResults().get(i).getAddress_components().size(); k++) {
                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getTypes() != null && !responseAddress.getResults().get(i).getAddress_components().get(k).getTypes().isEmpty()) {
                                                        for (String address : responseAddress.getResults().get(i).getAddress_components().get(k).getTypes()) {
                                                            if (address != null && !address.isEmpty()) {
                                                                if (address.toLowerCase().equals(Constants.streetNeighborhood)) {
                                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                        sb2 = new StringBuilder();
                                                                        if (Utility.isStringNull(sb2.toString())) {
                                                                            sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        } else {
                                                                            sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (address.toLowerCase().equals(Constants.streetSublocality)) {
                                                                        if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                            if (Utility.isStringNull(sb2.toString())) {
                                                                                sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            } else {
                                                                                sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (address.toLowerCase().equals(Constants.Locality)) {
                                                                            if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                                if (Utility.isStringNull(sb2.toString())) {
                                                                                    sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                } else {
                                                                                    sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (address.toLowerCase().equals(Constants.Country)) {
                                                                                if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                                    if (Utility.isStringNull(sb2.toString())) {
                                                                                        sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                    } else {
                                                                                        sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                Log.e("onResponse>>>>", "onResponse>>>>: " + sb);
                                                            }
                                                        }


                                                    }
                                                }
                                            }
                                        }


                                    }
                                }
                            } else {
                                Utility.cancelProgress();
                            }

                        }

                        streetAddressForShareLocation = sb;
                        txtDeliveryAddress.setText(sb + ", " + sb2);
                        Utility.cancelProgress();
                    } else {
                        Utility.cancelProgress();
                        Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
                    }
                }

                @Override
                public void onFailure(Call<ClsGooglePlaceApiResponse> call, Throwable t) {
                    Utility.cancelProgress();
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
            });
        }
    }

    Activity activity;

    public void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 9);
            Address obj = addresses.get(0);
            if (!Utility.isStringNull(obj.getAddressLine(0))) {
                this.fullAddress = obj.getAddressLine(0);
            }
            this.mMyCurLocation = obj;
            Log.v("IGA", "Address" + this.fullAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private AppCompatEditText edtTime;

    private DatePickerDialog.OnDateSetListener dateSelectedListener;
    private TimePickerDialog.OnTimeSetListener timeSelectedListener;
    private LocalDate selectedDate;
    private LocalTime selectedTime;
    private LocalTime minTime;

    private WorkingHoursResponse workingHoursResponse;
    private LocalTime maxTime;
    private String preparationTime;

    private void openDatePickerDialog() {
        flagisdatepickerselected = 1;
        DatePickerDialog datePickerDialog;
        if (selectedDate != null) {
            datePickerDialog = new DatePickerDialog(activity, dateSelectedListener, selectedDate.getYear(), selectedDate.getMonthValue() - 1, selectedDate.getDayOfMonth());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000L);
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        } else {
            datePickerDialog = new DatePickerDialog(activity, dateSelectedListener, LocalDate.now().getYear(), LocalDate.now().getMonthValue() - 1, LocalDate.now().getDayOfMonth());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000L);
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        datePickerDialog.setTitle(activity.getString(R.string.select_date));
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    private void openTimePickerDialog() {
        RangeTimePickerDialog rangeTimePickerDialog;
        if (!Utility.isStringNull(edtTime.getText().toString()) && selectedTime != null) {
            rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, selectedTime.getHour(), selectedTime.getMinute(), false);
        } else {
            if (minTime != null) {
                Log.d("--------------------", "minTime: " + minTime);
                if (LocalTime.now().isAfter(minTime)) {
                    Log.d("--------------------", "true: ");
                    if (Utility.isStringNull(preparationTime) || Integer.parseInt(preparationTime) <= 0) {
                    } else
                        minTime = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                    rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, minTime.getHour(), minTime.getMinute(), false);
                    preparationTime = "";
                } else {
                    if (!Utility.isStringNull(preparationTime)) {
                        minTime = minTime.plusMinutes(Long.parseLong(preparationTime));
                    }
                    Log.d("--------------------", "false: ");
                    rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, minTime.getHour(), minTime.getMinute(), false);
                    preparationTime = "";
                }
            } else {
                rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, LocalTime.now().getHour(), LocalTime.now().getMinute(), false);
            }
        }
        if (maxTime != null) {
            Log.d("--------------------", "true: ");
            if (Utility.isStringNull(preparationTime) || Integer.parseInt(preparationTime) <= 0) {
            } else
                minTime = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
            rangeTimePickerDialog = new RangeTimePickerDialog(getActivity(), timeSelectedListener, minTime.getHour(), minTime.getMinute(), false);
            preparationTime = "";
            int hours = Integer.parseInt(to.substring(0, 2));
            int minute = Integer.parseInt(to.substring(to.indexOf(":") + 1));
            maxTime = LocalTime.of(hours, minute);
            Log.d("maxtimenow","maxtimenow" + maxTime);

            maxTime = maxTime.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()));
            Log.d("maxtimenow","maxtimenow" + maxTime);


            for (int i = 0; i < Math.min(Math.min(maxTime.toString().length(), 2), 5); i++)
                if (maxTime.toString().charAt(i) != "00:00".charAt(i)) {
                    Log.d("maxtimenow","maxtimenownownow" + maxTime);

                    rangeTimePickerDialog.setMax(maxTime.getHour(), maxTime.getMinute());
                    break;
                }

        } else {
            if (minTime != null) {
                LocalTime now = LocalTime.now();
                final LocalTime min = minTime;
                rangeTimePickerDialog.setMin(min.getHour(), min.getMinute());
            }
        }
        rangeTimePickerDialog.setTitle(activity.getString(R.string.select_time));
        rangeTimePickerDialog.show();
    }

}
