/*
 * Renders a list of Value options as radio rows when the type is "drop_down" or "radio"
 * (case-insensitive), and as checkbox rows for any other type, keeping the selection in each
 * Value's selected flag. Checkbox rows toggle their own flag and report through
 * OnCheckBoxItemClick with "checkbox". Radio rows share lastSelectedPosition and isSelected. A tap
 * clears every flag, records the position, and rebinds the whole list, so each row's bind sets its
 * flag to whether it is the recorded row before reporting "radio". Before any tap, a value already
 * flagged stays checked; if none is flagged and isSelected is false, row 0 is chosen by default.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.List;

public class OptionsSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Value> values;
    private String type;
    private OnCheckBoxItemClick onCheckBoxItemClick;
    /**
     * -1 means no radio row has been tapped yet; after a tap, it holds that row's adapter
     * position.
     */
    private int lastSelectedPosition = -1;
    /**
     * Starts at 0.0 and is only read or lowered by the radio checked-change listener below.
     */
    private Double radioButtonPrice = 0.0;
    /**
     * Set to true by any radio tap, or passed as true by the caller; while true, the default
     * choice of row 0 is skipped.
     */
    Boolean isSelected = false;

    public OptionsSelectionAdapter(Context context, List<Value> values, String type, OnCheckBoxItemClick onCheckBoxItemClick, Boolean isSelected) {
        this.context = context;
        this.values = values;
        this.type = type;
        this.onCheckBoxItemClick = onCheckBoxItemClick;
        this.isSelected = isSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value 1 comes from getItemViewType for radio types; any other value gets the
        // checkbox layout.
        if (viewType == 1) {
            LayoutInflater layoutIn = LayoutInflater.from(parent.getContext());
            View view = layoutIn.inflate(R.layout.item_product_radio, parent, false);
            return new RadioViewHolder(view);
        } else {
            LayoutInflater layoutIn = LayoutInflater.from(parent.getContext());
            View view = layoutIn.inflate(R.layout.item_product_checkbox, parent, false);
            return new CheckBoxViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast matches the holder created in onCreateViewHolder, because both use the same
        // view type.
        if (getItemViewType(position) == 1) {
            ((RadioViewHolder) holder).setRadioData(values.get(position));
        } else {
            ((CheckBoxViewHolder) holder).setCheckBoxData(values.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be non-null. The result depends only on the type and not on the position,
        // so every row in one adapter uses the same layout.
        if (type.toLowerCase().equals("drop_down") || type.toLowerCase().equals("radio"))
            return 1;
        else
            return 2;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    class CheckBoxViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvName;
        private AppCompatCheckBox chkSelected;

        CheckBoxViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            chkSelected = itemView.findViewById(R.id.chkSelected);
        }

        public void setCheckBoxData(final Value value) {
            // An empty string from Utility.setPrice means the title is shown without a price
            // suffix.
            String price = Utility.setPrice(value.getPrice(), (Activity) context);
            if (price.isEmpty()) {
                tvName.setText(value.getTitle());
            } else {
                tvName.setText(value.getTitle() + "  + (" + price + ")");
            }

            // The listener is cleared before the stored flag is applied, so binding a recycled row
            // does not report a click.
            chkSelected.setOnCheckedChangeListener(null);
            chkSelected.setChecked(value.getSelected());

            // Tapping anywhere on the row flips the box, and setChecked then fires the listener
            // below, which sets the flag again and reports.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chkSelected.isChecked()) {
                        value.setSelected(false);
                        chkSelected.setChecked(false);
                    } else {
                        value.setSelected(true);
                        chkSelected.setChecked(true);
                    }
                }
            });

            chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    value.setSelected(isChecked);
                    // CompoundButton only notifies when the state changes, so setting the same
                    // state here does not fire again.
                    chkSelected.setChecked(isChecked);
                    if (onCheckBoxItemClick != null) {
                        onCheckBoxItemClick.onItemClick(value, getAdapterPosition(), "checkbox");
                    }
                }
            });
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvName;
        private AppCompatRadioButton rbSelected;

        RadioViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            rbSelected = itemView.findViewById(R.id.rbSelected);
        }

        public void setRadioData(final Value value) {
            String price = Utility.setPrice(value.getPrice(), (Activity) context);
            if (price.isEmpty()) {
                tvName.setText(value.getTitle());
            } else {
                tvName.setText(value.getTitle() + "  + (" + price + ")");
            }
            // Before any tap, a value that arrives already flagged keeps its checked state, and
            // its flag is left as it is.
            if (lastSelectedPosition == -1 && value.getSelected()) {
                rbSelected.setChecked(value.getSelected());
                value.setSelected(value.getSelected());

            } else {

                if (!isSelected) {
                    boolean isCheckedOne = false;
                    // Looks for any flagged value. Example: with A, B and C unflagged and
                    // isSelected false, row 0 is checked and flagged. Rows 1 and 2 then find A
                    // flagged, fall to the else branch, and are unchecked because -1 never equals
                    // their position.
                    for (int i = 0; i < values.size(); i++) {
                        if (values.get(i).getSelected()) {
                            isCheckedOne = true;
                            break;
                        }
                    }
                    // nothing selected yet: default to the first option
                    if (getAdapterPosition() == 0 && !isCheckedOne && !isSelected) {
                        rbSelected.setChecked(true);
                        value.setSelected(true);
                    } else {
                        rbSelected.setChecked(lastSelectedPosition == getAdapterPosition());
                        value.setSelected(lastSelectedPosition == getAdapterPosition() ? true : false);
                    }

                }else {
                    // After a tap, only the row at lastSelectedPosition is checked and flagged;
                    // every other row is cleared.
                    rbSelected.setChecked(lastSelectedPosition == getAdapterPosition());
                    value.setSelected(lastSelectedPosition == getAdapterPosition() ? true : false);
                }
            }

            // Clearing every flag before notifyDataSetChanged leaves the rebind to mark the single
            // chosen row; the callback receives the tapped value and its position.
            itemView.setOnClickListener(view -> {
                isSelected = true;
                for (int i = 0; i < values.size(); i++) {
                    values.get(i).setSelected(false);
                }

                lastSelectedPosition = getAdapterPosition();
                notifyDataSetChanged();

                if (onCheckBoxItemClick != null) {
                    onCheckBoxItemClick.onItemClick(value, getAdapterPosition(), "radio");
                }

            });

            // Fires on every checked change of this button, including ones made while binding. For
            // each flagged value, it lowers radioButtonPrice by that value's price only while the
            // total is above zero.
            rbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isSelected = true;

                for (int i = 0; i < values.size(); i++) {

                    if (values.get(i).getSelected() && radioButtonPrice > 0){
                        // A null or blank price is stored as "0.00" so that Double.parseDouble
                        // does not throw NumberFormatException.
                        if (values.get(i).getPrice() == null || values.get(i).getPrice().equalsIgnoreCase("")) {
                            values.get(i).setPrice("0.00");
                        }
                        radioButtonPrice -= Double.parseDouble(values.get(i).getPrice());
                        Log.d("=========", "onRadioButtonItemClick: "+String.valueOf(radioButtonPrice));
                        ((MainActivity) context).setRadioButtonFinalPrice(radioButtonPrice);
                    }

                }

            });

            // Tapping the button itself does the same as tapping the row.
            rbSelected.setOnClickListener(view -> {
                isSelected = true;
                for (int i = 0; i < values.size(); i++) {
                    values.get(i).setSelected(false);
                }

                lastSelectedPosition = getAdapterPosition();
                notifyDataSetChanged();

                if (onCheckBoxItemClick != null) {
                    onCheckBoxItemClick.onItemClick(value, getAdapterPosition(), "radio");
                }

            });

        }

    }

    /**
     * The type argument is "checkbox" or "radio", and the position comes from getAdapterPosition
     * at the time of the click.
     */
    public interface OnCheckBoxItemClick {
        void onItemClick(Value value, int position, String type);
    }

}
