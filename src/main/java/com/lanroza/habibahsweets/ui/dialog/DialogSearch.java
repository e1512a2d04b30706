/*
 * Shows a full-screen product search dialog: submitting a query calls the product search endpoint
 * and lists the matches with a result count. onCreate builds the window and initObject wires the
 * query listener. Each submit goes through getSearch, which shows a loading dialog and enqueues an
 * asynchronous call. Its callback hands the list to setRecyclerView, or on failure shows a zero
 * count and an alert. searchProduct holds the most recent results.
 */
package com.lanroza.habibahsweets.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.SearchProductAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogSearch extends Dialog {
    private RecyclerView mRecyclerView;
    private MyApplication mMyApplication;
    private SearchView mSearchView;
    private Activity mActivity;
    private TextViewCustom mTextViewCustom;
    private TextViewCustomBold mTextViewCustomBold;
    private DialogLoading dialogLoading;
    private ArrayList<Product> searchProduct;

    /**
     * The application context must be a MyApplication or the cast throws; the activity is kept for
     * the loading dialog, layout manager, adapter and alerts.
     */
    public DialogSearch(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.mMyApplication = (MyApplication) activity.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window feature requests before setContentView, so this must stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.fragment_search);
        setCanceledOnTouchOutside(false);
        // Set after the content view so the dialog fills the screen instead of wrapping its
        // layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initObject();
    }

    private void initObject() {
        mRecyclerView = findViewById(R.id.search_recycler_view);
        mSearchView = findViewById(R.id.search_searchview);
        mTextViewCustom = findViewById(R.id.search_tv);
        mTextViewCustomBold = findViewById(R.id.search_tv_bold);
        dialogLoading = new DialogLoading(mActivity);
        // Opens the search field expanded rather than as a collapsed icon.
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                getSearch(s);
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    private void getSearch(String query) {
        dialogLoading.show();
        // Any device language other than the English constant falls back to Arabic, so a French
        // locale sends AR.
        String language = Locale.getDefault().getLanguage().equals(Constants.EN) ? Constants.EN : Constants.AR;


        ApiInterface apiService = ApiClient.createService(ApiInterface.class, mMyApplication.getAdminToken());
        Call<ArrayList<Product>> call = apiService.GetProductsListSearch(language, query, MainActivity.customer_id);
        call.enqueue(new Callback<ArrayList<Product>>() {
            @Override
            public void onResponse(Call<ArrayList<Product>> call, Response<ArrayList<Product>> response) {
                Log.d("hytjnry", response.code() + "");
                // Retrofit also calls onResponse for non-2xx codes, where the body can be null; an
                // empty list then shows a count of 0 instead of crashing.
                searchProduct = response.body() != null ? response.body() : new ArrayList<>();
                mSearchView.clearFocus();
                setRecyclerView(searchProduct);
                dialogLoading.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Product>> call, Throwable t) {
                dialogLoading.dismiss();
                // A failed call shows zero results next to the submitted query text, then an alert
                // with the error message.
                mTextViewCustom.setText(" 0 ");
                mTextViewCustomBold.setText(mSearchView.getQuery());
                Log.d("hytjnry", "" + t.getMessage());
                Utility.alertDialog(mActivity, t.getMessage(), false);
            }
        });

    }

    /**
     * A new layout manager and adapter are set on every search, so earlier results are replaced
     * rather than appended; the cast requires the activity to be a FragmentActivity.
     */
    private void setRecyclerView(ArrayList<Product> searchProduct) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(new SearchProductAdapter(searchProduct, (FragmentActivity) mActivity));

        // The count is padded with spaces, so three results display as " 3 ".
        mTextViewCustom.setText(" " + searchProduct.size() + " ");
        mTextViewCustomBold.setText(mSearchView.getQuery());

    }
}
