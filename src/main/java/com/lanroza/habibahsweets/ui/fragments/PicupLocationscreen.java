package com.lanroza.habibahsweets.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.OnDialogClickaddress;
import com.lanroza.habibahsweets.Interface.OnDialogClickaddressnew;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.StoreLocationsModel;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.adapters.PickupAdapter;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists store pickup locations fetched from the server. It records the chosen row in the static
 * position field and the chosen address in addressnew.
 */
public class PicupLocationscreen extends Fragment implements View.OnClickListener, OnDialogClickaddress {

    /**
     * Static fields are shared by every instance and live past this fragment's view. They keep the
     * last value until onCreateView resets position or a new listener is set.
     */
    public static OnDialogClickaddressnew dialogClickaddressnew;
    RecyclerView rvLocation;
    Button btnOk;
    MyApplication mApp;
    public String addressnew = "";

    ArrayList<StoreLocationsModel> storlocationlist;
    TextView txtHeader, txtHeader1;
    PickupAdapter pickupAdapter;
    public static int position;
    int WhichScreen = 0;
    View view;


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pickuplocation, container, false);
        // Reset on every view creation so a selection from an earlier visit does not carry over.
        // Zero means nothing is selected.
        position = 0;
        storlocationlist = new ArrayList<>();
        setHasOptionsMenu(true);
        mApp = (MyApplication) getActivity().getApplicationContext();
        // Must run before initObject, which reads WhichScreen both for the header choice and for
        // the adapter.
        getArgs();
        initObject();
        // Only valid after initObject, which is where pickupAdapter is created.
        pickupAdapter.onClickaddress(this);
        return view;
    }

    private void initObject() {
        rvLocation = view.findViewById(R.id.rvLocation);
        txtHeader = view.findViewById(R.id.txtHeader);
        txtHeader1 = view.findViewById(R.id.txtHeader1);

        btnOk = view.findViewById(R.id.btnOk);
        rvLocation.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLocation.setHasFixedSize(true);
        if (WhichScreen == 1) {
            txtHeader.setVisibility(View.GONE);
            txtHeader1.setVisibility(View.VISIBLE);

        } else {
            txtHeader.setVisibility(View.VISIBLE);
            txtHeader1.setVisibility(View.GONE);
        }

        // The request is sent before pickupAdapter is assigned below. Its callback still finds the
        // adapter set, because Retrofit on Android delivers results on the main thread after this
        // method returns.
        getstorename();
        // The adapter receives the same list instance that the request callback fills later.
        pickupAdapter = new PickupAdapter(getActivity(), storlocationlist, WhichScreen, new PickupAdapter.onLocationClick() {


            @Override
            public void onClick(int position, String address) {
                // Stored position is one-based so that 0 means "nothing selected"
                PicupLocationscreen.position = 0;
                PicupLocationscreen.position = position + 1;
                addressnew = address;


            }
        });
        rvLocation.setAdapter(pickupAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStack is asynchronous, so the null-to-empty step below still runs before
                // the fragment is removed.
                getActivity().getSupportFragmentManager().popBackStack();
                if (pickupAdapter.address == null)
                    pickupAdapter.address = "";


            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void getArgs() {
        if (getArguments() != null) {

            // A missing argument or missing key leaves the value at 0, which selects the txtHeader
            // layout.
            WhichScreen = getArguments().getInt("WhichScreen", 0);
        }
    }

    private void getstorename() {
        Utility.showProgress(requireContext());
        String token;
        // A null, "null" or empty admin token falls back to a fixed token string.
        if (mApp.getAdminToken() == null || mApp.getAdminToken().equalsIgnoreCase("null") || (mApp.getAdminToken().equalsIgnoreCase(""))) {

            token = "YOUR_DEFAULT_ADMIN_TOKEN";
        } else {
            token = mApp.getAdminToken();

        }

        // Cleared first so that a repeated fetch does not append duplicates to the list the
        // adapter already holds.
        storlocationlist.clear();
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, token);
        PrefManager prefManager = new PrefManager();
        Call<ArrayList<StoreLocationsModel>> storeLocationsCall = apiInterface.getStoredLocations(prefManager.getAppLanguage(getActivity()));
        storeLocationsCall.enqueue(new Callback<ArrayList<StoreLocationsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StoreLocationsModel>> call, Response<ArrayList<StoreLocationsModel>> response) {
                Utility.cancelProgress();
                Log.d("yesitesdone", "yesitesdone" + response.code());
                // Only HTTP 200 counts as success. Any other status, including other 2xx codes,
                // shows the general error.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Appends to the shared list and then hands it to the adapter so the rows
                        // refresh.
                        storlocationlist.addAll(response.body());
                        pickupAdapter.pickuplocation(storlocationlist);
                    } else {
                        Utility.alertDialog(getActivity(), getString(R.string.general_error), false);
                    }
                } else {
                    Utility.alertDialog(getActivity(), getString(R.string.general_error), false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StoreLocationsModel>> call, Throwable t) {
                // The progress indicator is closed first, so it never stays up after a network
                // failure.
                Utility.cancelProgress();
                Log.d("no i jp", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }


    /**
     * Receives an address from the adapter's dialog path. It overwrites any address set by a row
     * click.
     */
    @Override
    public void onDialogPositiveClick(String address) {
        addressnew = address;
    }

    public static void onClickaddress(OnDialogClickaddressnew dialogClickaddressnew1) {
        dialogClickaddressnew = dialogClickaddressnew1;
    }
}
