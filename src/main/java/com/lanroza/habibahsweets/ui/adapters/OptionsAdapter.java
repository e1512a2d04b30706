/*
 * A RecyclerView adapter that shows each option value as a checkbox row with its title and
 * formatted price, and passes every check or uncheck to the owning OptionsExtrasFragment through
 * addValue or removeValue. When the type is "checkbox", each bind re-checks a row whose title
 * matches an entry in selectedValues.
 */
package com.lanroza.habibahsweets.ui.adapters;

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
import com.lanroza.habibahsweets.ui.fragments.OptionsExtrasFragment;
import com.lanroza.habibahsweets.utility.MyHelper;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.MyViewHolder> {

    /**
     * selectedValues may be null, and its entries are matched to rows by title, not by identity.
     */
    List<Value> values, selectedValues;
    private Context context;
    private LayoutInflater inflater;
    public int mSelectedItem = -1;
    private OptionsExtrasFragment optionsExtrasFragment;
    String type;

    public OptionsAdapter(Context context, List<Value> values, OptionsExtrasFragment optionsExtrasFragment, String type, List<Value> selectedValues) {
        this.context = context;
        this.values = values;
        this.selectedValues = selectedValues;
        this.optionsExtrasFragment = optionsExtrasFragment;
        this.type = type;
    }

    /**
     * The position must be inside the list, or List.remove throws IndexOutOfBoundsException before
     * any notification is sent.
     */
    public void delete(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutIn = LayoutInflater.from(parent.getContext());
        View view = layoutIn.inflate(R.layout.item_list_options, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Value value = values.get(position);
        // The context must be an Activity, or this cast throws ClassCastException.
        holder.title.setText(value.getTitle() + " (" + MyHelper.PriceFormatter(value.getPrice(), (Activity) context)+ ")");
        // A recycled holder still carries the listener for its previous value, so the listener is
        // removed before unchecking; otherwise removeValue would run for that old value.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(false);
        holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Boolean aBoolean = false;

            if(isChecked){
                optionsExtrasFragment.addValue(value, aBoolean);
            } else {
                optionsExtrasFragment.removeValue(value, aBoolean);
            }
        });

        // The new listener is already attached, so restoring a check here also calls addValue for
        // this value on each bind. Example: a selected entry titled "Nuts" checks every row titled
        // "Nuts".
        if(type.equals("checkbox") && selectedValues != null) {
            for(int i=0; i<selectedValues.size(); i++){
                if(selectedValues.get(i).getTitle().equals(value.getTitle())){
                    holder.mCheckBox.setChecked(true);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return values.size();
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
}
