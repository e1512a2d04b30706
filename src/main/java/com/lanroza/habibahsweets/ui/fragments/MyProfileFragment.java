/*
 * Shows the signed-in customer's profile and lets them edit and save it. On view creation the
 * widgets are bound and the profile is fetched; the response fills name, phone, gender, email and
 * birth date and is also cached through PrefManager. The birth date picker writes into the shared
 * calendar myCalendarFrom and the label. Save first runs validator, which splits the name into
 * first and last parts stored in fields, and then updateProfile reads those fields to build and
 * send the update request.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfileCustomerPutProfile;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfilePutProfile;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends Fragment {

    View mView;
    EditText mName, mPhone, mEmail;
    TextViewCustom mSave, mCancel, mBirthDate;
    Spinner mGender;
    /**
     * Set up in init; receives a zero-based month from the picker.
     */
    DatePickerDialog.OnDateSetListener dateFrom;
    /**
     * Written only by a successful validator run and read by updateProfile, so they hold the last
     * validated split of the name.
     */
    private String firstName = "";
    private String lastName = "";
    /**
     * Starts at the current time, so the picker opens on today until a date is picked; filling
     * mBirthDate from the server does not move it.
     */
    Calendar myCalendarFrom;
    MyApplication myApp;
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateView, so init can use
     * it.
     */
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // init must come first because the fetch callback writes into the widgets that init binds.
        init();
        GetCustomerInfo();
        return mView;
    }

    private void init() {
        mName = mView.findViewById(R.id.my_profile_fragment_name);
        mPhone = mView.findViewById(R.id.my_profile_fragment_phone);
        mEmail = mView.findViewById(R.id.my_profile_fragment_email);
        mSave = mView.findViewById(R.id.my_profile_fragment_save);
        mCancel = mView.findViewById(R.id.my_profile_fragment_cancel);
        mBirthDate = mView.findViewById(R.id.my_profile_fragment_birth_date);
        mGender = mView.findViewById(R.id.my_profile_fragment_gender);

        myApp = (MyApplication) activity.getApplicationContext();
        // Spinner position 0 is male and 1 is female; the server gender code is this position plus
        // one, both when loading and when saving.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(activity, R.layout.simple_dropdown_item_1line, new String[]{getString(R.string.male), getString(R.string.female)});
        mGender.setAdapter(adapter1);
        myCalendarFrom = Calendar.getInstance();
        // Copies the picked date into the calendar and then reformats the label from it.
        dateFrom = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendarFrom.set(Calendar.YEAR, year);
            myCalendarFrom.set(Calendar.MONTH, monthOfYear);
            myCalendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Log.d("TAG11111!!", "init: month" + monthOfYear);
            Log.d("TAG11111!!", "init: year" + year);
            Log.d("TAG11111!!", "init: day" + dayOfMonth);
            updateLabelFrom();
        };
        mBirthDate.setOnClickListener(view -> {
            DatePickerDialog mDatePicker = new DatePickerDialog(activity, dateFrom, myCalendarFrom
                    .get(Calendar.YEAR), myCalendarFrom.get(Calendar.MONTH),
                    myCalendarFrom.get(Calendar.DAY_OF_MONTH));
            // Stops dates after today from being picked as a birth date.
            mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            Log.d("TAG111222!!", "init: month" + myCalendarFrom.get(Calendar.MONTH));
            Log.d("TAG1112222!!", "init: year" + myCalendarFrom.get(Calendar.YEAR));
            Log.d("TAG1112222!!", "init: day" + myCalendarFrom.get(Calendar.DAY_OF_MONTH));
            mDatePicker.show();
        });
        mSave.setOnClickListener(view -> {
            // validator has to pass first, since it is what fills firstName and lastName for the
            // request.
            if (validator()) {
                updateProfile();
            }
        });
        // Leaves without sending anything, so unsaved edits are dropped.
        mCancel.setOnClickListener(view -> activity.onBackPressed());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    private void GetCustomerInfo() {
        // Sends the user token and the app language; Retrofit delivers the callback on the main
        // thread, so widgets can be set directly.
        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).GetCustomerInfo(new PrefManager().getAppLanguage(activity))
                .enqueue(new Callback<ProfileInfo>() {
                    @Override
                    public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                        // Retrofit gives a null body for unsuccessful responses, in which case the
                        // form stays empty.
                        ProfileInfo info = response.body();
                        if (info != null) {
                            new PrefManager().setProfileInfo(activity, info);
                            // Name falls back in order: both server names, server first name only,
                            // then the cached profile's names.
                            if ((info.getFirstname() != null) && (info.getLastname() != null)) {
                                mName.setText(info.getFirstname() + " " + info.getLastname());
                            } else if (info.getFirstname() != null) {
                                mName.setText(info.getFirstname());
                            } else if ((new PrefManager().getProfileInfo(activity) != null) && (new PrefManager().getProfileInfo(activity).getFirstname() != null) && (new PrefManager().getProfileInfo(activity).getLastname() != null)) {
                                mName.setText(new PrefManager().getProfileInfo(activity).getFirstname() + " " + new PrefManager().getProfileInfo(activity).getLastname());
                            } else if ((new PrefManager().getProfileInfo(activity) != null) && (new PrefManager().getProfileInfo(activity).getFirstname() != null)) {
                                mName.setText(new PrefManager().getProfileInfo(activity).getFirstname());
                            }

                            // The phone comes from the second custom attribute and is shown empty
                            // when its value is null.
                            mPhone.setText(Utility.isValueNull(info.getCustomAttributes().get(1).getValue()) ? "" : info.getCustomAttributes().get(1).getValue());

                            // Gender code 1 maps to position 0 and 2 to position 1; a null gender
                            // keeps position 0.
                            int i = 0;
                            if (info.getGender() != null) {
                                i = info.getGender() - 1;
                            }
                            // If setSelection throws, the error is printed and the spinner keeps
                            // its current selection.
                            try {
                                mGender.setSelection(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mEmail.setText(Utility.isValueNull(info.getEmail()) ? "" : info.getEmail());
                            // The birth date is shown as the server text; validator only checks
                            // that it is not blank.
                            mBirthDate.setText(!Utility.isValueNull(info.getDob()) ? info.getDob() : "");
                        }

                    }

                    @Override
                    public void onFailure(Call<ProfileInfo> call, Throwable t) {
                        t.printStackTrace();
                        // Network or parse failures are shown to the user in an alert with the
                        // throwable's message.
                        Utility.alertDialog(activity, t.getMessage(), false);
                    }
                });
    }

    private void updateLabelFrom() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII on any device locale; year 1990, month 4, day 7 gives
        // "1990-05-07".
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mBirthDate.setText(sdf.format(myCalendarFrom.getTime()));
    }

    /**
     * Returns false and shows a message for the first missing value, checking first name, last
     * name, then birth date in that order.
     */
    private boolean validator() {
        String name = mName.getText().toString().trim();
        String birthDate = mBirthDate.getText().toString().trim();

        String first = "";

        StringBuilder last = new StringBuilder();
        // Splits on runs of spaces after trimming; "Sara  Ali Omar" gives first "Sara" and last
        // "Ali Omar", while "Sara" alone leaves last empty and asks for a last name.
        String[] stringArray = name.split(" +");
        if ((stringArray != null) && (stringArray.length >= 0)) {
            first = stringArray[0];
            for (int i = 1; i < stringArray.length; i++) {
                if (last.toString().isEmpty())
                    last.append(stringArray[i]);
                else
                    last.append(" ").append(stringArray[i]);
            }
        }
        if (Utility.isValueNull(first)) {
            Utility.displayMessage(activity, activity.getString(R.string.enter_first_name));
            return false;
        } else if (Utility.isValueNull(last)) {
            Utility.displayMessage(activity, activity.getString(R.string.enter_last_name));
            return false;
        }
        else if (Utility.isValueNull(birthDate)) {
            Utility.displayMessage(activity, activity.getString(R.string.enter_birth_date));
            return false;
        }
        // The fields change only when every check passes, so a failed save leaves the previous
        // values.
        firstName = first;
        lastName = last.toString();
        return true;
    }

    void updateProfile() {
        // The progress indicator is cancelled in both callbacks.
        Utility.showProgress(activity);
        ReqUpdateProfilePutProfile req = new ReqUpdateProfilePutProfile();
        ReqUpdateProfileCustomerPutProfile reqUpdateProfileCustomerPutProfile = new ReqUpdateProfileCustomerPutProfile();

        // With no email typed, the request uses an address built from the phone text plus a fixed
        // domain.
        if(mEmail.getText().toString().equalsIgnoreCase("")){
            reqUpdateProfileCustomerPutProfile.setEmail(mPhone.getText().toString()+"@eshop.com");
        }else{
            reqUpdateProfileCustomerPutProfile.setEmail(mEmail.getText().toString());
        }
        reqUpdateProfileCustomerPutProfile.setFirstname(firstName);
        reqUpdateProfileCustomerPutProfile.setLastname(lastName);
        // The website ID is stored as a string and parsed to an int here.
        reqUpdateProfileCustomerPutProfile.setWebsite_id(Integer.parseInt(new PrefManager().getWebsiteID(activity)));
        reqUpdateProfileCustomerPutProfile.setDob(mBirthDate.getText().toString());
        // Turns the spinner position back into the server gender code, so female (position 1)
        // sends 2.
        reqUpdateProfileCustomerPutProfile.setGender(mGender.getSelectedItemPosition() + 1);
        req.setCustomer(reqUpdateProfileCustomerPutProfile);

        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).PutEditProfile(new PrefManager().getAppLanguage(activity), req)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Utility.cancelProgress();
                        Log.d("updateProfile", "onResponse: " + response.code());
                        // Only status 200 shows the success dialog; any other code is just logged
                        // after the progress is cancelled.
                        if (response.code() == 200) {
                            DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.user_updated_successfully), 7001);
                            dialogWarning.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Utility.cancelProgress();
                        // The user sees the failure message in an alert, and it is also logged.
                        Utility.alertDialog(activity, t.getMessage(), false);
                        Log.d("updateProfile ", "onFailure " + t.getMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host MainActivity which fragment is now on top; the cast expects that host
        // type.
        if (activity != null) {
            ((MainActivity) activity).setCurrentTopFragment("my_profile_fragment");
        }
    }
}
