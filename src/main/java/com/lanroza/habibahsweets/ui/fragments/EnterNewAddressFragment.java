/*
 * Collects a delivery address from the user, checks that shipping reaches it, and then either
 * saves it as a new customer address or updates an existing one. initView fills the name from the
 * cached profile, finds the cached country whose id matches DeliveryFragment.countryCode, builds
 * its region list and, in edit mode, pre-fills the fields through setData. The area comes back
 * from SearchAreaActivity (request 3001) and is stored as selectedArea and areastring. On tap,
 * checkValidation stores firstName and lastName, the shipping estimate is requested, and its
 * callback picks the edit or add call based on the button label. setAddress must run before the
 * view is created for edit mode to take effect.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.AddNewAddressRequest;
import com.lanroza.habibahsweets.model.request.ClsEditAddressRequest;
import com.lanroza.habibahsweets.model.request.EstimateShippingAddressRequest;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.request.ReqRegion;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.model.response.EstimateShippingResponse;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.SearchAreaActivity;
import com.lanroza.habibahsweets.ui.adapters.RegionSpinnerAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterNewAddressFragment extends Fragment {
    /**
     * Static, so the flag outlives this fragment instance; it is set to true only when an address
     * is added and isFrom is false.
     */
    static boolean isNew = false;
    Activity activity;
    /**
     * Region name picked in SearchAreaActivity; the add and edit builders use it as the second
     * street line when the street-name field is blank.
     */
    public String areastring;
    private EditTextCustom edtStreetName, edtBuildingNumber, edtUserName, edtNearBy, edtDeliveryInstruction;
    private AppCompatButton btnDeliverToThisAddress;
    private MyApplication myApp;
    /**
     * Stays null when no cached country id matches DeliveryFragment.countryCode, and then region
     * setup and setData are both skipped.
     */
    private ClsCountry clsCountry = null;
    private Spinner spinnerArea;
    /**
     * Index into clsRegionList, or -1 for no region; every request builder leaves the region
     * fields unset while it is negative.
     */
    private int selectedArea = -1;
    /**
     * Text field that acts as the area picker: tapping it opens the search screen, and its text is
     * what validation checks for an area.
     */
    private EditTextCustom spinnerHint;
    private ArrayList<ClsCountry> clsCountryAbreviationResponse;
    /**
     * Holds ClsCountry.AvailableRegionsEntity items typed as Object, so every read casts back to
     * that type.
     */
    private ArrayList<Object> clsRegionList = new ArrayList<>();
    /**
     * Written only by a successful checkValidation and read by all three request builders, so
     * validation must run first.
     */
    private String firstName = "", lastName = "";
    /**
     * Chooses where the user goes after a successful add: true replaces this screen with
     * SelectShippingAddressFragment, false pops back.
     */
    private boolean isFrom;
    /**
     * Non-null means edit mode: setData pre-fills the form from it, and its id addresses the edit
     * call.
     */
    private ReqAddress reqAddress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; later code casts it further to MainActivity and
        // FragmentActivity.
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getClass() throws NullPointerException if onAttach has not stored the host yet; the cast
        // below also requires the host to be a MainActivity.
        activity.getClass();
        ((MainActivity) activity).setCurrentTopFragment("enter_new_address");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_enter_new_address, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        edtStreetName = view.findViewById(R.id.edtStreetName);
        edtBuildingNumber = view.findViewById(R.id.edtBuildingNumber);
        edtUserName = view.findViewById(R.id.edtUserName);
        spinnerHint = view.findViewById(R.id.spinnerHint);
        spinnerArea = view.findViewById(R.id.spinnerArea);
        spinnerArea.setVisibility(View.GONE);
        edtNearBy = view.findViewById(R.id.edtNearBy);
        edtDeliveryInstruction = view.findViewById(R.id.edtDeliveryInstruction);
        btnDeliverToThisAddress = view.findViewById(R.id.btnDeliverToThisAddress);

        // Builds "first last" from the cached profile; for example, first name "A" and last name
        // "B" give "A B", and a missing first name gives " B", which checkValidation later trims.
        StringBuilder name = new StringBuilder();
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getFirstname() != null
                && !new PrefManager().getProfileInfo(activity).getFirstname().isEmpty()) {
            name.append(new PrefManager().getProfileInfo(activity).getFirstname());
        }

        // The result of request code 3001 is handled in onActivityResult, which fills spinnerHint
        // and selectedArea.
        spinnerHint.setOnClickListener(view1 -> startActivityForResult(new Intent(activity,
                SearchAreaActivity.class), 3001));
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getLastname() != null
                && !new PrefManager().getProfileInfo(activity).getLastname().isEmpty()) {
            name.append(" ").append(new PrefManager().getProfileInfo(activity).getLastname());
        }
        edtUserName.setText(name);
        spinnerHint.setVisibility(View.VISIBLE);
        activity.getClass();
        // The cast requires the application class to be MyApplication; its admin and user tokens
        // authorise the API calls below.
        myApp = (MyApplication) activity.getApplicationContext();
        clsCountryAbreviationResponse = new PrefManager().getCountryListResponse(activity);
        // Keeps the first country whose id matches the delivery country code, ignoring case; with
        // no match, clsCountry stays null.
        for (int i = 0; i < clsCountryAbreviationResponse.size(); i++) {
            if (clsCountryAbreviationResponse.get(i).getId().equalsIgnoreCase(DeliveryFragment.countryCode)) {
                clsCountry = clsCountryAbreviationResponse.get(i);
                break;
            }
        }
        // Must run after clsCountry is chosen, because it builds the region list from that country
        // and then calls setData.
        callGetCountryPhoneByAbreviation();

        // A failed validation shows its own message and stops; otherwise the shipping-estimate
        // callback decides whether to add or edit.
        btnDeliverToThisAddress.setOnClickListener(view12 -> {
            if (checkValidation()) {
                callGetEstimateShippingInformation();
            }
        });
    }

    /**
     * Copies the country's regions into clsRegionList, skipping three excluded names, binds them
     * to the hidden spinner and then pre-fills the form. Nothing happens when clsCountry is null.
     * Any exception is printed and the progress dialog is cancelled, so a failed setup leaves the
     * form empty rather than crashing.
     */
    private void callGetCountryPhoneByAbreviation() {
        try {
            if (clsCountry != null) {
                if (clsCountry.getAvailableRegions() != null && !clsCountry.getAvailableRegions().isEmpty()) {
                    for (ClsCountry.AvailableRegionsEntity availableRegionsEntity : clsCountry.getAvailableRegions()) {
                        // The region name is lower-cased before comparison, so the first two
                        // constants match only if they are written in lower case; the third uses
                        // equalsIgnoreCase.
                        if (!availableRegionsEntity.getName().toLowerCase().equals(Constants.REGION_1)
                                && !availableRegionsEntity.getName().toLowerCase().equals(Constants.REGION_2)
                                && !availableRegionsEntity.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {
                            clsRegionList.add(availableRegionsEntity);
                        }
                    }
                } else {
                    spinnerHint.setVisibility(View.VISIBLE);
                }

                // The adapter is built from clsRegionList itself, so a spinner position is also a
                // valid index into that list.
                spinnerArea.setAdapter(new RegionSpinnerAdapter(activity, clsRegionList, true, false));
                spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Region selection through the spinner writes the same index that
                        // onActivityResult and the request builders use.
                        selectedArea = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        spinnerHint.setVisibility(View.VISIBLE);
                    }
                });
                // setData runs only after the list is filled, because it looks up the saved region
                // id in clsRegionList.
                setData();
            }
        } catch (Exception e) {
            // Cancelling the progress dialog here keeps it from staying open if region setup
            // throws.
            e.printStackTrace();
            Utility.cancelProgress();
        }
    }

    /**
     * Splits the name field into a first word and the remaining words, then checks in order: first
     * name, last name, building number, street name, and area (only when the country has regions).
     * The first failing check shows its message and returns false. For example, "A  B C" gives
     * first "A" and last "B C", while a single word "A" leaves the last name empty and is
     * rejected. Only when all checks pass are firstName and lastName stored for the request
     * builders.
     */
    private boolean checkValidation() {
        String mName = "";
        StringBuilder mLastName = new StringBuilder();
        Editable charSequence = edtUserName.getText();

        // getClass() throws NullPointerException if getText() returned null, before the cast is
        // attempted.
        charSequence.getClass();
        String nameWithFather = ((Editable) charSequence).toString().trim();
        // The pattern " +" treats any run of spaces as one separator; tabs and other whitespace
        // are not split on.
        String[] parts = nameWithFather.split(" +");
        mName = parts[0];
        for (int i = 1; i < parts.length; i++) {
            if (mLastName.toString().isEmpty()) {
                mLastName.append(parts[i]);
            } else {
                mLastName.append(" ").append(parts[i]);
            }
        }
        if (Utility.isValueNull(mName)) {
            Utility.displayMessage(activity, activity.getString(R.string.enter_first_name));
            return false;
        }
        if (Utility.isValueNull(mLastName)) {
            Utility.displayMessage(activity, activity.getString(R.string.enter_last_name));
            return false;
        }
        Editable charSequence1 = edtBuildingNumber.getText();
        charSequence1.getClass();
        if (((Editable) charSequence1).toString().trim().isEmpty()) {
            Utility.displayMessage(activity, activity.getString(R.string.please_enter_buidling_number));
            return false;
        }
        Editable charSequence2 = edtStreetName.getText();
        charSequence2.getClass();
        if (((Editable) charSequence2).toString().trim().isEmpty()) {
            Utility.displayMessage(activity, activity.getString(R.string.please_enter_street_name));
            return false;
        }
        // The area is required only when the country's unfiltered region list is non-empty; the
        // text is compared to "" exactly, without trimming.
        if (clsCountry != null && clsCountry.getAvailableRegions() != null && !clsCountry.getAvailableRegions().isEmpty()) {
            Editable charSequence3 = spinnerHint.getText();
            charSequence3.getClass();
            if (((Editable) charSequence3).toString().equalsIgnoreCase("")) {
                Utility.displayMessage(activity, activity.getString(R.string.please_enter_area));
                return false;
            }
        }
        // Assigned only on success, so a failed validation never overwrites names stored by an
        // earlier successful one.
        firstName = mName;
        lastName = mLastName.toString();
        return true;
    }

    /**
     * In edit mode, fills every field from reqAddress: street entry 0 goes to the building number,
     * entry 1 to the street name, and the region is found by id in clsRegionList to set the
     * spinner and hint. The prefix fills the nearby field. A custom attribute coded
     * additional_instructions (case-insensitive, trimmed) fills the instructions field, and the
     * last match wins. Any exception is printed and the progress dialog is cancelled, leaving
     * later fields unfilled.
     */
    private void setData() {
        try {
            if (reqAddress != null) {
                // The button label doubles as the mode flag: the shipping-estimate callback
                // compares it with save_address to choose edit over add.
                btnDeliverToThisAddress.setText(activity.getString(R.string.save_address));
                // First and last name are joined with one space so that checkValidation splits
                // them back the same way.
                edtUserName.setText(reqAddress.getFirstname() + " " + reqAddress.getLastname());
                if (reqAddress.getStreet() != null && !reqAddress.getStreet().isEmpty()) {
                    edtBuildingNumber.setText(reqAddress.getStreet().get(0));
                    // A street list with one entry fills only the building number and leaves the
                    // street name blank.
                    if (reqAddress.getStreet().size() > 1)
                        edtStreetName.setText(reqAddress.getStreet().get(1));
                }
                // If getRegion() returns null, the exception lands in the outer catch and the
                // nearby and instructions fields are not filled.
                String id = reqAddress.getRegion().getRegion_id();
                // Stays -1 when no region id matches, and then the spinner and hint are left
                // unset.
                int sp = -1;
                if (clsRegionList != null && !clsRegionList.isEmpty()) {
                    for (int i = 0; i < clsRegionList.size(); i++) {
                        if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(i)).getId().equals(id)) {
                            sp = i;
                            break;
                        }
                    }
                } else {
                    spinnerHint.setVisibility(View.VISIBLE);
                }
                if (sp >= 0) {
                    try {
                        spinnerArea.setSelection(sp);
                        // The hint shows the region's name, which is the text checkValidation
                        // inspects for an area.
                        spinnerHint.setText(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(sp)).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                edtNearBy.setText(reqAddress.getPrefix());
                if (reqAddress.getCustom_attributes() != null && !reqAddress.getCustom_attributes().isEmpty()) {
                    // Every attribute is scanned without a break, so a later
                    // additional_instructions entry overwrites an earlier one.
                    for (int i = 0; i < reqAddress.getCustom_attributes().size(); i++) {
                        if (reqAddress.getCustom_attributes().get(i).getAttributeCode().toLowerCase().trim().equals("additional_instructions")) {
                            edtDeliveryInstruction.setText(reqAddress.getCustom_attributes().get(i).getValue());
                        }
                    }
                }
            } else {
                // In add mode the label differs from save_address, which sends the estimate
                // callback down the add path.
                btnDeliverToThisAddress.setText(activity.getString(R.string.deliver_to_this_address));
            }
            // Cancels any progress dialog still showing once the form is ready.
            Utility.cancelProgress();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.cancelProgress();
        }
    }

    /**
     * Takes the area picked in SearchAreaActivity from the extras "SelectedLocation" (name) and
     * "areaPos" (index, default 0). The index sets selectedArea and areastring first. Then a
     * case-insensitive name search over clsRegionList overrides both, and the last match wins
     * because the loop does not break. Example: name "x" with areaPos 2, where the list holds "X"
     * at index 4, ends with selectedArea 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the previous area selection
        // untouched.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            spinnerHint.setText(data.getStringExtra("SelectedLocation"));
            selectedArea = data.getIntExtra("areaPos", 0);
            // Reads the list at the returned index before the name search, so that index must be
            // within clsRegionList.
            areastring = ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName();
            for (int i = 0; i < clsRegionList.size(); i++) {
                if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(i)).getName().equalsIgnoreCase(data.getStringExtra("SelectedLocation"))) {
                    selectedArea = i;
                    areastring = ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(i)).getName();
                }
            }
        }
    }

    /**
     * Sends the rebuilt address list for the address being edited, using reqAddress's id in the
     * call. A 200 response with a body replaces the cached profile and pops back; any other
     * response shows an update error. Network failures show the throwable's message in an alert.
     * The progress dialog is cancelled first in each callback.
     */
    private void callEditAddressApi() {
        Utility.showProgress(activity);
        // The edit call uses the admin token, while the estimate and add calls use the user token.
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
        Call<ProfileInfo> call = apiInterface.callEditAddressApi(new PrefManager().getAppLanguage(activity), reqAddress.getId(), editAddressRequest());
        call.enqueue(new Callback<ProfileInfo>() {
            @Override
            public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                Utility.cancelProgress();
                try {
                    ProfileInfo profileInfoResponse = response.body();

                    if (response.code() == 200 && profileInfoResponse != null) {
                        // Storing the returned profile keeps the cached address list in step with
                        // the server for later screens.
                        new PrefManager().setProfileInfo(activity, profileInfoResponse);
                        Utility.displayMessage(activity, activity.getString(R.string.successfully_edited_address));
                        activity.getClass();
                        ((Activity) activity).onBackPressed();
                    } else {
                        Utility.displayMessage(activity, activity.getString(R.string.there_was_an_error_while_updating_the_address));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProfileInfo> call, Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(activity, t.getMessage(), false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds the edit request from the cached profile: customer email, id and names, plus the full
     * address list in which only the entry whose id matches reqAddress is rebuilt from the form.
     * The list is a new ArrayList, but its ReqAddress elements are the same objects the profile
     * call returned, so the rebuilt entry is changed in place. Entries without custom attributes
     * get an empty list.
     */
    private ClsEditAddressRequest editAddressRequest() {
        ClsEditAddressRequest clsEditAddressRequest = new ClsEditAddressRequest();
        ClsEditAddressRequest.CustomerEntity customer = new ClsEditAddressRequest.CustomerEntity();
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getEmail() != null
                && !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
            customer.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
        }
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getId() > 0) {
            customer.setId(new PrefManager().getProfileInfo(activity).getId());
        }
        customer.setDisableAutoGroupChange(0);
        // Integer.parseInt throws NumberFormatException if the stored website id is not numeric.
        customer.setWebsiteId(Integer.parseInt(new PrefManager().getWebsiteID(activity)));
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getFirstname() != null
                && !new PrefManager().getProfileInfo(activity).getFirstname().equalsIgnoreCase("")) {
            customer.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());
        } else {
            customer.setFirstname("");
        }
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getLastname() != null
                && !new PrefManager().getProfileInfo(activity).getLastname().equalsIgnoreCase("")) {
            customer.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
        } else {
            customer.setLastname("");
        }
        // From here the cached profile must be non-null, and getAddresses() must return a
        // collection for the copy.
        ArrayList<ReqAddress> addresses = new ArrayList<>(new PrefManager().getProfileInfo(activity).getAddresses());

        if (!addresses.isEmpty()) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getCustom_attributes() == null || addresses.get(i).getCustom_attributes().isEmpty()) {
                    addresses.get(i).setCustom_attributes(new ArrayList<>());
                }
            }
        }
        for (int i = 0; i < addresses.size(); i++) {
            Log.d("tag", "ID : " + addresses.get(i).getId() + " == " + reqAddress.getId());
            // Ids are compared as trimmed strings, so numeric and text ids compare the same way.
            if (String.valueOf(addresses.get(i).getId()).trim().equals(String.valueOf(reqAddress.getId()).trim())) {
                Log.d("tag", "ID  matched: " + i);
                // Inside this block, the local reqAddress shadows the field and refers to the list
                // element being rebuilt.
                ReqAddress reqAddress = addresses.get(i);
                reqAddress.setId(reqAddress.getId());
                reqAddress.setCustomer_id(reqAddress.getCustomer_id());
                reqAddress.setFirstname(firstName);
                reqAddress.setLastname(lastName);
                // Street entry 0 is the building number, or "0" if blank; entry 1 is the street
                // name, or areastring if blank. Validation already requires both before the button
                // path reaches here.
                ArrayList<String> addresses1 = new ArrayList<>();
                if (edtBuildingNumber.getText().toString().trim().length() == 0) {
                    addresses1.add(0, "0");
                } else {
                    addresses1.add(0, edtBuildingNumber.getText().toString().trim());
                }
                if (edtStreetName.getText().toString().trim().length() == 0) {
                    addresses1.add(1, areastring);
                } else {
                    addresses1.add(1, edtStreetName.getText().toString().trim());
                }
                reqAddress.setStreet(addresses1);
                // If no region is selected, an empty ReqRegion still replaces the entry's previous
                // region.
                ReqRegion reqRegion = new ReqRegion();
                if (clsRegionList != null && !clsRegionList.isEmpty() && selectedArea >= 0) {
                    reqAddress.setRegion_id(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getId());
                    reqRegion.setRegion_id(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getId());
                    reqRegion.setRegion_code(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getCode());
                    reqRegion.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName());
                    reqAddress.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName());
                }

                reqAddress.setRegion(reqRegion);
                reqAddress.setCountry_id(reqAddress.getCountry_id());
                // The postcode is always the fixed string "000000".
                reqAddress.setPostcode("000000");

                // When the profile has attributes but none coded customer_number, the entry keeps
                // its existing telephone; "000000" is used only when the profile has no
                // attributes.
                if (new PrefManager().getProfileInfo(activity) != null
                        && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null
                        && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
                    for (com.lanroza.habibahsweets.model.response.CustomAttribute customAttribute : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                        if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                            reqAddress.setTelephone(customAttribute.getValue());
                        }
                    }
                } else {
                    reqAddress.setTelephone("000000");
                }
                reqAddress.setPrefix(edtNearBy.getText().toString().trim());
                // The suffix stores the save time as 12-hour hour and minute, then day/month/year,
                // with no AM/PM marker.
                String currentDateTimeString = LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm-dd/MM/yyyy"));
                reqAddress.setSuffix(currentDateTimeString);
                // Replaces all custom attributes on the entry with a single
                // additional_instructions value.
                ArrayList<CustomAttribute> custom_attributes = new ArrayList<>();
                custom_attributes.add(new CustomAttribute("additional_instructions",
                        edtDeliveryInstruction.getText().toString().trim()));
                reqAddress.setCustom_attributes(custom_attributes);
                addresses.set(i, reqAddress);
            }
        }
        customer.setAddresses(addresses);
        clsEditAddressRequest.setCustomer(customer);
        return clsEditAddressRequest;
    }

    /**
     * Builds the shipping-estimate address, always with sameAsBilling set to 1. Telephone and
     * country come from the profile's custom attributes. The country is set to
     * DeliveryFragment.countryCode only when a CUSTOMER_COUNTRY attribute exists; with no
     * attributes, the telephone falls back to "000000" and the country to "JO". Unlike the add and
     * edit builders, the street lines are sent as typed, without the "0" or areastring fallbacks.
     */
    private EstimateShippingAddressRequest estimateShippingInfoRequest() {
        EstimateShippingAddressRequest estimateShippingAddressRequest = new EstimateShippingAddressRequest();
        EstimateShippingAddressRequest.AddressEntity address = new EstimateShippingAddressRequest.AddressEntity();
        address.setSameAsBilling(1);
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null
                && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
            for (com.lanroza.habibahsweets.model.response.CustomAttribute customAttribute : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                    address.setTelephone(customAttribute.getValue());
                } else if (customAttribute.getAttributeCode().toLowerCase().equals(Constants.CUSTOMER_COUNTRY)) {
                    address.setCountryId(DeliveryFragment.countryCode);
                }
            }
        } else {
            address.setTelephone("000000");
            address.setCountryId("JO");
        }
        // From here the cached profile must be non-null.
        if (new PrefManager().getProfileInfo(activity).getId() > 0) {
            address.setCustomerId(new PrefManager().getProfileInfo(activity).getId());
        }
        if (new PrefManager().getProfileInfo(activity).getEmail() != null && !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
            address.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
        }
        address.setFirstname(firstName);
        address.setLastname(lastName);
        if (clsRegionList != null && !clsRegionList.isEmpty() && selectedArea >= 0) {
            // The region id is parsed to an int, so a non-numeric region id throws
            // NumberFormatException.
            address.setRegionId(Integer.parseInt(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getId()));
            address.setRegionCode(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getCode());
            address.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName());
            address.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName());
        }
        ArrayList<String> streets = new ArrayList<>();
        streets.add(edtBuildingNumber.getText().toString().trim());
        streets.add(edtStreetName.getText().toString().trim());
        address.setStreet(streets);
        estimateShippingAddressRequest.setAddress(address);
        return estimateShippingAddressRequest;
    }

    /**
     * Requests shipping estimates for the form's address. A usable answer needs status 200 and a
     * non-empty body that contains at least one carrier code equal to "tablerate" after
     * lower-casing and trimming. Then the button label chooses edit (only if reqAddress is set) or
     * add. Every negative case shows the shipping-not-available message, and failures show the
     * throwable's message.
     */
    private void callGetEstimateShippingInformation() {
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ArrayList<EstimateShippingResponse>> call = apiInterface.callGetShippingEstimateApi(estimateShippingInfoRequest(), new PrefManager().getAppLanguage(activity));
        call.enqueue(new Callback<ArrayList<EstimateShippingResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<EstimateShippingResponse>> call, Response<ArrayList<EstimateShippingResponse>> response) {
                Log.d("TAG", "onResponse: " + call.toString());
                Utility.cancelProgress();
                ArrayList<EstimateShippingResponse> estimateShippingResponse = response.body();
                if (estimateShippingResponse != null && estimateShippingResponse.size() > 0 && response.code() == 200) {
                    Log.d("GetShippingInformation", "onResponse: ");
                    boolean isValid = false;
                    if (!estimateShippingResponse.isEmpty()) {
                        // Stops at the first table-rate carrier; other carriers alone do not count
                        // as shipping being available.
                        for (EstimateShippingResponse estimateShipping : estimateShippingResponse) {
                            if (estimateShipping.getCarrierCode().toLowerCase().trim().equals("tablerate")) {
                                Log.d("CODE", "onResponse: " + estimateShipping.getCarrierCode());
                                isValid = true;
                                break;
                            }
                        }
                        if (isValid) {
                            // When the label says save_address but reqAddress is null, neither
                            // call is made.
                            if (btnDeliverToThisAddress.getText().equals(activity.getString(R.string.save_address))) {
                                if (reqAddress != null) {
                                    callEditAddressApi();
                                }
                            } else
                                callAddNewAddressApi();
                        } else
                            Utility.displayMessage(activity, activity.getString(R.string.shipping_not_available_in_this_region));

                    } else
                        Utility.displayMessage(activity, activity.getString(R.string.shipping_not_available_in_this_region));

                } else
                    Utility.displayMessage(activity, activity.getString(R.string.shipping_not_available_in_this_region));

            }

            @Override
            public void onFailure(Call<ArrayList<EstimateShippingResponse>> call, Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(activity, t.getMessage(), false);
                Log.d("GetShippingInformation", "onFailure: ");
            }
        });

    }

    /**
     * Posts the add request with the user token. On a 200 response with a body, it caches the
     * returned profile, shows a success message, and then either opens
     * SelectShippingAddressFragment (isFrom true) or sets isNew and pops back. Any other response
     * shows an add error, and failures show the throwable's message.
     */
    private void callAddNewAddressApi() {
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ProfileInfo> call = apiInterface.callAddNewAddress(new PrefManager().getAppLanguage(activity),
                addNewAddressRequest());
        call.enqueue(new Callback<ProfileInfo>() {
            @Override
            public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                Utility.cancelProgress();
                try {
                    ProfileInfo profileInfoResponse = response.body();
                    if (response.code() == 200 && profileInfoResponse != null) {
                        new PrefManager().setProfileInfo(activity, profileInfoResponse);
                        Utility.displayMessage(activity, activity.getString(R.string.successfully_added_new_address));
                        // isFrom comes from setIsFrom; without that call it stays false, and the
                        // screen pops back.
                        if (isFrom) {
                            new FragmentHelper().fragmentReplacer((FragmentActivity) activity,
                                    new SelectShippingAddressFragment(), false, "select_shipping_address_fragment");
                        } else {
                            isNew = true;
                            activity.getClass();
                            ((Activity) activity).onBackPressed();
                        }
                    } else {
                        Utility.displayMessage(activity, activity.getString(R.string.there_was_an_error_while_adding_the_address));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProfileInfo> call, Throwable t) {
                Utility.cancelProgress();
                t.printStackTrace();
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Builds the add request by sending the whole customer: every cached address plus the new one
     * appended at the end. The profile's email, dob, id, names, gender, website id and custom
     * attributes are copied in. The new address takes its names from validation and its telephone
     * and country from profile attributes, falling back to "000000" and "JO" when there are none.
     * It uses the same street fallbacks and fixed postcode as the edit builder. The cached profile
     * must be non-null throughout.
     */
    private AddNewAddressRequest addNewAddressRequest() {
        AddNewAddressRequest clsAddNewAddressRequest = new AddNewAddressRequest();
        AddNewAddressRequest.CustomerEntity customer = new AddNewAddressRequest.CustomerEntity();
        ArrayList<ReqAddress> addresses = new ArrayList<>(new PrefManager().getProfileInfo(activity).getAddresses());

        // Existing addresses without custom attributes get an empty list rather than null.
        if (!addresses.isEmpty()) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getCustom_attributes() == null || addresses.get(i).getCustom_attributes().isEmpty()) {
                    addresses.get(i).setCustom_attributes(new ArrayList<>());
                }
            }
        }
        ReqAddress reqAddress = new ReqAddress();
        reqAddress.setFirstname(firstName);
        reqAddress.setLastname(lastName);
        if (new PrefManager().getProfileInfo(activity) != null
                && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null
                && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
            for (com.lanroza.habibahsweets.model.response.CustomAttribute customAttribute : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                    reqAddress.setTelephone(customAttribute.getValue());
                } else if (customAttribute.getAttributeCode().toLowerCase().equals(Constants.CUSTOMER_COUNTRY)) {
                    // The country id is set only when a CUSTOMER_COUNTRY attribute exists;
                    // otherwise it stays unset, unless the profile has no attributes at all.
                    reqAddress.setCountry_id(DeliveryFragment.countryCode);
                }
            }
        } else {
            reqAddress.setTelephone("000000");
            reqAddress.setCountry_id("JO");
        }
        ArrayList<String> addresses1 = new ArrayList<>();
        // Same street layout as the edit path: building number or "0" first, street name or
        // areastring second.
        if (edtBuildingNumber.getText().toString().trim().length() == 0) {
            addresses1.add(0, "0");
        } else {
            addresses1.add(0, edtBuildingNumber.getText().toString().trim());
        }
        if (edtStreetName.getText().toString().trim().length() == 0) {
            addresses1.add(1, areastring);
        } else {
            addresses1.add(1, edtStreetName.getText().toString().trim());
        }
        reqAddress.setStreet(addresses1);
        ReqRegion reqRegion = new ReqRegion();
        if (clsRegionList != null && !clsRegionList.isEmpty() && selectedArea >= 0) {
            reqAddress.setRegion_id(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getId());
            reqRegion.setRegion_id(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getId());
            reqRegion.setRegion_code(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getCode());
            reqRegion.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName());
            reqAddress.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedArea)).getName());
        }
        reqAddress.setRegion(reqRegion);

        reqAddress.setPrefix(edtNearBy.getText().toString().trim());
        String currentDateTimeString = LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm-dd/MM/yyyy"));
        reqAddress.setSuffix(currentDateTimeString);
        reqAddress.setPostcode("000000");
        // Links the new address to the customer by the cached profile id.
        reqAddress.setCustomer_id(new PrefManager().getProfileInfo(activity).getId());
        ArrayList<CustomAttribute> custom_attributes = new ArrayList<>();
        custom_attributes.add(new CustomAttribute("additional_instructions",
                edtDeliveryInstruction.getText().toString().trim()));
        reqAddress.setCustom_attributes(custom_attributes);
        // Appending keeps all existing addresses in the request, so the server receives the full
        // list including the new entry.
        addresses.add(reqAddress);

        if (new PrefManager().getProfileInfo(activity).getEmail() != null
                && !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
            customer.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
        }
        if (new PrefManager().getProfileInfo(activity).getDob() != null
                && !new PrefManager().getProfileInfo(activity).getDob().isEmpty()) {
            customer.setDob(new PrefManager().getProfileInfo(activity).getDob());
        }
        if (new PrefManager().getProfileInfo(activity).getId() > 0) {
            customer.setId(new PrefManager().getProfileInfo(activity).getId());
        }
        if (new PrefManager().getProfileInfo(activity).getFirstname() != null
                && !new PrefManager().getProfileInfo(activity).getFirstname().isEmpty()) {
            customer.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());
        }
        if (new PrefManager().getProfileInfo(activity).getLastname() != null
                && !new PrefManager().getProfileInfo(activity).getLastname().isEmpty()) {
            customer.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
        }
        // Integer.parseInt throws NumberFormatException if the stored website id is not numeric.
        customer.setWebsiteId(Integer.parseInt(new PrefManager().getWebsiteID(activity)));
        // A null or negative gender falls back to 1; 0 is kept because the check is greater than
        // -1.
        if (new PrefManager().getProfileInfo(activity).getGender() != null
                && new PrefManager().getProfileInfo(activity).getGender() > -1) {
            customer.setGender(new PrefManager().getProfileInfo(activity).getGender());
        } else {
            customer.setGender(1);
        }
        List<CustomAttribute> customAttributes = new PrefManager().getProfileInfo(activity).getCustomAttributes();
        // A null or empty attribute list becomes a new empty list, so the request always carries a
        // list.
        customAttributes = customAttributes == null || customAttributes.isEmpty() ? new ArrayList<>() : customAttributes;
        customer.setCustomAttributes(customAttributes);
        customer.setAddresses(addresses);
        clsAddNewAddressRequest.setCustomer(customer);
        return clsAddNewAddressRequest;
    }

    /**
     * Must be called before the view is created, because setData runs from initView and reads this
     * field only once; without it, the screen works in add mode.
     */
    public void setAddress(ReqAddress reqAddress) {
        this.reqAddress = reqAddress;
    }

    /**
     * Package-private, so only classes in this package can route the post-add navigation to
     * SelectShippingAddressFragment.
     */
    void setIsFrom(boolean isFrom) {
        this.isFrom = isFrom;
    }
}
