/*
 * Binds past orders into RecyclerView rows showing the order number, grand total, a status icon
 * and label, optional reward points and a creation time. Each bind reads the BillingHistory at the
 * holder's adapter position. A click opens PastOrderDetailFragment through FragmentHelper, passing
 * the order and its first pickup location's coordinates in a Bundle. The static pastorder_count is
 * shared by every instance and gates that navigation.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.BillingHistory;
import com.lanroza.habibahsweets.ui.fragments.PastOrderDetailFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;

import java.util.ArrayList;
import java.util.Locale;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.PromotionsViewHolder> {

    private ArrayList<BillingHistory> orderList;
    AppCompatActivity mActivity;
    /**
     * Shared across all adapters and rows: while it is above zero, clicks open nothing, so only
     * the first click after it reads 0 navigates.
     */
    public static int pastorder_count;

    public HistoryAdapter(AppCompatActivity activity, ArrayList<BillingHistory> orderList) {
        mActivity = activity;
        this.orderList = orderList;
    }

    @NonNull
    @Override
    public PromotionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_billing_history, parent, false);
        return new PromotionsViewHolder(view);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull final PromotionsViewHolder holder, @SuppressLint("RecyclerView") int i) {

        StringBuilder stringBuilder = new StringBuilder();
        String priceText = "";
        for (int j = 0; j < orderList.get(holder.getAdapterPosition()).getItems().size(); j++) {
            // Quantity arrives as a decimal string and is truncated to an int, so "2.0000" becomes
            // 2 and "1.9" becomes 1.
            stringBuilder.append((int) Double.parseDouble(orderList.get(holder.getAdapterPosition()).getItems().get(j).getQtyOrdered()));
            stringBuilder.append(" x ");
            stringBuilder.append(orderList.get(holder.getAdapterPosition()).getItems().get(j).getName());
            stringBuilder.append("\n");
            // The grand total is the same on every pass, so setting it inside the loop gives one
            // value; an order with no items leaves priceText empty and the total view blank.
            priceText = MyHelper.PriceFormatter(String.valueOf(orderList.get(holder.getAdapterPosition()).getBaseGrandTotal()), mActivity);
        }

        // Status is lower-cased before it is matched against the Constants values; a status
        // matching none of the five leaves the icon and label as the layout or an earlier bind
        // left them.
        if (orderList.get(holder.getAdapterPosition()).getStatus().toLowerCase().equals(Constants.APPROVED)) {
            holder.imgStatus.setImageResource(R.drawable.approved);
            holder.txtStatus.setText(mActivity.getString(R.string.approved));
        } else if (orderList.get(holder.getAdapterPosition()).getStatus().toLowerCase().equals(Constants.PENDING)) {
            holder.imgStatus.setImageResource(R.drawable.pending);
            holder.txtStatus.setText(mActivity.getString(R.string.pending));
        } else if (orderList.get(holder.getAdapterPosition()).getStatus().toLowerCase().equals(Constants.OUT_FOR_DELIVERY)) {
            holder.imgStatus.setImageResource(R.drawable.out_delivery);
            holder.txtStatus.setText(mActivity.getString(R.string.out_for_deliverey));
        } else if (orderList.get(holder.getAdapterPosition()).getStatus().toLowerCase().equals(Constants.DELIVERED)) {
            holder.imgStatus.setImageResource(R.drawable.delivered);
            holder.txtStatus.setText(mActivity.getString(R.string.delivered));
        } else if (orderList.get(holder.getAdapterPosition()).getStatus().toLowerCase().equals(Constants.CANCELED)) {
            holder.imgStatus.setImageResource(R.drawable.cancelled);
            holder.txtStatus.setText(mActivity.getString(R.string.cancelled));
        }

        // Reward points appear only for orders that are not pending, when
        // Constants.REWARD_POINT_ENABLE is "1", and when the earned value rounds to something
        // other than 0.00; every other path hides both views, so a rebound row keeps no old
        // points.
        if(!orderList.get(holder.getAdapterPosition()).getStatus().toLowerCase().equals(Constants.PENDING)){

            if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")){
                // The value is parsed as a float and formatted to two decimals, so "0.004" becomes
                // "0.00" and is hidden, while "12.5" shows as "12.50" followed by the points
                // string.
                if(orderList.get(holder.getAdapterPosition()).getMp_reward_earn()!=null && !String.format(new Locale(""), "%.2f",Float.parseFloat(orderList.get(holder.getAdapterPosition()).getMp_reward_earn())).equalsIgnoreCase("0.00")){
                    holder.txtpointrewarded.setVisibility(View.VISIBLE);
                    holder.txtpointrewardedVal.setVisibility(View.VISIBLE);
                    holder.txtpointrewardedVal.setText(String.format(new Locale(""), "%.2f",Float.parseFloat(orderList.get(holder.getAdapterPosition()).getMp_reward_earn())).concat(" ").concat(mActivity.getString(R.string.points)));
                }else {
                    holder.txtpointrewarded.setVisibility(View.GONE);
                    holder.txtpointrewardedVal.setVisibility(View.GONE);
                }
            }else {
                holder.txtpointrewarded.setVisibility(View.GONE);
                holder.txtpointrewardedVal.setVisibility(View.GONE);
            }


        }else {
            holder.txtpointrewarded.setVisibility(View.GONE);
            holder.txtpointrewardedVal.setVisibility(View.GONE);
        }


        holder.name.setText(mActivity.getString(R.string.order_no) + " " + orderList.get(holder.getAdapterPosition()).getIncrementId());

        holder.total.setText(priceText);

        // Creation time comes in UTC and is shown in the device's time zone
        try {
            // Parsing expects exactly yyyy-MM-dd HH:mm:ss; for example, 22:30:00 in UTC on a
            // device at UTC+3 becomes 01:30 on the next day, shown in HH:mm-dd/MM/yyyy form.
            LocalDateTime datetime = LocalDateTime.parse(orderList.get(holder.getAdapterPosition()).getCreatedAt(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            OffsetDateTime sourceTime = datetime.atOffset(ZoneOffset.UTC);
            OffsetDateTime targetTime = sourceTime.atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime();
            String formattedDate = targetTime.format(DateTimeFormatter.ofPattern("HH:mm-dd/MM/yyyy"));
            holder.date.setText(formattedDate);
        } catch (DateTimeException e) {
            e.printStackTrace();
            holder.date.setText(orderList.get(holder.getAdapterPosition()).getUpdatedAt());
        }

        holder.itemView.setOnClickListener(view -> {
            // Only the first click opens the order details
            if (pastorder_count == 0) {
                pastorder_count++;
                Bundle bundle = new Bundle();
                // The listener picks the order with the position i captured at bind time, not with
                // the holder's current adapter position.
                if (orderList != null && !orderList.isEmpty() && i >= 0) {
                    bundle.putSerializable("PAST_ORDER_ITEM", orderList.get(i));
                    // Coordinates are added only when the order has at least one pickup location,
                    // and only the first location is used.
                    if ((orderList.get(i).getPickupLocation() != null) && (orderList.get(i).getPickupLocation().size() > 0)) {
                        bundle.putSerializable("Latitude", orderList.get(i).getPickupLocation().get(0).getLatitude());
                        bundle.putSerializable("Longitude", orderList.get(i).getPickupLocation().get(0).getLongitude());
                    }
                    // The detail fragment receives the order under the key PAST_ORDER_ITEM, and
                    // Constants.PAST_ORDER_DETAIL_FRAGMENT is passed along to FragmentHelper.
                    new FragmentHelper().fragmentReplacerWithBundle(mActivity, new PastOrderDetailFragment(), bundle, Constants.PAST_ORDER_DETAIL_FRAGMENT);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Caches the views of list_item_billing_history, looked up once per holder.
     */
    static class PromotionsViewHolder extends RecyclerView.ViewHolder {
        TextViewCustomBold name;
        TextViewCustomBold qty;
        TextViewCustomBold date, txtpointrewarded,txtpointrewardedVal;
        TextViewCustomBold total;
        TextViewCustom txtStatus;
        AppCompatImageView imgStatus;
        View view;

        PromotionsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.list_item_billing_history_name);
            txtpointrewarded = itemView.findViewById(R.id.txtpointrewarded);
            txtpointrewardedVal = itemView.findViewById(R.id.txtpointrewardedVal);
            date = itemView.findViewById(R.id.list_item_billing_history_date);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            total = itemView.findViewById(R.id.list_item_billing_history_total);
            view = itemView.findViewById(R.id.list_item_billing_layout);
        }
    }
}
