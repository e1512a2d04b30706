/*
 * Binds each option Value to a row showing a checkbox and its title with the formatted price, and
 * relays checkbox changes to OptionsExtrasSliderFragment's addValue and removeValue. When type is
 * checkbox, any row whose title matches an entry in selectedValues starts checked.
 */
package com.lanroza.habibahsweets.model.OneShop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.utility.MyHelper;

import java.util.List;

public class OptionsSliderAdapter extends RecyclerView.Adapter<OptionsSliderAdapter.MyViewHolder> {
    List<Value> values;
    List<Value> selectedValues;
    private Context context;
    private LayoutInflater inflater;
    public int mSelectedItem = -1;
    private OptionsExtrasSliderFragment optionsExtrasFragment;
    String type;

    /**
     * context must be an Activity, because onBindViewHolder casts it for price formatting.
     */
    public OptionsSliderAdapter(Context context, List<Value> values, OptionsExtrasSliderFragment optionsExtrasFragment, String type, List<Value> categoryListSelected) {
        this.context = context;
        this.values = values;
        this.selectedValues = categoryListSelected;
        this.optionsExtrasFragment = optionsExtrasFragment;
        this.type = type;

    }


    /**
     * Removes the value from the backing list and animates only that row; later positions shift
     * down by one.
     */
    public void delete(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_options, parent, false);

        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvName);
            mCheckBox = itemView.findViewById(R.id.chkSelected);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Value value = values.get(position);
        holder.title.setText(value.getTitle() + " (" + MyHelper.PriceFormatter(value.getPrice(), (Activity) context) + ")");


        // Detaching the old listener first keeps the reset and pre-check below from firing add or
        // remove calls for the value this recycled holder showed before.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(false);
        // Only the checkbox type restores earlier choices, matched by title; for any other type
        // every row starts unchecked.
        if (type.equals("checkbox")) {
            if (selectedValues != null) {
                for (int i = 0; i < selectedValues.size(); i++) {
                    if (selectedValues.get(i).getTitle().equals(value.getTitle()))
                        holder.mCheckBox.setChecked(true);
                }
            }
        }
        // The listener is attached after the state is set, so the initial checked state is not
        // reported back to the fragment.
        holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                optionsExtrasFragment.addValue(value, false);
            else {
                optionsExtrasFragment.removeValue(value, false);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Uses the current list size, so the count reflects rows removed by delete.
        return values.size();
    }
}
