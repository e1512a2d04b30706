/*
 * Binds a list of product options to rows that show each option's title, a required or optional
 * label, and either an inline text box (for "area" options) or an arrow plus the chosen values. On
 * each bind, custom options saved earlier are matched back to the option's values by option id and
 * by comma-separated type ids. Matched values are marked selected and their titles are joined into
 * the row text; for some option types they are also passed to a MainActivity object. Row clicks go
 * to the OnItemClick callback with the position and both lists. The option list and the bound
 * row's value list are static, so all adapter instances share them, and setData and getdata
 * replace lists and trigger rebinding.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.itemdataModel;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each row is one Option from the shared static list, and adapter positions index that list
 * directly.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.MyViewHolder> {

    /**
     * Static, so it holds the list from the most recently constructed adapter or the latest
     * setData call for every instance; the holder's click handler reads it too.
     */
    public static List<Option> options;
    private OnItemClick onItemClick;
    private Context context;
    /**
     * Static list set to an empty list by the constructor and then replaced with the bound
     * option's values on every bind, so outside readers see the values of whichever row was bound
     * last.
     */
    public static List<Value> valueList;
    /**
     * Saved custom options; each has an option id and an option value that is either free text or
     * a comma-separated list of value type ids, matched against rows during binding.
     */
    public List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionlistnew;
    /**
     * Scratch list of matched titles for the row being bound; each type branch clears it first, so
     * it only reflects the current bind.
     */
    ArrayList<String> listnew;


    /**
     * Keeps the given lists by reference; optionlist must not be null, because every bind loops
     * over it.
     */
    public ProductDetailAdapter(List<Option> options, OnItemClick onItemClick, List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionlist) {
        ProductDetailAdapter.options = options;
        this.onItemClick = onItemClick;
        this.optionlistnew = optionlist;
        valueList=new ArrayList<>();
        // This instance receives restored titles or value lists from the drop_down, radio,
        // checkbox, OPTIONS_ITEMS and OPTIONS_ITEMS_SELECTED branches during binding.
        mainActivity=new MainActivity();
        listnew=new ArrayList<>();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored for string and color lookups while binding and for the holder constructor, which
        // reads it, so it must be set before the holder is created below.
        context = viewGroup.getContext();

        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_product_items,
                        viewGroup, false);

        return new MyViewHolder(view);
    }

    MainActivity mainActivity;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Option option = options.get(position);
         // Overwrites the shared static list with this row's values, replacing whatever the
         // previous bind left there.
         valueList = options.get(position).getValues();


        // Only the string "1" gives the required label; any other value, such as "0", gives the
        // optional label, and a null would throw.
        if (option.getIsRequire().equals("1")) {
            holder.txtRequired.setText(context.getString(R.string.required));
            if (option.getSelectedData() != null && !option.getSelectedData().isEmpty()) {
                holder.txtRequired.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5));
            } else {
                holder.txtRequired.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5));
            }
        } else {
            holder.txtRequired.setText(context.getString(R.string.optional_));
            holder.txtRequired.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5));
        }


        // "area" options are edited inline, so the text box shows and the arrow hides; every other
        // type shows the arrow and hides the box. The type is lower-cased first, so "AREA" matches
        // as well.
        if (option.getType().toLowerCase().equals("area")) {
            holder.edtData.setVisibility(View.VISIBLE);
            holder.imgRightArrow.setVisibility(View.GONE);
        } else {
            holder.edtData.setVisibility(View.GONE);
            holder.imgRightArrow.setVisibility(View.VISIBLE);
        }

        // A non-empty selection already stored on the option takes priority; otherwise the text is
        // cleared so a recycled row does not show another option's choice, and the type branches
        // below may fill it from saved custom options.
        if (option.getSelectedData() != null && !option.getSelectedData().isEmpty()) {
            holder.txtItemSelectedData.setText(option.getSelectedData());
            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.txtItemSelectedData.setText("");
        }

        // Recycled holders keep the watcher from their previous bind, and removing it first stops
        // edits in this row from writing into the previously bound option.
        if (holder.textWatcher != null) {
            holder.edtData.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the full text into the option's selected data, so typed input
                // survives scrolling and rebinding.
                option.setSelectedData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached before the saved text is restored below, so that restore also passes through
        // the watcher into the option's selected data.
        holder.edtData.addTextChangedListener(holder.textWatcher);

        holder.txtItemName.setText(option.getTitle());


        // For "area" options, copies the saved value with the same option id into the text box.
        // With a match, the watcher makes the option's selected data non-null, so the area branch
        // further down skips its restore loop.
        for (int i=0;i<optionlistnew.size();i++)
        {
            if (options.get(position).getOptionId().equalsIgnoreCase(optionlistnew.get(i).getOptionId()))
            {
                if (option.getType().equalsIgnoreCase("area"))
                {
                    holder.edtData.setText(optionlistnew.get(i).getOptionValue());
                }


            }
        }

        // Restore the values already chosen in the saved custom options for this option type
        if (option.getType().equalsIgnoreCase("OPTIONS_ITEMS"))
        {
             // Every branch below starts with an empty title list and runs its restore only while
             // the option has no selected data and a non-empty value list.
             listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    // Inner loop over saved custom options; a value counts only when its own
                    // option id equals the saved entry's option id, ignoring case.
                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            // Example: a saved value "12,15" splits into ["12","15"]; a value
                            // whose option type id is "15" matches, is marked selected and adds
                            // its title, so matches titled A and B show as "A,B". The saved value
                            // must be non-null, because it is split directly.
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());

                                    // The contains check keeps a title from appearing twice when
                                    // several saved entries list the same type id.
                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    // Marks the Value object held by the option itself, so the
                                    // flag persists across binds; nothing in this adapter sets it
                                    // back to false.
                                    valueList.get(i).setSelected(true);
                                    Log.d("valuelist","valuelistnewewewew"+valueList.get(i).getTitle());
                                    Log.d("typenew","typenew"+option.getType());
                                    // Passes the whole value list, not just the matched value, to
                                    // the MainActivity object, once for each match.
                                    mainActivity.setOptionArray(valueList);
                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            // Set after each saved entry with a matching option id, so the row
                            // shows the titles gathered so far; if no entry matches, the text
                            // keeps what the selected-data step above set.
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                        }
                    }

                }
            }



        }
        else if (option.getType().equalsIgnoreCase("OPTIONS_ITEMS_SELECTED"))
        {
            // Same restore as the OPTIONS_ITEMS branch, including passing the value list to the
            // MainActivity object on each match.
            listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());

                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    valueList.get(i).setSelected(true);
                                    Log.d("valuelist","valuelistnewewewew"+valueList.get(i).getTitle());
                                    Log.d("typenew","typenew"+option.getType());
                                    mainActivity.setOptionArray(valueList);
                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }
        }
        else if (option.getType().equalsIgnoreCase("OPTIONS_ITEMS_PRODUCT_DETAILS"))
        {
            // Same matching, but matches only mark values selected and fill the row text; nothing
            // is passed to the MainActivity object.
            listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());

                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    valueList.get(i).setSelected(true);
                                    Log.d("valuelist","valuelistnewewewew"+valueList.get(i).getTitle());
                                    Log.d("typenew","typenew"+option.getType());
                                    holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }
        }
        else if (option.getType().equalsIgnoreCase("drop_down"))
        {
            // drop_down restore: each matched title also goes to setRadioButtonValue on the
            // MainActivity object.
            listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());

                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    valueList.get(i).setSelected(true);
                                    Log.d("valuelist","valuelistnewewewew"+valueList.get(i).getTitle());
                                    Log.d("typenew","typenew"+option.getType());
                                    mainActivity.setRadioButtonValue(valueList.get(i).getTitle());
                                    // Storing the title as selected data makes the next bind skip
                                    // this restore and show the title through the selected-data
                                    // step; with several matches the last title processed is the
                                    // one stored.
                                    option.setSelectedData(valueList.get(i).getTitle());


                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }
        }
        else if (option.getType().equalsIgnoreCase("checkbox"))
        {
            // checkbox restore: every matched title goes to setCheckBoxValues, so several boxes
            // can be restored. The option's selected data stays null here, so this restore and its
            // calls run again on each bind.
            listnew.clear();

            Log.d("valuelist","checkcheck");
            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());
                                    valueList.get(i).setSelected(true);
                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    mainActivity.setCheckBoxValues(valueList.get(i).getTitle());
                                    valueList.get(i).setSelected(true);


                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }
        }
        else if (option.getType().equalsIgnoreCase("area"))
        {

            // Reached only for "area" options whose inline restore above left selected data null;
            // matches only mark values selected and fill the row text.
            listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());

                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    valueList.get(i).setSelected(true);
                                    Log.d("valuelist","valuelistnewewewew"+valueList.get(i).getTitle());
                                    Log.d("typenew","typenew"+option.getType());
                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }


        }
        else if (option.getType().equalsIgnoreCase("radio"))
        {
            // radio restore: each matched title goes to setRadioButtonValue. The selected data
            // stays null, so the call repeats on every bind.
            listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());
                                    valueList.get(i).setSelected(true);
                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }
                                    mainActivity.setRadioButtonValue(valueList.get(i).getTitle());


                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }
        }
        else if (option.getType().equalsIgnoreCase("OPTIONS_ITEMS_TYPE"))
        {
            // OPTIONS_ITEMS_TYPE restore marks matches selected and shows their titles without
            // calling the MainActivity object.
            listnew.clear();

            if (valueList != null && valueList.size() != 0 && option.getSelectedData() == null) {
                for (int i = 0; i < valueList.size(); i++) {

                    for (int j=0;j<optionlistnew.size();j++)
                    {
                        if (valueList.get(i).getOptionId().equalsIgnoreCase(optionlistnew.get(j).getOptionId()))
                        {

                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(j).getOptionValue());

                            String s = optionlistnew.get(j).getOptionValue();
                            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(s.split(",")));
                            for (int m=0;m<arrayList.size();m++)
                            {
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+arrayList.get(m));

                                if (valueList.get(i).getOptionTypeId().equalsIgnoreCase(arrayList.get(m)))
                                {
                                    Log.d("checknewthing","checknewthing"+valueList.get(i).getTitle());
                                    valueList.get(i).setSelected(true);
                                    if (!listnew.contains(valueList.get(i).getTitle())) {
                                        listnew.add(valueList.get(i).getTitle());
                                    }

                                    valueList.get(i).setSelected(true);


                                }
                            }
                            Log.d("checknewthing","checknewthing"+listnew);
                            holder.txtItemSelectedData.setText(TextUtils.join(",", listnew));
                            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        }
                    }

                }
            }
        }
        else if (option.getType().equalsIgnoreCase("field"))
        {

            // "field" options skip the value list: the saved value whose option id equals this
            // option's id is shown as is, and a later match overwrites an earlier one.
            for (int i = 0; i < optionlistnew.size(); i++) {
                if (option.getOptionId().equalsIgnoreCase(optionlistnew.get(i).getOptionId())) {
                    holder.txtItemSelectedData.setText(optionlistnew.get(i).getOptionValue());
                    holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }
        }



        // Every row, whatever its type, routes clicks through the holder's onClick.
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
        // A null option list reports zero rows instead of throwing.
        if (options != null)
            return options.size();
        else
            return 0;
    }

    /**
     * Replaces the shared static list but refreshes only the given position; other rows pick up
     * the new list when they are next bound.
     */
    public void setData(List<Option> options, final int position) {
        ProductDetailAdapter.options = options;
        notifyItemChanged(position);
    }

    /**
     * Replaces the saved custom options and rebinds every row so that restored selections are
     * recomputed; the list must not be null.
     */
    public void getdata(List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionlist) {

        this.optionlistnew = optionlist;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting screen; it receives the clicked position, the current static
     * option list, the clicked view and the saved custom options.
     */
    public interface OnItemClick {
        void onItemClick(int position, List<Option> options, View view, List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionlist);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView txtItemName;
        private AppCompatTextView txtRequired;
        private AppCompatTextView txtItemSelectedData;
        private AppCompatImageView imgRightArrow;
        private AppCompatEditText edtData;
        /**
         * Watcher currently attached to edtData, kept so onBindViewHolder can detach it before
         * attaching a new one.
         */
        private TextWatcher textWatcher;


        MyViewHolder(View view) {
            super(view);
            txtItemName = view.findViewById(R.id.txtItemName);
            imgRightArrow = view.findViewById(R.id.imgRightArrow);
            txtRequired = view.findViewById(R.id.txtRequired);
            txtItemSelectedData = view.findViewById(R.id.txtItemSelectedData);
            edtData = view.findViewById(R.id.edtData);


            // Reads the adapter's context field, which onCreateViewHolder sets before constructing
            // the holder; when the stored app language contains Constants.AR one arrow image is
            // used, otherwise the other.
            if (new PrefManager().getAppLanguage(context).contains(Constants.AR)) {
                imgRightArrow.setImageResource(R.mipmap.notification_arrow);
            } else {
                imgRightArrow.setImageResource(R.mipmap.notification_arrow_left);
            }

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed; the value is passed on as is, together with the current option and saved
            // custom option lists.
            if (onItemClick != null) {
                onItemClick.onItemClick(getAdapterPosition(), options, v, optionlistnew);
            }
        }
    }
}
