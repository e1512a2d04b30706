/*
 * Collects a delivery address from three parts: building and street fields, a nearby-place field,
 * and an area picked from a spinner. The spinner is filled with the regions the server returns for
 * country code JO. That list loads asynchronously when the view is created, so mCityObj stays null
 * until the request succeeds. Saving validates the building and street fields, then hands the
 * selected spinner position, the city response and the three text fields joined with commas to
 * GetGrandPriceHandler.updateProfile. Cancelling resets the stored grand price to "0" and goes
 * back. An incoming "unnamed" argument overwrites that stored price when the view is created.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.utility.GetGrandPriceHandler;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.lanroza.habibahsweets.utility.animations.ShakeAnimations;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressFragment extends Fragment implements View.OnClickListener {

    View mView;
    EditText mCity, mBuilding, mStreet;
    TextViewCustom mSave, mCancel;
    Spinner mArea;
    int pos = 0;
    /**
     * Region list from the server. It stays null until getSpinnerCity succeeds, and the save path
     * passes it on as it is.
     */
    City mCityObj;
    DialogLoading dialogLoading;
    MyApplication myApp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_address, container, false);
        // init runs first because it finds the views and the application object that the city
        // request depends on.
        init();
        getArgs();
        return mView;
    }

    private void init() {
        mCity = mView.findViewById(R.id.fragment_add_address_near_by);
        mBuilding = mView.findViewById(R.id.fragment_add_address_building);
        mStreet = mView.findViewById(R.id.fragment_add_address_street);
        mSave = mView.findViewById(R.id.fragment_add_address_save);
        mCancel = mView.findViewById(R.id.fragment_add_address_cancel);
        mArea = mView.findViewById(R.id.fragment_add_address_area);
        dialogLoading = new DialogLoading(getActivity());
        // The application object supplies the user token used for the city request and is also
        // passed to the save handler.
        myApp = (MyApplication) getActivity().getApplicationContext();
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        getSpinnerCity();
    }

    private void getArgs() {
        if (getArguments() != null) {
            // Runs only when an "unnamed" argument exists. Its string value replaces the grand
            // price kept in preferences.
            if (getArguments().getSerializable("unnamed") != null)
                new PrefManager().setGrandPrice(getActivity(), getArguments().getString("unnamed"));
        }
    }

    private void getSpinnerCity() {
        ApiInterface getResponse = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        // Country code JO is fixed here, so the spinner only lists regions for that country.
        Call<City> call = getResponse.GetCityListByCountryId(new PrefManager().getAppLanguage(getActivity()), "JO");
        call.enqueue(new Callback<City>() {
            @Override
            public void onResponse(@NonNull Call<City> call, @NonNull Response<City> response) {
                Log.d("noijp", "" + response.code());
                // Non-200 responses are only logged, so the spinner stays empty and mCityObj stays
                // null.
                if (response.code() == 200) {
                    mCityObj = response.body();
                    fillSpinnerCity();
                }
            }

            @Override
            public void onFailure(Call<City> call, Throwable t) {
                Log.d("noijp", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });

    }

    /**
     * Builds the spinner entries from region names in list order. A null region list yields an
     * empty spinner, and null entries are skipped, so a list of two regions with one null gives
     * one entry.
     */
    private void fillSpinnerCity() {
        List<String> des = new ArrayList<>();
        if (mCityObj.getAvailable_regions() != null) {
            for (int i = 0; i < mCityObj.getAvailable_regions().size(); i++) {
                if (mCityObj.getAvailable_regions().get(i) != null) {
                    des.add(mCityObj.getAvailable_regions().get(i).getName());
                }
            }
        }
        ArrayAdapter<String> dataAdapter;
        // Any exception while building or attaching the adapter is printed and leaves the spinner
        // unchanged.
        try {
            dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, des);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mArea.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_add_address_cancel:
                // Resetting the price before leaving clears any value getArgs stored.
                new PrefManager().setGrandPrice(getActivity(), "0");
                getActivity().onBackPressed();
                break;
            case R.id.fragment_add_address_save:
                if (validator()) {
                    GetGrandPriceHandler getGrandPriceHandler = new GetGrandPriceHandler();
                    // The address string is building, street and nearby place in that order,
                    // joined by ", ". For example "12", "Main St" and "Mall" give "12, Main St,
                    // Mall".
                    getGrandPriceHandler.updateProfile((AppCompatActivity) requireActivity(), mArea.getSelectedItemPosition(), mCityObj, mBuilding.getText().toString() + ", " + mStreet.getText().toString() + ", " + mCity.getText().toString(), "", myApp, true);
                }
                break;
        }
    }

    /**
     * Checks building before street and returns at the first empty one, so each tap shakes and
     * flags at most one field. The nearby-place field is not checked.
     */
    boolean validator() {
        boolean isOK = true;
        if (Utility.isStringNull(mBuilding.getText().toString())) {
            ShakeAnimations.create().with(mBuilding).setDuration(700).setRepeatMode(ValueAnimator.RESTART).setRepeatCount(0).start();
            mBuilding.setError(getString(R.string.err_mandatory_field));
            return false;
        }
        if (Utility.isStringNull(mStreet.getText().toString())) {
            ShakeAnimations.create().with(mStreet).setDuration(700).setRepeatMode(ValueAnimator.RESTART).setRepeatCount(0).start();
            mStreet.setError(getString(R.string.err_mandatory_field));
            return false;
        }
        return isOK;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment's tag with the host activity, which must be a MainActivity or
        // the cast throws.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCurrentTopFragment("add_address_fragment");
    }
}
