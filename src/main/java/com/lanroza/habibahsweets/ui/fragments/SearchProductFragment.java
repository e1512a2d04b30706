/*
 * Runs a live product search as the user types and shows the matches in a list under a two-colour
 * summary line. onCreateView inflates the layout only once and keeps it in a field, so initView
 * runs once per fragment instance. initView binds the views, installs an empty adapter and
 * attaches the query listener, which calls callLiveSearch. callLiveSearch sends an asynchronous
 * Retrofit request and, on success, swaps the adapter's data and rewrites the summary. The adapter
 * must exist before any search, because the response callback writes into it.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.SearchProductAdapter;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Truss;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchProductFragment extends Fragment {

    /**
     * Cached root view, returned again on later onCreateView calls so the bound views and listener
     * are kept.
     */
    private View view;
    private MyApplication myApp;
    private SearchView searchView;
    private AppCompatTextView txtTypeLetters;
    private ProgressBar searchProgress;
    private RecyclerView rvProducts;
    private SearchProductAdapter searchProductAdapter;

    @Override
    public void onStart() {
        // Runs each time the fragment starts; the cast throws ClassCastException if the host
        // activity is not a MainActivity.
        super.onStart();
        ((MainActivity) requireActivity()).setCurrentTopFragment("PRODUCT_SEARCH_FRAGMENT");
    }

    public SearchProductFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call inflates and initialises the layout; later calls return the same
        // view object.
        if (Utility.isValueNull(view)) {
            view = inflater.inflate(R.layout.fragment_search_product, container, false);
            initView(view);
            CartFragment.isfromcart = 0;

        }
        return view;
    }

    private void initView(View view) {
        searchView = view.findViewById(R.id.searchView);
        txtTypeLetters = view.findViewById(R.id.txtTypeLetters);
        searchProgress = view.findViewById(R.id.searchProgress);
        rvProducts = view.findViewById(R.id.rvProducts);

        // Provides the admin token that every search request sends.
        myApp = (MyApplication) getActivity().getApplicationContext();
        Utility.hideKeyboard(requireActivity());

        // Installs an empty adapter so search responses have a list to fill.
        initRecyclerView(new ArrayList<>(), requireActivity());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Requires more than two characters after trimming; for example, "ab " trims to
                // length 2 and is ignored, while "cake" searches. Returning false lets SearchView
                // carry out its default submit handling.
                if (!query.isEmpty() && query.trim().length() > 2) {
                    callLiveSearch(query);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!newText.isEmpty() && newText.trim().length() > 2) {
                    // Each qualifying keystroke starts its own request, so the list shows
                    // whichever response arrives last.
                    callLiveSearch(newText);
                }
                return false;
            }
        });
    }

    private void callLiveSearch(String query) {

        searchProgress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
        PrefManager prefManager = new PrefManager();
        // The untrimmed query is sent together with the app language stored in preferences.
        Call<ArrayList<Product>> arrayListCall = apiInterface.callLiveSearch(prefManager.getAppLanguage(requireContext()), query);
        arrayListCall.enqueue(new Callback<ArrayList<Product>>() {
            @Override
            public void onResponse(Call<ArrayList<Product>> call, Response<ArrayList<Product>> response) {
                // Any status other than 200 changes nothing on screen.
                if (response.code() == 200) {
                    // A null activity means the fragment has detached before the response arrived,
                    // so the views are not touched.
                    if (getActivity() != null && response.body() != null) {
                        searchProductAdapter.setProductsListByCategories(response.body());

                        try {
                            // Builds the summary text, for example the "showing" string, then " 5
                            // ", the "results_for" string, all in gray, followed by the query in
                            // black.
                            CharSequence message = new Truss()
                                    .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.gray)))
                                    .append(requireContext().getString(R.string.showing) + " " + response.body().size() + " " + requireContext().getString(R.string.results_for) + " ")
                                    .popSpan()
                                    .pushSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black)))
                                    .append(query)
                                    .popSpan()
                                    .build();

                            txtTypeLetters.setText(message);
                            // The spinner is hidden only after the message has been set without an
                            // exception.
                            searchProgress.setVisibility(View.GONE);
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Product>> call, Throwable t) {
                // On a network or parsing failure, hides the spinner and shows the throwable's
                // message in a dialog.
                t.printStackTrace();
                searchProgress.setVisibility(View.GONE);
                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    private void initRecyclerView(ArrayList<Product> productArrayList, FragmentActivity activity) {
        searchProductAdapter = new SearchProductAdapter(productArrayList, activity);
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        rvProducts.setHasFixedSize(true);
        rvProducts.setAdapter(searchProductAdapter);
    }
}
