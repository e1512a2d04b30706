/*
 * Shows the customer's cart, totals its price and tax on the device, displays any reward points
 * the order will earn, and gates the move to checkout. onAttach stores the host activity, which
 * onCreateView relies on. onCreateView resets the reward strings, reads the minimum order and the
 * delivery date/time flag from stored preferences, then initController binds the views and starts
 * the first cart load with getList(-1). A successful load fills the list, computes prices with
 * setPrice and fires getTotals for reward points, while the adapter calls updateMyCartShopping to
 * reload after edits. Public static fields keep the minimum order, quote id, reward text and
 * delivery flag beyond the fragment instance.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.UpdateCartCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.Rewardpoints.GetTotalsResponse;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.CartShoppingAdapter;
import com.lanroza.habibahsweets.ui.adapters.PickupAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements UpdateCartCallBack so the adapter, which receives this fragment in setRecyclerview,
 * can request a reload; the click listener serves the two add-items buttons and the confirm
 * button.
 */
public class CartFragment extends Fragment implements UpdateCartCallBack, View.OnClickListener {

    /**
     * mLayout is the cart content and mNoDate the empty-cart view; every branch that shows one
     * hides the other.
     */
    View view, mLayout;
    RecyclerView mRecyclerView;
    RelativeLayout mNoDate;
    TextViewCustom mAddItems;
    LinearLayout linearEarnPoints;
    TextViewCustom txtYouWillEarn;
    TextViewCustomBold txtYouWillEarnVal;
    TextViewCustomBold mAddBtn;
    private TextViewCustomBold txtTax;
    TextViewCustom cart_tv_confirm;
    TextViewCustomBold totalView;
    private LinearLayout linTax;

    /**
     * Sum of qty times base price without tax, set by setPrice; moveToCheckoutScreen compares it
     * with minimumOrder and sends it as "FinalPrice", while the on-screen total adds tax.
     */
    Double GlobaltotalPrice = 0D;
    private CartShoppingAdapter cartShoppingAdapter;
    /**
     * isfromcart is reset to 0 on every onCreateView; within this class count_cart only ever
     * increases, in onClick, so the add-items buttons open HomeFragment only while it is still 0.
     */
    public static int isfromcart = 0, count_cart;
    /**
     * Set in onAttach, which runs before onCreateView, so the casts in onCreateView and
     * initController can use it.
     */
    Activity activity;
    MyApplication mApp;

    ArrayList<Cart> cart;
    MyApplication application;
    /**
     * Stays true unless callDateTimeConfigurationApi finds a stored date/time config.
     */
    public static boolean isDeliveryTimeVisible = true;
    /**
     * Parsed as a double in moveToCheckoutScreen; "0.0" lets any non-empty cart through.
     */
    public static String minimumOrder = "0.0";
    /**
     * Taken from the first cart item on each successful load.
     */
    public static String quote = "";
    /**
     * Filled by getTotals with the server's maximum rewarded points, formatted with no decimals.
     */
    public static String maxRewardPoints = "";
    /**
     * earnTitle and earnValue are cleared whenever no points will be earned; an empty earnValue
     * hides the earn row.
     */
    public static String earnTitle = "";
    public static String earnValue = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cart, container, false);

        //reset reward point values
        earnTitle = "";
        earnValue = "";

        mApp = (MyApplication) this.activity.getApplicationContext();
        setHasOptionsMenu(true);

        //read minimum order amount
        callGetMinimumOrderApi();

        // handling whether to show delivery date and time.
        callDateTimeConfigurationApi();

        // Must run after the inflate above, since it looks up views in view and starts the cart
        // request.
        initController();

        isfromcart = 0;
        return view;
    }

    /**
     * Makes no request: it reads the slot response stored in preferences, and when that response
     * or its date/time config is missing, isDeliveryTimeVisible keeps whatever value it already
     * had.
     */
    public void callDateTimeConfigurationApi() {
        if (new PrefManager().getOneSlotResponse(activity) != null && new PrefManager().getOneSlotResponse(activity).getDatetimeconfig() != null) {
            if (new PrefManager().getOneSlotResponse(activity).getDatetimeconfig().getIsEnable() == null) {
                new PrefManager().getOneSlotResponse(activity).getDatetimeconfig().setIsEnable("1");
            }
            // Only "1", in any case, shows delivery date and time; any other value hides them.
            isDeliveryTimeVisible = new PrefManager().getOneSlotResponse(activity).getDatetimeconfig().getIsEnable().equalsIgnoreCase("1");
        }
    }

    /**
     * Binds views and click listeners, then loads the cart with position -1 so the adapter is
     * created fresh; when offline only a dialog is shown and no request is sent.
     */
    void initController() {
        mRecyclerView = view.findViewById(R.id.cart_recycler_view);
        cart_tv_confirm = view.findViewById(R.id.cart_tv_confirm);
        mAddItems = view.findViewById(R.id.cart_tv_add_items);

        //earn reward points stay hidden until totals are loaded
        linearEarnPoints = view.findViewById(R.id.linearEarnPoints);
        linearEarnPoints.setVisibility(View.GONE);

        mAddItems.setOnClickListener(this);
        txtYouWillEarn = view.findViewById(R.id.txtYouWillEarn);
        txtYouWillEarnVal = view.findViewById(R.id.txtYouWillEarnVal);
        mAddBtn = view.findViewById(R.id.empty_cart_add_items);
        txtTax = view.findViewById(R.id.txtTax);
        linTax = view.findViewById(R.id.tax);
        mAddBtn.setOnClickListener(this);
        totalView = view.findViewById(R.id.cart_tv_total);
        mNoDate = view.findViewById(R.id.fragment_cart_no_date);
        mLayout = view.findViewById(R.id.fragment_cart_layout);
        cart_tv_confirm.setOnClickListener(this);
        this.application = (MyApplication) this.activity.getApplicationContext();
        if (Utility.isNetworkAvailable(this.activity)) {
            getList(-1);
        } else {
            Utility.nointernetAlertDialog(this.activity, this.activity.getString(R.string.no_internet), false, () -> {
            });
        }
    }


    /**
     * position only separates a first load (-1, new adapter) from a refresh (greater than -1,
     * reuse cartShoppingAdapter), so refresh calls need the adapter already built. The progress
     * shown here is cancelled in the empty, error and failure branches; on a non-empty cart
     * getTotals cancels it.
     */
    void getList(int position) {
        Utility.showProgress(activity);
        ApiClient
                .createService(ApiInterface.class, mApp.getUserToken())
                .GetNewCustomerCartItemwithid(new PrefManager().getAppLanguage(activity), MainActivity.customer_id)
                .enqueue(new Callback<ArrayList<Cart>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Cart>> call, Response<ArrayList<Cart>> response) {

                        Log.d("ergereg", response.code() + "");

                        // Any non-200 code is treated as an empty cart, and the stored grand price
                        // is set to "0".
                        if (response.code() == 200) {

                            cart = response.body();

                            // getTotals is not called on this path, so the progress must be
                            // cancelled here.
                            if (cart == null || cart.isEmpty()) {

                                Utility.cancelProgress();
                                mLayout.setVisibility(View.GONE);
                                mNoDate.setVisibility(View.VISIBLE);
                            } else {

                                //store the quote id
                                quote = response.body().get(0).getQuote_id();

                                // Runs asynchronously while the list is built below; its callbacks
                                // close the progress.
                                getTotals(response.body().get(0).getQuote_id());

                                // Refresh path: feeds the new list to the existing adapter and
                                // recomputes the total without rebuilding the RecyclerView.
                                if (position > -1) {
                                    cartShoppingAdapter.setData(cart);
                                    setPrice(cart);
                                } else {
                                    setRecyclerview(cart);
                                }

                                //save all products which are not disabled to preferences
                                ArrayList<Cart> items = new ArrayList<>();
                                for (int i = 0; i < cart.size(); i++) {
                                    // Uses the same rule as setPrice: configurable items count
                                    // only with visibility "1", other types always. A simple item
                                    // plus a configurable one with visibility "0" stores just the
                                    // simple item.
                                    if (cart.get(i).getProduct_type().equalsIgnoreCase("configurable")) {
                                        if (cart.get(i).getVisibility().equalsIgnoreCase("1")) {
                                            items.add(cart.get(i));
                                        }
                                    } else {
                                        items.add(cart.get(i));
                                    }
                                }
                                new PrefManager().setCartData(CartFragment.this.activity, items);
                                // Called here on every non-empty load, so an adapter-driven
                                // update, which also calls it in updateMyCartShopping, triggers it
                                // twice.
                                MainActivity.getList(CartFragment.this.activity, application.getUserToken());
                            }
                            ((Activity) CartFragment.this.activity).invalidateOptionsMenu();
                        } else {
                            Utility.cancelProgress();
                            mLayout.setVisibility(View.GONE);
                            mNoDate.setVisibility(View.VISIBLE);
                            new PrefManager().setGrandPrice(CartFragment.this.activity, "0");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Cart>> call, Throwable t) {
                        mLayout.setVisibility(View.GONE);
                        mNoDate.setVisibility(View.VISIBLE);
                        new PrefManager().setGrandPrice(CartFragment.this.activity, "0");
                        Utility.cancelProgress();
                        // Shows the throwable's message after falling back to the empty-cart view.
                        Utility.alertDialog(activity, t.getMessage(), false);
                    }
                });
    }

    /**
     * Uses the admin token, unlike the cart request. Only the first segment coded "mp_reward_earn"
     * is read. Its value is rounded to a whole number in the root locale: 12.5 gives "13" and
     * becomes "13 " plus the points string, while 0.4 gives "0", which clears the reward text.
     * With no such segment, earnTitle and earnValue keep their earlier values.
     */
    private void getTotals(String quote_id) {
        ApiClient
                .createService(ApiInterface.class, mApp.getAdminToken())
                .GetTotals(new PrefManager().getAppLanguage(getActivity()), quote_id)
                .enqueue(new Callback<GetTotalsResponse>() {
                    @Override
                    public void onResponse(Call<GetTotalsResponse> call, Response<GetTotalsResponse> response) {
                        if (response.code() == 200 && response.body() != null && response.body().getTotalSegment1s() != null) {
                            for (int i = 0; i < response.body().getTotalSegment1s().size(); i++) {
                                if (response.body().getTotalSegment1s().get(i).getCode().equalsIgnoreCase("mp_reward_earn")) {
                                    String s = String.format(new Locale(""), "%.0f", response.body().getTotalSegment1s().get(i).getValue());
                                    if (s.equalsIgnoreCase("0")) {
                                        earnTitle = "";
                                        earnValue = "";
                                    } else {
                                        earnTitle = response.body().getTotalSegment1s().get(i).getTitle() + "";
                                        earnValue = String.format(new Locale(""), "%.0f", response.body().getTotalSegment1s().get(i).getValue());
                                        earnValue = earnValue + " " + activity.getString(R.string.points);

                                    }
                                    break;
                                }
                            }

                            // The value is turned into a string, parsed as a Float and
                            // reformatted, so 250.0 is stored as "250".
                            if (response.body().getExtensionAttributes() != null && response.body().getExtensionAttributes().getMaxRewardPoints() != null) {
                                String maxreward = response.body().getExtensionAttributes().getMaxRewardPoints() + "";
                                String s1 = String.format(new Locale(""), "%.0f", Float.valueOf(maxreward));
                                maxRewardPoints = s1;

                            }

                            // The earn row needs both the global reward flag "1" and a non-empty
                            // earnValue.
                            if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
                                if (earnValue.equalsIgnoreCase("")) {
                                    linearEarnPoints.setVisibility(View.GONE);
                                } else {
                                    linearEarnPoints.setVisibility(View.VISIBLE);
                                    activity.runOnUiThread(() -> txtYouWillEarnVal.setText(String.valueOf(earnValue)));
                                }
                            } else {
                                linearEarnPoints.setVisibility(View.GONE);
                            }
                        }
                        // Closes the progress for every response, including non-200 codes and
                        // bodies without segments.
                        Utility.cancelProgress();
                    }

                    @Override
                    public void onFailure(Call<GetTotalsResponse> call, Throwable t) {
                        Utility.cancelProgress();
                    }
                });
    }


    /**
     * Creates a new layout manager and adapter on each call; an empty list gives the same empty
     * view and "0" grand price as the response handlers.
     */
    private void setRecyclerview(ArrayList<Cart> carts) {
        if (carts.size() > 0) {
            mLayout.setVisibility(View.VISIBLE);
            mNoDate.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            cartShoppingAdapter = new CartShoppingAdapter((AppCompatActivity) activity, carts, application, this);
            mRecyclerView.setAdapter(cartShoppingAdapter);
            setPrice(carts);
        } else {
            mLayout.setVisibility(View.GONE);
            mNoDate.setVisibility(View.VISIBLE);
            new PrefManager().setGrandPrice(activity, "0");

        }
    }

    /**
     * Skips configurable items unless visibility is "1", writes "0.00" back into items whose base
     * price or tax is blank, and adds up qty times base price plus each row's tax amount without
     * multiplying tax by qty. Qty 2 at 5.00 with tax 1.00 and qty 1 at 3.00 with no tax give total
     * 13.0, tax 1.0, shown total 14.0. A null or empty list leaves the labels as they were.
     */
    public void setPrice(ArrayList<Cart> carts) {
        if (carts != null && carts.size() > 0) {
            Double total = 0D;
            Double tax = 0D;
            for (int i = 0; i < carts.size(); i++) {
                if (carts.get(i).getProduct_type().equalsIgnoreCase("configurable")) {
                    if (carts.get(i).getVisibility().equalsIgnoreCase("1")) {
                        Double price_total = 0D;
                        //treat missing prices as zero
                        if (carts.get(i).getBase_price() == null || carts.get(i).getBase_price().equalsIgnoreCase("")) {
                            carts.get(i).setBase_price("0.00");
                        }
                        if (carts.get(i).getBase_tax_amount() == null || carts.get(i).getBase_tax_amount().equalsIgnoreCase("")) {
                            carts.get(i).setBase_tax_amount("0.00");
                        }
                        price_total = (double) carts.get(i).getQty() * Double.parseDouble(carts.get(i).getBase_price());
                        Double tex_total = 0D;
                        tex_total = Double.parseDouble(carts.get(i).getBase_tax_amount());
                        tax = tax + tex_total;
                        total += price_total;
                    }
                } else {
                    Double price_total = 0D;
                    //treat missing prices as zero
                    if (carts.get(i).getBase_price() == null || carts.get(i).getBase_price().equalsIgnoreCase("")) {
                        carts.get(i).setBase_price("0.00");
                    }
                    if (carts.get(i).getBase_tax_amount() == null || carts.get(i).getBase_tax_amount().equalsIgnoreCase("")) {
                        carts.get(i).setBase_tax_amount("0.00");
                    }
                    price_total = (double) carts.get(i).getQty() * Double.parseDouble(carts.get(i).getBase_price());
                    Double tex_total = 0D;
                    tex_total = Double.parseDouble(carts.get(i).getBase_tax_amount());
                    tax = tax + tex_total;
                    total += price_total;
                }

            }
            // Stores the pre-tax sum, so the minimum order check ignores tax.
            GlobaltotalPrice = total;

            // The tax row appears only when the summed tax is positive.
            if (tax > 0) {
                linTax.setVisibility(View.VISIBLE);
            } else {
                linTax.setVisibility(View.GONE);
            }

            // Labels are written only when the fragment still has its activity, since
            // PriceFormatter gets it as context.
            if (this.activity != null) {
                totalView.setText(MyHelper.PriceFormatter(String.valueOf(total + tax), this.activity));
                txtTax.setText(MyHelper.PriceFormatter(String.valueOf(tax), this.activity));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void updateMyCartShopping(int billCount) {
        if (Utility.isNetworkAvailable(activity)) {
            getList(billCount);
            MainActivity.getList(activity, this.application.getUserToken());
        } else {
            Utility.nointernetAlertDialog(this.activity, this.activity.getString(R.string.no_internet), false, () -> {
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_tv_add_items:
            case R.id.empty_cart_add_items:
                // getActivity() is checked because FragmentHelper needs an attached activity.
                if (count_cart == 0 && getActivity() != null) {
                    count_cart++;
                    new FragmentHelper().addFragment(getActivity(), new HomeFragment(), "home_fragment");
                }
                break;
            case R.id.cart_tv_confirm:
                moveToCheckoutScreen();
                break;
        }
    }

    /**
     * Checks run in order: an empty cart does nothing, a logged-out user gets a warning dialog, a
     * pre-tax total below minimumOrder gets an alert, and otherwise the delivery screen opens.
     * With minimumOrder "20.00" and a pre-tax total of 18.0 the alert shows even if tax lifts the
     * displayed total past 20.
     */
    private void moveToCheckoutScreen() {

        if (cart == null || cart.size() == 0) {
            return;
        }

        if (!mApp.getIsLogin()) {
            if (activity == null) {
                return;
            }
            new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.msg_not_user), Constants.NOT_USER).show();

        } else {

            Bundle bundle = new Bundle();
            // "price" is the formatted on-screen total including tax; "FinalPrice" is the raw
            // pre-tax sum.
            bundle.putString("price", "" + totalView.getText().toString().trim());
            bundle.putDouble("FinalPrice", GlobaltotalPrice);
            // A blank minimum is written back as "0.0" so parseDouble below gets a number.
            if (minimumOrder == null || minimumOrder.equalsIgnoreCase("")) {
                minimumOrder = "0.0";
            }
            if (GlobaltotalPrice < Double.parseDouble(minimumOrder)) {
                alertDialog(activity, activity.getString(R.string.minimum_order) + " " + Utility.setPriceCurrencyWise(getActivity(), minimumOrder), false);
            } else {
                // The cast assumes MainActivity; the tag check stops a second DeliveryFragment
                // from replacing one already on top.
                if (getActivity() != null && !((MainActivity) getActivity()).getCurrentTopFragment().equalsIgnoreCase("delivery_fragment")) {
                    new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new DeliveryFragment(), bundle, "delivery_fragment");
                    //reset selected option
                    new PrefManager().setSelectedOptionForDelivery(activity, "");
                    // Cleared with the delivery option so the delivery screen starts without a
                    // previous pickup address.
                    PickupAdapter.address = "";
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers "cart_fragment" as the top tag that moveToCheckoutScreen reads back from
        // MainActivity.
        if (activity != null) {
            ((MainActivity) activity).setCurrentTopFragment("cart_fragment");
        }
    }

    //read minimum order amount from the stored slot response
    public void callGetMinimumOrderApi() {
        // Makes no request: it reads the stored slot response, uses "0.00" when its minimum amount
        // is null, and leaves minimumOrder unchanged when the response or its minorderamount is
        // missing.
        if (new PrefManager().getOneSlotResponse(activity) != null && new PrefManager().getOneSlotResponse(activity).getMinorderamount() != null) {
            if (new PrefManager().getOneSlotResponse(activity).getMinorderamount().getMinOrderAmount() == null) {
                new PrefManager().getOneSlotResponse(activity).getMinorderamount().setMinOrderAmount("0.00");
            }
            minimumOrder = new PrefManager().getOneSlotResponse(activity).getMinorderamount().getMinOrderAmount();
        }

    }

    /**
     * Builds the warning dialog with a transparent window, but shows it only when the network is
     * available; offline, the no-internet dialog and a toast appear instead and this dialog is
     * never shown. The OK button dismisses it.
     */
    public void alertDialog(Context context, String msg, boolean iscancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(iscancelable);
        dialog.setCanceledOnTouchOutside(iscancelable);
        dialog.setContentView(R.layout.dialog_warning);
        TextViewCustom btnOkWarning = dialog.findViewById(R.id.btnokWarning);
        TextViewCustom txtwarning = dialog.findViewById(R.id.txt_warning);

        if (Utility.isNetworkAvailable(context)) {
            txtwarning.setText(msg);
            dialog.show();
        } else {
            Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
            });
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        btnOkWarning.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

}
