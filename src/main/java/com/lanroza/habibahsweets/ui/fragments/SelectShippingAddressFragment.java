/*
 * Lists the customer's saved shipping addresses and lets the user pick one for delivery, edit or
 * delete it, or add a new one. getCustomerInfo fetches the profile, stores it through PrefManager
 * and hands its address list to the adapter, which reports row taps back through onItemClick. The
 * chosen address is kept in PrefManager as a street string plus a list position, and that position
 * must follow the list order. Deletions therefore shift it before the delete request is sent, and
 * a successful delete fetches the profile again. Adding and editing both open
 * EnterNewAddressFragment, whose static isNew flag tells the next fetch to select the last
 * address.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.ShippingAddressAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectShippingAddressFragment extends Fragment implements ShippingAddressAdapter.OnItemClick, View.OnClickListener {


    private LinearLayoutCompat linBottom;
    private RecyclerView rvShippingAddress;
    /**
     * Replaced by the list from each profile fetch; row positions from the adapter index into it,
     * as does the stored delivery position.
     */
    private List<ReqAddress> shippingAddress = new ArrayList<>();
    private MyApplication myApp;
    private TextViewCustom txtAddNewAddress,txtNoAddressFound;
    private ShippingAddressAdapter shippingAddressAdapter;
    private AppCompatImageView imgRightArrow;
    /**
     * Delivery position read from PrefManager at each fetch; -1 means no address is selected.
     */
    private int selectedItem = -1;
    private Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here so the network callbacks can use this context for PrefManager and progress
        // calls.
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity mainActivity = (MainActivity) requireActivity();
        // Tells MainActivity which screen is on top, under this fixed tag.
        mainActivity.setCurrentTopFragment("select_shipping_address_fragment");
    }

    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_select_shipping_address, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        rvShippingAddress = view.findViewById(R.id.rvShippingAddress);
        txtAddNewAddress = view.findViewById(R.id.txtAddNewAddress);
        imgRightArrow = view.findViewById(R.id.imgRightArrow);
        linBottom = view.findViewById(R.id.linBottom);
        txtNoAddressFound = view.findViewById(R.id.txtNoAddressFound);

        myApp = (MyApplication) getActivity().getApplicationContext();
        txtAddNewAddress.setOnClickListener(this);
        imgRightArrow.setOnClickListener(this);
        linBottom.setOnClickListener(this);
        // Stays hidden until a fetch returns at least one address; the failure path hides it
        // again.
        rvShippingAddress.setVisibility(View.GONE);
        Utility.hideKeyboard(requireActivity());

        // The adapter must exist before the fetch starts, because the fetch callback calls setData
        // on it.
        initRecyclerView();
        getCustomerInfo();

        // Chooses the arrow by app language: the left arrow when the language contains
        // Constants.AR, otherwise the right arrow. Both are tinted with colorPrimary.
        if (new PrefManager().getAppLanguage(requireActivity()).contains(Constants.AR)) {
            imgRightArrow.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrow.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                    PorterDuff.Mode.MULTIPLY);
        } else {
            imgRightArrow.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrow.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                    PorterDuff.Mode.MULTIPLY);
        }
    }

    private void initRecyclerView() {
        // The adapter starts with the empty initial list; later lists reach it through setData.
        shippingAddressAdapter = new ShippingAddressAdapter(shippingAddress, this);
        rvShippingAddress.setItemAnimator(new DefaultItemAnimator());
        rvShippingAddress.setAdapter(shippingAddressAdapter);
    }

    private void callDeleteAddressApi(int id, final int position) {
        Log.d(">>>>>>>>", "callDeleteAddressApi: ");
        Utility.showProgress(requireContext());
        // The delete request uses the admin token, while the profile fetch uses the user token.
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
        PrefManager prefManager = new PrefManager();
        Call<Boolean> call = apiInterface.callDeleteAddressApi(prefManager.getAppLanguage(requireActivity()), id);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                Utility.cancelProgress();
                // Only a 200 changes the screen; any other code just dismisses the progress
                // dialog.
                if (response.code() == 200) {
                    // The row is removed locally first so the list shrinks at once;
                    // getCustomerInfo then replaces it with the server's list.
                    shippingAddress.remove(position);
                    shippingAddressAdapter.setData(shippingAddress, activity);
                    if (shippingAddress == null || shippingAddress.isEmpty()) {
                        txtNoAddressFound.setVisibility(View.VISIBLE);
                    } else {
                        txtNoAddressFound.setVisibility(View.GONE);
                    }
                    getCustomerInfo();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(getActivity(), t.getMessage(),false);
                t.printStackTrace();
            }
        });
    }

    private void getCustomerInfo() {
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ProfileInfo> call = apiInterface.GetCustomerInfo(new PrefManager().getAppLanguage(getActivity()));
        call.enqueue(new Callback<ProfileInfo>() {
            @Override
            public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                Utility.cancelProgress();
                ProfileInfo profileInfo = response.body();
                // Read before any selection below, so it holds the position saved before this
                // fetch.
                selectedItem = new PrefManager().getDeliveryAddressPosition(activity);
                new PrefManager().setProfileInfo(activity, response.body());

                if (profileInfo != null) {
                    new PrefManager().setProfileInfo(activity, profileInfo);
                }
                // With no addresses only the empty label is shown; the recycler keeps whatever
                // visibility it already had.
                if (profileInfo == null || profileInfo.getAddresses() == null || profileInfo.getAddresses().isEmpty()) {
                    txtNoAddressFound.setVisibility(View.VISIBLE);
                } else {
                    shippingAddress = profileInfo.getAddresses();
                    if (shippingAddress.size() > 0) {

                        // A freshly added address is appended last, so select it
                        if(EnterNewAddressFragment.isNew){
                            EnterNewAddressFragment.isNew=false;

                            // The newest address is last, so with 4 addresses row 3 becomes the
                            // delivery address.
                            setAddressForDelivery(shippingAddress.size()-1);

                        } else {
                            // Example: a stored 2 reselects row 2. A stored -1 saves row 0's
                            // street string, but the next line writes -1 back, so no position
                            // stays selected. The stored value is used as a list index, so it has
                            // to be below the list size.
                            setAddressForDelivery(Math.max(selectedItem, 0));
                            new PrefManager().setDeliveryAddressPosition(activity, selectedItem);

                        }



                    }
                    rvShippingAddress.setVisibility(View.VISIBLE);
                    shippingAddressAdapter.setData(shippingAddress, activity);
                    txtNoAddressFound.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProfileInfo> call, Throwable t) {
                Utility.cancelProgress();
                t.printStackTrace();
                rvShippingAddress.setVisibility(View.GONE);
                Utility.alertDialog(getActivity(), t.getMessage(),false);
                txtNoAddressFound.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {

        // Every tap except delete first makes the tapped row the delivery address, so edit and
        // deliver both leave that row selected.
        if (view.getId() != R.id.btnDelete)
            setAddressForDelivery(pos);

        switch (view.getId()) {

            case R.id.btnDelete:
                if (shippingAddress != null && !shippingAddress.isEmpty()) {
                    int selected = new PrefManager().getDeliveryAddressPosition(requireContext());
                    // Example: with row 3 selected, deleting row 3 clears the selection. Deleting
                    // row 1 stores 2, because row 3 becomes row 2 after removal. Deleting row 5
                    // leaves 3 unchanged.
                    if (selected >= 0 && pos == selected) {

                        new PrefManager().setDeliveryAddressPosition(requireContext(), -1);
                        new PrefManager().setDeliveryAddress(requireContext(), "");
                    } else if (pos < selected) {
                        // the selected address moves up one place in the list
                        new PrefManager().setDeliveryAddressPosition(requireContext(), selected - 1);
                    }

                    // The id is read before removal, and pos is passed on so the success callback
                    // removes the same row.
                    callDeleteAddressApi(shippingAddress.get(pos).getId(), pos);
                }
                break;
            case R.id.btnDeliverToThisAddress:


                new PrefManager().setDeliveryAddressPosition(getActivity(), pos);
                // The position is saved just above, so the previous screen can read it from
                // PrefManager.
                requireActivity().onBackPressed();
                break;
            case R.id.btnEdit:
                EnterNewAddressFragment fragment = new EnterNewAddressFragment();
                if (shippingAddress != null && !shippingAddress.isEmpty()) {
                    // The edit screen is prefilled with this address, and unlike the add paths
                    // setIsFrom is not called.
                    fragment.setAddress(shippingAddress.get(pos));
                }
                new FragmentHelper().fragmentReplacer(getActivity(), fragment, "enter_new_address");
                break;
            default:
                break;

        }
    }

    private void setAddressForDelivery(int pos) {
        StringBuilder streetString = new StringBuilder();
        // Street lines are joined with single spaces, so ["12 Main St", "Apt 4"] becomes "12 Main
        // St Apt 4". A null or empty street list leaves the builder empty.
        if (shippingAddress.get(pos).getStreet() != null && !shippingAddress.get(pos).getStreet().isEmpty()) {
            for (int i = 0; i < shippingAddress.get(pos).getStreet().size(); i++) {
                if (i == 0) {
                    streetString.append(shippingAddress.get(pos).getStreet().get(i));
                } else {
                    streetString.append(" ").append(shippingAddress.get(pos).getStreet().get(i));
                }
            }
        }
        // An address without street lines is stored as an empty string.
        String address = String.valueOf(streetString);
        new PrefManager().setDeliveryAddress(activity, address);
        // Written after the string, so the stored position always matches the address just saved.
        new PrefManager().setDeliveryAddressPosition(activity, pos);
    }

    @Override
    public void onClick(View view) {
        // All three views are triggers for the same add-address action.
        switch (view.getId()) {
            case R.id.txtAddNewAddress:
            case R.id.linBottom:
            case R.id.imgRightArrow:
                EnterNewAddressFragment fragment = new EnterNewAddressFragment();
                // Every add path sets this flag to false before opening the form.
                fragment.setIsFrom(false);

                new FragmentHelper().fragmentReplacer(getActivity(), fragment, "enter_new_address");
                break;
        }
    }
}
