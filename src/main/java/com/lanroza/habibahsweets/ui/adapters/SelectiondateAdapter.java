/*
 * Shows one row per time slot from infoArrayList and reports taps on open slots through
 * OnSlotClickListener. onBindViewHolder sets each row's background in order: blue for the tapped
 * row (pos), grey and disabled for slots with no quantity or already booked, and grey and disabled
 * for times already past when selectedDate is today. A tap on an open slot finds which key of
 * slotsInfoArrayList holds that time, stores the time in the static selectedSlotTime and in
 * PrefManager, then calls the listener. context is captured in onCreateViewHolder and later used
 * by both binding and clicks.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.BookingProductResponse;
import com.lanroza.habibahsweets.model.SlotsInfo;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectiondateAdapter extends RecyclerView.Adapter<SelectiondateAdapter.MyViewHolder> {

    private Context context;
    private MyApplication myApplication;
    ArrayList<SlotsInfo> infoArrayList;
    ArrayList<BookingProductResponse> bookingProductResponses;
    OnSlotClickListener onSlotClickListener;
    /**
     * Adapter position of the last tapped row; -1 means no row starts highlighted blue.
     */
    public int pos = -1;
    Calendar selectedDate;

    /**
     * Slot groups by integer key; the click handler searches their entries for the tapped time and
     * reports the matching key.
     */
    Map<Integer, List<SlotsInfo>> slotsInfoArrayList;

    /**
     * Keeps references to the given lists and map; setDateTime is the day the slots belong to and
     * is compared against today when binding.
     */
    public SelectiondateAdapter(Calendar setDateTime, ArrayList<SlotsInfo> infoArrayList, Map<Integer, List<SlotsInfo>> slotsInfoArrayList, ArrayList<BookingProductResponse> bookingProductResponses, String selectedSlot, OnSlotClickListener onSlotClickListener) {
        this.onSlotClickListener = onSlotClickListener;
        this.bookingProductResponses = bookingProductResponses;
        this.slotsInfoArrayList = slotsInfoArrayList;
        this.infoArrayList = infoArrayList;
        this.selectedDate = setDateTime;
    }

    /**
     * Static, so the last accepted time is shared by every instance and outlives the adapter.
     */
    public static String selectedSlotTime = "";

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Stored here because binding and the click handler need it for drawables and PrefManager,
        // so onBindViewHolder relies on this having run first.
        context = parent.getContext();
        myApplication = (MyApplication) context.getApplicationContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tvSelectionvalue.setText(infoArrayList.get(position).getTime());

        holder.rlRoot.setOnClickListener(v -> {
            // Recorded before the availability check, so any tap that reaches here moves the
            // highlight; notifyDataSetChanged rebinds every row so the old highlight clears.
            pos = position;
            notifyDataSetChanged();

            if (infoArrayList.get(position).getQty() > 0 && !infoArrayList.get(position).getSlotBooked()) {

                // key of the slot group that contains the clicked time
                int groupKey = 0;
                // Keeps the key of the last group whose entry matches the time case-insensitively,
                // or 0 if none match; values and keys are turned into lists from the same map, so
                // index i refers to the same entry in both.
                for (int i = 0; i < slotsInfoArrayList.size(); i++) {
                    for (int j = 0; j < new ArrayList<>(slotsInfoArrayList.values()).get(i).size(); j++) {
                        if (new ArrayList<>(slotsInfoArrayList.values()).get(i).get(j).getTime().equalsIgnoreCase(infoArrayList.get(position).getTime())) {
                            groupKey = new ArrayList<>(slotsInfoArrayList.keySet()).get(i);
                        }
                    }
                }

                selectedSlotTime = infoArrayList.get(position).getTime();
                Log.d("TAG", "Marlowe selectedSlot time::"+ selectedSlotTime);
                PrefManager prefManager = new PrefManager();
                prefManager.setSelectedSlot(context,selectedSlotTime);
                onSlotClickListener.onslotsClick(position, infoArrayList.get(position).getTime(), String.valueOf(infoArrayList.get(position).getSlotId()), groupKey);
            }
        });
        // Reset first because a recycled holder may still be disabled from the row it showed
        // before.
        holder.rlRoot.setEnabled(true);
        if (pos == position){
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.drawable.selection_blue));
        }else {
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.drawable.selection_white));
        }
        // && binds tighter than ||, so the row is greyed when qty is 0, or qty is 1 and booked;
        // for example qty 1 not booked or qty 2 booked stays enabled. This overrides the blue
        // highlight.
        if (infoArrayList.get(position).getQty() == 1 && infoArrayList.get(position).getSlotBooked() || infoArrayList.get(position).getQty() == 0 && infoArrayList.get(position).getSlotBooked() || infoArrayList.get(position).getQty() == 0 && !infoArrayList.get(position).getSlotBooked()) {
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.drawable.selection_grey));
            holder.rlRoot.setEnabled(false);
        }

        Date currentTime = new Date();
        DateFormat df = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String s = simpleDateFormat2.format(currentTime);
        // Only slots for today are checked against the clock, comparing day-month-year strings.
        if (simpleDateFormat2.format(selectedDate.getTime()).equalsIgnoreCase(s)) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date currentSlot = null;
            Date APISlot = null;
            try {
                // Both values are parsed from hh:mm a alone, so they share the same base date and
                // compare by time of day; for example at 02:30 PM a slot of 11:00 AM is before and
                // gets greyed.
                currentSlot = sdf.parse(df.format(currentTime));
                APISlot = sdf.parse(infoArrayList.get(position).getTime());
                if (APISlot.before(currentSlot)) {
                    holder.rlRoot.setBackground(context.getResources().getDrawable(R.drawable.selection_grey));
                    holder.rlRoot.setEnabled(false);
                }else {
                    Log.d("currentSlot", "currentSlot: " + currentSlot + "APISlot: " + APISlot + "no");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
         }
    }

    @Override
    public int getItemCount() {
        return infoArrayList.size();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextViewCustom tvSelectionvalue;
        private RelativeLayout rlRoot;

        public MyViewHolder(View view) {
            super(view);
            tvSelectionvalue = view.findViewById(R.id.tvSelectionvalue);
            rlRoot = view.findViewById(R.id.rlRoot);
        }
    }

    public interface OnSlotClickListener {
        /**
         * slotGroupKey is the map key found by the click scan, 0 when no group held the time.
         */
        void onslotsClick(int position, String slotTime, String slotId, Integer slotGroupKey);
    }
}
