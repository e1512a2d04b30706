/*
 * Shows the values of one configurable product option either as colour or text swatches or as a
 * single dropdown, and keeps track of which value the shopper picked. The option passed in as
 * configurableOption1 is the shared state. Each value's selected flag drives the highlighted
 * border and the spinner's starting position, and it is rewritten whenever a pick is made. A tap
 * on a swatch or its text, or a spinner change after the first callback, clears every flag, sets
 * the chosen one and reports its index through OnItemClickListener. Type "select" yields one
 * spinner row; any other type yields one row per value.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ChildDatum;
import com.lanroza.habibahsweets.model.ConfigurableOption;
import com.lanroza.habibahsweets.ui.fragments.CartFragment;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurableProductValueAdapter extends RecyclerView.Adapter<ConfigurableProductValueAdapter.MyViewHolder> {
    /**
     * Counts spinner selection callbacks from every spinner row this adapter binds; it is set to 0
     * only at construction, so every callback after the first one is treated as a user pick.
     */
    int check = 0;
    int Selectedpos2;
    private List<ConfigurableOption> configurableOption;
    private List<ChildDatum> childData;
    private ConfigurableOption configurableOption1;
    OnItemClickListener onItemClickListener;
    private Activity activity;

    /**
     * With values [a, b, c] and none flagged, the block below leaves a selected and b and c
     * cleared. An empty value list leaves nothing selected, and the cart case never changes the
     * flags.
     */
    ConfigurableProductValueAdapter(Activity activity, List<ConfigurableOption> configurableOption, List<ChildDatum> childData, ConfigurableOption configurableOption1, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        check = 0;
        this.configurableOption = configurableOption;
        this.childData = childData;
        this.configurableOption1 = configurableOption1;
        this.onItemClickListener = onItemClickListener;

        // Outside the cart, the first option starts out selected unless one already is
        if (CartFragment.isfromcart != 1 && !hasSelectedOption(configurableOption1)) {
            for (int i = 0; i < configurableOption1.getOptions().size(); i++) {
                if (i == 0) {

                    configurableOption1.getOptions().get(0).setSelectediOptions(true);
                } else {

                    configurableOption1.getOptions().get(i).setSelectediOptions(false);
                }

            }

        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.configuable_product_value, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int i) {


        // Both branches set the check view and the border, so a recycled holder never keeps the
        // previous value's highlight.
        if (configurableOption1.getOptions().get(i).isSelectedOptions()) {
            holder.viewSelected.setVisibility(View.VISIBLE);
            holder.relativeswatchtext.setBackground(activity.getResources().getDrawable(R.drawable.border_colorprimary));
        } else {
            holder.viewSelected.setVisibility(View.GONE);
            holder.relativeswatchtext.setBackground(activity.getResources().getDrawable(R.drawable.border_light_grey));
        }
        // A hash matching #RGB or #RRGGBB fills view1 with that colour and hides the text box. Any
        // other non-empty hash is shown as text and the colour block is hidden. A null or empty
        // hash leaves both containers visible.
        if (configurableOption1.getType().equalsIgnoreCase("swatch")) {
            holder.relativeswatch.setVisibility(View.VISIBLE);
            holder.relativeswatchtext.setVisibility(View.VISIBLE);
            holder.linearSpinner.setVisibility(View.GONE);
            Pattern p = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
            if (configurableOption1.getOptions().get(i).getHash() != null && !configurableOption1.getOptions().get(i).getHash().equalsIgnoreCase("")) {
                Matcher m = p.matcher(configurableOption1.getOptions().get(i).getHash());
                if (m.matches()) {
                    holder.relativeswatchtext.setVisibility(View.GONE);
                    // Color.parseColor is given the six-digit form, so "#f0a" arrives as
                    // "#ff00aa".
                    holder.view1.setBackgroundColor(Color.parseColor(expandHex(configurableOption1.getOptions().get(i).getHash())));
                } else {
                    holder.relativeswatch.setVisibility(View.GONE);
                    holder.text1.setText(configurableOption1.getOptions().get(i).getHash());
                }

            }
        }
        // The label list follows option order, so a spinner position equals an index into
        // getOptions(). selectspinner ends on the last flagged value, or 0 when none is flagged.
        if (configurableOption1.getType().equalsIgnoreCase("select")) {
            ArrayList<String> arrlist = new ArrayList<String>();
            int selectspinner = 0;
            for (int j = 0; j < configurableOption1.getOptions().size(); j++) {
                if (configurableOption1.getOptions().get(j).isSelectedOptions()) {
                    selectspinner = j;
                }
                arrlist.add(configurableOption1.getOptions().get(j).getLabel());
            }
            holder.relativeswatch.setVisibility(View.GONE);
            holder.relativeswatchtext.setVisibility(View.GONE);
            holder.linearSpinner.setVisibility(View.VISIBLE);
            ArrayAdapter simpleAdapter = new ArrayAdapter(activity, R.layout.simple_dropdown_item_1line, arrlist);
            holder.spinner1.setAdapter(simpleAdapter);
            holder.spinner1.setSelection(selectspinner);

            holder.spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int j, long l) {

                    // The first callback comes from setting up the spinner, not from the user
                    check++;
                    if (check > 1) {

                        // Clearing every flag before setting j keeps at most one value selected;
                        // the caller then gets the same index the spinner reported.
                        for (int k = 0; k < configurableOption1.getOptions().size(); k++) {
                            if (configurableOption1.getOptions().get(k).isSelectedOptions()) {
                                configurableOption1.getOptions().get(k).setSelectediOptions(false);
                            }

                        }
                        configurableOption1.getOptions().get(j).setSelectediOptions(true);
                        onItemClickListener.onItemClick(j);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }
        // A tap on the colour block clears all flags, requests a rebind, marks value i and passes
        // i to the listener.
        holder.view1.setOnClickListener(view -> {
            for (int j = 0; j < configurableOption1.getOptions().size(); j++) {
                if (configurableOption1.getOptions().get(j).isSelectedOptions()) {
                    configurableOption1.getOptions().get(j).setSelectediOptions(false);
                }

            }
            notifyDataSetChanged();
            configurableOption1.getOptions().get(i).setSelectediOptions(true);
            onItemClickListener.onItemClick(i);

        });
        // Same pick sequence as the colour block, for values whose hash is shown as text.
        holder.text1.setOnClickListener(view -> {
            for (int j = 0; j < configurableOption1.getOptions().size(); j++) {
                if (configurableOption1.getOptions().get(j).isSelectedOptions()) {
                    configurableOption1.getOptions().get(j).setSelectediOptions(false);
                }

            }
            notifyDataSetChanged();
            configurableOption1.getOptions().get(i).setSelectediOptions(true);
            onItemClickListener.onItemClick(i);

        });


    }

    /**
     * Stops at the first flagged value; an empty value list returns false.
     */
    private static boolean hasSelectedOption(ConfigurableOption option) {
        for (int i = 0; i < option.getOptions().size(); i++) {
            if (option.getOptions().get(i).isSelectedOptions()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a four-character string ('#' plus three digits) is expanded, by doubling each digit:
     * "#1a2" becomes "#11aa22". Longer input such as "#11aa22" is returned unchanged.
     */
    private static String expandHex(String hash) {
        if (hash.length() != 4) {
            return hash;
        }
        StringBuilder sb = new StringBuilder("#");
        for (int i = 1; i < 4; i++) {
            sb.append(hash.charAt(i)).append(hash.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {

        // A "select" option is shown as a single spinner row
        if (configurableOption1.getType().equalsIgnoreCase("select")) {
            return 1;
        } else {
            // For a "swatch" option with five values, this gives five rows, each bound with its
            // own index i.
            return configurableOption1.getOptions().size();
        }
    }

    /**
     * Caches the three containers (colour swatch, text swatch, spinner); onBindViewHolder shows
     * only the ones that fit the option type.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        Spinner spinner1;
        RelativeLayout relativeswatch;
        RelativeLayout linearSpinner;
        RelativeLayout relativeswatchtext;
        View view1;
        TextViewCustomBold text1;
        View viewSelected;

        public MyViewHolder(View itemView) {
            super(itemView);
            spinner1 = itemView.findViewById(R.id.spinner1);
            relativeswatch = itemView.findViewById(R.id.relativeswatch);
            view1 = itemView.findViewById(R.id.view1);
            viewSelected = itemView.findViewById(R.id.viewSelected);
            linearSpinner = itemView.findViewById(R.id.linearSpinner);
            text1 = itemView.findViewById(R.id.text1);
            relativeswatchtext = itemView.findViewById(R.id.relativeswatchtext);
        }
    }

    /**
     * The index passed here points into configurableOption1.getOptions(), and that value's flag
     * has already been set to selected.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
