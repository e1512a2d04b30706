/*
 * Shows a paged inbox of notifications fetched from the server for this device. onCreateView
 * inflates the layout, and initView starts the first request; a successful non-empty reply goes to
 * fitchOpenDay, which builds the list and adds a scroll listener that requests more pages when the
 * user reaches the bottom. The fields page and loading are shared by these callbacks: the first
 * reply sets page to 2, and each later reply advances it. onResume clears the adapter's unread
 * counter and reports this screen to the host activity.
 */
package com.lanroza.habibahsweets.ui.fragments.notification;

import android.os.Bundle;
import android.provider.Settings;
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
import com.lanroza.habibahsweets.model.Notifications;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit.ServiceGenerator;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.NotificationsAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxNotificationFragment extends Fragment {


    RecyclerView recyclerView;
    NotificationsAdapter adapter;
    LinearLayoutManager mLayoutManager;
    ArrayList<Notifications> notifications = new ArrayList<>();
    /**
     * Page number for scroll-driven requests: it starts at 1, is set to 2 by the first reply and
     * is incremented after each later reply.
     */
    int page = 1;
    RelativeLayout progressBar;
    /**
     * Scratch values that the scroll listener fills on each downward scroll to decide whether the
     * end of the list has been reached.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    /**
     * True while a scroll-triggered request is in flight, so further scroll events do not enqueue
     * duplicates; both callbacks clear it.
     */
    boolean loading;
    View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_inbox_notification, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.inbox_notification_recycler_view);
        progressBar = rootView.findViewById(R.id.inbox_notification_progress_bar);
        // The request starts immediately, so progressBar and recyclerView must already be looked
        // up above.
        getNotificationsAPI(page);
    }

    private void getNotificationsAPI(int page) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ApiInterface apiInterface = ServiceGenerator.createService(ApiInterface.class);
        // This first request always asks for page 1 and identifies the device by its
        // Settings.Secure.ANDROID_ID.
        Call<ArrayList<Notifications>> call = apiInterface.getNotifications(1, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID);
        call.enqueue(new Callback<ArrayList<Notifications>>() {
            @Override
            public void onResponse(Call<ArrayList<Notifications>> call, Response<ArrayList<Notifications>> response) {
                // The field is qualified with the outer class because the method parameter page
                // shadows it; setting it to 2 makes the first scroll load ask for the second page.
                InboxNotificationFragment.this.page = 2;

                // Only 200 and 201 count as success. Any other code shows the no-notifications
                // warning, but only while the fragment is attached, because getString and
                // getActivity need a host.
                if (response.code() == 200 || response.code() == 201) {
                    notifications = response.body();
                    // A null or empty body attaches no adapter, so the list is made visible but
                    // stays empty.
                    if (notifications != null && notifications.size() > 0) {
                        fitchOpenDay();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else if (isAdded()) {
                    DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.no_notification), 0);
                    dialogWarning.show();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<Notifications>> call, Throwable t) {
                t.printStackTrace();
                Log.d("printloggggggg", "printlogggggggfailerrrrrrrrr" + t.getMessage());
                progressBar.setVisibility(View.GONE);
                Utility.alertDialog(getActivity(), t.getMessage(), false);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void fitchOpenDay() {

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager is kept in a field because the scroll listener reads its counts.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);


        adapter = new NotificationsAdapter((AppCompatActivity) getActivity(), notifications);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                    // Example: with 5 visible rows, the first visible row at position 15 and 20
                    // items in total, 5 + 15 >= 20, so the next page is requested once.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount && !loading) {
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);

                        ApiInterface apiInterface = ServiceGenerator.createService(ApiInterface.class);
                        Call<ArrayList<Notifications>> call = apiInterface.getNotifications(page, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID);
                        Log.d("fewnpf", "" + page);

                        call.enqueue(new Callback<ArrayList<Notifications>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Notifications>> call, Response<ArrayList<Notifications>> response) {

                                if (notifications != null) {
                                    // With fewer than 20 items loaded, the response body replaces
                                    // the list and the view is set up again; otherwise the new
                                    // page is appended.
                                    if (notifications.size() < 20) {
                                        notifications = response.body();
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        mLayoutManager = new LinearLayoutManager(getActivity());
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        if (response.body() != null) {

                                            // Appending changes the same list object the adapter
                                            // was built with, so notifyDataSetChanged redraws with
                                            // the added rows.
                                            notifications.addAll(response.body());
                                            recyclerView.invalidate();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // page advances after every reply, whatever its content. Example:
                                // the first reply sets 2, the first scroll load asks for 2 and
                                // leaves 3.
                                page++;
                                loading = false;

                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<ArrayList<Notifications>> call, Throwable t) {
                                t.printStackTrace();
                                Utility.alertDialog(getActivity(), t.getMessage(), false);
                                // loading is reset on failure too, so scrolling again retries the
                                // same page.
                                loading = false;
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening the inbox resets the adapter's static unread counter to zero.
        NotificationsAdapter.count_notification = 0;
        // The cast requires the host activity to be a MainActivity.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCurrentTopFragment("inbox_notification_fragment");
    }

}
