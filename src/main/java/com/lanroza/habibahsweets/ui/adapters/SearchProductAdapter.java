/*
 * Shows product search results as rows with an image, a name and a price, and opens the product
 * detail screen when a row is tapped. When binding, it chooses between a special price with the
 * regular price struck through and the regular price alone. That choice depends on the product's
 * special price and its optional special date window. The tap handler repeats the window check to
 * pick which price to pass on and stores the SKU in the shared static Constants.sku. Unless the
 * detail screen is already on top, it then replaces the current fragment with
 * ProductDetailFragment through MainActivity.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.DateTimeHelper;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.MyViewHolder> {

    private ArrayList<Product> productsListByCategories;
    private FragmentActivity fragmentActivity;
    /**
     * Set in onCreateViewHolder from the parent view and used for Glide loads and colour lookups
     * in onBindViewHolder, so it is only set once a holder has been created.
     */
    private Context context;

    public SearchProductAdapter(ArrayList<Product> productsListByCategories, FragmentActivity fragmentActivity) {
        this.productsListByCategories = productsListByCategories;
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Replaces the backing list with the caller's list and redraws all rows.
     */
    public void setProductsListByCategories(ArrayList<Product> productsListByCategories) {
        this.productsListByCategories = productsListByCategories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_product, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Shows a circular progress drawable while the thumbnail loads, and falls back to the
        // navigation_logo mipmap if the load fails.
        Glide.with(context)
                .load(productsListByCategories.get(position).getThumbImage())
                .placeholder(Utility.getCircularProgressDrawable(context))
                .error(R.mipmap.navigation_logo)
                .apply(new RequestOptions().fitCenter())
                .apply(new RequestOptions())
                .into(holder.imgProduct);

        // Each bound stays null when its string is null or empty; the window test below needs both
        // bounds to be present.
        DateTime dtfrom = null, dtto = null;
        if (productsListByCategories.get(position).getSpecialFromDate() != null && !productsListByCategories.get(position).getSpecialFromDate().isEmpty()) {
            dtfrom = DateTimeHelper.getDateTime(productsListByCategories.get(position).getSpecialFromDate(), DateTimeHelper.YYYYMMDDHHMMSS);
        }
        if (productsListByCategories.get(position).getSpecialToDate() != null && !productsListByCategories.get(position).getSpecialToDate().isEmpty()) {
            // The to-date moves to midnight at the start of the next day so the whole last day
            // counts. A to-date on day D at 10:00 gives an end of 00:00 on day D+1, so the offer
            // is still live at 23:59 on D.
            dtto = DateTimeHelper.getDateTime(productsListByCategories.get(position).getSpecialToDate(), DateTimeHelper.YYYYMMDDHHMMSS).plusDays(1).withTimeAtStartOfDay();
        }
        holder.txtProductName.setText(productsListByCategories.get(position).getName());

        // There are three cases. Both dates set with now inside the window, or no dates at all,
        // both allow the special price. Anything else, such as a single missing date or a window
        // not yet started or already over, shows only the regular price.
        if (dtfrom != null && dtto != null && dtfrom.isBeforeNow() && dtto.isAfterNow()) {
            // A special price counts only when it is non-null, non-empty and non-zero at two
            // decimals; "0.001" formats to "0.00" and is ignored. The root locale keeps '.' as the
            // decimal mark so the "0.00" comparison holds. A non-numeric string makes
            // Float.parseFloat throw NumberFormatException.
            if (productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice() != null && !productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                holder.txtProductPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getSpecialPrice(), fragmentActivity));
                holder.txtActualPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getPrice(), fragmentActivity));
                holder.txtActualPrice.setVisibility(View.VISIBLE);

                // ORs the strike-through flag into the existing paint flags so the regular price
                // shows crossed out beside the special one.
                holder.txtActualPrice.setPaintFlags(holder.txtActualPrice.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtActualPrice.setTextColor(context.getResources().getColor(R.color.grey));
            } else {
                holder.txtProductPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getPrice(), fragmentActivity));
                // Hiding the regular-price view is needed because holders are recycled and an
                // earlier bind may have left it visible.
                holder.txtActualPrice.setVisibility(View.GONE);
            }
        } else if (dtfrom == null && dtto == null) {
            if (productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice() != null && !productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                holder.txtProductPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getSpecialPrice(), fragmentActivity));
                holder.txtActualPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getPrice(), fragmentActivity));
                holder.txtActualPrice.setVisibility(View.VISIBLE);
                holder.txtActualPrice.setPaintFlags(holder.txtActualPrice.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtActualPrice.setTextColor(context.getResources().getColor(R.color.grey));
            } else {
                holder.txtProductPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getPrice(), fragmentActivity));
                holder.txtActualPrice.setVisibility(View.GONE);
            }
        } else {
            holder.txtProductPrice.setText(MyHelper.PriceFormatter(productsListByCategories.get(position).getPrice(), fragmentActivity));
            holder.txtActualPrice.setVisibility(View.GONE);
        }


        // Configurable products appear only when their visibility string is "1"; every other type
        // is always shown. getTypeId() must be non-null for every product, and getVisibility()
        // must be non-null for configurable ones.
        if (productsListByCategories.get(position).getTypeId().equalsIgnoreCase("configurable")) {
            if (productsListByCategories.get(position).getVisibility().equalsIgnoreCase("1")) {
                holder.root1.setVisibility(View.VISIBLE);
            } else {
                holder.root1.setVisibility(View.GONE);
            }
        } else {
            holder.root1.setVisibility(View.VISIBLE);
        }
        holder.ripple.setOnRippleCompleteListener(view -> {
            // Acts only when the view is no longer in the pressed state at the moment the ripple
            // completes.
            if (!view.isPressed()) {
                Bundle bundle = new Bundle();
                // The SKU travels through the shared static Constants.sku rather than the bundle;
                // the bundle carries quantity 1 and the Search flag.
                Constants.sku = productsListByCategories.get(holder.getAdapterPosition()).getSku();
                bundle.putSerializable("Quantity", 1);
                bundle.putSerializable("Search", true);

                DateTime dtfrom1 = null, dtto1 = null;
                if (productsListByCategories.get(position).getSpecialFromDate() != null && !productsListByCategories.get(position).getSpecialFromDate().isEmpty()) {
                    dtfrom1 = DateTimeHelper.getDateTime(productsListByCategories.get(position).getSpecialFromDate(), DateTimeHelper.YYYYMMDDHHMMSS);
                }
                if (productsListByCategories.get(position).getSpecialToDate() != null && !productsListByCategories.get(position).getSpecialToDate().isEmpty()) {
                    dtto1 = DateTimeHelper.getDateTime(productsListByCategories.get(position).getSpecialToDate(), DateTimeHelper.YYYYMMDDHHMMSS).plusDays(1).withTimeAtStartOfDay();
                }

                // Unlike binding, the special price goes out as Price1 only when both dates are
                // set and now is inside the window. Every other case, including a product with no
                // dates, sends the regular price as Price. FromDate and toDate are always sent as
                // the raw strings, which may be null.
                if (dtfrom1 != null && dtto1 != null && dtfrom1.isBeforeNow() && dtto1.isAfterNow()) {
                    if (productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice() != null && !productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                        bundle.putSerializable("Price1", productsListByCategories.get(holder.getAdapterPosition()).getSpecialPrice());
                        bundle.putString("FromDate", productsListByCategories.get(holder.getAdapterPosition()).getSpecialFromDate());
                        bundle.putString("toDate", productsListByCategories.get(holder.getAdapterPosition()).getSpecialToDate());
                    } else {
                        bundle.putSerializable("Price", productsListByCategories.get(holder.getAdapterPosition()).getPrice());
                        bundle.putString("FromDate", productsListByCategories.get(holder.getAdapterPosition()).getSpecialFromDate());
                        bundle.putString("toDate", productsListByCategories.get(holder.getAdapterPosition()).getSpecialToDate());
                    }
                } else {
                    bundle.putString("FromDate", productsListByCategories.get(holder.getAdapterPosition()).getSpecialFromDate());
                    bundle.putString("toDate", productsListByCategories.get(holder.getAdapterPosition()).getSpecialToDate());
                    bundle.putSerializable("Price", productsListByCategories.get(holder.getAdapterPosition()).getPrice());
                }

                // fragmentActivity must be a MainActivity or this cast throws ClassCastException.
                // If the detail fragment is already on top, nothing happens, so a tap from there
                // does not stack a second one. Otherwise product data is reset before the
                // replacement.
                if (!((MainActivity) fragmentActivity).getCurrentTopFragment().equalsIgnoreCase("product_details_fragment")) {
                    ((MainActivity) fragmentActivity).resetProductData();
                    new FragmentHelper().fragmentReplacerWithBundle(fragmentActivity, new ProductDetailFragment(), bundle, "product_details_fragment");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsListByCategories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run right after super(itemView) in the constructor, so itemView is
         * already set when these lookups execute.
         */
        private ImageView imgProduct = itemView.findViewById(R.id.imgProduct);
        private TextViewCustom txtProductName = itemView.findViewById(R.id.txtProductName);
        private TextViewCustomBold txtProductPrice = itemView.findViewById(R.id.txtProductPrice);
        private TextViewCustomBold txtActualPrice = itemView.findViewById(R.id.txtActualPrice);
        private RippleView ripple = itemView.findViewById(R.id.ripple);
        LinearLayout root1 = itemView.findViewById(R.id.root1);

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
