/*
 * Loads the user's billing history and shows it in a RecyclerView, or shows a no-data layout when
 * the call fails, returns a non-200 code, or yields no items. getHistory runs from onResume, when
 * the menu becomes visible, and whenever a REFRESH_HISTORY_DATA broadcast arrives while the
 * fragment is resumed. The receiver for that broadcast is registered in onResume and unregistered
 * in onPause. When the view is created, the fragment may switch straight to
 * PastOrderDetailFragment if the notification flag in PrefManager is set. Each response is
 * flattened into its individual items to decide which layout is visible, while the adapter
 * receives the grouped list.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.BillingHistory;
import com.lanroza.habibahsweets.model.response.BillingHistoryItem;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.HistoryAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {

    View view;
    MyApplication myApp;
    RecyclerView mRecyclerView;
    private RelativeLayout relNoData;

    /**
     * Holds the items from every BillingHistory group. It is used only to decide whether the list
     * or the no-data layout is visible.
     */
    ArrayList<BillingHistoryItem> orderListItem=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_billing_history, container, false);
        // Needs the inflated view, because every lookup goes through it.
        initObjects();
        Log.d("clickhere","clickhere_onresume");
        return view;
    }

    private void initObjects() {
        mRecyclerView = view.findViewById(R.id.fragment_billing_history_recycler_view);
        relNoData = view.findViewById(R.id.relNoData);
        myApp = (MyApplication) getActivity().getApplicationContext();

        // Redirects only when the recorded top fragment is not already the past-order detail
        // screen and the notification flag is set. The flag is not reset in this method.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentTopFragment() != null) {
            if (!((MainActivity) getActivity()).getCurrentTopFragment().equalsIgnoreCase(Constants.PAST_ORDER_DETAIL_FRAGMENT)) {
                if(new PrefManager().getIsFromNotification(requireContext())){
                    new FragmentHelper().fragmentReplacer(getActivity(), new PastOrderDetailFragment(), Constants.PAST_ORDER_DETAIL_FRAGMENT);
                }
            }
        }
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            getHistory();
        }
    }

    public void getHistory() {

        // Both callbacks cancel this progress indicator.
        Utility.showProgress(requireContext());
        ApiInterface retroObj = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        retroObj.GetHistory(new PrefManager().getAppLanguage(requireContext())).enqueue(new Callback<ArrayList<BillingHistory>>() {
            @Override
            public void onResponse(Call<ArrayList<BillingHistory>> call, Response<ArrayList<BillingHistory>> response) {
                Log.d("getHistory", "" + response.code());
                Utility.cancelProgress();
                // A 200 response with a null body leaves both views unchanged.
                if (response.code() == 200) {
                    ArrayList<BillingHistory> history = response.body();
                    if (history != null) {
                        setRecyclerView(history);
                    }
                } else {
                    // Null checks cover a callback that arrives after the views were never found
                    // or are no longer set.
                    if(relNoData!=null) {
                        relNoData.setVisibility(View.VISIBLE);
                    }
                    if(mRecyclerView!=null) {
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BillingHistory>> call, Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                if(relNoData!=null) {
                    relNoData.setVisibility(View.VISIBLE);
                }
                if(mRecyclerView!=null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Example: two groups holding 2 and 0 items add 2 entries to orderListItem. The list is then
     * shown, and the adapter is given both groups. If every group is empty, the no-data layout is
     * shown instead, but the adapter is still set.
     */
    private void setRecyclerView(ArrayList<BillingHistory> history) {
        if(mRecyclerView!=null && history!=null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            for (int i = 0; i < history.size(); i++) {
                orderListItem.addAll(history.get(i).getItems());
            }
            if(orderListItem!=null && !orderListItem.isEmpty()){
                relNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else{
                relNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            // The adapter takes the grouped history, not the flattened orderListItem.
            mRecyclerView.setAdapter(new HistoryAdapter((AppCompatActivity) getActivity(), history));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("clickhere","clickhere_onresume");
        if(getActivity()!=null) {
            ((MainActivity)getActivity()).setCurrentTopFragment("history_fragment");
            getHistory();
            // This registration pairs with the unregister in onPause. The unregister there is not
            // guarded by the activity null check used here.
            getActivity().registerReceiver(mMessageReceiver, new IntentFilter(Constants.REFRESH_HISTORY_DATA));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshaddress = intent.getStringExtra(Constants.HISTORY_ORDER);
            // Any broadcast that matches the filter triggers a full reload, whatever extras it
            // carries.
            getHistory();

        }
    };


    /**
     * Requests the customer profile without a progress indicator. A 200 response with a non-null
     * body leads to getHistory. Any other status shows the raw error body text in a warning
     * dialog, and an IOException while reading that body is only printed.
     */
    private void getCustomerId(){
        ApiInterface retroObj = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        retroObj.GetCustomerInfo(new PrefManager().getAppLanguage(getActivity())).enqueue(new Callback<ProfileInfo>() {
            @Override
            public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                Log.d("getCustomerId", "" + response.code());
                if(response.code()==200){
                    ProfileInfo ObjProfile = response.body();
                    if(ObjProfile!=null){
                        getHistory();
                    }
                }else{
                    try {
                        new DialogWarning((AppCompatActivity) getActivity(), response.errorBody().string()).show();
                    }catch (IOException e){
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<ProfileInfo> call, Throwable t) {
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }
}
