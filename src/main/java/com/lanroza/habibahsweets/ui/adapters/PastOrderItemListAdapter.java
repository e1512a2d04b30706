/*
 * Renders the line items of a past order, turning each BillingHistoryItem into "qty x name" with a
 * formatted row total, or hiding its row. Which happens depends on product type and the item's
 * visibility flag. Virtual items are hidden and booking items are shown; configurable and other
 * items are shown only when visibility is not "1". A shown configurable row takes its name from
 * the entry with the same SKU whose visibility is "1", so the whole list is scanned on each bind.
 * setData swaps the list and redraws every row.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.BillingHistoryItem;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;

import java.util.List;

public class PastOrderItemListAdapter extends RecyclerView.Adapter<PastOrderItemListAdapter.MyViewHolder> {
    public List<BillingHistoryItem> itemList;
    private Activity activity;

    public PastOrderItemListAdapter(List<BillingHistoryItem> itemList, Activity activity) {
        this.itemList = itemList;
        this.activity = activity;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row rebinds; the SKU
     * name lookup in onBindViewHolder reads this same list.
     */
    public void setData(List<BillingHistoryItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_orders, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BillingHistoryItem billingHistoryItem = itemList.get(position);
        // Rows are recycled, so visibility is reset to VISIBLE first and each branch below hides
        // it again when needed.
        holder.view.setVisibility(View.VISIBLE);
        if (billingHistoryItem.getProductType().equalsIgnoreCase("configurable")) {
            // Configurable entries with visibility "1" are hidden themselves; they only lend their
            // name to the other entries sharing their SKU.
            if (!billingHistoryItem.getVisibility().equalsIgnoreCase("1")) {
                // the visible item with the same SKU carries the display name
                int qty = Math.round(Float.parseFloat(billingHistoryItem.getQtyOrdered()));
                String name = "";
                // Scans the whole list, so if several visible entries share the SKU the last one
                // wins; if none matches, the name stays empty and the text reads e.g. "2 x ".
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getSku().equalsIgnoreCase(billingHistoryItem.getSku())) {
                        if (itemList.get(i).getVisibility().equalsIgnoreCase("1")) {
                            name = itemList.get(i).getName();
                        }
                    }
                }
                holder.txtItemName.setText(qty + " x " + name);
                // The price comes from this entry's own base row total, not from the visible entry
                // whose name is used.
                holder.txtItemPrice.setText(MyHelper.PriceFormatter(String.valueOf(billingHistoryItem.getBaseRowTotal()), activity));

            } else {
                holder.view.setVisibility(View.GONE);
            }
            if (!billingHistoryItem.getVisibility().equalsIgnoreCase("1")) {
                try {
                    holder.txtItemName.setVisibility(View.VISIBLE);
                    holder.txtItemPrice.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else {
                holder.view.setVisibility(View.GONE);
            }
        } else if (billingHistoryItem.getProductType().equalsIgnoreCase("virtual")) {
            // Virtual products never get a row.
            holder.view.setVisibility(View.GONE);
        } else if (billingHistoryItem.getProductType().equalsIgnoreCase("booking")) {
            // Booking products ignore the visibility flag and always show quantity, name and row
            // total.
            try {
                holder.txtItemName.setVisibility(View.VISIBLE);
                holder.txtItemPrice.setVisibility(View.VISIBLE);
                holder.txtItemName.setText(Math.round(Float.parseFloat(billingHistoryItem.getQtyOrdered())) + " x " + billingHistoryItem.getName());
                holder.txtItemPrice.setText(MyHelper.PriceFormatter(String.valueOf(billingHistoryItem.getBaseRowTotal()), activity));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Any other product type follows the configurable rule: visibility "1" hides the row,
            // and anything else shows "qty x name" with its own name and row total.
            if (!billingHistoryItem.getVisibility().equalsIgnoreCase("1")) {
                try {
                    holder.txtItemName.setVisibility(View.VISIBLE);
                    holder.txtItemPrice.setVisibility(View.VISIBLE);
                    holder.txtItemName.setText(Math.round(Float.parseFloat(billingHistoryItem.getQtyOrdered())) + " x " + billingHistoryItem.getName());
                    holder.txtItemPrice.setText(MyHelper.PriceFormatter(String.valueOf(billingHistoryItem.getBaseRowTotal()), activity));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                holder.view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextViewCustomBold txtItemName, txtItemPrice;
        /**
         * Container whose visibility is set to GONE to collapse the whole row.
         */
        ConstraintLayout view;

        public MyViewHolder(View view) {
            super(view);
            txtItemName = view.findViewById(R.id.txtItemName);
            txtItemPrice = view.findViewById(R.id.txtItemPrice);
            this.view = view.findViewById(R.id.view);
        }
    }

}
