/*
 * Collects a customer's billing details and places a cash-on-delivery order through a chain of
 * Retrofit calls. On creation the country list is fetched, then the customer profile, and the
 * first saved address pre-fills the form; choosing a country (or the pre-fill selecting one)
 * fetches that country's regions into the city spinner. Pressing Finish validates the form, then
 * runs updateProfile, addShippingAddressToCart and placeOrder in that order, each started from the
 * previous call's success callback. The country list and region response are kept as fields
 * because spinner positions are turned back into ids by indexing them, and one loading dialog
 * spans the whole submit chain.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqAddCartShippingAddress;
import com.lanroza.habibahsweets.model.request.ReqAddressInformation;
import com.lanroza.habibahsweets.model.request.ReqAddressPutProfile;
import com.lanroza.habibahsweets.model.request.ReqBilling_address;
import com.lanroza.habibahsweets.model.request.ReqCustomAttribute;
import com.lanroza.habibahsweets.model.request.ReqExtensionAttributes;
import com.lanroza.habibahsweets.model.request.ReqPaymentMethod;
import com.lanroza.habibahsweets.model.request.ReqPlaceOrder;
import com.lanroza.habibahsweets.model.request.ReqRegionPutProfile;
import com.lanroza.habibahsweets.model.request.ReqShipping_address;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfileCustomerPutProfile;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfilePutProfile;
import com.lanroza.habibahsweets.model.response.CartShippingAddress;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.model.response.Country;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.lanroza.habibahsweets.utility.animations.ShakeAnimations;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single-screen form fragment; it reacts to clicks on the Finish view only, registering itself as
 * that view's listener.
 */
public class BillingInformationFragment extends Fragment implements View.OnClickListener {

    View view;
    TextViewCustom mFinish;
    Spinner mCitySpinner, mCountry;
    /**
     * Region response for the currently selected country; null until the first region fetch
     * succeeds, and replaced on every later fetch.
     */
    City mCity;
    /**
     * Profile from getInfo; stays null if that call never returns 200, in which case updateProfile
     * sends the typed email instead.
     */
    ProfileInfo profileInfo;
    EditTextCustom mFname, mEmail, mPhone, mAddress, mZipCode, mAddressStreet, mAddressBuilding;
    MyApplication mApp;
    /**
     * Countries backing the country spinner; after fillSpinner removes entries without a localized
     * name, index i here is spinner position i.
     */
    ArrayList<Country> arrayListCountry;
    /**
     * Loading dialog reused by the profile fetch and the submit chain; getInfo replaces it with a
     * fresh instance before showing it.
     */
    DialogLoading dialogLoading;

    public BillingInformationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_billing_information, container, false);
        setHasOptionsMenu(true);
        initObject();
        return view;
    }

    private void initObject() {
        arrayListCountry = new ArrayList<>();
        dialogLoading = new DialogLoading((Context) Objects.requireNonNull(getActivity()));
        mFname = view.findViewById(R.id.et_billing_information_first_name);
        mEmail = view.findViewById(R.id.et_billing_information_email);
        mPhone = view.findViewById(R.id.et_billing_information_phone);
        mAddress = view.findViewById(R.id.et_billing_information_address);
        mAddressStreet = view.findViewById(R.id.et_billing_information_address_street);
        mAddressBuilding = view.findViewById(R.id.et_billing_information_address_building);
        mZipCode = view.findViewById(R.id.et_billing_information_postal_code);
        // The application object supplies the user token passed to every ApiClient.createService
        // call in this fragment.
        mApp = (MyApplication) getActivity().getApplicationContext();
        mCountry = view.findViewById(R.id.billing_information_sp_country);
        mCitySpinner = view.findViewById(R.id.billing_information_sp_city);
        mFinish = view.findViewById(R.id.billing_information_tv_finish);
        mFinish.setOnClickListener(this);
        // Starts the load chain: countries first, then the profile, so setObject can match the
        // saved country against a loaded list.
        getSpinnerCountry();
    }

    /**
     * Requests all countries in the app language; on success fills the country spinner, and in
     * every outcome goes on to load the profile.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getSpinnerCountry() {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, mApp.getUserToken());
        Call<ArrayList<Country>> call = apiInterface.GetAllCountriesList(new PrefManager().getAppLanguage(getActivity()));
        call.enqueue(new Callback<ArrayList<Country>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<Country>> call, @NotNull Response<ArrayList<Country>> response) {
                // The response can arrive after the fragment has left its activity; stop then,
                // since later steps need getActivity().
                if (getActivity() == null) return;
                Log.d("noijp", response.code() + "");
                if (response.code() == 200) {
                    arrayListCountry = response.body();
                    fillSpinner();
                }
                // Called outside the status check so the form is still pre-filled when the country
                // list fails; arrayListCountry then stays empty and no country is selected.
                getInfo();
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<Country>> call, @NotNull Throwable t) {
                Log.d("noijp", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                // Same as in onResponse: a network failure still leads to the profile load after
                // the alert.
                getInfo();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void fillSpinner() {
        List<String> categories = new ArrayList<>();
        // Drop countries without a localized name, walking backwards so removals don't shift unvisited items
        for (int i = arrayListCountry.size() - 1; i >= 0; i--) {
            if (arrayListCountry.get(i).getFull_name_locale() == null) {
                arrayListCountry.remove(i);
            }
        }
        // Built after the filter so the adapter's labels and arrayListCountry share the same
        // order.
        for (int i = 0; i < arrayListCountry.size(); i++) {
            categories.add(arrayListCountry.get(i).getFull_name_locale());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>((Context) Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountry.setAdapter(dataAdapter);

        mCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes arrayListCountry directly, which is valid only because the
                // adapter was built from that same filtered list. This also runs for the spinner's
                // initial selection and for setSelection in setObject, so each selection triggers
                // a region fetch.
                getSpinnerCity(arrayListCountry.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the logged-in customer's profile, caches it through PrefManager and, on 200, fills
     * the form through setObject.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getInfo() {
        dialogLoading = new DialogLoading((Context) Objects.requireNonNull(getActivity()));
        dialogLoading.show();
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, mApp.getUserToken());
        Call<ProfileInfo> call = apiInterface.GetCustomerInfo(new PrefManager().getAppLanguage(getActivity()));
        call.enqueue(new Callback<ProfileInfo>() {
            @Override
            public void onResponse(@NotNull Call<ProfileInfo> call, @NotNull Response<ProfileInfo> response) {
                dialogLoading.dismiss();
                Log.d("onResponse", response.code() + "");
                if (getActivity() != null) {
                    // Saved before the status check; for a non-2xx response Retrofit's body() is
                    // null.
                    new PrefManager().setProfileInfo(getActivity(), response.body());
                    if (response.code() == 200) {
                        profileInfo = response.body();
                        setObject();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<ProfileInfo> call, @NotNull Throwable t) {
                dialogLoading.dismiss();
                Log.d("onFailure", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Fetches the regions of the country with the given id and, on 200, rebuilds the city spinner;
     * a failure only shows an alert and leaves the previous regions in mCity.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getSpinnerCity(String id) {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, mApp.getUserToken());
        Call<City> call = apiInterface.GetCityListByCountryId(new PrefManager().getAppLanguage(getActivity()), id);
        call.enqueue(new Callback<City>() {
            @Override
            public void onResponse(@NotNull Call<City> call, @NotNull Response<City> response) {
                Log.d("noijp", response.code() + "");
                if (response.code() == 200) {
                    mCity = response.body();
                    fillSpinnerCity();
                }
            }

            @Override
            public void onFailure(@NotNull Call<City> call, @NotNull Throwable t) {
                Log.d("noijp", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Copies profile fields into the form; phone, postcode, address and country come only from the
     * first saved address.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setObject() {
        mFname.setText(profileInfo.getFirstname());
        mEmail.setText(profileInfo.getEmail());
        if (profileInfo.getAddresses().size() > 0) {
            mPhone.setText(profileInfo.getAddresses().get(0).getTelephone());
            mZipCode.setText(profileInfo.getAddresses().get(0).getPostcode());
            try {
                // Street is stored as "address@@@street@@@building"
                if (profileInfo.getAddresses().get(0).getStreet().get(0).contains("@@@")) {
                    String[] names = profileInfo.getAddresses().get(0).getStreet().get(0).split("@@@");
                    // Example: "Main@@@Oak@@@B2@@@T" splits into four parts and the first three
                    // fill the fields; "Main@@@Oak@@@" splits into two because split drops
                    // trailing empty strings, so the whole raw line goes into the address field.
                    if (names.length >= 3) {
                        mAddress.setText(names[0]);
                        mAddressStreet.setText(names[1]);
                        mAddressBuilding.setText(names[2]);
                    } else {
                        mAddress.setText(profileInfo.getAddresses().get(0).getStreet().get(0));
                    }
                } else {
                    mAddress.setText(profileInfo.getAddresses().get(0).getStreet().get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mAddress.setText(profileInfo.getAddresses().get(0).getStreet().get(0));
            }
        }
        try {
            // With no saved addresses, get(0) throws and the outer catch leaves the spinner
            // unchanged; if several countries match, the last match stays selected.
            if (arrayListCountry.size() > 0) {
                for (int i = 0; i < arrayListCountry.size(); i++) {
                    if (profileInfo.getAddresses().get(0).getCountry_id().equals(arrayListCountry.get(i).getId())) {
                        try {
                            // Changing the selection fires the spinner listener, which loads that
                            // country's regions.
                            mCountry.setSelection(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the city spinner from the region names in mCity; a null region list gives an empty
     * spinner, and null entries are skipped.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void fillSpinnerCity() {
        List<String> categories = new ArrayList<>();
        if (mCity.getAvailable_regions() != null) {
            for (int i = 0; i < mCity.getAvailable_regions().size(); i++) {
                if (mCity.getAvailable_regions().get(i) != null) {
                    categories.add(mCity.getAvailable_regions().get(i).getName());
                }
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>((Context) Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCitySpinner.setAdapter(dataAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The switch handles only the Finish view; the full chain starts only after every
            // checked field passes.
            case R.id.billing_information_tv_finish:
                if (validator()) {
                    updateProfile();
                }
                break;
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, marking only that field. First
     * name, phone and the three address parts must be non-empty; email must be non-empty and match
     * Patterns.EMAIL_ADDRESS. The postal code is not checked.
     */
    public boolean validator() {
        if (Utility.isStringNull(mFname.getText().toString())) {
            ErrorOccurredOnSubmit(mFname, R.string.err_mandatory_field);
            return false;
        } else if (Utility.isStringNull(mEmail.getText().toString())) {
            ErrorOccurredOnSubmit(mEmail, R.string.lbl_error_email);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEmail.getText()).matches()) {
            ErrorOccurredOnSubmit(mEmail, R.string.lbl_error_email);
            return false;
        } else if (Utility.isStringNull(mPhone.getText().toString())) {
            ErrorOccurredOnSubmit(mPhone, R.string.err_mandatory_field);
            return false;
        } else if (Utility.isStringNull(mAddress.getText().toString())) {
            ErrorOccurredOnSubmit(mAddress, R.string.err_mandatory_field);
            return false;
        } else if (Utility.isStringNull(mAddressStreet.getText().toString())) {
            ErrorOccurredOnSubmit(mAddressStreet, R.string.err_mandatory_field);
            return false;
        } else if (Utility.isStringNull(mAddressBuilding.getText().toString())) {
            ErrorOccurredOnSubmit(mAddressBuilding, R.string.err_mandatory_field);
            return false;
        }
        return true;
    }

    /**
     * Builds the profile PUT body from the form and selected spinner items and sends it; any
     * response then continues with addShippingAddressToCart.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void updateProfile() {
        // Shown here and left showing through addShippingAddressToCart; it is dismissed by
        // placeOrder's response or by any step's failure.
        dialogLoading.show();
        ReqUpdateProfilePutProfile model = new ReqUpdateProfilePutProfile();
        ReqUpdateProfileCustomerPutProfile customer = new ReqUpdateProfileCustomerPutProfile();
        // Once the profile has loaded, its stored email is sent and the email typed in the form is
        // not.
        customer.setEmail(profileInfo == null ? mEmail.getText().toString() : profileInfo.getEmail());
        customer.setFirstname(mFname.getText().toString());
        customer.setLastname("string ");
        ReqAddressPutProfile model_address = new ReqAddressPutProfile();
        ReqRegionPutProfile model_region = new ReqRegionPutProfile();
        try {
            // The selected city spinner position indexes mCity's region list. A null mCity, or
            // INVALID_POSITION (-1) when nothing is selected, throws, and the id falls back to
            // "0".
            model_region.setRegion_id(mCity.getAvailable_regions().get(mCitySpinner.getSelectedItemPosition()).getId());
        } catch (Exception e) {
            e.printStackTrace();
            model_region.setRegion_id("0");
        }
        try {
            model_address.setRegion_id(mCity.getAvailable_regions().get(mCitySpinner.getSelectedItemPosition()).getId());
        } catch (Exception e) {
            model_address.setRegion_id("0");
        }
        try {
            model_address.setCity(mCity.getAvailable_regions().get(mCitySpinner.getSelectedItemPosition()).getName());
        } catch (Exception e) {
            model_address.setCity("0");
        }
        try {
            // The region code comes from the selected country's two-letter abbreviation; an empty
            // country list or no selection falls back to "0".
            model_region.setRegion_code(arrayListCountry.get(mCountry.getSelectedItemPosition()).getTwo_letter_abbreviation());
        } catch (Exception e) {
            e.printStackTrace();
            model_region.setRegion_code("0");
        }
        try {
            model_region.setRegion(arrayListCountry.get(mCountry.getSelectedItemPosition()).getFull_name_english());
        } catch (Exception e) {
            model_region.setRegion("string");
        }
        try {
            // The country id is read from the region response (mCity), not from the country
            // spinner's list.
            model_address.setCountry_id(mCity.getId());
        } catch (Exception e) {
            model_address.setCountry_id("0");
        }
        model_address.setRegion(model_region);
        model_address.setId(0);
        model_address.setCustomer_id(0);
        ArrayList<String> street = new ArrayList<>();
        // Stored as four "@@@"-joined parts, the fourth from MyHelper.getDeliveryTime(); setObject
        // reads back only the first three.
        street.add(mAddress.getText().toString() + "@@@" + mAddressStreet.getText().toString() + "@@@" + mAddressBuilding.getText().toString() + "@@@" + MyHelper.getDeliveryTime());
        model_address.setStreet(street);
        model_address.setCompany("string");
        model_address.setTelephone(mPhone.getText().toString());
        model_address.setFax("string");
        model_address.setPostcode(mZipCode.getText().toString());
        model_address.setFirstname("name");
        model_address.setLastname(".");
        model_address.setMiddlename(".");
        model_address.setPrefix("string");
        model_address.setSuffix("string");
        model_address.setVat_id("string");
        model_address.setDefault_shipping(false);
        // This address is marked as the default billing address but not as the default shipping
        // address.
        model_address.setDefault_billing(true);
        ReqCustomAttribute reqCustomAttribute = new ReqCustomAttribute();
        reqCustomAttribute.setAttribute_code("string");
        reqCustomAttribute.setValue("string");
        ArrayList<ReqAddressPutProfile> arrayList = new ArrayList<>();
        arrayList.add(model_address);
        customer.setAddresses(arrayList);
        // The website id stored in preferences must parse as an integer; Integer.parseInt throws
        // NumberFormatException otherwise, and nothing here catches it.
        customer.setWebsite_id(Integer.parseInt(new PrefManager().getWebsiteID(requireContext())));
        model.setCustomer(customer);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, mApp.getUserToken());
        Call<ResponseBody> call = apiInterface.PutEditProfile(new PrefManager().getAppLanguage(getActivity()), model);
        call.enqueue(new Callback<ResponseBody>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                // Retrofit delivers every HTTP status to onResponse, so the cart step runs
                // whatever code the profile update returned.
                addShippingAddressToCart();
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                dialogLoading.dismiss();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Log.d("porjtynoyjtphktpy", "" + t.getMessage());
            }
        });
    }


    /**
     * Shows the string resource as the field's error and shakes the field once for 700 ms.
     */
    private void ErrorOccurredOnSubmit(EditTextCustom EditTextCustom, int errmsg) {
        EditTextCustom.setError(getString(errmsg));
        ShakeAnimations.create().with((View) EditTextCustom).setDuration(700).setRepeatMode(1).setRepeatCount(0).start();
    }

    /**
     * Sends the same billing and shipping address for the cart with fixed city, country id and
     * shipping carrier and method codes. On 200 it proceeds to placeOrder; otherwise it dismisses
     * the dialog and shows an error.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void addShippingAddressToCart() {
        ReqAddCartShippingAddress model = new ReqAddCartShippingAddress();
        ReqAddressInformation obj = new ReqAddressInformation();
        ReqBilling_address billingAddress = new ReqBilling_address();
        ReqShipping_address shippingAddress = new ReqShipping_address();
        ArrayList<String> street = new ArrayList<>();
        // Three parts only; unlike the profile address, no delivery-time part is appended.
        street.add(mAddress.getText().toString() + "@@@" + mAddressStreet.getText().toString() + "@@@" + mAddressBuilding.getText().toString());
        billingAddress.setFirstname(mFname.getText().toString());
        billingAddress.setLastname("string");
        billingAddress.setCity("0");
        billingAddress.setStreet(street);
        billingAddress.setCountry_id("JO");
        billingAddress.setTelephone(mPhone.getText().toString());
        billingAddress.setEmail(mEmail.getText().toString());
        ReqExtensionAttributes obj_ex = new ReqExtensionAttributes();
        // The stored value is split on the first comma, so "12.5,40.25" gives latitude "12.5" and
        // longitude "40.25"; a value without a comma makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        obj_ex.setLocation_lat(new PrefManager().getLatAndLong(getActivity()).split(",")[0]);
        obj_ex.setLocation_long(new PrefManager().getLatAndLong(getActivity()).split(",")[1]);
        billingAddress.setExtension_attributes(obj_ex);
        shippingAddress.setFirstname(mFname.getText().toString());
        shippingAddress.setLastname(".");
        shippingAddress.setCity("0");
        shippingAddress.setStreet(street);
        shippingAddress.setCountry_id("JO");
        shippingAddress.setTelephone(mPhone.getText().toString());
        shippingAddress.setEmail(mEmail.getText().toString());
        ReqExtensionAttributes obj_ex2 = new ReqExtensionAttributes();
        obj_ex2.setLocation_lat(new PrefManager().getLatAndLong(getActivity()).split(",")[0]);
        obj_ex2.setLocation_long(new PrefManager().getLatAndLong(getActivity()).split(",")[1]);
        shippingAddress.setExtension_attributes(obj_ex2);
        obj.setShipping_address(shippingAddress);
        obj.setBilling_address(billingAddress);
        // Fixed shipping carrier and method codes are sent on every order.
        obj.setShipping_carrier_code("tablerate");
        obj.setShipping_method_code("bestway");

        model.setAddressInformation(obj);

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, mApp.getUserToken());
        Call<CartShippingAddress> call = apiInterface.AddCartShippingAddress(new PrefManager().getAppLanguage(getActivity()), model);
        call.enqueue(new Callback<CartShippingAddress>() {
            @Override
            public void onResponse(@NotNull Call<CartShippingAddress> call, @NotNull Response<CartShippingAddress> response) {
                // Only status 200 continues to placeOrder; any other status ends the chain here,
                // with the dialog dismissed.
                if (response.code() == 200) {
                    placeOrder();
                } else {
                    dialogLoading.dismiss();
                    new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.lbl_error)).show();
                }
                Log.d("pworjger", response.code() + "");
            }

            @Override
            public void onFailure(@NotNull Call<CartShippingAddress> call, @NotNull Throwable t) {
                dialogLoading.dismiss();
                Log.d("pworjger", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Final step: places the order with a fixed payment method. On 200 it calls
     * MainActivity.getList with the user token and shows a success dialog; otherwise it shows an
     * error dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void placeOrder() {
        // The dialog is normally still showing from updateProfile, since the chain reaches this
        // method only through addShippingAddressToCart's success path.
        dialogLoading.show();
        ReqPlaceOrder model = new ReqPlaceOrder();
        ReqPaymentMethod reqPaymentMethod = new ReqPaymentMethod();
        reqPaymentMethod.setMethod("cashondelivery");
        model.setPaymentMethod(reqPaymentMethod);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, mApp.getUserToken());
        Call<ResponseBody> call = apiInterface.PlaceOrder(new PrefManager().getAppLanguage(getActivity()), model);
        call.enqueue(new Callback<ResponseBody>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                dialogLoading.dismiss();
                if (response.code() == 200) {
                    MainActivity.getList(getActivity(), mApp.getUserToken());
                    // This success dialog is the only one in the fragment built with an extra int
                    // argument (7001) beyond the message.
                    new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.Success), 7001).show();
                } else {
                    new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.lbl_error)).show();
                }
                Log.d("ergepoejrpogjpeor", response.code() + "");
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                dialogLoading.dismiss();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                Log.d("ergepoejrpogjpeor", "" + t.getMessage());
            }
        });
    }

}
