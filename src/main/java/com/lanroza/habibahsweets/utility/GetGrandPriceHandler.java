/*
 * Sends the customer's chosen delivery address to the backend in two chained Retrofit calls, then
 * caches the resulting cart totals. updateProfile builds a profile-update body from the selected
 * region, stored account and profile data, and the street plus delivery time. It merges that
 * address with the locally stored addresses and sends it with a loading dialog showing. Only when
 * that call returns 200 does it run the ReqRegionPutProfile overload of
 * addShippingAddressToCartGetTotalGrandPrice, which posts identical billing and shipping addresses
 * to the cart. A 200 cart response is stored on MyApplication, and its grand total is written to
 * PrefManager before the screen optionally closes.
 */
package com.lanroza.habibahsweets.utility;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqAddCartShippingAddress;
import com.lanroza.habibahsweets.model.request.ReqAddressInformation;
import com.lanroza.habibahsweets.model.request.ReqAddressPutProfile;
import com.lanroza.habibahsweets.model.request.ReqBilling_address;
import com.lanroza.habibahsweets.model.request.ReqCustomAttribute;
import com.lanroza.habibahsweets.model.request.ReqExtensionAttributes;
import com.lanroza.habibahsweets.model.request.ReqRegion;
import com.lanroza.habibahsweets.model.request.ReqRegionPutProfile;
import com.lanroza.habibahsweets.model.request.ReqShipping_address;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfileCustomerPutProfile;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfilePutProfile;
import com.lanroza.habibahsweets.model.response.Available_region;
import com.lanroza.habibahsweets.model.response.CartShippingAddress;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGrandPriceHandler {

    private boolean goBack;


    /**
     * key indexes cityModel's available regions, and mName ends up as the billing first name of
     * the cart address. goBack is unboxed in the cart callback, so a null Boolean throws there
     * rather than counting as false.
     */
    public void updateProfile(final AppCompatActivity mActivity, final int key, final City cityModel,
                              final String mStreet, final String mName, final MyApplication myApp, final Boolean goBack) {
        final DialogLoading dialogLoading = new DialogLoading(mActivity);
        dialogLoading.show();

        final ReqUpdateProfilePutProfile putProfile = new ReqUpdateProfilePutProfile();
        final ReqAddressPutProfile reqAddressPutProfile = new ReqAddressPutProfile();
        final ReqRegionPutProfile reqRegionPutProfile = new ReqRegionPutProfile();

        // Each region lookup is wrapped on its own, so a null cityModel, a null region list, an
        // out-of-range key or a failed cast falls back to a fixed literal for that field only. For
        // example, key 5 on a three-entry list fills every region field from its catch branch.
        try {
            reqRegionPutProfile.setRegion_id(((Available_region) cityModel.getAvailable_regions().get(key)).getId());
        } catch (Exception e) {
            e.printStackTrace();
            reqRegionPutProfile.setRegion_id("0");
        }
        try {
            reqRegionPutProfile.setRegion_code(((Available_region) cityModel.getAvailable_regions().get(key)).getCode());
        } catch (Exception e) {

            reqRegionPutProfile.setRegion_code("Amman");
        }
        try {
            reqRegionPutProfile.setRegion(((Available_region) cityModel.getAvailable_regions().get(key)).getName());
        } catch (Exception e) {
            reqRegionPutProfile.setRegion("string");
        }

        try {
            reqAddressPutProfile.setRegion_id(((Available_region) cityModel.getAvailable_regions().get(key)).getId());

        } catch (Exception e) {
            reqAddressPutProfile.setRegion_id("0");
        }
        try {
            reqAddressPutProfile.setCity(((Available_region) cityModel.getAvailable_regions().get(key)).getName());
        } catch (Exception e) {
            reqAddressPutProfile.setCity("Amman");
        }


        try {
            reqAddressPutProfile.setCountry_id("JO");
        } catch (Exception e) {
            reqAddressPutProfile.setCountry_id("JO");
        }
        // The nested region object is read back after the profile call succeeds and passed on to
        // the cart step, so both requests carry the same region id, code and name.
        reqAddressPutProfile.setRegion(reqRegionPutProfile);
        reqAddressPutProfile.setId(0);
        reqAddressPutProfile.setCustomer_id(0);
        // The street array has two lines: the user's street text first, then the delivery time
        // from MyHelper. The cart step builds the same two lines again.
        final ArrayList<String> street = new ArrayList<>();
        street.add(mStreet);
        street.add(MyHelper.getDeliveryTime());

        reqAddressPutProfile.setStreet(street);
        reqAddressPutProfile.setCompany("string");

        // The telephone comes from the stored profile's custom attribute whose code matches
        // "customer_number", ignoring case; if several match, the last one wins. When the profile
        // has attributes but none match, the telephone is left unset; the "000000" default applies
        // only when there is no profile or it has no attributes.
        if (new PrefManager().getProfileInfo(mActivity) != null && new PrefManager().getProfileInfo(mActivity).getCustomAttributes() != null && !new PrefManager().getProfileInfo(mActivity).getCustomAttributes().isEmpty()) {
            for (CustomAttribute c : new PrefManager().getProfileInfo(mActivity).getCustomAttributes()) {
                if (c.getAttributeCode().toLowerCase().equals("customer_number")) {
                    reqAddressPutProfile.setTelephone(c.getValue());
                }
            }
        } else {
            reqAddressPutProfile.setTelephone("000000");
        }
        reqAddressPutProfile.setFax("string");

        reqAddressPutProfile.setPostcode("000000");
        // Stored account names fall back per field ("String" and "."), while a missing account
        // blanks both names. These names are copied into the customer block below.
        if (new PrefManager().getCreateAccount(mActivity) != null) {
            reqAddressPutProfile.setFirstname(new PrefManager().getCreateAccount(mActivity).getFirstname() != null ? new PrefManager().getCreateAccount(mActivity).getFirstname() : "String");
            reqAddressPutProfile.setLastname(new PrefManager().getCreateAccount(mActivity).getLastname() != null ? new PrefManager().getCreateAccount(mActivity).getLastname() : ".");
        } else {
            reqAddressPutProfile.setFirstname("");
            reqAddressPutProfile.setLastname("");
        }
        reqAddressPutProfile.setMiddlename(".");
        reqAddressPutProfile.setPrefix("string");
        reqAddressPutProfile.setSuffix("string");
        reqAddressPutProfile.setVat_id("string");
        reqAddressPutProfile.setDefault_shipping(false);
        reqAddressPutProfile.setDefault_billing(true);
        final ReqCustomAttribute reqCustomAttribute = new ReqCustomAttribute();
        reqCustomAttribute.setAttribute_code("string");
        reqCustomAttribute.setValue("string");
        // The request's address list is a copy of the locally stored addresses with the new one
        // appended, so the server receives the earlier addresses plus this one in one call.
        ArrayList<ReqAddressPutProfile> reqAddressPutProfiles = new ArrayList<>(new PrefManager().getAddressPutProfile(mActivity));
        reqAddressPutProfiles.add(reqAddressPutProfile);

        // The new address is saved locally before the call is sent, so it is stored even if the
        // request later fails.
        new PrefManager().setAddressPutProfile(mActivity, reqAddressPutProfile);
        final ReqUpdateProfileCustomerPutProfile reqUpdateProfileCustomerPutProfile = new ReqUpdateProfileCustomerPutProfile();
        reqUpdateProfileCustomerPutProfile.setFirstname(reqAddressPutProfile.getFirstname());
        reqUpdateProfileCustomerPutProfile.setLastname(reqAddressPutProfile.getLastname());
        reqUpdateProfileCustomerPutProfile.setGender(0);
        reqUpdateProfileCustomerPutProfile.setAddresses(reqAddressPutProfiles);
        // The stored website id is parsed as an int, and a non-numeric value throws
        // NumberFormatException here before any request is made.
        reqUpdateProfileCustomerPutProfile.setWebsite_id(Integer.parseInt(new PrefManager().getWebsiteID(myApp.getApplicationContext())));
        if (new PrefManager().getCreateAccount(mActivity) != null) {
            reqUpdateProfileCustomerPutProfile.setDob(new PrefManager().getCreateAccount(mActivity).getCreated_in());
            // Without a stored email, one is built from the phone number, so phone "123" gives
            // "123@mail-domain.example"; a null phone would give "null@mail-domain.example".
            reqUpdateProfileCustomerPutProfile.setEmail(new PrefManager().getCreateAccount(mActivity).getEmail() == null ? (new PrefManager().getCreateAccount(mActivity).getPhone() + "@mail-domain.example") : new PrefManager().getCreateAccount(mActivity).getEmail());
        } else {
            reqUpdateProfileCustomerPutProfile.setDob("");
            reqUpdateProfileCustomerPutProfile.setEmail("");
        }
        putProfile.setCustomer(reqUpdateProfileCustomerPutProfile);
        // The user token authorises the call, and the app language from PrefManager is passed as
        // the first argument of PutEditProfile.
        Call<ResponseBody> call = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).PutEditProfile(new PrefManager().getAppLanguage(myApp), putProfile);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialogLoading.dismiss();
                Log.d("updateProfile", "onResponse: " + response.code());
                // Only an exact 200 continues to the cart step; other codes just dismiss the
                // dialog and log, with nothing shown to the user. mName is passed into the
                // buildingNumber parameter.
                if (response.code() == 200) {
                    addShippingAddressToCartGetTotalGrandPrice(mActivity, mStreet, mName, myApp, reqAddressPutProfile.getRegion(), goBack);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialogLoading.dismiss();
                Utility.alertDialog(mActivity, t.getMessage(), false);
                Log.d("updateProfile ", "onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Builds one address, uses it for both billing and shipping, and posts it to the cart with
     * fixed carrier and method codes. The response carries the recalculated totals. reqRegion must
     * be non-null, because its getters are called directly.
     */
    public void addShippingAddressToCartGetTotalGrandPrice(final AppCompatActivity mActivity, String mStreet, String buildingNumber,
                                                           final MyApplication myApp, ReqRegionPutProfile reqRegion, Boolean goBack) {
        final ReqAddCartShippingAddress reqAddCartShippingAddress = new ReqAddCartShippingAddress();
        final ReqAddressInformation reqAddressInformation = new ReqAddressInformation();
        final ReqBilling_address reqBilling_address = new ReqBilling_address();
        final ReqShipping_address reqShipping_address = new ReqShipping_address();
        final ArrayList<String> street = new ArrayList<>();
        street.add(mStreet);
        street.add(MyHelper.getDeliveryTime());
        // The building number or name is sent in the first-name field, and the last name and city
        // are fixed literals.
        reqBilling_address.setFirstname(buildingNumber);
        reqBilling_address.setLastname("string");
        reqBilling_address.setCity("0");
        reqBilling_address.setStreet(street);
        reqBilling_address.setCountry_id("JO");
        if (new PrefManager().getCreateAccount(mActivity) != null) {
            reqBilling_address.setTelephone(new PrefManager().getCreateAccount(mActivity).getPhone() != null ? new PrefManager().getCreateAccount(mActivity).getPhone() : "");
            reqBilling_address.setEmail(new PrefManager().getCreateAccount(mActivity).getEmail() == null ? (new PrefManager().getCreateAccount(mActivity).getPhone() + "@mail-domain.example") : new PrefManager().getCreateAccount(mActivity).getEmail());
        } else {
            reqBilling_address.setTelephone("");
            reqBilling_address.setEmail("");
        }

        reqBilling_address.setRegion(reqRegion.getRegion());
        reqBilling_address.setRegion_code(reqRegion.getRegion_code());
        reqBilling_address.setRegion_id(reqRegion.getRegion_id());
        final ReqExtensionAttributes reqExtensionAttributes = new ReqExtensionAttributes();
        // PrefManager keeps the location as one "lat,long" string, split at the comma. For
        // example, "31.9,35.9" gives lat "31.9" and long "35.9". A stored value with no comma
        // throws ArrayIndexOutOfBoundsException at index 1.
        reqExtensionAttributes.setLocation_lat(new PrefManager().getLatAndLong(mActivity).split(",")[0]);
        reqExtensionAttributes.setLocation_long(new PrefManager().getLatAndLong(mActivity).split(",")[1]);
        reqBilling_address.setExtension_attributes(reqExtensionAttributes);

        // The shipping address copies every billing field, so the two addresses always match. The
        // street list is the same object in both, while each gets its own extension-attributes
        // instance.
        reqShipping_address.setFirstname(reqBilling_address.getFirstname());
        reqShipping_address.setLastname(reqBilling_address.getLastname());
        reqShipping_address.setCity(reqBilling_address.getCity());
        reqShipping_address.setStreet(reqBilling_address.getStreet());
        reqShipping_address.setCountry_id(reqBilling_address.getCountry_id());
        reqShipping_address.setTelephone(reqBilling_address.getTelephone());
        reqShipping_address.setEmail(reqBilling_address.getEmail());
        reqShipping_address.setRegion(reqBilling_address.getRegion());
        reqShipping_address.setRegion_code(reqBilling_address.getRegion_code());
        reqShipping_address.setRegion_id(reqBilling_address.getRegion_id());

        final ReqExtensionAttributes reqExtensionAttributes1 = new ReqExtensionAttributes();
        reqExtensionAttributes1.setLocation_lat(new PrefManager().getLatAndLong(mActivity).split(",")[0]);
        reqExtensionAttributes1.setLocation_long(new PrefManager().getLatAndLong(mActivity).split(",")[1]);
        reqShipping_address.setExtension_attributes(reqExtensionAttributes1);

        reqAddressInformation.setShipping_address(reqShipping_address);
        reqAddressInformation.setBilling_address(reqBilling_address);
        reqAddressInformation.setShipping_carrier_code("tablerate");
        reqAddressInformation.setShipping_method_code("bestway");
        reqAddCartShippingAddress.setAddressInformation(reqAddressInformation);
        Log.d("newthingstodo", "newthingstodo" + reqAddCartShippingAddress);
        Call<CartShippingAddress> call = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).AddCartShippingAddress(new PrefManager().getAppLanguage(myApp), reqAddCartShippingAddress);

        call.enqueue(new Callback<CartShippingAddress>() {
            @Override
            public void onResponse(Call<CartShippingAddress> call, final Response<CartShippingAddress> response) {

                // Retrofit leaves body() null for non-2xx responses, so those codes are only
                // logged. The warning dialog covers a 2xx response other than 200 that still has a
                // body.
                final CartShippingAddress cartShippingAddress = response.body();
                if (response.body() != null) {
                    if (response.code() == 200) {

                        // The order matters: the whole cart response is kept on the application
                        // object first, then the grand total is persisted, and only then does
                        // onBackPressed close the screen that started the flow.
                        myApp.setAddressAndPrices(cartShippingAddress);
                        getTotalPrice(cartShippingAddress, mActivity);
                        if (goBack) {
                            mActivity.onBackPressed();
                        }
                    } else {

                        String errorMessage = mActivity.getString(R.string.lbl_error);
                        new DialogWarning(mActivity, errorMessage).show();
                    }
                } else {
                    Log.d("pworjger", "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CartShippingAddress> call, Throwable t) {
                // Unlike updateProfile, this step shows no loading dialog, so a network failure
                // here only shows the throwable's message in an alert.
                Utility.alertDialog(mActivity, t.getMessage(), false);
                Log.d("pworjger", "" + t.getMessage());
            }
        });
    }

    /**
     * Persists the grand total as the String.valueOf text of the number from the cart totals. A
     * response with no totals object throws NullPointerException here.
     */
    private void getTotalPrice(CartShippingAddress cartShippingAddress, AppCompatActivity mActivity) {

        new PrefManager().setGrandPrice(mActivity, String.valueOf(cartShippingAddress.getTotals().getGrandTotal()));
    }

    /**
     * Overload for callers holding a ReqRegion rather than a ReqRegionPutProfile; Java picks it
     * from the static type of the region argument. It builds the same request with the same
     * defaults and handles the response the same way, but it does not log the request body before
     * sending.
     */
    public void addShippingAddressToCartGetTotalGrandPrice(final AppCompatActivity mActivity, String mStreet, String secondAddressPart,
                                                           final MyApplication myApp, ReqRegion reqRegion, Boolean goBack) {
        final ReqAddCartShippingAddress reqAddCartShippingAddress = new ReqAddCartShippingAddress();
        final ReqAddressInformation reqAddressInformation = new ReqAddressInformation();
        final ReqBilling_address reqBilling_address = new ReqBilling_address();
        final ReqShipping_address reqShipping_address = new ReqShipping_address();
        final ArrayList<String> street = new ArrayList<>();
        street.add(mStreet);
        street.add(MyHelper.getDeliveryTime());
        // As in the other overload, the second address part travels in the billing first-name
        // field and is mirrored into the shipping address below.
        reqBilling_address.setFirstname(secondAddressPart);
        reqBilling_address.setLastname("string");
        reqBilling_address.setCity("0");

        reqBilling_address.setStreet(street);
        reqBilling_address.setCountry_id("JO");
        if (new PrefManager().getCreateAccount(mActivity) != null) {
            reqBilling_address.setTelephone(new PrefManager().getCreateAccount(mActivity).getPhone() != null ? new PrefManager().getCreateAccount(mActivity).getPhone() : "");
            reqBilling_address.setEmail(new PrefManager().getCreateAccount(mActivity).getEmail() == null ? (new PrefManager().getCreateAccount(mActivity).getPhone() + "@mail-domain.example") : new PrefManager().getCreateAccount(mActivity).getEmail());
        } else {
            reqBilling_address.setTelephone("");
            reqBilling_address.setEmail("");
        }

        reqBilling_address.setRegion(reqRegion.getRegion());
        reqBilling_address.setRegion_code(reqRegion.getRegion_code());
        reqBilling_address.setRegion_id(reqRegion.getRegion_id());
        final ReqExtensionAttributes reqExtensionAttributes = new ReqExtensionAttributes();
        // The location is split the same way as in the other overload, so a value without a comma
        // fails here as well.
        reqExtensionAttributes.setLocation_lat(new PrefManager().getLatAndLong(mActivity).split(",")[0]);
        reqExtensionAttributes.setLocation_long(new PrefManager().getLatAndLong(mActivity).split(",")[1]);
        reqBilling_address.setExtension_attributes(reqExtensionAttributes);

        reqShipping_address.setFirstname(reqBilling_address.getFirstname());
        reqShipping_address.setLastname(reqBilling_address.getLastname());
        reqShipping_address.setCity(reqBilling_address.getCity());
        reqShipping_address.setStreet(reqBilling_address.getStreet());
        reqShipping_address.setCountry_id(reqBilling_address.getCountry_id());
        reqShipping_address.setTelephone(reqBilling_address.getTelephone());
        reqShipping_address.setEmail(reqBilling_address.getEmail());
        reqShipping_address.setRegion(reqBilling_address.getRegion());
        reqShipping_address.setRegion_code(reqBilling_address.getRegion_code());
        reqShipping_address.setRegion_id(reqBilling_address.getRegion_id());
        final ReqExtensionAttributes reqExtensionAttributes1 = new ReqExtensionAttributes();
        reqExtensionAttributes1.setLocation_lat(new PrefManager().getLatAndLong(mActivity).split(",")[0]);
        reqExtensionAttributes1.setLocation_long(new PrefManager().getLatAndLong(mActivity).split(",")[1]);
        reqShipping_address.setExtension_attributes(reqExtensionAttributes1);

        reqAddressInformation.setShipping_address(reqShipping_address);
        reqAddressInformation.setBilling_address(reqBilling_address);
        reqAddressInformation.setShipping_carrier_code("tablerate");
        reqAddressInformation.setShipping_method_code("bestway");
        reqAddCartShippingAddress.setAddressInformation(reqAddressInformation);
        Call<CartShippingAddress> call = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).AddCartShippingAddress(new PrefManager().getAppLanguage(myApp), reqAddCartShippingAddress);

        call.enqueue(new Callback<CartShippingAddress>() {
            @Override
            public void onResponse(Call<CartShippingAddress> call, final Response<CartShippingAddress> response) {
                final CartShippingAddress cartShippingAddress = response.body();
                if (response.body() != null) {
                    // Same success path as the other overload: store the cart on MyApplication,
                    // persist the grand total, then close the screen if goBack is true.
                    if (response.code() == 200) {
                        myApp.setAddressAndPrices(cartShippingAddress);
                        getTotalPrice(cartShippingAddress, mActivity);
                        if (goBack) {
                            mActivity.onBackPressed();
                        }
                    } else {

                        String errorMessage = mActivity.getString(R.string.lbl_error);
                        new DialogWarning(mActivity, errorMessage).show();
                    }
                } else {
                    Log.d("pworjger", "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CartShippingAddress> call, Throwable t) {
                Log.d("pworjger", "" + t.getMessage());
                Utility.alertDialog(mActivity, t.getMessage(), false);
            }
        });
    }

}
