/*
 * Shows the shopping cart in a RecyclerView and lets the user change a line's quantity, remove it,
 * or open its product detail. Binding decides for each row whether to show it from its product
 * type and visibility string. The plus, minus and remove buttons each send a Retrofit request
 * built with the user token and show a progress bar in place of the button until it answers. On
 * HTTP 200 each one passes the row position to UpdateCartCallBack so the owner can reload the
 * cart; other codes show a DialogWarning and network failures show an alert. Tapping a card writes
 * shared static fields before switching to ProductDetailFragment.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.UpdateCartCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqCartItem;
import com.lanroza.habibahsweets.model.request.ReqUpdateCart;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.ui.fragments.CartFragment;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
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

public class CartShoppingAdapter extends RecyclerView.Adapter<CartShoppingAdapter.PromotionsViewHolder> {
    /**
     * Holds the caller's list reference as given; setData swaps the reference rather than merging.
     */
    private ArrayList<Cart> cartShopping;
    private AppCompatActivity activity;
    private UpdateCartCallBack mCallBack;
    private ApiInterface apiService;
    private MyApplication myApp;
    /**
     * Static, so it is shared by every adapter instance; a card tap sets it to that row's
     * bind-time position.
     */
    public static int cartindex;

    public CartShoppingAdapter(AppCompatActivity activity, ArrayList<Cart> cartShopping, MyApplication myApp, UpdateCartCallBack mCallBack) {
        super();
        this.cartShopping = cartShopping;
        this.activity = activity;
        this.myApp = myApp;
        this.mCallBack = mCallBack;
        // Built with the admin token, but plusShoppingCart reassigns this field to a user-token
        // service before making its call.
        apiService = ApiClient.createService(ApiInterface.class, myApp.getAdminToken());
    }

    /**
     * Redraws every row because notifyDataSetChanged gives RecyclerView no per-item change
     * information.
     */
    public void setData(ArrayList<Cart> cartShopping) {
        this.cartShopping = cartShopping;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public PromotionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cart, parent, false);
        return new PromotionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionsViewHolder holder, int position) {
        holder.view.setVisibility(View.VISIBLE);
        // Configurable lines show only when their visibility is not "1". The quantity comes from
        // this line, while name, price and thumbnail come from a line with the same SKU whose
        // visibility is "1". For example, A (visibility "1") and B (visibility "4") share SKU "X":
        // A is hidden, and B shows its own quantity with A's name, price and image.
        if (cartShopping.get(holder.getAdapterPosition()).getProduct_type().equalsIgnoreCase("configurable")) {
            if (!cartShopping.get(holder.getAdapterPosition()).getVisibility().equalsIgnoreCase("1")) {
                holder.counter.setText(String.valueOf(cartShopping.get(holder.getAdapterPosition()).getQty()));
                // Scans the whole list on every bind and does not break early, so if several
                // matching "1" lines exist, the last one wins.
                for (int i = 0; i < cartShopping.size(); i++) {
                    if (cartShopping.get(i).getSku().equalsIgnoreCase(cartShopping.get(position).getSku())) {
                        if (cartShopping.get(i).getVisibility().equalsIgnoreCase("1")) {
                            holder.title.setText(cartShopping.get(i).getName());
                            holder.price.setText(Utility.setPrice(String.valueOf(cartShopping.get(i).getPrice()), activity));
                            Utility.setImage(holder.cover, activity, cartShopping.get(i).getThumb_image());
                        }
                    }
                }
            } else {
                holder.view.setVisibility(View.GONE);
            }
        } else if (cartShopping.get(holder.getAdapterPosition()).getProduct_type().equalsIgnoreCase("virtual")) {
            holder.view.setVisibility(View.GONE);
        } else {
            // Other product types use their own fields and follow the same rule: visibility "1"
            // means hidden.
            if (!cartShopping.get(holder.getAdapterPosition()).getVisibility().equalsIgnoreCase("1")) {
                holder.view.setVisibility(View.VISIBLE);
                holder.title.setText(cartShopping.get(holder.getAdapterPosition()).getName());
                holder.price.setText(Utility.setPrice(String.valueOf(cartShopping.get(holder.getAdapterPosition()).getPrice()), activity));
                Utility.setImage(holder.cover, activity, cartShopping.get(holder.getAdapterPosition()).getThumb_image());
                holder.counter.setText(String.valueOf(cartShopping.get(holder.getAdapterPosition()).getQty()));
            } else {
                holder.view.setVisibility(View.GONE);
            }
        }
        // Reads the counter text, so parseInt throws if the label is not an integer. The guard
        // keeps the quantity at 1 or above. The new quantity comes from the model, not the label:
        // a quantity of 3 sends 2. The label is not changed here, and the refresh is left to the
        // callback.
        holder.mince.setOnClickListener(v -> {
            if (Integer.parseInt(holder.counter.getText().toString()) > 1) {
                ReqUpdateCart reqUpdateQuoteItem = new ReqUpdateCart();
                ReqCartItem cart = new ReqCartItem();
                cart.setQuote_id(cartShopping.get(holder.getAdapterPosition()).getQuote_id());
                cart.setQty(cartShopping.get(holder.getAdapterPosition()).getQty() - 1);
                cart.setItem_id(String.valueOf(cartShopping.get(holder.getAdapterPosition()).getItem_id()));
                cart.setSku(cartShopping.get(holder.getAdapterPosition()).getSku());
                reqUpdateQuoteItem.setCartItem(cart);
                minceShoppingCart(reqUpdateQuoteItem, holder.counter, holder.progressBarM, holder.mince, position);
            }
        });
        // Has no client-side upper limit, so a rejected increase only surfaces as the
        // not_available warning.
        holder.plus.setOnClickListener(v -> {
            ReqUpdateCart reqUpdateQuoteItem = new ReqUpdateCart();
            ReqCartItem cart = new ReqCartItem();
            cart.setQuote_id(cartShopping.get(holder.getAdapterPosition()).getQuote_id());
            cart.setQty(cartShopping.get(holder.getAdapterPosition()).getQty() + 1);
            cart.setItem_id(String.valueOf(cartShopping.get(holder.getAdapterPosition()).getItem_id()));
            cart.setSku(cartShopping.get(holder.getAdapterPosition()).getSku());
            reqUpdateQuoteItem.setCartItem(cart);
            plusShoppingCart(reqUpdateQuoteItem, holder.counter, holder.progressBarP, holder.plus, position);
        });
        // The quantity set in this request is not sent, because DeleteItemFromCart reads only the
        // item id from it.
        holder.remove.setOnClickListener(v -> {
            ReqUpdateCart reqUpdateQuoteItem = new ReqUpdateCart();
            ReqCartItem cart = new ReqCartItem();
            cart.setQuote_id(cartShopping.get(holder.getAdapterPosition()).getQuote_id());
            cart.setQty(cartShopping.get(holder.getAdapterPosition()).getQty() - 1);
            cart.setItem_id(String.valueOf(cartShopping.get(holder.getAdapterPosition()).getItem_id()));
            cart.setSku(cartShopping.get(holder.getAdapterPosition()).getSku());
            reqUpdateQuoteItem.setCartItem(cart);
            DeleteItemFromCart(reqUpdateQuoteItem, holder.progressBarR, holder.remove, position);
        });

        // Uses the position captured at bind time, not getAdapterPosition. The statics are written
        // before the fragment replace so they are set when ProductDetailFragment starts. The
        // quantity goes in the bundle under "Quantity", and the transaction uses the tag
        // "cartfragment".
        holder.cvRoot.setOnClickListener(v -> {
            Constants.sku = cartShopping.get(position).getSku();
            CartFragment.isfromcart = 1;
            cartindex = position;
            Bundle b = new Bundle();
            b.putSerializable("Quantity", cartShopping.get(position).getQty());
            new FragmentHelper().fragmentReplacerWithBundle(activity, new ProductDetailFragment(), b, "cartfragment");
        });
    }

    /**
     * Hides the minus icon and shows its progress bar until the call returns, which blocks
     * repeated taps on that button. It creates a fresh user-token service for the call and also
     * stores one in apiService.
     */
    private void minceShoppingCart(ReqUpdateCart reqUpdateQuoteItem, TextViewCustom counter, ProgressBar p, ImageView o, int position) {
        p.setVisibility(View.VISIBLE);
        o.setVisibility(View.GONE);
        apiService = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ResponseBody> userAddresses = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).UpdateItemToCustomerCart(new PrefManager().getAppLanguage(activity), String.valueOf(reqUpdateQuoteItem.getCartItem().getItem_id()), reqUpdateQuoteItem);

        userAddresses.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("Cart Shopping", response.code() + "");
                p.setVisibility(View.GONE);
                o.setVisibility(View.VISIBLE);
                // Only an exact 200 counts as success; any other status, including other 2xx
                // codes, shows the HTTP reason phrase in a warning.
                if (response.code() == 200) {
                    // The position passed on is the one captured when the row was bound.
                    mCallBack.updateMyCartShopping(position);

                } else {
                    new DialogWarning(activity, response.message()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Runs on network or conversion errors; the button is restored before the alert so
                // the user can retry.
                Log.d("Cart Shopping", "" + t.getMessage());
                p.setVisibility(View.GONE);
                o.setVisibility(View.VISIBLE);
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Same flow as minceShoppingCart, but it calls through the apiService field and shows a fixed
     * not_available message on any non-200 status.
     */
    private void plusShoppingCart(ReqUpdateCart reqUpdateQuoteItem, TextViewCustom counter, ProgressBar p, ImageView o, int position) {
        p.setVisibility(View.VISIBLE);
        o.setVisibility(View.GONE);
        apiService = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ResponseBody> userAddresses = apiService.UpdateItemToCustomerCart(new PrefManager().getAppLanguage(activity), String.valueOf(reqUpdateQuoteItem.getCartItem().getItem_id()), reqUpdateQuoteItem);

        userAddresses.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("Cart Shopping", response.code() + "");
                p.setVisibility(View.GONE);
                o.setVisibility(View.VISIBLE);
                if (response.code() == 200) {
                    mCallBack.updateMyCartShopping(position);

                } else {
                    new DialogWarning(activity, activity.getString(R.string.not_available)).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.d("Cart Shopping", "" + t.getMessage());
                p.setVisibility(View.GONE);
                o.setVisibility(View.VISIBLE);
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Sends only the language and item id, and the response is read as a String. The remove label
     * is swapped for progressBarR while the call is in flight.
     */
    private void DeleteItemFromCart(ReqUpdateCart reqUpdateQuoteItem, ProgressBar p, TextView o, int position) {
        p.setVisibility(View.VISIBLE);
        o.setVisibility(View.GONE);
        Call<String> userAddresses = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).DeleteItemToCustomerCart(new PrefManager().getAppLanguage(activity), String.valueOf(reqUpdateQuoteItem.getCartItem().getItem_id()));
        userAddresses.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.d("Cart Shopping", response.code() + "");
                // On success the owner reloads via the callback, and the button is restored after
                // the dialog or callback in either branch.
                if (response.code() == 200) {
                    mCallBack.updateMyCartShopping(position);
                } else {
                    new DialogWarning(activity, activity.getString(R.string.unable_to_remove_item_from_the_cart)).show();
                }
                p.setVisibility(View.GONE);
                o.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log.d("Cart Shopping", "" + t.getMessage());
                p.setVisibility(View.GONE);
                o.setVisibility(View.VISIBLE);
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartShopping.size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows above it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving each position its own view type means a holder is never recycled into a different
     * position. Each position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's child views once per inflate so binding does not repeat findViewById.
     */
    static class PromotionsViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom title;
        TextViewCustom counter;
        ImageView cover, mince, plus;
        TextViewCustomBold price;
        TextView remove;
        View view;
        /**
         * Each button has its own progress bar (P for plus, M for minus, R for remove) so that
         * only the tapped control shows loading.
         */
        ProgressBar progressBarP;
        ProgressBar progressBarM;
        ProgressBar progressBarR;
        CardView cvRoot;

        PromotionsViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.list_item_cart_thumb);
            title = view.findViewById(R.id.list_item_cart_tv_cart_name);
            price = view.findViewById(R.id.list_item_cart_tv_cart_price);
            counter = view.findViewById(R.id.list_item_cart_tv_counter);
            plus = view.findViewById(R.id.list_item_cart_iv_plus);
            mince = view.findViewById(R.id.list_item_cart_iv_mince);
            remove = view.findViewById(R.id.list_item_cart_iv_remove);
            progressBarP = view.findViewById(R.id.list_item_cart_progress_p);
            progressBarM = view.findViewById(R.id.list_item_cart_progress_m);
            progressBarR = view.findViewById(R.id.list_item_cart_progress_r);
            cvRoot = view.findViewById(R.id.cvRoot);
            // The field is the inner list_item_cart_layout, not the root itemView; binding toggles
            // this inner layout to hide rows, and the constructor parameter of the same name is
            // the root.
            this.view = view.findViewById(R.id.list_item_cart_layout);
        }
    }
}
