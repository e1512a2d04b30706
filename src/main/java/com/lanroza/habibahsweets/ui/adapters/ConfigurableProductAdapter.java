/*
 * Lists a configurable product's attributes, one row per option, and nests a horizontal
 * ConfigurableProductValueAdapter in each row for its values. When a value is clicked, the
 * callback scans every option's values for the selected ones. It then looks for child products
 * whose SKU text contains all the selected labels. For each such child it passes the SKU, image,
 * price and a map from option id to selected value id to OnOptionsClickListener.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ChildDatum;
import com.lanroza.habibahsweets.model.ConfigurableOption;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigurableProductAdapter extends RecyclerView.Adapter<ConfigurableProductAdapter.MyViewHolder> {


    private List<ConfigurableOption> configurableOptions;

    private List<ChildDatum> childData;
    private OnOptionsClickListener onOptionsClickListener;
    /**
     * Rebuilt as a new map on every value click, so a map already handed to the listener is not
     * changed by later clicks.
     */
    private HashMap<String, String> SelectedValueMap = new HashMap<>();

    private Activity activity;

    public ConfigurableProductAdapter(Activity activity, List<ConfigurableOption> configurableOptions, List<ChildDatum> childData, OnOptionsClickListener onOptionsClickListener) {

        this.activity = activity;
        this.configurableOptions = configurableOptions;
        this.childData = childData;
        this.onOptionsClickListener = onOptionsClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.configurable_product_options, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ConfigurableProductAdapter.MyViewHolder holder, final int position) {
        holder.productName.setText(configurableOptions.get(position).getLabel());

        // Each row's value adapter gets the full option list and all children, so selections made
        // in any row count in the match below.
        ConfigurableProductValueAdapter valueAdapter = new ConfigurableProductValueAdapter(activity, configurableOptions, childData, configurableOptions.get(position), position1 -> {
            ArrayList<String> selectedvalues = new ArrayList<>();
            // Selections are read from the isSelectedOptions flags, not remembered between clicks.
            // A value that becomes unselected therefore drops out of the label list and the map.
            SelectedValueMap = new HashMap<>();
            for (int j = 0; j < configurableOptions.size(); j++) {
                for (int k = 0; k < configurableOptions.get(j).getOptions().size(); k++) {
                    if (((Option) configurableOptions.get(j).getOptions().get(k)).isSelectedOptions()) {
                        selectedvalues.add(((Option) configurableOptions.get(j).getOptions().get(k)).getLabel());
                        SelectedValueMap.put(configurableOptions.get(j).getId(), ((Option) configurableOptions.get(j).getOptions().get(k)).getId());
                    }

                }
            }

            // A child matches when its SKU contains every selected option label
            for (int k = 0; k < childData.size(); k++) {
                // The loop over a child's options does not use m. It repeats the same SKU test,
                // and a child with no options is never tested.
                for (int m = 0; m < childData.get(k).getOptions().size();m++ ) {
                    // Example: with labels "Red" and "L" and SKU "CAKE-Red-L", count goes from 2
                    // to 1 to 0 and the listener fires. With no selected labels, count starts at
                    // 0, the inner loop never runs, and nothing is reported.
                    int count = selectedvalues.size();
                    for (int i = 0; i < selectedvalues.size(); i++) {
                        if (childData.get(k).getSku().contains(selectedvalues.get(i))) {
                            if (--count == 0) {
                                Log.d("TAG", "selected value confi:sku " + childData.get(k).getSku());
                                // Here position1 is the clicked value's position in the nested
                                // list, and position is this option row. The scan over children
                                // goes on afterward, so each matching child makes its own call.
                                onOptionsClickListener.onOptionsClick(position1, position, childData.get(k).getSku(), childData.get(k).getImage(), SelectedValueMap, childData.get(k).getPrice());
                                break;
                            }
                        }
                    }
                    // Stops re-testing this child once it has matched, and moves on to the next
                    // child.
                    if (count == 0) {
                        break;
                    }
                }
            }

        });
        holder.rvPrrvConfigurableitemsvalue.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.rvPrrvConfigurableitemsvalue.setAdapter(valueAdapter);


    }

    @Override
    public int getItemCount() {

        // There is no null check, so the option list must be non-null.
        return configurableOptions.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvPrrvConfigurableitemsvalue;
        TextViewCustomBold productName;


        public MyViewHolder(View view) {

            super(view);
            rvPrrvConfigurableitemsvalue = view.findViewById(R.id.rvPrrvConfigurableitemsvalue);
            productName = view.findViewById(R.id.productName);

        }
    }

    public interface OnOptionsClickListener {
        void onOptionsClick(int position, int configpos, String sku, String imageUrl, HashMap<String, String> SelectedValueMap, String price);

    }
}
