/*
 * Binds a list of Cart entries to rows of the item_restaurant_item layout. Each row shows quantity
 * and name, and a price formatted by MyHelper using the activity. Booking entries also get a
 * date-and-slot line. The list comes in through the constructor or setData, which swaps the
 * reference and redraws every row. onBindViewHolder finds the booking date and slot among the
 * entry's product options by label and reformats the date before showing it.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ProductOption1;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.TextViewCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseItemAdapter extends RecyclerView.Adapter<PurchaseItemAdapter.MyViewHolder> {

    /**
     * Read by getItemCount and onBindViewHolder, so the row count follows whichever list was set
     * last.
     */
    public List<Cart> itemList;
    private Activity activity;

    public PurchaseItemAdapter(List<Cart> itemList, Activity activity) {
        this.itemList = itemList;
        this.activity = activity;
    }

    /**
     * Replaces the list reference rather than copying entries, then notifyDataSetChanged rebinds
     * every row since no finer change information is given.
     */
    public void setData(List<Cart> cartList) {
        this.itemList = cartList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_restaurant_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        Cart item = itemList.get(i);

        // Rows are recycled, so the date line is hidden first; otherwise a booking row's text
        // would stay on a reused non-booking row.
        myViewHolder.txtDateAndTime.setVisibility(View.GONE);
        if (item.getProduct_type().equalsIgnoreCase("booking")) {
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            String date = "";
            String slot = "";
            if (item.getProductOptions() != null) {
                // Labels match case-insensitively; if a label repeats, the last matching option
                // wins.
                for (int j = 0; j < item.getProductOptions().size(); j++) {
                    if (((ProductOption1) item.getProductOptions().get(j)).getLabel().equalsIgnoreCase("Booking Date")) {
                        date = ((ProductOption1) item.getProductOptions().get(j)).getValue();
                    } else if (((ProductOption1) item.getProductOptions().get(j)).getLabel().equalsIgnoreCase("Booking Slot")) {
                        slot = ((ProductOption1) item.getProductOptions().get(j)).getValue();
                    }
                }
                // With no Booking Date option, date stays empty, parse throws, and the line stays
                // hidden even if a slot was found.
                try {
                    Date oldDate = oldFormat.parse(date);
                    // Reorders the yyyy-MM-dd value into day/month/year, then the slot is appended
                    // after a space.
                    String newDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(oldDate);

                    myViewHolder.txtDateAndTime.setText(newDate + " " + slot);
                    myViewHolder.txtDateAndTime.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }


        // Shown as the quantity, then " x ", then the name, so a quantity of 2 gives "2 x "
        // followed by the product name.
        myViewHolder.txtItemName.setText(item.getQty() + " x " + item.getName());
        myViewHolder.txtItemPrice.setText(MyHelper.PriceFormatter(String.valueOf(item.getPrice()), activity));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextViewCustom txtItemName, txtItemPrice, txtDateAndTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemPrice = itemView.findViewById(R.id.txtItemPrice);
            txtDateAndTime = itemView.findViewById(R.id.txtDateAndTime);
        }
    }
}
