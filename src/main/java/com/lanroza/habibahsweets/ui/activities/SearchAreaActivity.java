/*
 * Builds a searchable list of delivery regions for the country whose id matches
 * DeliveryFragment.countryCode and returns the tapped region to the caller as an activity result.
 * Regions come from the country list cached in PrefManager. If that cache is empty, the one-shot
 * API is called, the cache is filled from its response, and the same list is built. Three region
 * names from Constants are left out. The search box narrows the list through filter(). A tap puts
 * the region name and its index in the full list into the result intent, then the activity
 * finishes.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.adapters.RegionRecyclrAdapter;
import com.lanroza.habibahsweets.ui.fragments.DeliveryFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAreaActivity extends AppCompatActivity {
    private EditTextCustom edtSearch;
    /**
     * Filled only by the network path, at the same time as clsRegionList, so it holds the same
     * regions in the same order. That path's click handler looks up areaPos here.
     */
    ArrayList<Object> clsRegionListmain = new ArrayList<>();
    /**
     * Stays null until filter() first runs. After that it holds the list the adapter is showing,
     * so a tapped position can be mapped back to a region.
     */
    ArrayList<Object> filteredList;
    private RecyclerView rcvArea;
    private RecyclerView.LayoutManager mLayoutManager;
    MyApplication mApp;
    /**
     * Every region the screen can show, after the exclusions. It is both the adapter's starting
     * list and the source that filter() narrows.
     */
    ArrayList<Object> clsRegionList = new ArrayList<>();
    private RegionRecyclrAdapter regionSpinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_area);
        mApp = (MyApplication) getApplicationContext();
        initView();
    }

    public void initView() {
        edtSearch=findViewById(R.id.edtSearch);
        rcvArea=findViewById(R.id.rcvArea);
        callGetCountryPhoneByAbreviation1();

        // Each edit to the search box re-filters by substring. Edits made before the adapter
        // exists are ignored by the guard in filter().
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(),false);
            }
        });
    }

    /**
     * Builds the region list from the cached country list. If nothing is cached, it hands the work
     * to callget_oneshotapi(), which rebuilds the list from the network.
     */
    private void callGetCountryPhoneByAbreviation1() {
        try {
            if (new PrefManager().getCountryListResponse(this) != null) {
                ArrayList<ClsCountry> arCountries = new PrefManager().getCountryListResponse(this);
                ClsCountry country = null;
                for (int i = 0; i < arCountries.size(); i++) {
                    // The first country whose id equals DeliveryFragment.countryCode, ignoring
                    // case, is used. If none matches, the adapter is still set up, with an empty
                    // list.
                    if (arCountries.get(i).getId().equalsIgnoreCase(DeliveryFragment.countryCode)) {
                        country = arCountries.get(i);
                        Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + country);
                        break;
                    }
                }
                if (country != null && country.getAvailableRegions() != null && !country.getAvailableRegions().isEmpty()) {
                    for (ClsCountry.AvailableRegionsEntity availableRegion : country.getAvailableRegions()) {

                        // A region is dropped when its lower-cased name equals REGION_1 or
                        // REGION_2, or equals REGION_3 ignoring case. Every other region is kept
                        // in list order.
                        if (availableRegion.getName().toLowerCase().equals(Constants.REGION_1) || availableRegion.getName().toLowerCase().equals(Constants.REGION_2) || availableRegion.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {

                        } else {
                            clsRegionList.add(availableRegion);
                        }
                    }
                }

                mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                // The click handler turns the adapter position into a region name, finds that
                // name's index in the full list, and returns both to the caller.
                regionSpinnerAdapter = new RegionRecyclrAdapter(this, clsRegionList, true, position -> {
                    String areaname = null;
                    // Once filter() has run, positions refer to the filtered list rather than the
                    // full one, so the name is read from filteredList. Both language branches read
                    // the same getName().
                    if (filteredList != null && filteredList.size() >= position) {
                        if (new PrefManager().getAppLanguage(this).contains(Constants.AR)) {
                            areaname = ((ClsCountry.AvailableRegionsEntity) filteredList.get(position)).getName();
                        } else {
                            areaname = ((ClsCountry.AvailableRegionsEntity) filteredList.get(position)).getName();
                        }
                    } else {
                        if (new PrefManager().getAppLanguage(this).contains(Constants.AR)) {
                            areaname = ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(position)).getName();
                        } else {
                            areaname = ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(position)).getName();
                        }
                    }
                    // areapos stays 0 if no name matches. For example, with kept regions Alpha,
                    // Beta and Gamma, typing "be" leaves [Beta]. Tapping position 0 gives "Beta",
                    // found at index 1 of clsRegionList, so areaPos is 1.
                    int areapos=0;
                    for (int i = 0; i < clsRegionList.size(); i++) {
                        if (areaname.equalsIgnoreCase(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(i)).getName())) {
                            areapos=i;
                            break;
                        }
                    }
                    // setText fires the TextWatcher, which filters by the chosen name. filter("",
                    // true) then puts the full list back in the adapter.
                    edtSearch.setText(areaname);
                    filter("",true);
                    Intent intent = new Intent();
                    intent.putExtra("SelectedLocation", areaname);
                    intent.putExtra("areaPos", areapos);
                    // The caller receives the region name under "SelectedLocation" and its index
                    // in the full list under "areaPos".
                    setResult(RESULT_OK, intent);
                    finish();

                });

                rcvArea.setLayoutManager(mLayoutManager);
                rcvArea.setAdapter(regionSpinnerAdapter);

            } else {

                callget_oneshotapi();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utility.cancelProgress();
        }
    }
    private void callget_oneshotapi() {
        Log.d("okhttp", "oneshot: oneshot api calling");
        // The request date is sent as day/month/year with slashes, formatted with English digits.
        String currentDateandTime = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());

        Call<OneShotModel> call = RetrofitClient.getInstance("https://oneshot-api.example/").getMyApi().callget_oneshotapi(
                "Bearer YOUR_API_TOKEN",
                new PrefManager().getAppLanguage(this), currentDateandTime, MainActivity.customer_id);

        call.request().url();
        call.enqueue(new Callback<OneShotModel>() {
            @Override
            public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {


                if (response.body() != null) {
                    // The fresh country list is stored first and then read back, so the search
                    // below works on the same data later launches will find in the cache.
                    new PrefManager().setCountryListResponse(SearchAreaActivity.this, (ArrayList) response.body().getCountryphone_data());

                    ArrayList<ClsCountry> arCountries = new PrefManager().getCountryListResponse(SearchAreaActivity.this);

                    ClsCountry country = null;
                    for (int i = 0; i < arCountries.size(); i++) {
                        if (arCountries.get(i).getId().equalsIgnoreCase(DeliveryFragment.countryCode)) {
                            country = arCountries.get(i);

                            Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + country);

                            break;
                        }
                    }

                    if (country != null && country.getAvailableRegions() != null && !country.getAvailableRegions().isEmpty()) {
                        for (ClsCountry.AvailableRegionsEntity availableRegion : country.getAvailableRegions()) {
                            Log.e("TAG", "availableRegion" + availableRegion.getName());
                            if (availableRegion.getName().toLowerCase().equals(Constants.REGION_1) || availableRegion.getName().toLowerCase().equals(Constants.REGION_2) || availableRegion.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {

                            } else {
                                // Both lists receive each kept region, so clsRegionListmain keeps
                                // the unfiltered order used for the areaPos lookup.
                                clsRegionListmain.add(availableRegion);
                                clsRegionList.add(availableRegion);
                            }
                        }
                    }

                    mLayoutManager = new LinearLayoutManager(SearchAreaActivity.this, RecyclerView.VERTICAL, false);

                    regionSpinnerAdapter = new RegionRecyclrAdapter(SearchAreaActivity.this, clsRegionList, true, position -> {
                        String areaname = null;
                        if (filteredList != null && filteredList.size() >= position) {

                            if (new PrefManager().getAppLanguage(SearchAreaActivity.this).contains(Constants.AR)) {
                                areaname = ((ClsCountry.AvailableRegionsEntity) filteredList.get(position)).getName();
                            } else {
                                areaname = ((ClsCountry.AvailableRegionsEntity) filteredList.get(position)).getName();
                            }
                        } else {
                            if (new PrefManager().getAppLanguage(SearchAreaActivity.this).contains(Constants.AR)) {
                                areaname = ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(position)).getName();
                            } else {
                                areaname = ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(position)).getName();
                            }
                        }

                        // The index comes from clsRegionListmain, which matches clsRegionList on
                        // this path. It falls back to 0 when no name matches.
                        int areapos = 0;
                        for (int i = 0; i < clsRegionListmain.size(); i++) {
                            if (areaname.equalsIgnoreCase(((ClsCountry.AvailableRegionsEntity) clsRegionListmain.get(i)).getName())) {
                                Log.e("Area", "region name " + areaname + " listname " + ((ClsCountry.AvailableRegionsEntity) clsRegionListmain.get(i)).getName());
                                areapos = i;
                                break;
                            }
                        }

                        edtSearch.setText(areaname);
                        filter("",true);
                        Intent intent = new Intent();
                        intent.putExtra("SelectedLocation", areaname);
                        intent.putExtra("areaPos", areapos);
                        setResult(RESULT_OK, intent);
                        finish();

                    });

                    rcvArea.setLayoutManager(mLayoutManager);
                    rcvArea.setAdapter(regionSpinnerAdapter);

                }
                // The progress indicator is closed after any response, even one without a body.
                // onFailure only logs.
                Utility.cancelProgress();
            }


            @Override
            public void onFailure(Call<OneShotModel> call, Throwable t) {
                Log.d("onResponseoneshot", "onResponseoneshotfail");
            }
        });


    }
    /**
     * Rebuilds filteredList and pushes it to the adapter. When isselected is true, every region is
     * copied. Otherwise only names that contain the query, ignoring case, are copied, and an empty
     * query matches all of them.
     */
    private void filter(String query,boolean isselected) {
        // Typing can happen before the region list has been built. Without an adapter there is
        // nothing to filter.
        if (regionSpinnerAdapter == null) {
            return;
        }
        filteredList =new ArrayList<>();
        if (isselected){
            filteredList.addAll(clsRegionList);
        }else {
            for (Object item : clsRegionList) {
                if (((ClsCountry.AvailableRegionsEntity) item).getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(item);
                }}
        }

        regionSpinnerAdapter.filterList(filteredList);
    }
}
