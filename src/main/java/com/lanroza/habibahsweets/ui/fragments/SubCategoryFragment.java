/*
 * Shows a grid of products for one category under a header image, title and HTML description,
 * filled either from a notification payload saved in preferences or from fragment arguments.
 * initControllers runs once per inflated view: it starts shimmer placeholders, then either fetches
 * page one from the backend or, through getArgs, reuses a product list cached in
 * Constants.categoryHashMap under the category id. Each successful response appends to body,
 * records the server's total count and calls setData, which rebuilds the grid and swaps the
 * shimmers for real views. A scroll listener on the NestedScrollView asks for the next page once
 * the bottom is reached and more items remain, and pull-to-refresh restarts from page one.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.ProductsListByCategory;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.fullscreen_activity;
import com.lanroza.habibahsweets.ui.adapters.SubCategoryListAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("SetTextI18n")
public class SubCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View mView;
    RecyclerView mRecyclerView;
    TextViewCustomBold mTitle;
    ImageView mCategoryThumb;
    Activity activity;
    NestedScrollView nestedView;
    MyApplication myApplication;
    /**
     * Products from all pages loaded so far. The same list object is put into
     * Constants.categoryHashMap, so pages appended later also grow the cached entry for that id.
     */
    List<Product> body = new ArrayList<>();
    ShimmerFrameLayout shimmermiddleText, shimmercategorylist;
    ShimmerFrameLayout shimmerDescText, shimmerTopImage;

    TextViewCustom subcategory_desc;
    String mimagpath;
    SwipeRefreshLayout swipe_product_container;
    GridLayoutManager manager;
    SubCategoryListAdapter subcategoryAdapter;
    private String notificationJsonString = "";
    /**
     * Gate for the scroll listener: set true when a page arrives or a cached list is loaded, and
     * cleared just before the next page is requested, so one scroll to the bottom starts only one
     * request until its response returns.
     */
    private boolean loading = false;
    /**
     * 1-based page number sent with every request; each request asks for 100 items.
     */
    int currentPageNumber = 1;
    boolean IsLast = false;
    /**
     * Total product count reported by the server for the category, compared with body.size() to
     * decide whether more pages exist.
     */
    int itemSize = 0;
    /**
     * Starts true so the scroll listener does nothing until a response or a cache load has
     * computed the real value.
     */
    boolean isLastPage = true;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only while mView is absent, so returning to a
        // retained fragment keeps its loaded list and header without new requests.
        if (Utility.isValueNull(mView)) {
            mView = inflater.inflate(R.layout.fragment_sub_category, container, false);
            setHasOptionsMenu(true);
            initControllers();
            CartFragment.isfromcart = 0;
        }
        // Re-attached on every onCreateView; opens the full screen viewer with mimagpath, the URL
        // of whichever header image was set last.
        mCategoryThumb.setOnClickListener(v -> {
            startActivity(new Intent(activity, fullscreen_activity.class)
                    .putExtra("imagename", mimagpath));
        });

        return mView;
    }

    /**
     * Category id used for later page requests; it stays "0" unless the notification payload or
     * the SliderPos argument sets it.
     */
    String id = "0";

    /**
     * Must run after onAttach, because it reads activity. Order matters: paging state is reset,
     * views are bound and shimmers started, listeners are registered, and only then is the data
     * source picked.
     */
    private void initControllers() {
        currentPageNumber = 1;
        itemSize = 0;
        myApplication = (MyApplication) activity.getApplicationContext();
        mRecyclerView = mView.findViewById(R.id.subcategory_fragment_rv);
        mRecyclerView.setVisibility(View.GONE);
        mCategoryThumb = mView.findViewById(R.id.subcategory_fragment_shopping_image_thumb);

        //Shimmer init and start
        shimmerTopImage = mView.findViewById(R.id.shimmerTopImage);
        shimmermiddleText = mView.findViewById(R.id.shimmermiddleText);
        shimmerDescText = mView.findViewById(R.id.shimmerDescText);
        shimmercategorylist = mView.findViewById(R.id.shimmercategorylist);

        mCategoryThumb.setVisibility(View.GONE);
        shimmerTopImage.setVisibility(View.VISIBLE);

        shimmercategorylist.setVisibility(View.VISIBLE);

        shimmermiddleText.setVisibility(View.VISIBLE);
        shimmerDescText.setVisibility(View.VISIBLE);

        shimmerTopImage.startShimmer();
        shimmercategorylist.startShimmer();
        shimmermiddleText.startShimmer();
        shimmerDescText.startShimmer();


        mTitle = mView.findViewById(R.id.subcategory_fragment_tv_title);
        mTitle.setVisibility(View.GONE);
        mCategoryThumb = mView.findViewById(R.id.subcategory_fragment_shopping_image_thumb);
        nestedView = mView.findViewById(R.id.scrollview1);
        subcategory_desc = mView.findViewById(R.id.subcategory_desc);
        swipe_product_container = mView.findViewById(R.id.swipe_product_container);
        swipe_product_container.setColorSchemeResources(R.color.colorPrimary);
        swipe_product_container.setOnRefreshListener(this);

        // Pagination trigger. Scroll events come from the outer NestedScrollView, because the grid
        // has nested scrolling turned off and never scrolls by itself.
        nestedView.getViewTreeObserver().addOnScrollChangedListener(() -> {

            if (loading && !isLastPage) {
                if ((body.size() < itemSize)) {
                    NestedScrollView view = (NestedScrollView) nestedView;

                    // Passes only when the bottom of the scroll view's last child sits exactly at
                    // the viewport bottom, e.g. child bottom 2400, height 800 and scrollY 1600
                    // give 0.
                    if (view.getChildAt(view.getChildCount() - 1).getBottom() - (view.getHeight() + view
                            .getScrollY()) == 0) {
                        int pastVisibleItems;
                        int visibleItemCount;
                        visibleItemCount = manager.getItemCount();
                        pastVisibleItems = manager.findLastVisibleItemPosition();
                        // The end counts as reached when the last visible position is the final
                        // adapter item, e.g. 100 items with position 99 visible gives 100 >= 100.
                        boolean reachedEnd = (pastVisibleItems + 1) >= visibleItemCount;
                        IsLast = visibleItemCount > 0 && reachedEnd;

                        if (reachedEnd) {

                            // Cleared before the request so further scroll events at the bottom
                            // cannot start duplicate requests for the same page.
                            loading = false;
                            Log.d("pagination", "onScrolled: api called");
                            currentPageNumber++;
                            Utility.showProgress(activity);
                            callGetProductsListByCategory(id);


                        }
                    }
                }
            }
        });

        // A saved notification flag with a non-empty payload wins: the category id is read from
        // the payload and fetched directly. Otherwise the arguments supply the id and header data.
        PrefManager prefManager = new PrefManager();
        notificationJsonString = prefManager.getNotificationJsonString(activity);
        if (prefManager.getIsFromNotification(activity) && notificationJsonString != null && !notificationJsonString.isEmpty()) {
            id = Utility.getValueFromKey(notificationJsonString, Constants.ID);
            callGetProductsListByCategory(id);
        } else {
            getArgs();
        }
    }

    /**
     * Requests one page, using the app language, the given id, currentPageNumber and a page size
     * of 100. Retrofit delivers the callback on the main thread, so it can update views and fields
     * directly.
     */
    private void callGetProductsListByCategory(String id) {
        Utility.showProgress(activity);

        RetrofitClient.getInstance("https://api.shop-backend.example/").getMyApi().GetProductsListByCategory("Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(activity), id, currentPageNumber, 100).enqueue(new Callback<ProductsListByCategory>() {
            @Override
            public void onResponse(Call<ProductsListByCategory> call, Response<ProductsListByCategory> response) {
                Log.d("onResponse", response.code() + "");
                Log.d("okhttp", "product list API Calling");
                // Only a 200 reply with a body appends products; any other code just hides the
                // progress dialog and leaves the shimmers in place.
                if (response.code() == 200 && response.body() != null) {
                    loading = true;
                    body.addAll(response.body().getProduct());

                    // Caches the shared list and total count by id, so a later fragment opened for
                    // the same id can skip the request in getArgs.
                    Constants.categoryHashMap.put(id, body);
                    Constants.ITEM_SIZE.put(id, response.body().getPaginationCriteria().getPaginationCriteria().getTotalCount());

                    itemSize = response.body().getPaginationCriteria().getPaginationCriteria().getTotalCount();
                    // Example: total 250 gives body 100 after page 1 and 200 after page 2, both
                    // false, and 250 after page 3, which is true and stops the scroll listener.
                    isLastPage = (body.size() == itemSize);
                    setData();
                } else {
                    Utility.cancelProgress();
                }
            }

            @Override
            public void onFailure(Call<ProductsListByCategory> call, Throwable t) {
                // Network or parse failure: the throwable's message is shown in a dialog and the
                // progress dialog is hidden.
                Utility.alertDialog(activity, t.getMessage(), false);

                Utility.cancelProgress();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept as the context for every view, preference and request call, so the host must be an
        // Activity.
        activity = (Activity) context;
    }

    /**
     * Rebuilds the grid from body first, then fills the header. In the notification case the
     * payload's image and name are fallbacks for any empty or missing arguments.
     */
    private void setData() {

        if (this.body != null) {
            setController(this.body);
        }
        PrefManager prefManager = new PrefManager();

        if (prefManager.getIsFromNotification(activity) && notificationJsonString != null && !notificationJsonString.isEmpty()) {
            String image_url = Utility.getValueFromKey(notificationJsonString, Constants.IMAGE_URL);
            String name = Utility.getValueFromKey(notificationJsonString, Constants.NAME);
            if (image_url != null && !image_url.isEmpty()) {
                Utility.setImage(mCategoryThumb, activity, image_url);
                mimagpath = image_url;
                shimmerTopImage.setVisibility(View.GONE);
                mCategoryThumb.setVisibility(View.VISIBLE);
                shimmerTopImage.stopShimmer();
                if (getArguments() != null && (getArguments().getString("Subcategory_title") != null & mTitle != null & getArguments() != null)) {
                    if (!getArguments().getString("Subcategory_title").equalsIgnoreCase("")) {
                        mTitle.setText(getArguments().getString("Subcategory_title"));
                    } else {
                        mTitle.setText(name);
                    }
                } else {
                    mTitle.setText(name);
                }
                shimmermiddleText.stopShimmer();
                shimmermiddleText.setVisibility(View.GONE);
                mTitle.setVisibility(View.VISIBLE);
                if (getArguments() != null && (getArguments().getString("SUBCATEGORY_DESC") != null & subcategory_desc != null & getArguments() != null)) {
                    if (!getArguments().getString("SUBCATEGORY_DESC").equalsIgnoreCase("")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                        } else {
                            subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC")));
                        }
                    } else {
                        subcategory_desc.setVisibility(View.GONE);
                    }
                } else {
                    subcategory_desc.setVisibility(View.GONE);
                }

                shimmerDescText.stopShimmer();
                shimmerDescText.setVisibility(View.GONE);


                // A non-empty thumbnail argument replaces the payload image that was set just
                // above, and becomes the image the full screen viewer opens.
                if (getArguments() != null && getArguments().getString("Subcategory_thumb_url") != null && getArguments() != null) {
                    if (!getArguments().getString("Subcategory_thumb_url").equalsIgnoreCase("")) {
                        Utility.setImage(mCategoryThumb, activity, getArguments().getString("Subcategory_thumb_url"));
                        mimagpath = getArguments().getString("Subcategory_thumb_url");

                    } else {
                        Utility.setImage(mCategoryThumb, activity, image_url);
                        mimagpath = image_url;
                    }
                } else {
                    Utility.setImage(mCategoryThumb, activity, image_url);
                    mimagpath = image_url;
                }
                shimmerTopImage.setVisibility(View.GONE);
                mCategoryThumb.setVisibility(View.VISIBLE);
                shimmerTopImage.stopShimmer();
            } else {
                // The payload has no image URL, so the header falls back to the first product's
                // thumbnail.
                setImage();
            }
        } else {
            // Argument path: only the title and description are set here, because getArgs already
            // set the header image and its visibility.
            if (getArguments() != null && (getArguments().getString("Subcategory_title") != null & mTitle != null & getArguments() != null)) {
                if (!getArguments().getString("Subcategory_title").equalsIgnoreCase("")) {
                    mTitle.setText(getArguments().getString("Subcategory_title"));
                }
            }

            if (getArguments() != null && (getArguments().getString("SUBCATEGORY_DESC") != null & subcategory_desc != null & getArguments() != null)) {
                if (!getArguments().getString("SUBCATEGORY_DESC").equalsIgnoreCase("")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                    } else {
                        subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC")));
                    }
                } else {
                    subcategory_desc.setVisibility(View.GONE);
                }
            } else {
                subcategory_desc.setVisibility(View.GONE);
            }

            shimmermiddleText.stopShimmer();
            shimmermiddleText.setVisibility(View.GONE);

        }
        // Clearing the flag makes later setData and onRefresh calls use the argument path, even
        // for a screen first opened from a notification.
        prefManager.setIsFromNotification(activity, false);
        // The progress dialog is dismissed one second later on the current thread's looper, giving
        // the new adapter time to draw.
        new Handler().postDelayed(Utility::cancelProgress, 1000);

    }

    /**
     * Uses the first product's thumbnail as the header image; nothing changes when the list is
     * empty, that thumbnail is null, or the view is not bound.
     */
    private void setImage() {
        if (this.body != null && this.body.size() > 0 && this.body.get(0).getThumbImage() != null) {
            if (mCategoryThumb != null) {
                Utility.setImage(mCategoryThumb, activity, this.body.get(0).getThumbImage());
                mimagpath = this.body.get(0).getThumbImage();
                shimmerTopImage.setVisibility(View.GONE);
                mCategoryThumb.setVisibility(View.VISIBLE);
                shimmerTopImage.stopShimmer();
            }
        }
    }

    /**
     * Reads the category id from SliderPos and either loads a cached list for it or fetches page
     * one, then sets the header image, title and description from the arguments.
     */
    private void getArgs() {
        if (getArguments() != null) {
            if (getArguments().getString("SliderPos") != null) {
                id = getArguments().getString("SliderPos");
                boolean isavailable = false;
                // Keys are matched ignoring case, so an id in another letter case still hits the
                // cache.
                for (Map.Entry<String, List<Product>> mapElement : Constants.categoryHashMap.entrySet()) {
                    if (id.equalsIgnoreCase(mapElement.getKey().toString())) {
                        try {
                            loading = true;
                            body.addAll(mapElement.getValue());
                            // A cached list with no stored count makes unboxing the null Integer
                            // throw a NullPointerException, which the catch below turns into a
                            // fresh request.
                            itemSize = Constants.ITEM_SIZE.get(mapElement.getKey());
                            // Resumes paging after the cached items, e.g. 200 cached items give
                            // (299)/100 = 2, so the next scroll asks for page 3; an empty cache
                            // gives max(1, 0) = 1.
                            currentPageNumber = Math.max(1, (body.size() + 99) / 100);
                            isLastPage = (body.size() == itemSize);
                            // An empty cached list leaves the grid hidden behind its shimmer,
                            // since setData is skipped.
                            if (body.size() > 0) {
                                setData();
                            }
                        } catch (Exception e) {
                            callGetProductsListByCategory(getArguments().getString("SliderPos"));
                            e.printStackTrace();
                        }
                        isavailable = true;
                    }
                }
                // No cache entry for this id, so page one is fetched from the backend.
                if (!isavailable) {
                    callGetProductsListByCategory(getArguments().getString("SliderPos"));
                }
            }

            Utility.setImage(mCategoryThumb, activity, "" + getArguments().getString("Subcategory_thumb_url"));

            // Opened with FROMPRODUCTDETAIL set, the header image and title stay hidden; otherwise
            // their shimmers are replaced by the real views.
            if (getArguments().getBoolean("FROMPRODUCTDETAIL", false)) {
                mCategoryThumb.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
            } else {
                shimmerTopImage.setVisibility(View.GONE);
                mCategoryThumb.setVisibility(View.VISIBLE);
                shimmerTopImage.stopShimmer();
                shimmermiddleText.stopShimmer();
                shimmermiddleText.setVisibility(View.GONE);
                mTitle.setVisibility(View.VISIBLE);
            }

            mimagpath = "" + getArguments().getString("Subcategory_thumb_url");
            if (getArguments().getString("Subcategory_title") != null) {
                mTitle.setText(getArguments().getString("Subcategory_title"));
            }
            if (getArguments() != null && (getArguments().getString("SUBCATEGORY_DESC") != null & subcategory_desc != null & getArguments() != null)) {
                if (!getArguments().getString("SUBCATEGORY_DESC").equalsIgnoreCase("")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                    } else {
                        subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC")));
                    }
                } else {
                    subcategory_desc.setVisibility(View.GONE);
                }
            } else {
                subcategory_desc.setVisibility(View.GONE);
            }
            shimmerDescText.stopShimmer();
            shimmerDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh layout manager and adapter over the given list each time it is called. The
     * scroll listener reads manager, so this must run before paging can start.
     */
    private void setController(List<Product> body) {
        if (mRecyclerView == null) {
            return;
        }
        // Three grid columns on tablets, two on other devices.
        if (Utility.isTablet(activity)) {
            manager = new GridLayoutManager(activity, 3);
            mRecyclerView.setLayoutManager(manager);
        } else {
            manager = new GridLayoutManager(activity, 2);
            mRecyclerView.setLayoutManager(manager);
        }
        subcategoryAdapter = new SubCategoryListAdapter((AppCompatActivity) activity, body);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(new SubCategoryListAdapter((AppCompatActivity) activity, body));
        // Nested scrolling is turned off so the grid lays out all its rows inside the
        // NestedScrollView, which is why paging watches the scroll view's bottom.
        mRecyclerView.setNestedScrollingEnabled(false);
        shimmercategorylist.stopShimmer();
        shimmercategorylist.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reports this screen to the host each time it starts; the cast requires the host to be a
     * MainActivity.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (activity != null) {
            ((MainActivity) activity).setCurrentTopFragment("sub_category_fragment");
        }
    }

    /**
     * Restarts paging with an empty list. The old list object stays in Constants.categoryHashMap,
     * and each new page is cached again when it arrives.
     */
    @Override
    public void onRefresh() {
        currentPageNumber = 1;
        body = new ArrayList<>();
        PrefManager prefManager = new PrefManager();
        if (prefManager.getIsFromNotification(activity) && notificationJsonString != null && !notificationJsonString.isEmpty()) {
            callGetProductsListByCategory(Utility.getValueFromKey(notificationJsonString, Constants.ID));
        } else {

            callGetProductsListByCategory(getArguments().getString("SliderPos"));
        }
        // The swipe spinner stops at once; the request's own progress dialog shows while it loads.
        swipe_product_container.setRefreshing(false);
    }

}
