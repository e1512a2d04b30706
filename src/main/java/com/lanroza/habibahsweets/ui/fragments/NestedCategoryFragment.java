/*
 * Shows a drill-down browser of nested categories: a one-column list of child categories that
 * switches to a two-column product grid, loaded page by page, once a product-listing category is
 * chosen. The navigation depth lives in static state on Constants: lists is a stack of earlier
 * child lists, headerImageMap a stack of title, image and description maps, and categoryHashMap
 * with ITEM_SIZE caches products and total counts per category id. onCreateView either builds the
 * first level from the arguments or redraws from that shared state through onBacPressed. Reaching
 * the bottom of the NestedScrollView requests the next page, and swipe-to-refresh reloads page
 * one.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanroza.habibahsweets.Interface.NestedCategoryBackPress;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ChildernListModel;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.model.response.ProductsListByCategory;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.fullscreen_activity;
import com.lanroza.habibahsweets.ui.adapters.NestedCategoryAdapter;
import com.lanroza.habibahsweets.ui.adapters.SubCategoryListAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NestedCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NestedCategoryBackPress {
    /**
     * Host captured in onAttach; the code casts it to MainActivity and AppCompatActivity, so it
     * relies on being hosted by that activity.
     */
    Activity activity;
    RecyclerView recyclerNestedCategory;
    /**
     * Category passed in the arguments under "category_Lists"; its children_data becomes the first
     * level shown.
     */
    CategoryList categoryLists;
    /**
     * Layout manager of whatever the list currently shows: one span for category levels and two
     * spans for the product grid. The scroll listener reads it for item counts and visible
     * positions, so it must be replaced whenever the layout changes.
     */
    GridLayoutManager manager;
    ImageView ivHeaderImage;
    TextViewCustomBold txtTitle;
    /**
     * Adapter for category rows; it is replaced with an empty one while products load, and rebuilt
     * when a level is restored.
     */
    NestedCategoryAdapter nestedCategoryAdapter; //Recyclerview Adapter
    NestedScrollView nestedView; //Parent
    SubCategoryListAdapter subCategoryListAdapter;
    TextViewCustom subcategory_desc;
    SwipeRefreshLayout swipe_nested_container;
    View mView;
    /**
     * URL of the header image now shown, handed to fullscreen_activity when the header is tapped;
     * it changes with every level or category switch.
     */
    String mimagpath = "";
    /**
     * True once a product page has been applied and another may be requested. The scroll listener
     * clears it before asking for a page, so further scroll events are ignored until a matching
     * response sets it again; a failed request also clears it.
     */
    private boolean loading = false;

    int currentItemCount = 0;
    /**
     * Page sent to the products API; reset to 1 for a new category or a refresh and incremented
     * just before each scroll-driven request.
     */
    int currentPageNumber = 1;
    /**
     * Set by the scroll listener to whether a non-empty list has its last item visible.
     */
    boolean IsLast = false;
    /**
     * True when the loaded product count equals the server total. It starts true so the scroll
     * listener cannot request pages before any product list has been loaded.
     */
    boolean isLastPage = true;
    /**
     * Total product count for the current category, taken from the API response or from ITEM_SIZE
     * on a cache hit; paging stops once Constants.productList reaches it.
     */
    int itemSize = 0;
    /**
     * Id of the category whose products are shown. Responses for any other id are dropped, so a
     * late reply for a category the user already left cannot be appended to the current list.
     */
    String id1 = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because both setup paths below look up child views through
        // mView.
        mView = inflater.inflate(R.layout.layout_nested_fragment, container, false);

        // onStart has not run yet for this view, so the recorded top fragment is still whatever
        // was on top before. When that is another fragment, the view is rebuilt without reading
        // the arguments, and onBacPressed takes its branch that redraws the product grid from
        // Constants.productList and the latest header entry. If the shared stack is empty, that
        // same call pops this fragment instead.
        if (((MainActivity) activity).getCurrentTopFragment() != null && !((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("NestedCategoryFragment")) {
            initView();
            onBacPressed();
        } else {
            // Registers this instance statically with MainActivity as the back-press handler, so
            // back presses reach onBacPressed rather than popping the fragment at once.
            MainActivity.setNestedCategoryBackPress(this);
            initView();
            getArgs();
            listeners();
        }
        // Clears the stored from-notification flag each time the view is created.
        new PrefManager().setIsFromNotification(activity, false);
        return mView;

    }

    /**
     * Binds the views that getArgs, the callbacks and onBacPressed all use, so it must run before
     * any of them.
     */
    public void initView() {
        recyclerNestedCategory = mView.findViewById(R.id.recyclerNestedCategory);
        // With nested scrolling off, the RecyclerView lays out inside the NestedScrollView and the
        // outer view does the scrolling. That is why pagination listens to the NestedScrollView
        // and not to the RecyclerView.
        recyclerNestedCategory.setNestedScrollingEnabled(false);
        txtTitle = mView.findViewById(R.id.txtTitle);
        nestedView = mView.findViewById(R.id.nestedView);
        ivHeaderImage = mView.findViewById(R.id.ivHeaderImage);
        subcategory_desc = mView.findViewById(R.id.subcategory_desc);
        swipe_nested_container = mView.findViewById(R.id.swipe_nested_container);
        swipe_nested_container.setColorSchemeResources(R.color.colorPrimary);
        swipe_nested_container.setOnRefreshListener(this);
        swipe_nested_container.setRefreshing(false);
        // Swipe-to-refresh starts disabled because onRefresh reloads products for id1; it is
        // enabled only when a product list is opened and disabled again on category levels.
        swipe_nested_container.setEnabled(false);
    }

    public void listeners() {
        // Opens the current header image full screen, passing mimagpath under the "imagename"
        // extra.
        ivHeaderImage.setOnClickListener(view -> startActivity(new Intent(activity, fullscreen_activity.class).putExtra("imagename", mimagpath)));
    }


    @Override
    public void onStart() {
        // Records this fragment as the top one; onCreateView and onBacPressed compare against this
        // name to choose their branch.
        super.onStart();
        if (activity != null)
            ((MainActivity) activity).setCurrentTopFragment("NestedCategoryFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView and the callbacks need the activity before and after
        // getActivity would be convenient, and the cast assumes the context is an Activity.
        activity = (Activity) context;
    }

    /**
     * Sets up the first level only when a CategoryList was passed; without it, no adapter or
     * layout manager is attached and the list stays empty.
     */
    public void getArgs() {
        if (getArguments() != null && getArguments().getSerializable("category_Lists") != null) {
            categoryLists = (CategoryList) getArguments().getSerializable("category_Lists");
            // Constants.childernListModels always holds the child list currently on screen; the
            // callbacks and onBacPressed replace it as the user moves between levels.
            Constants.childernListModels = categoryLists.getChildren_data();
            // Appending an empty string turns a missing URL into the text "null" rather than a
            // null reference.
            Utility.setImage(ivHeaderImage, activity, getArguments().getString("Subcategory_thumb_url") + "");
            mimagpath = getArguments().getString("Subcategory_thumb_url") + "";
            if (getArguments().getString("Subcategory_title") != null) {
                txtTitle.setText(getArguments().getString("Subcategory_title"));
            }
            // The description is shown only when it is present and non-empty. It is parsed as
            // HTML, in compact mode on API 24 and later and with the older single-argument
            // overload below that.
            if (getArguments() != null && getArguments().getString("SUBCATEGORY_DESC") != null & subcategory_desc != null) {
                if (getArguments() != null && !getArguments().getString("SUBCATEGORY_DESC").equalsIgnoreCase("")) {
                    subcategory_desc.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC"), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        //noinspection deprecation
                        subcategory_desc.setText(Html.fromHtml(getArguments().getString("SUBCATEGORY_DESC")));
                    }
                } else {
                    subcategory_desc.setVisibility(View.GONE);
                }
            } else {
                subcategory_desc.setVisibility(View.GONE);
            }
            // Pushes the first level's header so back navigation can restore it. For the same
            // level, this stack holds one more entry than Constants.lists, because no child list
            // is pushed here.
            HashMap<String, String> arrayList = new HashMap<>();
            arrayList.put("Header", txtTitle.getText().toString());
            arrayList.put("Image", getArguments().getString("Subcategory_thumb_url"));
            arrayList.put("catDesc", subcategory_desc.getText().toString());
            Constants.headerImageMap.add(arrayList);
            // A single span gives one category per row.
            manager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
            recyclerNestedCategory.setLayoutManager(manager);
            recyclerNestedCategory.setItemAnimator(new DefaultItemAnimator());
            recyclerNestedCategory.setNestedScrollingEnabled(false);
            // onclickCallback receives a child list to drill into, and onProductListApi receives a
            // category id whose products are fetched and shown as a grid.
            nestedCategoryAdapter = new NestedCategoryAdapter(activity, Constants.childernListModels, new NestedCategoryAdapter.OnclickCallback() {
                @Override
                public void onclickCallback(int position, List<ChildernListModel> categories, String mImageUrl, String title, String description) {
                    // The shown list is pushed before it is replaced, so back returns to it. For
                    // example, at root [A, B], tapping A with children [A1, A2] pushes [A, B] onto
                    // lists and shows [A1, A2]; one back press brings [A, B] back.
                    Constants.lists.add(Constants.childernListModels);
                    swipe_nested_container.setRefreshing(false);
                    // Category levels have nothing to refresh, so swipe-to-refresh is switched off
                    // again here.
                    swipe_nested_container.setEnabled(false);
                    Constants.childernListModels = categories;
                    if (description != null & subcategory_desc != null) {
                        if (!description.equalsIgnoreCase("")) {
                            subcategory_desc.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                subcategory_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                subcategory_desc.setText(Html.fromHtml(description));
                            }
                        } else {
                            subcategory_desc.setVisibility(View.GONE);
                        }
                    } else {
                        subcategory_desc.setVisibility(View.GONE);
                    }
                    Utility.setImage(ivHeaderImage, activity, mImageUrl);
                    mimagpath = mImageUrl;
                    txtTitle.setText(title);
                    HashMap<String, String> arrayList = new HashMap<>();
                    arrayList.put("Header", title);
                    arrayList.put("Image", mImageUrl);
                    arrayList.put("catDesc", description);
                    // Keeps the header stack one entry ahead of lists. onBacPressed relies on this
                    // and restores from the second-to-last entry.
                    Constants.headerImageMap.add(arrayList);
                    // The same adapter is reused with the new list instead of being recreated.
                    nestedCategoryAdapter.refresh(Constants.childernListModels);
                }

                @Override
                public void onProductListApi(int position, String id, String mImageUrl, String title, ChildernListModel categories, String description) {
                    // A new category always starts paging from the first page.
                    currentPageNumber = 1;
                    swipe_nested_container.setEnabled(true);
                    if (description != null & subcategory_desc != null) {
                        if (!description.equalsIgnoreCase("")) {
                            subcategory_desc.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                subcategory_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                subcategory_desc.setText(Html.fromHtml(description));
                            }
                        } else {
                            subcategory_desc.setVisibility(View.GONE);
                        }
                    } else {
                        subcategory_desc.setVisibility(View.GONE);
                    }
                    // A fresh list is created so that later appends for this category do not go
                    // into a list already stored in categoryHashMap for another category.
                    Constants.productList = new ArrayList<>();
                    itemSize = 0;
                    // id1 is set before any request is sent, so the response check in
                    // getProductsListByCategory accepts the reply for this category.
                    id1 = id;
                    // The category level is pushed so a back press returns from the product grid
                    // to it.
                    Constants.lists.add(Constants.childernListModels);
                    ArrayList<ChildernListModel> categoryList = new ArrayList<>();
                    // An empty category adapter clears the old rows while products come from the
                    // cache or the network.
                    nestedCategoryAdapter = new NestedCategoryAdapter(activity, categoryList);
                    recyclerNestedCategory.setAdapter(nestedCategoryAdapter);
                    Utility.setImage(ivHeaderImage, activity, mImageUrl);
                    mimagpath = mImageUrl;
                    txtTitle.setText(title);
                    HashMap<String, String> arrayList = new HashMap<>();
                    arrayList.put("Header", title);
                    arrayList.put("Image", mImageUrl);
                    arrayList.put("catDesc", description);
                    Constants.headerImageMap.add(arrayList);
                    boolean productFound = false;

                    // Use the cached products of this category, if any.
                    for (Map.Entry entry : Constants.categoryHashMap.entrySet()) {
                        if (id.equalsIgnoreCase(entry.getKey().toString())) {

                            try {
                                loading = true;
                                // The total is unboxed from ITEM_SIZE. If no total is stored for
                                // the key, the unboxing throws, and the catch below falls back to
                                // fetching the first page from the network.
                                itemSize = Constants.ITEM_SIZE.get(entry.getKey());
                                Constants.productList.addAll((Collection) entry.getValue());
                                //Used to set if there is more data need to hit the API or not.
                                loading = true;
                                // For example, with 3 cached products and a stored total of 3,
                                // isLastPage becomes true and scrolling requests nothing more.
                                // With 100 cached of 250, it stays false and the next bottom
                                // scroll asks for page 2.
                                isLastPage = Constants.productList.size() == itemSize;
                                // Two spans lay out products in a two-column grid.
                                manager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                                recyclerNestedCategory.setLayoutManager(manager);
                                recyclerNestedCategory.setItemAnimator(new DefaultItemAnimator());
                                subCategoryListAdapter = new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList);
                                recyclerNestedCategory.setAdapter(new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList));
                                recyclerNestedCategory.setNestedScrollingEnabled(false);
                            } catch (Exception e) {
                                Utility.showProgress(activity);
                                getProductsListByCategory(id);
                                e.printStackTrace();
                            }
                            // Set on both the cache path and the fallback, so the check below does
                            // not send a second request.
                            productFound = true;
                        }
                    }
                    if (!productFound) {
                        // The progress indicator is dismissed in both callbacks of
                        // getProductsListByCategory.
                        Utility.showProgress(activity);
                        getProductsListByCategory(id);
                    }
                    recyclerNestedCategory.setNestedScrollingEnabled(false);
                    nestedView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                        // A page is requested only when no request is pending, the total is not
                        // yet reached, and the bottom edge of the scroll view's last child sits
                        // exactly at the bottom of the viewport. For example, child bottom 2400,
                        // view height 800 and scrollY 1600 give 2400 - 2400 = 0.
                        if (loading && !isLastPage && Constants.productList.size() < itemSize
                                && (nestedView.getChildAt(nestedView.getChildCount() - 1).getBottom()
                                - (nestedView.getHeight() + nestedView.getScrollY())) == 0) {
                            int totalItemCount = manager.getItemCount();
                            int lastVisible = manager.findLastVisibleItemPosition();
                            // For example, with 100 items and the last visible position at 99, 99
                            // + 1 >= 100, so the end counts as reached.
                            boolean endHasBeenReached = lastVisible + 1 >= totalItemCount;
                            IsLast = totalItemCount > 0 && endHasBeenReached;
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerNestedCategory.getLayoutParams();
                            int child = manager.getChildCount();
                            int pastVisiblesItems = manager.findFirstVisibleItemPosition();
                            if (endHasBeenReached) {
                                // Cleared before the request so repeated scroll events at the
                                // bottom do not send the same page twice; a matching successful
                                // response sets it back.
                                loading = false;
                                Log.d("pagination", "onScrolled: api called");
                                currentPageNumber = currentPageNumber + 1;
                                Utility.showProgress(activity);
                                // Uses id1, so the page is requested for whichever category is
                                // current when the user scrolls.
                                getProductsListByCategory(id1);
                            }
                        }
                    });
                }
            });

            recyclerNestedCategory.setAdapter(nestedCategoryAdapter);
        }
    }

    /**
     * Sends an asynchronous Retrofit request for one page of products with the app language, the
     * category id, currentPageNumber and 100; Retrofit delivers the callbacks on the main thread,
     * where views are updated. A successful page is appended to Constants.productList, the totals
     * are updated and the grid is rebuilt.
     */
    private void getProductsListByCategory(String id) {
        RetrofitClient.getInstance("https://shop-api.example/").getMyApi()
                .GetProductsListByCategory("Bearer YOUR_API_TOKEN",
                        (new PrefManager()).getAppLanguage(activity), id, currentPageNumber, 100)
                .enqueue(new Callback<ProductsListByCategory>() {
                    @Override
                    public void onResponse(Call<ProductsListByCategory> call, Response<ProductsListByCategory> response) {
                        Log.d("onResponse", response.code() + "");
                        // Replies with any other status, or for a category other than id1, are
                        // dropped without touching the list or the flags.
                        if (response.code() == 200 && id.equals(id1)) {
                            Constants.productList.size();
                            // Appends rather than replaces, so pages build up. For example, with a
                            // total of 250, successive pages bring the size to 100, 200 and 250;
                            // only at 250 does isLastPage turn true.
                            Constants.productList.addAll(response.body().getProduct());
                            //Used to set if there is more data need to hit the API or not.
                            loading = true;
                            itemSize = response.body().getPaginationCriteria().getPaginationCriteria().getTotalCount();
                            isLastPage = Constants.productList.size() == itemSize;
                            // Stores the growing list and its total so that reopening this
                            // category uses the cache path in onProductListApi.
                            Constants.categoryHashMap.put(id, Constants.productList);
                            Constants.ITEM_SIZE.put(id, response.body().getPaginationCriteria().getPaginationCriteria().getTotalCount());
                            // The grid is rebuilt with a fresh manager and adapter over the whole
                            // list after each page.
                            manager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                            recyclerNestedCategory.setLayoutManager(manager);
                            recyclerNestedCategory.setItemAnimator(new DefaultItemAnimator());
                            subCategoryListAdapter = new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList);
                            recyclerNestedCategory.setAdapter(new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList));
                            recyclerNestedCategory.setNestedScrollingEnabled(false);
                        }
                        // Runs whether or not the reply was applied, so the progress indicator
                        // never stays up after a response.
                        Utility.cancelProgress();
                    }

                    @Override
                    public void onFailure(Call<ProductsListByCategory> call, Throwable t) {
                        Log.d("onFailure", "" + t.getMessage());
                        // Shows a no-internet dialog when the device is offline and a general
                        // error dialog otherwise.
                        if (!Utility.isNetworkAvailable(activity)) {
                            Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                            });
                        } else {
                            Utility.alertDialog(activity, activity.getString(R.string.general_error), false);
                        }
                        Utility.cancelProgress();
                        // Stays false after a failure, so scrolling alone no longer requests pages
                        // for this category.
                        loading = false;
                    }
                });
    }


    @Override
    public void onBacPressed() {
        // The description is cleared first so that no text from the level being left remains when
        // the restored header entry is applied below.
        subcategory_desc.setVisibility(View.VISIBLE);
        subcategory_desc.setText("");
        // A non-empty list stack means there is a level to return to.
        if (Constants.lists.size() >= 1) {
            HashMap<String, String> arrayList = null;
            swipe_nested_container.setEnabled(false);
            // On the rebuild path from onCreateView, the product grid being returned to is redrawn
            // as it was. Nothing is popped from the stacks, and the latest header entry describes
            // that screen.
            if (!((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("NestedCategoryFragment")) {
                manager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                recyclerNestedCategory.setLayoutManager(manager);
                recyclerNestedCategory.setItemAnimator(new DefaultItemAnimator());
                recyclerNestedCategory.setAdapter(new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList));
                recyclerNestedCategory.setNestedScrollingEnabled(false);
                if (Constants.headerImageMap.size() >= 1) {
                    arrayList = Constants.headerImageMap.get(Constants.headerImageMap.size() - 1);
                }
            } else {
                // Restores the previous child list and pops it from the stack.
                Constants.childernListModels = Constants.lists.get(Constants.lists.size() - 1);
                Constants.lists.remove(Constants.lists.size() - 1);

                // Needs at least two header entries. The second-to-last entry becomes current and
                // the top entry is dropped. For example, headers [root, A] and lists [[A, B]]
                // become headers [root] and empty lists, and root's header is shown.
                if (Constants.headerImageMap.size() >= 2) {
                    arrayList = Constants.headerImageMap.get(Constants.headerImageMap.size() - 2);
                    Constants.headerImageMap.remove(Constants.headerImageMap.size() - 1);
                }
                // The restored category level goes back to one span per row.
                manager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
                recyclerNestedCategory.setLayoutManager(manager);
                recyclerNestedCategory.setItemAnimator(new DefaultItemAnimator());
                recyclerNestedCategory.setNestedScrollingEnabled(false);
                // A new adapter is created over the restored list, so the click callbacks have to
                // be attached to it again.
                nestedCategoryAdapter = new NestedCategoryAdapter(activity, Constants.childernListModels, new NestedCategoryAdapter.OnclickCallback() {
                    @Override
                    public void onclickCallback(int position, List<ChildernListModel> categories, String mImageUrl, String title, String description) {
                        // Pushes the level being left, as on the first level, so a later back
                        // press returns here.
                        Constants.lists.add(Constants.childernListModels);
                        swipe_nested_container.setRefreshing(false);
                        swipe_nested_container.setEnabled(false);
                        Constants.childernListModels = categories;
                        if (description != null & subcategory_desc != null) {
                            if (!description.equalsIgnoreCase("")) {
                                subcategory_desc.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    subcategory_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    subcategory_desc.setText(Html.fromHtml(description));
                                }
                            } else {
                                subcategory_desc.setVisibility(View.GONE);
                            }
                        } else {
                            subcategory_desc.setVisibility(View.GONE);
                        }
                        Utility.setImage(ivHeaderImage, activity, mImageUrl);
                        mimagpath = mImageUrl;
                        txtTitle.setText(title);
                        HashMap<String, String> arrayList = new HashMap<>();
                        arrayList.put("Header", title);
                        arrayList.put("Image", mImageUrl);
                        arrayList.put("catDesc", description);
                        // Keeps the header stack one entry ahead of lists for the next back press.
                        Constants.headerImageMap.add(arrayList);
                        nestedCategoryAdapter.refresh(Constants.childernListModels);
                    }


                    @Override
                    public void onProductListApi(int position, String id, String mImageUrl, String title, ChildernListModel categories, String description) {
                        currentPageNumber = 1;
                        // The product list is reset before anything is cached or fetched, so the
                        // grid starts empty for the chosen category.
                        Constants.productList = new ArrayList<>();
                        swipe_nested_container.setEnabled(true);
                        if (description != null & subcategory_desc != null) {
                            if (!description.equalsIgnoreCase("")) {
                                subcategory_desc.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    subcategory_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    subcategory_desc.setText(Html.fromHtml(description));
                                }
                            } else {
                                subcategory_desc.setVisibility(View.GONE);
                            }
                        } else {
                            subcategory_desc.setVisibility(View.GONE);
                        }
                        // The category level is pushed so that back leaves the product grid and
                        // returns to it.
                        Constants.lists.add(Constants.childernListModels);
                        // Set before any request so the response for this id passes the id check.
                        id1 = id;
                        ArrayList<ChildernListModel> categoryList = new ArrayList<>();
                        nestedCategoryAdapter = new NestedCategoryAdapter(activity, categoryList);
                        recyclerNestedCategory.setAdapter(nestedCategoryAdapter);
                        Utility.setImage(ivHeaderImage, activity, mImageUrl);
                        mimagpath = mImageUrl;
                        txtTitle.setText(title);
                        HashMap<String, String> arrayList = new HashMap<>();
                        arrayList.put("Header", title);
                        arrayList.put("Image", mImageUrl);
                        arrayList.put("catDesc", description);
                        Constants.headerImageMap.add(arrayList);
                        boolean productFound = false;

                        // Use the cached products of this category, if any.
                        for (Map.Entry entry : Constants.categoryHashMap.entrySet()) {
                            // A cache hit fills the grid directly. A missing stored total makes
                            // the unboxing throw, which leads to a network fetch.
                            if (id.equalsIgnoreCase(entry.getKey().toString())) {
                                try {
                                    loading = true;
                                    itemSize = Constants.ITEM_SIZE.get(entry.getKey());
                                    Constants.productList.addAll((Collection) entry.getValue());
                                    //Used to set if there is more data need to hit the API or not.
                                    loading = true;
                                    isLastPage = Constants.productList.size() == itemSize;
                                    manager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                                    recyclerNestedCategory.setLayoutManager(manager);
                                    recyclerNestedCategory.setItemAnimator(new DefaultItemAnimator());
                                    subCategoryListAdapter = new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList);
                                    recyclerNestedCategory.setAdapter(new SubCategoryListAdapter((AppCompatActivity) activity, Constants.productList));
                                    recyclerNestedCategory.setNestedScrollingEnabled(false);
                                } catch (Exception e) {
                                    Utility.showProgress(activity);
                                    getProductsListByCategory(id);
                                    e.printStackTrace();
                                }
                                // Marks the category as handled on both the cache and the fallback
                                // path, so no second request follows.
                                productFound = true;
                            }
                        }
                        if (!productFound) {
                            Utility.showProgress(activity);
                            getProductsListByCategory(id);
                        }
                        recyclerNestedCategory.setNestedScrollingEnabled(false);

                        nestedView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                // Uses the same bottom-of-viewport test as the first-level
                                // listener: the last child's bottom minus the scroll view's height
                                // plus scrollY must be exactly zero.
                                if (loading && !isLastPage && Constants.productList.size() < itemSize
                                        && (nestedView.getChildAt(nestedView.getChildCount() - 1).getBottom()
                                        - (nestedView.getHeight() + nestedView.getScrollY())) == 0) {

                                    int totalItemCount = manager.getItemCount();
                                    int lastVisible = manager.findLastVisibleItemPosition();
                                    boolean endHasBeenReached = lastVisible + 1 >= totalItemCount;
                                    IsLast = totalItemCount > 0 && endHasBeenReached;
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerNestedCategory.getLayoutParams();
                                    int child = manager.getChildCount();
                                    int pastVisiblesItems = manager.findFirstVisibleItemPosition();
                                    Log.d("ScrollDebug", "onScrolled: totalItemCount" + totalItemCount);
                                    Log.d("ScrollDebug", "onScrolled:lastVisible " + lastVisible);
                                    Log.d("ScrollDebug", "onScrolled:pastVisiblesItems " + pastVisiblesItems);
                                    Log.d("ScrollDebug", "onScrolled:IsLast " + IsLast);
                                    Log.d("ScrollDebug", "onScrolled:endHasBeenReached " + endHasBeenReached);
                                    // Only when the last grid item is visible is the flag cleared,
                                    // the page advanced and the next page requested for id1.
                                    if (endHasBeenReached) {
                                        loading = false;
                                        Log.d("pagination", "onScrolled: api called");
                                        currentPageNumber = currentPageNumber + 1;
                                        Utility.showProgress(activity);
                                        getProductsListByCategory(id1);
                                    }
                                }
                            }
                        });
                    }
                });
                recyclerNestedCategory.setAdapter(nestedCategoryAdapter);
            }
            // Applies the restored header entry. Each key drives a different view, so the
            // HashMap's iteration order does not matter.
            if (arrayList != null) {
                for (Map.Entry<String, String> entry : arrayList.entrySet()) {
                    if (entry.getKey().toString().equalsIgnoreCase("Image")) {
                        // String.valueOf turns a missing image value into the text "null" rather
                        // than passing null on.
                        Utility.setImage(ivHeaderImage, activity, String.valueOf(entry.getValue()));
                        mimagpath = String.valueOf(entry.getValue());
                    }
                    if (entry.getKey().toString().equalsIgnoreCase("Header")) {
                        txtTitle.setText(entry.getValue().toString());
                    }
                    if (entry.getKey().toString().equalsIgnoreCase("catDesc")) {
                        // A null or empty stored description hides the view again after it was
                        // made visible at the start of this method.
                        if (entry.getValue() != null && !entry.getValue().toString().equalsIgnoreCase("")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                subcategory_desc.setText(Html.fromHtml(entry.getValue().toString(), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                subcategory_desc.setText(Html.fromHtml(entry.getValue().toString()));
                            }
                            subcategory_desc.setVisibility(View.VISIBLE);
                        } else {
                            subcategory_desc.setVisibility(View.GONE);
                        }
                    }
                }

            }
        } else {
            // No level is left, so the fragment is removed. The three shared collections are
            // replaced so that the next opening starts from an empty stack.
            getActivity().getSupportFragmentManager().popBackStack();
            Constants.childernListModels = new ArrayList<>();
            Constants.lists = new ArrayList<>();
            Constants.headerImageMap = new ArrayList<>();
        }
    }

    @Override
    public void onRefresh() {
        currentPageNumber = 1;
        Constants.productList = new ArrayList<>();
        Utility.showProgress(activity);
        getProductsListByCategory(id1);
        // The refresh spinner is stopped at once, because the progress indicator shown above
        // covers the request.
        swipe_nested_container.setRefreshing(false);
    }

}
