/*
 * Builds the home screen: a horizontal banner slider that can hold images and videos, a header
 * with title texts and two divider views, and a grid of categories. Data first comes from
 * responses cached in PrefManager and is redrawn when fresh network calls finish. The one-shot
 * call stores store settings, slider info and currency data, then starts the category call and
 * redraws the slider, and the category call redraws the grid. A notification flag and JSON kept in
 * PrefManager make getList and navigateFromNotificationData open history, product or category
 * screens instead of staying here. onAttach must run first because nearly every method uses the
 * activity field, and initControllers must run before any method that touches the views.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.OneShop.SliderDetail;
import com.lanroza.habibahsweets.model.OneShop.SliderInfo;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.CategoryListAdapter;
import com.lanroza.habibahsweets.ui.adapters.ImageSliderHomeAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogYesNo;
import com.lanroza.habibahsweets.utility.CustomScrollListener;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.LinePagerIndicatorDecoration;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.StartSnapHelper;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.lanroza.habibahsweets.utility.Constants.APP_JSON;
import static com.lanroza.habibahsweets.utility.Constants.CATEGORY;
import static com.lanroza.habibahsweets.utility.Constants.ID;
import static com.lanroza.habibahsweets.utility.Constants.NOT_USER;
import static com.lanroza.habibahsweets.utility.Constants.ORDER;
import static com.lanroza.habibahsweets.utility.Constants.PRODUCT;
import static com.lanroza.habibahsweets.utility.Constants.REWARD_POINT_ENABLE;
import static com.lanroza.habibahsweets.utility.Constants.TYPE;
import static com.lanroza.habibahsweets.utility.Constants.getIs_pickup;
import static com.lanroza.habibahsweets.utility.Utility.alertDialog;
import static com.lanroza.habibahsweets.utility.Utility.getValueFromKey;
import static com.lanroza.habibahsweets.utility.Utility.isNetworkAvailable;
import static com.lanroza.habibahsweets.utility.Utility.isStringNull;
import static com.lanroza.habibahsweets.utility.Utility.nointernetAlertDialog;

/**
 * Acts as the scroll-direction listener, the manual-swipe listener for the slider adapter, and the
 * pull-to-refresh listener, so the fragment itself is passed to those components.
 */
public class HomeFragment extends Fragment implements CustomScrollListener.onScroll, ImageSliderHomeAdapter.OnManuallySwipe ,  SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    /**
     * Set in onAttach and cast to MainActivity and AppCompatActivity throughout, so the host must
     * be a MainActivity.
     */
    Activity activity;
    private MyApplication myApp;
    private ShimmerFrameLayout mFrameLayout, mFrameLayoutSlider, shimmerLayoutmiddle;
    private LinearLayout pager_indicator, llRoot;
    /**
     * Count of page dots, taken from the slider adapter's item count in setUiPageViewController.
     */
    private int dotsCount;
    private ImageView[] dots;
    private RecyclerView rvSlider;
    /**
     * Root view cached across onCreateView calls, so returning to this fragment reuses the
     * inflated layout and skips every load started in onCreateView.
     */
    private View view;
    private ImageSliderHomeAdapter imageSliderHomeAdapter;
    /**
     * Last visible slider position seen by the scroll listener, so it reacts only when that
     * position changes.
     */
    private int tempPos = 0;
    private TextViewCustom txtExploreTitle;
    private TextViewCustomBold txtExploreSubTitle;

    View view1, view2 ;
    RelativeLayout banner_view;
    /**
     * Null means the first-run preference has not been read yet; checkChangePassword fills it once
     * per fragment instance.
     */
    private Boolean firstTime = null;
    boolean FROM_SPASLH = false;
    /**
     * Slider index shared by the scroll listener, the timer, incrementPage and swipeRecyclerView;
     * each of them reads it and writes it.
     */
    private int currentPage = 0;

    SwipeRefreshLayout swipe_container;
    /**
     * Only the slider entries whose isActive is "1"; this is the list given to the slider adapter
     * and whose video flags are changed.
     */
    private List<SliderDetail> imagesSlidersnew = new ArrayList<>();
    /**
     * Every slider entry from the cached one-shot response, before filtering by isActive.
     */
    private List<SliderDetail> imagesSliders = new ArrayList<>();

    /**
     * Categories from PrefManager; also handed to the slider adapter and searched by id when a
     * notification names a category.
     */
    private ArrayList<CategoryList> categoryList;

    /**
     * Divides by the system display density and truncates, e.g. 301 px at density 2.0 gives 150.5,
     * which becomes 150.
     */
    public static int pxToDp(final int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and load only on the first call; later calls return the same view unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // Declares that this fragment takes part in the options menu, so onPrepareOptionsMenu
            // is called.
            setHasOptionsMenu(true);
            initControllers();
            // When the app was opened from a notification that left a JSON payload, fresh data is
            // fetched first; the one-shot response later calls getListApiCalll and getSlider,
            // which go on to handle the notification.
            boolean fromNotification = new PrefManager().getIsFromNotification(activity);
            String notificationJsonString = new PrefManager().getNotificationJsonString(activity);

            if (fromNotification && notificationJsonString != null && !notificationJsonString.isEmpty()) {
                callget_oneshotapi();
                // Both header texts stay hidden on the notification path until the one-shot
                // response decides their visibility.
                txtExploreSubTitle.setVisibility(View.GONE);
                txtExploreTitle.setVisibility(View.GONE);
            } else {
                // Without a notification, the grid and slider are drawn straight from cached
                // responses; with no network the dialog's callback does nothing and the shimmer
                // placeholders stay.
                if (isNetworkAvailable(activity)) {
                    getList();
                    getSlider();
                } else {
                    nointernetAlertDialog(activity, getString(R.string.no_internet), false, () -> {

                    });
                }
            }

        }

        return view;
    }

    /**
     * Routes a stored notification by its TYPE value, lowercased and compared with ORDER, PRODUCT
     * and CATEGORY. Each branch checks MainActivity's top-fragment tag first so the same screen is
     * not pushed twice. Only the final fallback clears the notification flag, so the other
     * branches leave it set for later checks.
     */
    public void navigateFromNotificationData() {
        boolean fromNotification = new PrefManager().getIsFromNotification(activity);
        String notificationJsonString = new PrefManager().getNotificationJsonString(activity);
        if (fromNotification && notificationJsonString != null && !notificationJsonString.isEmpty()) {
            String type = getValueFromKey(notificationJsonString, TYPE);
            if (type.toLowerCase().equals(ORDER) && activity!=null) {

                // An order notification opens the history screen only for a logged-in user;
                // otherwise it only makes sure the home screen is on top.
                if (new PrefManager().getIsLogedin(activity)) {
                    if (((MainActivity) activity).getCurrentTopFragment() != null && !((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("history_fragment")) {
                        new FragmentHelper().fragmentReplacer((AppCompatActivity) activity, new HistoryFragment(), "history_fragment");
                    }

                } else {
                    if (((MainActivity) activity).getCurrentTopFragment() != null && !((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("home_fragment")) {
                        new FragmentHelper().fragmentReplacer((AppCompatActivity) activity, new HomeFragment(), "home_fragment");
                    }
                }
            } else {
                if (type.toLowerCase().equals(PRODUCT)) {
                    if (((MainActivity) activity).getCurrentTopFragment() != null && !((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("product_details_fragment")) {
                        new FragmentHelper().fragmentReplacer((AppCompatActivity) activity, new ProductDetailFragment(), "product_details_fragment");
                    }
                } else {
                    // A category notification reloads the slider and list; getList then looks the
                    // category up by id because the type is CATEGORY.
                    if (type.toLowerCase().equals(CATEGORY)) {

                        txtExploreSubTitle.setVisibility(View.GONE);
                        txtExploreTitle.setVisibility(View.GONE);
                        getSlider();
                        getList();
                    } else {
                        // For any other type the flag is cleared first, then the whole back stack
                        // is replaced with a new HomeFragment; the cleared flag keeps that new
                        // fragment from routing again.
                        if(((MainActivity) activity).getCurrentTopFragment() != null && activity!=null) {
                            new PrefManager().setIsFromNotification(activity, false);
                            new FragmentHelper().fragmentRemoveAllThenReplace((AppCompatActivity) activity, new HomeFragment(), "home_fragment");
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        // Sets the static click flags read by both adapters back to true each time this screen
        // returns to the foreground.
        super.onResume();
        CategoryListAdapter.processClick = true;
        ImageSliderHomeAdapter.processClicknew = true;
        // Records this screen as the top fragment; navigateFromNotificationData and getList
        // compare against this tag.
        if(activity!=null) {
            ((MainActivity) activity).setCurrentTopFragment("home_fragment");
        }
    }


    /**
     * Fetches all categories in the app language, stores them in PrefManager, and redraws the grid
     * through getList, which reads the cache rather than the response. Only code 200 changes
     * anything; other codes leave the cache and grid as they were.
     */
    private void getListApiCalll() {
        RetrofitClient.getInstance("https://categories.api.example/").getMyApi().GetCategoriesList("Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(getActivity())).enqueue(new Callback<ArrayList<CategoryList>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryList>> call, Response<ArrayList<CategoryList>> response) {

                if (response.code() == 200) {

                    new PrefManager().setAllCategoriesResponse(activity, response.body());

                    getList();

                    Utility.cancelProgress();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CategoryList>> call, Throwable t) {
                // On a network failure the progress indicator is closed and the throwable's
                // message is shown in an alert.
                Utility.cancelProgress();
                alertDialog(activity, t.getMessage(), false);
            }
        });
    }
    /**
     * The adapter exists only after fetchImageSlider has run, hence the null check; it is called
     * from both onDestroy and onDetach.
     */
    private void releasePlayer() {
        if (imageSliderHomeAdapter != null) {
            imageSliderHomeAdapter.clearCacheAndReleasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releasePlayer();
    }

    @Override
    public void onStart() {
        // Each time the fragment becomes visible, the host is asked to reset its product data.
        super.onStart();
        ((MainActivity) activity).resetProductData();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Finds the views, starts all three shimmer placeholders and hides the banner and grid until
     * data arrives, sizes the slider, adds the slider scroll listener, and fills the header from
     * the cached SliderInfo.
     */
    private void initControllers() {

        recyclerView = view.findViewById(R.id.home_fragment_rv);
        mFrameLayout = view.findViewById(R.id.shimmerLayout);
        mFrameLayoutSlider = view.findViewById(R.id.shimmerLayoutSlider);
        shimmerLayoutmiddle = view.findViewById(R.id.shimmerLayoutmiddle);
        mFrameLayout.startShimmer();
        mFrameLayoutSlider.startShimmer();
        shimmerLayoutmiddle.setVisibility(View.VISIBLE);
        shimmerLayoutmiddle.startShimmer();
        banner_view = view.findViewById(R.id.banner_view);
        // The banner stays hidden until getSlider finds cached slider details.
        banner_view.setVisibility(View.GONE);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        rvSlider = (RecyclerView) view.findViewById(R.id.rvSlider);
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        txtExploreSubTitle = view.findViewById(R.id.txtExploreSubTitle);
        txtExploreTitle = view.findViewById(R.id.txtExploreTitle);
        view2 = view.findViewById(R.id.view2);
        view1 = view.findViewById(R.id.view1);
        swipe_container = view.findViewById(R.id.swipe_container);

        swipe_container.setColorSchemeResources(R.color.colorPrimary);
        swipe_container.setOnRefreshListener(this);

        myApp = (MyApplication) activity.getApplicationContext();
        recyclerView.setVisibility(View.GONE);

        // Pixels are turned into dp here and back into pixels by applyDimension, so the slider
        // size is about the full screen size in pixels, e.g. 1920 px at density 3 gives 640 dp and
        // then 1920 again.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        int heightinDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight, getResources().getDisplayMetrics());
        int widthinDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, getResources().getDisplayMetrics());

        // The height loses twice the rounded value of getActionBarHeight; with that value at 240
        // the height becomes 1920 - 480 = 1440 px, and the width is the full screen width.
        rvSlider.getLayoutParams().height = (heightinDP - (Math.round(getActionBarHeight()) * 2));
        rvSlider.getLayoutParams().width = widthinDP;
        rvSlider.requestLayout();

        // When the last visible slider item changes: if it equals currentPage, the video state is
        // refreshed for that page, which also schedules the next auto-advance; otherwise
        // currentPage moves there only if that item is a video not yet marked as playing.
        rvSlider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int currentVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (tempPos != currentVisibleItemPosition) {
                        tempPos = currentVisibleItemPosition;

                        if (currentPage == tempPos) {
                            Log.e(">>>>>>>>>>", "currentPage if :  " + currentPage);

                            checkToPlayVideo(currentPage);
                        } else {
                            // The size check keeps get(tempPos) inside the list; scrolling onto an
                            // image item at another position leaves currentPage unchanged.
                            if (imagesSlidersnew != null && !imagesSlidersnew.isEmpty() && imagesSlidersnew.size() > tempPos && imagesSlidersnew.get(tempPos).getSliderType().toLowerCase().equals("video") && !imagesSlidersnew.get(tempPos).isVideoPlay()) {
                                currentPage = tempPos;
                                Log.e(">>>>>>>>>>", "currentPage else :  " + currentPage);
                                checkToPlayVideo(currentPage);
                            }
                        }
                    }
                }
            }
        });

        // Parsing is wrapped because Color.parseColor throws on a malformed color and the getters
        // may return null; any exception hides the whole header.
        try {
            SliderInfo mList = new PrefManager().getSliderResponse(activity);
            if (mList != null) {
                shimmerLayoutmiddle.stopShimmer();
                shimmerLayoutmiddle.setVisibility(View.GONE);

                // The subtitle text goes into txtExploreTitle, shown together with the two divider
                // views; the main title goes into txtExploreSubTitle.
                if (!isStringNull(mList.getSubTitle())) {
                    txtExploreTitle.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);

                    txtExploreTitle.setText(mList.getSubTitle());
                } else {
                    txtExploreTitle.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }
                if (!isStringNull(mList.getMainTitle())) {
                    txtExploreSubTitle.setText(mList.getMainTitle());
                }
                if (!isStringNull(mList.getSubTitleColor())) {
                    txtExploreTitle.setTextColor(Color.parseColor(mList.getSubTitleColor().trim()));
                }
                // The dividers take the subtitle color outside the check above, so a missing
                // subtitle color ends in the catch block and hides the header.
                view2.setBackgroundColor(Color.parseColor(mList.getSubTitleColor().trim()));
                view1.setBackgroundColor(Color.parseColor(mList.getSubTitleColor().trim()));
                if (isStringNull(mList.getMainTitle())) {
                    txtExploreSubTitle.setVisibility(View.GONE);
                } else {
                    txtExploreSubTitle.setVisibility(View.VISIBLE);
                }
                if (!isStringNull(mList.getMainTitleColor())) {
                    txtExploreSubTitle.setTextColor(Color.parseColor(mList.getMainTitleColor().trim()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            txtExploreTitle.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            txtExploreSubTitle.setVisibility(View.GONE);

        }

    }

    @Override
    public void onManuallySwipe() {

    }

    /**
     * Sets the static cart count to 0, loads categories from the cache (an empty list if none),
     * and draws the grid. With a notification of type CATEGORY it searches top-level categories by
     * the payload's ID, then their children; any other type is passed to
     * navigateFromNotificationData.
     */
    private void getList() {
        CartFragment.count_cart = 0;
        categoryList = new PrefManager().getAllCategoriesResponse(activity);
        if(categoryList == null){
            categoryList = new ArrayList<>();
        }
        boolean fromNotification = new PrefManager().getIsFromNotification(activity);

        if (!fromNotification) {
            setRecyclerView(categoryList);
        } else {
            setRecyclerView(categoryList);
            String notificationJsonString = new PrefManager().getNotificationJsonString(activity);
            if (notificationJsonString != null && !notificationJsonString.isEmpty()) {
                String type = getValueFromKey(notificationJsonString, TYPE);
                boolean flag = false;
                if (type.toLowerCase().equals(CATEGORY) && categoryList != null) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        // The id comparison ignores case, and the payload is parsed again on every
                        // pass of the loop.
                        if (categoryList.get(i).getId().equalsIgnoreCase(getValueFromKey(notificationJsonString, ID))) {
                            String name = categoryList.get(i).getName();

                            // A top-level category with children opens NestedCategoryFragment and
                            // also asks MainActivity to reload its list with the user token;
                            // without children a SubCategoryFragment is added instead. Only the
                            // first case sets flag to true.
                            if (categoryList.get(i).getChildren_data().size() > 0) {
                                flag = true;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("category_Lists", categoryList.get(i));
                                bundle.putString("Subcategory_thumb_url", categoryList.get(i).getResized_image());
                                bundle.putString("Subcategory_title", categoryList.get(i).getName());
                                bundle.putString("SUBCATEGORY_DESC", categoryList.get(i).getCategory_description());

                                MainActivity.getList(activity, myApp.getUserToken());
                                new FragmentHelper().fragmentReplacerWithBundle((AppCompatActivity) activity, new NestedCategoryFragment(), bundle, "NestedCategoryFragment");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("SliderPos", categoryList.get(i).getId());
                                bundle.putString("Subcategory_thumb_url", categoryList.get(i).getResized_image());
                                bundle.putString("Subcategory_title", categoryList.get(i).getName());
                                bundle.putString("SUBCATEGORY_DESC", categoryList.get(i).getCategory_description());
                                new FragmentHelper().fragmentAdderWithBundle((AppCompatActivity) activity, new SubCategoryFragment(), bundle, "sub_category_fragment");
                            }

                            // The first top-level match ends the search.
                            break;
                        }
                    }
                    // The search of children runs only when flag is still false and the
                    // sub-category screen is not already on top, e.g. after a top-level match that
                    // had no children.
                    if (!flag && !((MainActivity) activity).getCurrentTopFragment().equalsIgnoreCase("sub_category_fragment") && activity != null) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            if (categoryList.get(i).getChildren_data() != null && categoryList.get(i).getChildren_data().size() > 0) {
                                for (int j = 0; j < categoryList.get(i).getChildren_data().size(); j++) {
                                    if (categoryList.get(i).getChildren_data().get(j).getId().equalsIgnoreCase(getValueFromKey(notificationJsonString, ID))) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("SliderPos", categoryList.get(i).getChildren_data().get(j).getId());
                                        bundle.putString("Subcategory_thumb_url", categoryList.get(i).getChildren_data().get(j).getResized_image());
                                        bundle.putString("Subcategory_title", categoryList.get(i).getChildren_data().get(j).getName());
                                        bundle.putString("SUBCATEGORY_DESC", categoryList.get(i).getChildren_data().get(j).getCategory_description());
                                        new FragmentHelper().fragmentAdderWithBundle((AppCompatActivity) activity, new SubCategoryFragment(), bundle, "sub_category_fragment");
                                        flag = true;
                                        // This break leaves only the inner loop; the outer loop
                                        // keeps checking the remaining parents.
                                        break;
                                    }
                                }
                            }

                        }
                    }
                    // The notification flag is cleared only when no search set flag to true, so a
                    // category opened as a nested screen keeps the flag set.
                    if (!flag && activity != null) {
                        new PrefManager().setIsFromNotification(activity, false);
                    }
                } else {
                    navigateFromNotificationData();
                }

            }
        }
    }
    /**
     * Needs a cached one-shot response with slider details; without one nothing changes and the
     * slider shimmer keeps running. Each call builds new lists, keeps the entries whose isActive
     * is "1", shows the banner and hands the filtered list to fetchImageSlider.
     */
    private void getSlider() {
        if((new PrefManager().getOneSlotResponse(activity)!=null && new PrefManager().getOneSlotResponse(activity).getSliderInfo()!=null && new PrefManager().getOneSlotResponse(activity).getSliderInfo().getSliderDetails()!=null)){
            imagesSliders = new ArrayList<>();
            imagesSlidersnew = new ArrayList<>();
            imagesSliders = new PrefManager().getOneSlotResponse(activity).getSliderInfo().getSliderDetails();
            if (imagesSliders != null) {
                for(int i=0;i<imagesSliders.size();i++){
                    if(imagesSliders.get(i).getIsActive().equalsIgnoreCase("1")){
                        imagesSlidersnew.add(imagesSliders.get(i));
                    }
                }
                mFrameLayoutSlider.stopShimmer();
                mFrameLayoutSlider.setVisibility(View.GONE);
                banner_view.setVisibility(View.VISIBLE);
                if (imagesSlidersnew != null) {
                    rvSlider.setVisibility(View.VISIBLE);
                    fetchImageSlider(imagesSlidersnew);
                } else {
                    rvSlider.setVisibility(View.GONE);
                }
            }
        }

    }
    /**
     * Adds three action-bar heights, the status bar and the navigation bar in pixels and converts
     * the sum to dp, e.g. 3×168 + 72 + 144 = 720 px at density 3 gives 240.
     */
    private float getActionBarHeight() {

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform does not define that dimension, so its height
        // counts as 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(attrs);
        int size = (int) typedArray.getDimension(0, 0);
        // TypedArray instances must be recycled after their values are read.
        typedArray.recycle();

        int navBarHeight = 0;
        resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        return pxToDp(size * 3 + statusBarHeight + navBarHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView in the fragment lifecycle, so the field is set by the time any
        // view setup reads it.
        activity = (Activity) context;
    }

    /*
     * this method will set Recyclerview
     */
    void setRecyclerView(ArrayList<CategoryList> data) {
        if (activity == null || categoryList == null) {
            return;
        }
        if (Utility.isTablet(activity)) {

            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new CategoryListAdapter((AppCompatActivity) activity, data));
        recyclerView.setNestedScrollingEnabled(false);
        mFrameLayout.stopShimmer();
        mFrameLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Marks the first item's video state before the adapter exists, so on the first call
     * setmResources is skipped and the new adapter reads the flags from the list itself.
     */
    private void fetchImageSlider(List<SliderDetail> data) {

        checkToPlayVideo(0);

        imageSliderHomeAdapter = new ImageSliderHomeAdapter((AppCompatActivity) activity, activity, imagesSlidersnew, this, this, categoryList);
        rvSlider.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so clearing
        // it first lets this method run again on refresh.
        rvSlider.setOnFlingListener(null);
        startSnapHelper.attachToRecyclerView(rvSlider);
        // The line indicator is added only when there are at least two slides.
        if (imagesSlidersnew != null && !imagesSlidersnew.isEmpty() && imagesSlidersnew.size() > 1) {
            rvSlider.addItemDecoration(new LinePagerIndicatorDecoration());
        }

        rvSlider.setAdapter(imageSliderHomeAdapter);
        // With zero slides, dots[0] throws inside setUiPageViewController, and this catch stops it
        // from crashing the fragment.
        try {
            setUiPageViewController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftRightScroll(boolean isRightScroll) {
        Log.d(">><<>><<>><<", "isRightScroll: " + isRightScroll);
    }

    /**
     * Returns only when the list is non-empty and smaller than position. If the item at position
     * is a video, only that item is marked as playing and the list is pushed to the adapter, e.g.
     * [image, video, image] at position 1 gives false, true, false. Either way a new auto-advance
     * is scheduled, on top of any already pending.
     */
    private void checkToPlayVideo(int position) {
        if(imagesSlidersnew!=null && !imagesSlidersnew.isEmpty() && imagesSlidersnew.size()<position){
            return;
        }else {
            if (imagesSlidersnew != null && imagesSlidersnew.size() != 0) {
                if (imagesSlidersnew.get(position).getSliderType().toLowerCase().equals("video")) {
                    for (int i = 0; i < imagesSlidersnew.size(); i++) {
                        if (position == i) {

                            Log.d(">>>>>>>>>>", "pos manually scroll  : " + i);
                            imagesSlidersnew.get(i).setVideoPlay(true);
                        } else {
                            imagesSlidersnew.get(i).setVideoPlay(false);
                        }
                    }

                    if (rvSlider != null) {
                        if (imageSliderHomeAdapter != null) {
                            imageSliderHomeAdapter.setmResources(imagesSlidersnew);
                        }
                    }
                }
                setTimer();
            } else {
                setTimer();
            }
        }
    }

    /**
     * Adds one unselected dot per adapter item with 4 px side margins, marks the first dot as
     * selected, and starts the auto-advance.
     */
    private void setUiPageViewController() {

        dotsCount = imageSliderHomeAdapter.getItemCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(activity);
            // The getDrawable overload that takes a Theme exists only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.nonselecteditem_dot, activity.getTheme()));
            } else {
                dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dots[0].setImageDrawable(activity.getResources().getDrawable(R.drawable.selecteditem_dot, activity.getTheme()));
        } else {
            dots[0].setImageDrawable(activity.getResources().getDrawable(R.drawable.selecteditem_dot));
        }

        setTimer();
    }

    private void setTimer() {
        // Advances the slider to the next page after a delay.
        final Handler handler = new Handler();
        // Reads the last visible position at run time, treats -1 (nothing laid out) as 0, advances
        // with wrap-around and smooth-scrolls there.
        final Runnable runnable = () -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvSlider.getLayoutManager();
            int position = linearLayoutManager.findLastVisibleItemPosition();
            currentPage = (position == -1) ? 0 : position;
            incrementPage(imagesSlidersnew.size());
            rvSlider.smoothScrollToPosition(currentPage);
        };

        // Fires once after 7000 ms on the thread that made the Handler; when the scroll lands on
        // currentPage, the scroll listener calls checkToPlayVideo, which schedules the next
        // advance, so the timer keeps itself going.
        handler.postDelayed(runnable, 7000);
    }
    /**
     * Wraps from the last index back to 0, e.g. with 3 slides 0→1→2→0; with a single slide it
     * stays at 0.
     */
    private void incrementPage(int listSize) {
        if (currentPage == listSize - 1) {
            currentPage = 0;
        } else {
            currentPage++;
        }
    }
    /**
     * Reads the firstTime preference once per instance; on the very first run it writes false and
     * shows the change-password dialog with NOT_USER. Returns true only on that first run.
     */
    private Boolean checkChangePassword() {

        if (firstTime == null) {

            SharedPreferences sharedPreferences = activity.getSharedPreferences("first_time", activity.MODE_PRIVATE);
            firstTime = sharedPreferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("firstTime", false);
                editor.apply();
                new DialogYesNo((AppCompatActivity) activity, getString(R.string.msg_change_pass), NOT_USER).show();
            }
        }
        return firstTime;
    }


    private void getListByID(String categoryID) {

        // Requests a single category by id in the app language; a success is only logged, and a
        // failure shows the error message.
        ApiClient.createService(ApiInterface.class, "YOUR_API_TOKEN").GetCategoriesListByID(new PrefManager().getAppLanguage(activity), categoryID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("onResponse", response.code() + "");

                if (response.code() == 200) {
                    Log.d("response.code", String.valueOf(response.code()));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Moves the slider forward immediately using a size given by the caller, the same way the
     * timer does; it needs the layout manager that fetchImageSlider sets.
     */
    public void swipeRecyclerView(boolean isCanSwipe, int size) {
        if (isCanSwipe) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvSlider.getLayoutManager();
            int position = linearLayoutManager.findLastVisibleItemPosition();
            currentPage = (position == -1) ? 0 : position;
            incrementPage(size);
            rvSlider.smoothScrollToPosition(currentPage);
        }
    }

    /**
     * Swaps the content for shimmer placeholders, then starts the one-shot and category requests
     * at once; the one-shot callbacks request categories again. The refresh spinner stops right
     * away, so the shimmers are the only sign of loading.
     */
    @Override
    public void onRefresh() {
        banner_view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        txtExploreTitle.setVisibility(View.GONE);
        txtExploreSubTitle.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        mFrameLayoutSlider.setVisibility(View.VISIBLE);
        shimmerLayoutmiddle.setVisibility(View.VISIBLE);
        mFrameLayout.startShimmer();
        mFrameLayoutSlider.startShimmer();
        shimmerLayoutmiddle.startShimmer();

        callget_oneshotapi();
        getListApiCalll();
        swipe_container.setRefreshing(false);
    }
       /**
        * Sends the app language, the current date as day/month/four-digit year in the English
        * locale, and the customer id, then caches store settings, slider data and currency from
        * the reply.
        */
       private void callget_oneshotapi() {
           Log.d("okhttp", "oneshot: oneshot api calling");

           SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

           Date date = new Date();
           String mDate = dtf.format(date);
           Call<OneShotModel> call = RetrofitClient.getInstance("https://oneshot.api.example/").getMyApi()
                   .callget_oneshotapi("Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(activity), mDate, MainActivity.customer_id);
           call.request().url();

           call.enqueue(new Callback<OneShotModel>() {
               @Override
               public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {
                   Log.d("onResponse", response.code() + " " + String.valueOf(response.body()));
                   Log.d("onResponseoneshot", "onResponseoneshot" + response);
                   Log.d("okhttp", "oneshot: response" + String.valueOf(response.body()));

                   // Only a 200 reply with a body updates the cache: website id when non-empty,
                   // the whole response for getSlider, the static reward flag (default "0"), the
                   // pickup flag (default "1"), slider id and info, and phone and privacy URL
                   // (default "").
                   if (response.code() == 200 && response.body() != null) {
                       if (response.body().getWebsiteId() != null && !response.body().getWebsiteId().equalsIgnoreCase("")) {
                           new PrefManager().setWebsiteId(activity, response.body().getWebsiteId());
                       }
                       new PrefManager().setOneSlotResponse(activity, response.body());
                       if (response.body().getRewardpoint_enable() != null && !response.body().getRewardpoint_enable().equalsIgnoreCase("")) {
                           REWARD_POINT_ENABLE = response.body().getRewardpoint_enable();
                       } else {
                           REWARD_POINT_ENABLE = "0";
                       }
                       if (response.body().getIs_pickup() != null && !response.body().getIs_pickup().equalsIgnoreCase("")) {
                           getIs_pickup = response.body().getIs_pickup();
                       } else {
                           getIs_pickup = "1";
                       }
                       if (response.body().getSliderInfo() != null && response.body().getSliderInfo().getId() != null) {
                           new PrefManager().setSliderId(activity, response.body().getSliderInfo().getId());
                       }
                       if (response.body().getSliderInfo() != null) {
                           new PrefManager().setSliderResponse(activity, response.body().getSliderInfo());

                       }
                       if (response.body().getStorePhone() != null && response.body().getStorePhone().getPhone() != null) {
                           new PrefManager().setStorePhone(activity, response.body().getStorePhone().getPhone());
                       } else {
                           new PrefManager().setStorePhone(activity, "");
                       }
                       if (response.body().getStorePhone() != null && response.body().getStorePhone().getPrivacyUrl() != null) {
                           new PrefManager().setPrivacyUrl(activity, response.body().getStorePhone().getPrivacyUrl());
                       } else {
                           new PrefManager().setPrivacyUrl(activity, "");
                       }

                   }


                   // Runs whatever the response code, drawing the header from whatever slider info
                   // is cached; divider colors change here only when a subtitle color is present.
                   try {
                       SliderInfo mList = new PrefManager().getSliderResponse(activity);
                       if (mList != null) {
                           shimmerLayoutmiddle.stopShimmer();
                           shimmerLayoutmiddle.setVisibility(View.GONE);

                           if (!isStringNull(mList.getSubTitle())) {
                               txtExploreTitle.setVisibility(View.VISIBLE);
                               view1.setVisibility(View.VISIBLE);
                               view2.setVisibility(View.VISIBLE);

                               txtExploreTitle.setText(mList.getSubTitle());
                           } else {
                               txtExploreTitle.setVisibility(View.GONE);
                               view1.setVisibility(View.GONE);
                               view2.setVisibility(View.GONE);
                           }
                           if (!isStringNull(mList.getMainTitle())) {
                               txtExploreSubTitle.setText(mList.getMainTitle());
                           }
                           if (!isStringNull(mList.getSubTitleColor())) {
                               txtExploreTitle.setTextColor(Color.parseColor(mList.getSubTitleColor().trim()));
                               view2.setBackgroundColor(Color.parseColor(mList.getSubTitleColor().trim()));
                               view1.setBackgroundColor(Color.parseColor(mList.getSubTitleColor().trim()));
                           }
                           if (isStringNull(mList.getMainTitle())) {
                               txtExploreSubTitle.setVisibility(View.GONE);
                           } else {
                               txtExploreSubTitle.setVisibility(View.VISIBLE);
                           }
                           if (!isStringNull(mList.getMainTitleColor())) {
                               txtExploreSubTitle.setTextColor(Color.parseColor(mList.getMainTitleColor().trim()));
                           }


                           //Country List saving
                           if (response.body().getCountryphone_data() != null) {
                               // The country phone list is saved only on a 200 reply.
                               if (response.code() == 200) {
                                   new PrefManager().setCountryListResponse(activity, (ArrayList) response.body().getCountryphone_data());

                               }
                           }

                           //Currency Name
                           if (response.body().getCurrency_information() != null) {
                               // The currency information is saved only on a 200 reply before a
                               // rate is chosen below.
                               if (response.code() == 200) {
                                   new PrefManager().setCurrency(activity, response.body().getCurrency_information());
                               }
                               // With no stored rate, the rate whose target equals the default
                               // display currency is saved; otherwise the rate with the same
                               // target as the stored one is saved again with new values. Loops do
                               // not break, so the last match wins.
                               if (new PrefManager().getCurrencyExchangeRate(activity) == null) {
                                   String mCurrencyCode = new PrefManager().getCurrency(activity).getDefaultDisplayCurrencyCode();
                                   for (int j = 0; j < new PrefManager().getCurrency(activity).getExchangeRates().size(); j++) {
                                       if (mCurrencyCode.equalsIgnoreCase(new PrefManager().getCurrency(activity).getExchangeRates().get(j).getCurrencyTo())) {
                                           new PrefManager().setCurrencyExchangeRate(activity, new PrefManager().getCurrency(activity).getExchangeRates().get(j));
                                       }
                                   }
                               } else {
                                   for (int j = 0; j < response.body().getCurrency_information().getExchangeRates().size(); j++) {
                                       if (response.body().getCurrency_information().getExchangeRates().get(j).getCurrencyTo().equalsIgnoreCase(new PrefManager().getCurrencyExchangeRate(activity).getCurrencyTo())) {
                                           new PrefManager().setCurrencyExchangeRate(activity, response.body().getCurrency_information().getExchangeRates().get(j));
                                       }
                                   }
                               }
                           }
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                       txtExploreTitle.setVisibility(View.GONE);
                       view1.setVisibility(View.GONE);
                       view2.setVisibility(View.GONE);
                       txtExploreSubTitle.setVisibility(View.GONE);

                   }

                   // Comes after the caching above because getSlider reads the one-shot response
                   // just stored, and the category call redraws the grid.
                   getListApiCalll();
                   getSlider();
               }

               @Override
               public void onFailure(Call<OneShotModel> call, Throwable t) {
                   Log.d("onResponseoneshot", "onResponseoneshotfail");
                   getListApiCalll();
               }
           });
       }
}
