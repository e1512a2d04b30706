/*
 * Shows the signed-in user's wish list and lets them remove a product, add one product to their
 * server cart, or send every listed product to the cart in one request. getWishList loads the
 * list, fills the adapter and builds a comma-joined SKU string that the move-all request later
 * sends. Both cart paths first ask for the customer's cart id and, when that lookup does not
 * return 200, create a cart and then continue with the returned id. The mFirstItemOnCart flag, set
 * by those lookup and create callbacks, chooses which add sequence handelFirstItemOnCart runs.
 * Each network step shows the shared progress dialog, and the final callback of a chain cancels
 * it.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.CartItem;
import com.lanroza.habibahsweets.model.MoveToallCartRequest;
import com.lanroza.habibahsweets.model.MoveToallCartResponse;
import com.lanroza.habibahsweets.model.Wishlist.ProductWishListResponse;
import com.lanroza.habibahsweets.model.request.CustomOptions;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.ExtensionAttributes;
import com.lanroza.habibahsweets.model.request.ProductOption;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItem;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ReqUpdateCart;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.GetCartID;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.WishListAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns every network call itself; the adapter only reports delete and add-to-cart taps back
 * through its callback, passing the row position and the Id or quantity.
 */
public class WishFragment extends Fragment implements View.OnClickListener {

    View view;
    Activity activity;

    private MyApplication myApplication;
    RelativeLayout fragment_cart_no_data, fragment_cart_layout;
    RecyclerView wishlist_recycler_view;
    TextViewCustomBold empty_wishlist_add_items;
    TextViewCustom cart_add_all_cart, fav_txt;
    WishListAdapter wishListAdapter;
    /**
     * Starts true. It is set to false once a cart id is known (lookup 200 or create 200), and back
     * to true when the lookup or create fails with another code; handelFirstItemOnCart branches on
     * it.
     */
    private boolean mFirstItemOnCart = true;
    /**
     * Replaced wholesale by each successful wish list response, so every pos passed to the cart
     * methods indexes the list that the current adapter was built from.
     */
    ArrayList<ProductWishListResponse> ProductWishListResponseArrayList = new ArrayList<>();
    /**
     * Receives all option values of every drop_down or radio option each time addToCart runs;
     * nothing in this class clears it, so it keeps growing across adds.
     */
    private ArrayList<Value> addedValuesRadio = new ArrayList<>();
    /**
     * Receives all option values of every checkbox option each time addToCart runs, the same way
     * as addedValuesRadio.
     */
    private ArrayList<Value> addedValuesCheckBox = new ArrayList<>();
    /**
     * Holds the most recent add-to-cart call, overwritten by each add request.
     */
    private Call<ResponseBody> mBodyCall;
    /**
     * Comma-joined SKUs of the whole wish list, rebuilt on each non-empty load; moveAllToCart
     * sends it as a single cart item.
     */
    String sku = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity is assigned in onAttach, which the Fragment lifecycle runs before onCreateView,
        // so it is not null here.
        myApplication = (MyApplication) activity.getApplicationContext();
        view = inflater.inflate(R.layout.fragment_wish, container, false);
        initView();
        // The list is fetched only when a network is present; otherwise an alert is shown and both
        // panels stay in their layout's default state.
        if (Utility.isNetworkAvailable(getActivity()))
            getWishList();
        else
            Utility.nointernetAlertDialog(getActivity(), getActivity().getString(R.string.no_internet), false, () -> {
            });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onPrepareOptionsMenu is called, which is where fav_txt is looked up.
        setHasOptionsMenu(true);
    }

    /**
     * Api call for get wish list
     */
    public void getWishList() {
        // The progress dialog stays up until onResponse or onFailure cancels it.
        Utility.showProgress(activity);
        // The service is built with the user token, so the list returned belongs to the logged-in
        // customer.
        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        Log.d("getWishList_USERTOKEN", "getWishList: " + myApplication.getUserToken());
        apiService.GetFavList(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ArrayList<ProductWishListResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<ProductWishListResponse>> call, Response<ArrayList<ProductWishListResponse>> response) {
                Log.d("onResponse", response.code() + "");
                if (response.body() != null) {
                    // The list panel is shown only for a 200 with at least one item; a non-null
                    // empty body goes to the no-data branch below.
                    if (response.code() == 200 && response.body().size() > 0) {
                        fragment_cart_layout.setVisibility(View.VISIBLE);
                        fragment_cart_no_data.setVisibility(View.GONE);
                        // The field is replaced by the response list here, and the adapter below
                        // is built on the same list, so positions from the adapter index this
                        // list.
                        ProductWishListResponseArrayList = response.body();
                        // fav_txt is only assigned in onPrepareOptionsMenu, so the menu has to be
                        // prepared before this response arrives.
                        fav_txt.setText(response.body().size() + "");
                        // Builds the SKU string by appending ",sku" after the first entry; for
                        // SKUs A, B and C the result is "A,B,C". Every item's getProduct() must be
                        // non-null.
                        for (int i = 0; i < ProductWishListResponseArrayList.size(); i++) {
                            if (i == 0) {
                                sku = ProductWishListResponseArrayList.get(i).getProduct().getSku();
                            } else {
                                sku = sku.concat(",").concat(ProductWishListResponseArrayList.get(i).getProduct().getSku());
                            }
                        }
                        // A new adapter is created on each load, which is how a refresh after
                        // delete or add replaces the rows.
                        wishListAdapter = new WishListAdapter((AppCompatActivity) activity, ProductWishListResponseArrayList, new WishListAdapter.OnclickCallback() {
                            @Override
                            public void onDeleteApi(int pos, int Id) {
                                if (Utility.isNetworkAvailable(getActivity())) {
                                    addOrRemoveProductFav(pos, Id);
                                } else {
                                    Utility.nointernetAlertDialog(getActivity(), getActivity().getString(R.string.no_internet), false, () -> {
                                    });
                                }
                            }

                            @Override
                            public void onCartClick(int pos, int quantity) {
                                if (Utility.isNetworkAvailable(getActivity())) {
                                    // Adding to the cart needs a customer account; guests get a
                                    // warning dialog and no request is made.
                                    if (myApplication.getIsLogin()) {
                                        getCustomerCart(pos, quantity);
                                    } else {
                                        new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.msg_not_user), Constants.NOT_USER).show();
                                    }
                                } else {
                                    Utility.nointernetAlertDialog(getActivity(), getActivity().getString(R.string.no_internet), false, () -> {
                                    });
                                }

                            }
                        });
                        wishlist_recycler_view.setAdapter(wishListAdapter);
                    } else if (response.body().size() == 0) {
                        fragment_cart_layout.setVisibility(View.GONE);
                        fragment_cart_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null body, for example on an error code, is treated the same as an empty
                    // wish list.
                    fragment_cart_layout.setVisibility(View.GONE);
                    fragment_cart_no_data.setVisibility(View.VISIBLE);
                }
                // Cancelled once for every response, after the views are updated.
                Utility.cancelProgress();

            }

            @Override
            public void onFailure(Call<ArrayList<ProductWishListResponse>> call, Throwable t) {
                // The activity check covers a callback that arrives after the fragment has been
                // detached.
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * move all grossary to cart
     */
    public void moveAllToCart(String toString) {
        // The quote id passed in is used as it is; the getCustomerCart path builds it from the
        // cart id and the createCustomerCart path from the raw response body.
        Utility.showProgress(activity);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        MoveToallCartRequest moveToallCartRequest = new MoveToallCartRequest();
        CartItem cartItem = new CartItem();
        // One cart item carries the whole comma-joined SKU string with quantity "1", so the whole
        // list goes to the server in a single request.
        cartItem.setQty("1");
        cartItem.setSku(sku);
        cartItem.setQuoteId(toString);
        moveToallCartRequest.setCartItem(cartItem);
        apiService.MoveAllToCart(moveToallCartRequest, new PrefManager().getAppLanguage(activity)).enqueue(new Callback<MoveToallCartResponse>() {
            @Override
            public void onResponse(Call<MoveToallCartResponse> call, Response<MoveToallCartResponse> response) {
                // Both a body and a 200 code are required; otherwise only the progress dialog is
                // cancelled and no message is shown.
                if (response.body() != null && response.code() == 200) {
                    // Reloads the cart through MainActivity's static helper so that its cart state
                    // matches the server after the move.
                    MainActivity.getList(activity, myApplication.getUserToken());
                    Toast.makeText(activity, activity.getString(R.string.item_added), Toast.LENGTH_SHORT).show();
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<MoveToallCartResponse> call, Throwable t) {
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Adding product to customer cart
     *
     * @param toString
     * @param pos
     * @param quantity
     */
    void handelFirstItemOnCart(String toString, int pos, int quantity) {
        // When mFirstItemOnCart is true, the progress started here stays up through the add, cart
        // fetch and delete chain.
        Utility.showProgress(activity);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        // From getCustomerCart the flag is already false, so control goes straight to addToCart.
        // From createCustomerCart(pos, quantity) the flag is still true, because that callback
        // sets it to false only after this call returns, so the add, fetch and delete chain runs.
        if (mFirstItemOnCart) {
            ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
            final ReqCartItemWithoutItemID reqCartItemWithCartId = new ReqCartItemWithoutItemID();
            reqCartItemWithCartId.setSku(ProductWishListResponseArrayList.get(pos).getProduct().getSku());

            reqCartItemWithCartId.setQty(quantity);
            // Strips double quotes from the id. If the body arrives as "\"42\"", the quote id
            // becomes 42.
            reqCartItemWithCartId.setQuote_id(toString.replace("\"", ""));
            reqAddToCustomerCart.setCartItem(reqCartItemWithCartId);
            // This first add carries only SKU, quantity and quote id, with no product options.
            mBodyCall = apiService.AddItemToCustomerCart(new PrefManager().getAppLanguage(myApplication), reqAddToCustomerCart);
            mBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    Log.d("AddItemToCus", response.code() + "");

                    // Progress is cancelled here even on 200, while getList and removeItemFromCart
                    // still run afterwards.
                    Utility.cancelProgress();
                    // Anything other than 200 ends the chain with no message to the user.
                    if (response.code() == 200) {

                        ReqUpdateCart reqUpdateCart = new ReqUpdateCart();
                        ReqCartItem cartItem = new ReqCartItem();
                        cartItem.setQuote_id(reqCartItemWithCartId.getQuote_id());
                        cartItem.setQty(quantity);
                        // The SKU is placed in item_id only for now; getList overwrites it with a
                        // real cart item id before the delete.
                        cartItem.setItem_id(ProductWishListResponseArrayList.get(pos).getProduct().getSku());
                        cartItem.setSku(reqCartItemWithCartId.getSku());
                        reqUpdateCart.setCartItem(cartItem);

                        // Continues the chain: fetch cart items, delete the first one, then add
                        // the product again through addToCart with its options.
                        getList(reqUpdateCart, toString, pos, quantity);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!Utility.isNetworkAvailable(activity))
                        Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                        });
                    else
                        Utility.alertDialog(activity, t.getMessage(), false);
                    Utility.cancelProgress();
                }
            });
        } else {
            // Reached when a cart id is already known: one request that carries the product
            // options.
            addToCart(toString, pos, quantity);
        }
    }

    private void addToCart(final String toString, int pos, int quantity) {
        // The item is built from the product at pos with the given quantity and the quote id
        // without quotes; product options are attached below.
        ReqAddToCustomerCart reqAddToCustomerCartList = new ReqAddToCustomerCart();
        ReqCartItemWithoutItemID requestCartItemOptionsListModel = new ReqCartItemWithoutItemID();
        requestCartItemOptionsListModel.setSku(ProductWishListResponseArrayList.get(pos).getProduct().getSku());
        requestCartItemOptionsListModel.setQty(quantity);
        requestCartItemOptionsListModel.setQuote_id(toString.replace("\"", ""));
        reqAddToCustomerCartList.setCartItem(requestCartItemOptionsListModel);

        // The option set starts empty and is sent even when no option contributes a value.
        ProductOption productOption = new ProductOption();
        ExtensionAttributes extensionAttributes = new ExtensionAttributes();
        ArrayList<CustomOptions> optionSet = new ArrayList<>();
        // With no options list, an empty custom_options array is sent.
        if (ProductWishListResponseArrayList.get(pos).getProduct().getOptions() != null) {
            for (Option options : ProductWishListResponseArrayList.get(pos).getProduct().getOptions()) {
                CustomOptions customOptions = new CustomOptions();
                // The type is compared in lower case, so "CheckBox" and "checkbox" both match;
                // getType() must not be null.
                if (options.getType().toLowerCase().equals("checkbox")) {
                    if (options != null && options.getValues() != null && !options.getValues().isEmpty()) {
                        String value = "";
                        // Every selected value is joined by commas. Selected option type ids 5 and
                        // 7 give "5,7". The option id is set on the first match.
                        for (int count = 0; count < options.getValues().size(); count++) {
                            if (options.getValues().get(count).getSelected()) {
                                customOptions.setOption_id(options.getOptionId());
                                if (value == null || value.isEmpty())
                                    value = options.getValues().get(count).getOptionTypeId();
                                else
                                    value = value.concat("," + options.getValues().get(count).getOptionTypeId());
                            }
                        }

                        // An option with nothing selected is left out of the request, not sent
                        // with an empty value.
                        if (value != null && !value.isEmpty()) {
                            customOptions.setOption_value(value);
                            optionSet.add(customOptions);
                        }
                    }
                    if (options != null && options.getValues() != null) {
                        addedValuesCheckBox.addAll(options.getValues());
                    }
                } else {
                    // drop_down and radio allow one choice: the loop keeps the last selected
                    // value's option type id.
                    if (options.getType().toLowerCase().equals("drop_down") || options.getType().toLowerCase().equals("radio")) {
                        if (options != null && options.getValues() != null && !options.getValues().isEmpty()) {
                            String value = "";
                            for (int count = 0; count < options.getValues().size(); count++) {
                                if (options.getValues().get(count).getSelected()) {
                                    customOptions.setOption_id(options.getOptionId());
                                    value = options.getValues().get(count).getOptionTypeId();
                                }
                            }
                            if (value != null && !value.isEmpty()) {
                                customOptions.setOption_value(value);
                                optionSet.add(customOptions);
                            }
                        }
                        Log.d("optionvalue", "optionsvalue" + options.getValues());
                        if (options != null && options.getValues() != null) {
                            addedValuesRadio.addAll(options.getValues());
                        }
                    } else {
                        // Free-text "area" options send the user's entered text through
                        // getSelectedData; an empty or null text leaves the option out. Any other
                        // type is skipped.
                        if (options.getType().toLowerCase().equals("area")) {
                            if (options != null) {
                                customOptions.setOption_id(options.getOptionId());
                                String value = options.getSelectedData();
                                if (value != null && !value.isEmpty()) {
                                    customOptions.setOption_value(value);
                                    optionSet.add(customOptions);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Options sit under product_option, then extension_attributes, then custom_options in the
        // request body.
        extensionAttributes.setCustom_options(optionSet);
        productOption.setExtension_attributes(extensionAttributes);
        requestCartItemOptionsListModel.setProduct_option(productOption);
        try {
            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
            mBodyCall = apiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(activity), reqAddToCustomerCartList);
            mBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    Log.d("AddItemToCustomerCart", response.code() + "");
                    // On 200 the cart in MainActivity is reloaded and the wish list is fetched
                    // again.
                    if (response.code() == 200) {
                        MainActivity.getList(activity, myApplication.getUserToken());
                        Toast.makeText(activity, activity.getString(R.string.item_added), Toast.LENGTH_SHORT).show();
                        getWishList();
                    } else {
                        // Any other code gets a generic "not available" warning, and the response
                        // body is not read.
                        new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.not_available)).show();
                    }
                    // Cancelled for both outcomes.
                    Utility.cancelProgress();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!Utility.isNetworkAvailable(activity))
                        Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                        });
                    else
                        Utility.alertDialog(activity, t.getMessage(), false);
                    Utility.cancelProgress();
                }
            });
        } catch (Exception ex) {
            // Only errors thrown while building or enqueueing the call land here; errors from the
            // request itself arrive in onFailure.
            ex.printStackTrace();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (StackOverflowError ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Remove cart api
     *
     * @param reqUpdateCart
     * @param bodynew
     * @param poss
     * @param quantity
     */
    private void removeItemFromCart(ReqUpdateCart reqUpdateCart, String bodynew, int poss, int quantity) {
        // The item id passed in comes from getList, which set it to the first cart item's id.
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        apiInterface.DeleteItemToCustomerCart(new PrefManager().getAppLanguage(activity), String.valueOf(reqUpdateCart.getCartItem().getItem_id())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("DeleteItemToCustomer", response.code() + "");
                // Only after a 200 delete is the product added again with its options; other codes
                // show an error.
                if (response.code() == 200) {
                    addToCart(bodynew, poss, quantity);
                } else {
                    new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            // Neither branch here cancels progress; addToCart cancels it after the later add
            // finishes.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * get customer cart items
     */

    public void getList(ReqUpdateCart reqUpdateCart, String bodynew, int pos, int quantity) {
        // Used only in the chain from handelFirstItemOnCart.
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        apiInterface.GetNewCustomerCartItem(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ArrayList<Cart>>() {
            @Override
            public void onResponse(Call<ArrayList<Cart>> call, Response<ArrayList<Cart>> response) {
                Log.d("GetNewCustomerCartItem", response.code() + "");
                if (response.code() == 200) {
                    // Takes the item_id of the first entry in the returned cart list, index 0, and
                    // puts it in the request before the delete.
                    reqUpdateCart.getCartItem().setItem_id(String.valueOf(response.body().get(0).getItem_id()));
                    removeItemFromCart(reqUpdateCart, bodynew, pos, quantity);
                } else {
                    // Non-200 ends the chain quietly, with progress cancelled.
                    Utility.cancelProgress();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cart>> call, Throwable t) {
                Utility.cancelProgress();
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    private void getCustomerCart(int pos, int quantity) {
        // The add-to-cart path for a single row; pos and quantity come from the adapter callback.
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        apiInterface.GetCustomerCartInfo(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<GetCartID>() {
            @Override
            public void onResponse(Call<GetCartID> call, final Response<GetCartID> response) {
                Log.d("GetCustomerCartInfo", response.code() + "");

                if (response.code() == 200) {
                    // A 200 means a cart exists: the flag is set to false before
                    // handelFirstItemOnCart, so that call goes straight to addToCart. The id is
                    // turned into a string by concatenation.
                    mFirstItemOnCart = false;
                    final GetCartID getCartID = response.body();
                    handelFirstItemOnCart("" + getCartID.getId(), pos, quantity);
                } else {
                    // Any other code is treated as having no cart; the flag becomes true and a
                    // cart is created.
                    mFirstItemOnCart = true;
                    createCustomerCart(pos, quantity);
                }
            }

            @Override
            public void onFailure(Call<GetCartID> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Used by the move-all path; creates a cart and passes its id to moveAllToCart.
     */
    private void createCustomerCart() {
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        apiInterface.CreateCustomerCartInfo(new PrefManager().getAppLanguage(activity), EmptyRequest.INSTANCE).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                Log.d("pjoijo", response.code() + "");
                if (response.code() == 200) {
                    try {
                        // The body is turned into a string by concatenation, and quotes are not
                        // stripped before it becomes the quote id.
                        moveAllToCart("" + response.body());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Set after moveAllToCart starts; that method does not read the flag.
                    mFirstItemOnCart = false;

                } else {
                    mFirstItemOnCart = true;
                    Utility.cancelProgress();
                    new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * The move-all entry point, reached from the add-all button.
     */
    private void getCustomerCart() {
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        apiInterface.GetCustomerCartInfo(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<GetCartID>() {
            @Override
            public void onResponse(Call<GetCartID> call, final Response<GetCartID> response) {
                Log.d("GetCustomerCartInfo", response.code() + "");

                if (response.code() == 200) {
                    mFirstItemOnCart = false;
                    final GetCartID getCartID = response.body();
                    // A known cart id is passed straight to the move-all request.
                    moveAllToCart("" + getCartID.getId());
                } else {
                    mFirstItemOnCart = true;
                    // When no cart id is returned, the flow creates one and then moves everything.
                    createCustomerCart();
                }
            }

            @Override
            public void onFailure(Call<GetCartID> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Used by the single-item path when the cart lookup does not return 200.
     */
    private void createCustomerCart(int pos, int quantity) {
        Utility.showProgress(activity);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        apiInterface.CreateCustomerCartInfo(new PrefManager().getAppLanguage(activity), EmptyRequest.INSTANCE).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                Log.d("pjoijo", response.code() + "");
                if (response.code() == 200) {
                    try {
                        // The flag is still true at this moment, so handelFirstItemOnCart runs its
                        // add, fetch and delete chain; the body is passed unchanged and quotes are
                        // stripped inside.
                        handelFirstItemOnCart(response.body(), pos, quantity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Takes effect only after the call above has already branched on the old
                    // value.
                    mFirstItemOnCart = false;

                } else {
                    mFirstItemOnCart = true;
                    Utility.cancelProgress();
                    new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity))
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                else
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }


    /**
     * Despite its name, this method only sends the remove request for the given Id; pos is not
     * used.
     */
    public void addOrRemoveProductFav(int pos, int Id) {
        Utility.showProgress(activity);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class, myApplication.getUserToken());
        // Id is the wish list entry id supplied by the adapter.
        apiService.RemoveProductFav(new PrefManager().getAppLanguage(activity), Id).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                Log.d("onResponse", response.code() + "");
                // The list is reloaded whatever the response code, so the screen shows what the
                // server now holds; the reload starts its own progress dialog.
                getWishList();
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Must run after view is inflated; it connects the two click targets to onClick.
     */
    public void initView() {

        wishlist_recycler_view = (RecyclerView) view.findViewById(R.id.wishlist_recycler_view);
        empty_wishlist_add_items = (TextViewCustomBold) view.findViewById(R.id.empty_wishlist_add_items);
        fragment_cart_no_data = (RelativeLayout) view.findViewById(R.id.fragment_cart_no_data);
        cart_add_all_cart = (TextViewCustom) view.findViewById(R.id.cart_add_all_cart);
        fragment_cart_layout = (RelativeLayout) view.findViewById(R.id.fragment_cart_layout);
        wishlist_recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        wishlist_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Starts empty until the first load replaces it.
        ProductWishListResponseArrayList = new ArrayList<>();
        empty_wishlist_add_items.setOnClickListener(this);
        cart_add_all_cart.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity, which all later calls use as their context; MainActivity is
        // assumed in onResume and in the callbacks.
        activity = (Activity) context;

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the favourites item and hides search while this screen is on top.
        MenuItem searchItem = menu.findItem(R.id.action_fav);
        MenuItem searchItem2 = menu.findItem(R.id.actionSearch);
        if (searchItem != null) {
            searchItem.setVisible(true);
        }
        if (searchItem2 != null) {
            searchItem2.setVisible(false);
        }

        // The favourites item's action view holds the count label that getWishList updates; this
        // needs action_fav to exist in the menu.
        final LinearLayout mfavMenuLayout = (LinearLayout) searchItem.getActionView();
        fav_txt = (TextViewCustom) mfavMenuLayout.findViewById(R.id.fav_txt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen as the top fragment in MainActivity under the tag "wish_fragment".
        if (activity != null)
            ((MainActivity) activity).setCurrentTopFragment("wish_fragment");
    }

    @Override
    public void onClick(View v) {
        // The empty-state button opens HomeFragment; the add-all button runs the cart lookup, then
        // the move-all request.
        switch (v.getId()) {
            case R.id.empty_wishlist_add_items:
                new FragmentHelper().addFragment(getActivity(), new HomeFragment(), "home_fragment");
                break;
            case R.id.cart_add_all_cart:
                getCustomerCart();
                break;
        }
    }

}
