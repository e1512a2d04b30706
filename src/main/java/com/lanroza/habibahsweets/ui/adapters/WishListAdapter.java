/*
 * Binds wishlist entries to the rows of a RecyclerView, showing each product's name, thumbnail and
 * price, and keeps a quantity per row that the plus and minus buttons change locally. Removing an
 * entry and adding it to the cart happen outside the adapter: it passes the row position, plus the
 * wishlist item id or the chosen quantity, to the OnclickCallback the host supplies. Tapping a row
 * opens ProductDetailFragment through FragmentHelper, with the product in a Bundle. The quantity
 * list matches the product list by index, so both are read with the same position.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.Wishlist.ProductWishListResponse;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.PromotionsViewHolder> {
    public AppCompatActivity activity;
    ArrayList<ProductWishListResponse> productWishListResponseArrayList;
    /**
     * Quantity chosen for each row, matched to productWishListResponseArrayList by index. The
     * constructor fills it with one entry of 1 for each item present at that time.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();
    OnclickCallback onclickCallback;
    private MyApplication myApp;

    public WishListAdapter(AppCompatActivity activity, ArrayList<ProductWishListResponse> productWishListResponseArrayList, OnclickCallback onclickCallback) {
        this.activity = activity;
        myApp = (MyApplication) activity.getApplicationContext();
        this.productWishListResponseArrayList = productWishListResponseArrayList;
        this.onclickCallback = onclickCallback;
        for (int i = 0; i < productWishListResponseArrayList.size(); i++) {
            arrayList.add(1);
        }


    }


    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false), because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_wish_list, parent, false);
        return new PromotionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PromotionsViewHolder holder, int position) {
        holder.title.setText(productWishListResponseArrayList.get(position).getProduct().getName());
        holder.price.setText(Utility.setPrice(productWishListResponseArrayList.get(position).getProduct().getPrice(), activity));
        Utility.setImage(holder.cover, activity, productWishListResponseArrayList.get(position).getProduct().getThumbnail());
        // A non-empty special price selects the sale layout: the regular price struck through in
        // grey in price, and the special price in list_item_sub_tv_special_price. Otherwise the
        // else branch puts the regular price in the special-price view and hides price.
        if ((productWishListResponseArrayList.get(position).getProduct().getSpecialPrice()) != null && !productWishListResponseArrayList.get(position).getProduct().getSpecialPrice().equalsIgnoreCase("")) {
            // The regular price counts only when it is non-null, non-empty and does not round to
            // 0.00. The root locale keeps a dot separator, so the comparison with "0.00" works on
            // any device locale. For example "12.5" becomes "12.50" and passes, while "0.004"
            // becomes "0.00" and blanks the price. The string must parse as a float.
            if ((productWishListResponseArrayList.get(position).getProduct().getPrice()) != null && !productWishListResponseArrayList.get(position).getProduct().getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(productWishListResponseArrayList.get(position).getProduct().getPrice())).equalsIgnoreCase("0.00")) {
                holder.price.setText(Utility.setPriceCurrencyWise((Context) activity, productWishListResponseArrayList.get(position).getProduct().getPrice()));
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setTextColor(activity.getResources().getColor(R.color.grey));
            } else {
                holder.price.setText("");
            }
            // Same check as above, so a special price is shown only when there is a real regular
            // price to compare it with.
            if ((productWishListResponseArrayList.get(position).getProduct().getPrice()) != null && !productWishListResponseArrayList.get(position).getProduct().getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(productWishListResponseArrayList.get(position).getProduct().getPrice())).equalsIgnoreCase("0.00")) {
                holder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise((Context) activity, productWishListResponseArrayList.get(position).getProduct().getSpecialPrice()));
            } else {
                holder.list_item_sub_tv_special_price.setText("");
            }
        } else {
            // With no special price, the regular price goes into the special-price view in the
            // primary colour, and price is hidden below.
            if ((productWishListResponseArrayList.get(position).getProduct().getPrice()) != null && !productWishListResponseArrayList.get(position).getProduct().getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(productWishListResponseArrayList.get(position).getProduct().getPrice())).equalsIgnoreCase("0.00")) {
                holder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise((Context) activity, productWishListResponseArrayList.get(position).getProduct().getPrice()));
                holder.list_item_sub_tv_special_price.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.list_item_sub_tv_special_price.setText("");
            }
            holder.price.setVisibility(View.GONE);
        }

        // The adapter does not drop the row itself. The callback owner must change the list and
        // notify the adapter, and the wishlist item id string must parse as an int.
        holder.remove.setOnClickListener(view -> {
            onclickCallback.onDeleteApi(position, Integer.parseInt(productWishListResponseArrayList.get(position).getWishlistItemId()));


        });
        // Opens the product detail with a fixed quantity of 1, not the row's counter value, and
        // passes the product object under product_details.
        holder.cvRoot.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("FromWishList", true);
            bundle.putSerializable("Quantity", 1);
            bundle.putSerializable("Price", productWishListResponseArrayList.get(position).getProduct().getPrice());
            bundle.putSerializable("product_details", productWishListResponseArrayList.get(position).getProduct());
            new FragmentHelper().fragmentReplacerWithBundle(activity, new ProductDetailFragment(), bundle, "cartfragment");
        });
        holder.ivCart.setOnClickListener(view -> {
            // Sends the row's current counter value, so the cart receives whatever plus and minus
            // have set.
            onclickCallback.onCartClick(position, arrayList.get(position));

        });

        holder.mince.setOnClickListener(view -> {
            // Stops at 1: at 3 a tap gives 2, and at 1 a tap does nothing. Plus below has no upper
            // limit.
            if (arrayList.get(position) != 1) {
                arrayList.set(position, arrayList.get(position) - 1);
                holder.counter.setText(String.valueOf(arrayList.get(position)));

            }
        });
        holder.plus.setOnClickListener(view -> {
            arrayList.set(position, arrayList.get(position) + 1);
            holder.counter.setText(String.valueOf(arrayList.get(position)));
        });

        // Configurable products whose visibility is "1" hide list_item_cart_layout, and every
        // other product shows it. getTypeId and getVisibility must be non-null here.
        if (productWishListResponseArrayList.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            if (productWishListResponseArrayList.get(position).getProduct().getVisibility().equalsIgnoreCase("1")) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }

        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning the position gives each row its own view type. RecyclerView reuses holders only
     * within a type, so a holder is reused only at the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return productWishListResponseArrayList.size();
    }

    /**
     * Implemented by the host to carry out the cart and delete work for a row. pos is the adapter
     * position captured at bind time.
     */
    public interface OnclickCallback {
        void onCartClick(int pos, int qunaity);

        void onDeleteApi(int pos, int idwish);


    }

    /**
     * Looks up the row's views once per inflation. As an inner class it reads the adapter's
     * activity to tint the cart icon with the primary colour; SRC_ATOP keeps the icon's shape and
     * replaces its colour.
     */
    public class PromotionsViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextViewCustom title;
        TextViewCustomBold price;
        TextViewCustom counter;
        ImageView plus, mince;
        TextView remove;
        ProgressBar progressBarP, progressBarM, progressBarR;
        View view;
        TextViewCustomBold list_item_sub_tv_special_price;
        ImageView ivCart;
        LinearLayout cvRoot;

        PromotionsViewHolder(View convertView) {
            super(convertView);
            cover = convertView.findViewById(R.id.list_item_cart_thumb);
            list_item_sub_tv_special_price = convertView.findViewById(R.id.list_item_sub_tv_special_price);
            title = convertView.findViewById(R.id.list_item_cart_tv_cart_name);
            price = convertView.findViewById(R.id.list_item_cart_tv_cart_price);
            counter = convertView.findViewById(R.id.list_item_cart_tv_counter);
            plus = convertView.findViewById(R.id.list_item_cart_iv_plus);
            mince = convertView.findViewById(R.id.list_item_cart_iv_mince);
            remove = convertView.findViewById(R.id.list_item_cart_iv_remove);
            progressBarP = convertView.findViewById(R.id.list_item_cart_progress_p);
            progressBarM = convertView.findViewById(R.id.list_item_cart_progress_m);
            progressBarR = convertView.findViewById(R.id.list_item_cart_progress_r);
            view = convertView.findViewById(R.id.list_item_cart_layout);
            ivCart = convertView.findViewById(R.id.ivCart);
            cvRoot = convertView.findViewById(R.id.cvRoot);
            ivCart.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
