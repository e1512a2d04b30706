/*
 * Shows a list of region entries as RecyclerView rows, each giving the region's name in the
 * spinner_country layout with an optional divider line. The caller supplies the list, the divider
 * flag and a click callback when the adapter is constructed. onBindViewHolder reads each element
 * as a ClsCountry.AvailableRegionsEntity and reports taps back by row index. filterList swaps in a
 * new list and redraws every row.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;

import java.util.ArrayList;

public class RegionRecyclrAdapter extends RecyclerView.Adapter<RegionRecyclrAdapter.ViewHolder1> {

    private ArrayList<Object> regionList;
    private Context context;
    boolean showLines = false;

    public RegionRecyclrAdapter(Context context, ArrayList<Object> regionList, boolean showLines, onRVItemClick listener) {
        this.context = context;
        this.regionList = regionList;
        this.showLines = showLines;
        this.onRVItemClick = listener;
    }

    @NonNull
    @Override
    public ViewHolder1 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = (LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.spinner_country, viewGroup, false));
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder1 viewHolder1, int i) {
        // The divider flag is fixed at construction, and every bind sets visibility both ways
        // because recycled rows may carry the other state.
        if (showLines) {
            viewHolder1.viewLines.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.viewLines.setVisibility(View.GONE);
        }

        String s = "";
        // Every element must be a ClsCountry.AvailableRegionsEntity; any other type in regionList
        // throws ClassCastException here.
        s = ((ClsCountry.AvailableRegionsEntity) regionList.get(i)).getName();
        Log.i("TAG", "testing for airport region " + ((ClsCountry.AvailableRegionsEntity) regionList.get(i)).getName());

        viewHolder1.txtSpinnerCountry.setText(s);

        // The callback receives the index i captured at bind time, and filterList's full refresh
        // rebinds rows so that index matches the current list.
        viewHolder1.itemView.setOnClickListener(view -> {
            onRVItemClick.onRVItemClick(i);
        });
    }

    @Override
    public int getItemCount() {
        return regionList.size();
    }

    public interface onRVItemClick {
        public void onRVItemClick(int position);
    }

    onRVItemClick onRVItemClick;

    public class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView txtSpinnerCountry;
        LinearLayout recyclerRegionLinearLayout;
        View viewLines,newView;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            txtSpinnerCountry = itemView.findViewById(R.id.txtSpinnerCountry);
            viewLines = itemView.findViewById(R.id.viewLines);
            newView = itemView.findViewById(R.id.newView);
            recyclerRegionLinearLayout = itemView.findViewById(R.id.recyclerRegionLinearLayout);

        }
    }

    /**
     * Stores the given list itself as the backing list, then rebinds every row; the caller's later
     * changes to that list show up on the next refresh.
     */
    public void filterList(ArrayList<Object> filteredList) {
        regionList = filteredList;
        notifyDataSetChanged();
    }
}
