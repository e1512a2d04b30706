/*
 * Renders each product option as one list row and fills in any values already chosen for it. Each
 * row shows the option title, a required or optional label, and either an editable text box (for
 * "area" options) or an arrow. It also shows the selection text, which is what the user picked or
 * what is found in the custom option list optionlistnew. While binding, the option's values are
 * matched to custom options by option id. Each matching custom option's comma-separated value is
 * split into type ids, and values with those ids are marked selected and their titles joined for
 * display. For several types the matches are also handed to the MainActivity object made in the
 * constructor. The options and valueList fields are static, so every adapter instance shares them.
 * Row taps go to the onItemClickBook callback, and setData and getdata swap in new lists and
 * trigger rebinding.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class ProductBookingDetailAdapter extends RecyclerView.Adapter<ProductBookingDetailAdapter.MyViewHolder> {
    /**
     * Static, so it is shared by all instances of this adapter; the constructor and setData
     * replace it, while getItemCount, onBindViewHolder and the row click handler read it.
     */
    public static List<Option> options;
    private Context context;
   /**
    * Custom options matched against each bound option; onBindViewHolder loops over it without a
    * null check, so it must be non-null before the first bind.
    */
   public List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionlistnew;
    private onItemClickBook onItemClick;

    /**
     * Static and reassigned to the bound option's values at the start of every onBindViewHolder,
     * so after a bind it holds only the values of the row bound last.
     */
    public static List<Value> valueList;
    MainActivity mainActivity;

    /**
     * The given options list becomes the shared static list, and the custom option list is kept as
     * given rather than copied.
     */
    public ProductBookingDetailAdapter(List<Option> options, onItemClickBook onItemClick,
                                       List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> extend_options) {
        ProductBookingDetailAdapter.options = options;
        this.onItemClick = onItemClick;
        this.optionlistnew =(List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption>) extend_options;
        this.valueList=new ArrayList<>();
        // Every selection that the bind loops hand to MainActivity setters goes to this object,
        // not to an activity passed in from outside.
        this.mainActivity=new MainActivity();
        this.listnew=new ArrayList<>();
    }
/**
 * Scratch list of matched titles shared by all rows; each type branch in onBindViewHolder clears
 * it before filling, so it only describes the row being bound.
 */
ArrayList<String> listnew;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context must be set before the holder is built on the next lines, because the
        // MyViewHolder constructor reads it to look up the app language.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Option optionData = options.get(position);
        valueList= options.get(position).getValues();
        // The required flag is compared with the string "1"; any other value, including "0", shows
        // the optional label.
        if (optionData.getIsRequire().equals("1")) {
            holder.txtRequired.setText(context.getString(R.string.required));
            if (optionData.getSelectedData() != null && !optionData.getSelectedData().isEmpty()) {
                holder.txtRequired.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5));
            } else {
                holder.txtRequired.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5));
            }
        } else {
            holder.txtRequired.setText(context.getString(R.string.optional_));
            holder.txtRequired.setTextColor(ContextCompat.getColor(context, R.color.gray_a5a5a5));
        }
        // The type is lower-cased first, so "Area" or "AREA" also get the editable box with the
        // arrow hidden.
        if (optionData.getType().toLowerCase().equals("area")) {
            holder.edtData.setVisibility(View.VISIBLE);
            holder.imgRightArrow.setVisibility(View.GONE);
        } else {
            holder.edtData.setVisibility(View.GONE);
            holder.imgRightArrow.setVisibility(View.VISIBLE);
        }
        // Recycled holders keep the previous row's text, so an empty or null selection must
        // restore the default text and color captured when the holder was created.
        if (optionData.getSelectedData() != null && !optionData.getSelectedData().isEmpty()) {
            holder.txtItemSelectedData.setText(optionData.getSelectedData());
            holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.txtItemSelectedData.setText(holder.defaultSelectedText);
            holder.txtItemSelectedData.setTextColor(holder.defaultSelectedColor);
        }

        // Without this removal, a recycled holder would keep the earlier row's watcher, and typing
        // would also write into that row's Option object.
        if (holder.textWatcher != null) {
            holder.edtData.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the full current text as both the selected ids and the
                // selected display text of the bound option.
                optionData.setSelectedDataIds(s.toString());
                optionData.setSelectedData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.edtData.addTextChangedListener(holder.textWatcher);

        holder.txtItemName.setText(optionData.getTitle());
// For "Booking slot" options the edit box is filled from the custom option whose option id equals
// this option's product id. The watcher is attached before this runs, so setText also copies the
// value into the option's selected data.
for (int i=0;i<optionlistnew.size();i++) {
    if (options.get(position).getProductId().equalsIgnoreCase(optionlistnew.get(i).getOptionId().toString()))  {
        if (optionData.getType().equalsIgnoreCase("Booking slot")) {
            holder.edtData.setText(optionlistnew.get(i).getOptionValue());
        }
    }
}
        // Preselect the values whose ids appear in the matching custom option's comma-separated value
        if (optionData.getType().equalsIgnoreCase("OPTIONS_ITEMS")) {
            // Clearing drops titles left over from the previously bound row, since the list is
            // shared.
            listnew.clear();
            if (valueList!=null &&valueList.size()!=0){
                    // Preselection runs only while the selected data is null; once anything, even
                    // an empty string, has been stored, later binds keep the existing selection.
                    if (optionData.getSelectedData() == null) {
                        for (int j = 0; j < valueList.size(); j++) {

                            for (int k=0;k<optionlistnew.size();k++){
                                if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                String myString1 = optionlistnew.get(k).getOptionValue();
                                // The split keeps surrounding spaces. For example "12,15" gives
                                // ["12","15"], so a value with type id "15" matches, but "12, 15"
                                // gives " 15", which matches nothing.
                                ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                for (int i=0;i<myList.size();i++){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                    if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                        Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                     // A value can match through more than one custom option with
                                     // the same id, so the title is added only once while the
                                     // value is still marked selected each time.
                                     if (!listnew.contains(valueList.get(j).getTitle())){
                                         listnew.add(valueList.get(j).getTitle());}
                                        valueList.get(j).setSelected(true);
                                        Log.d("valuelist", "valuelistnewewewew" +valueList.get(j).getTitle());
                                        Log.d("typenew", "typenew" +optionData.getType());

                                        // The whole value list of this option, with its selected
                                        // flags, is handed over after each match, not just the
                                        // matched value.
                                        mainActivity.setOptionArray(valueList);
                                    }
                                }

                                Log.d("checknewthing","checknewthing"+listnew);
                                // This runs for every custom option whose id matched, even if none
                                // of its type ids matched. In that case the joined text is the
                                // empty string and it replaces the default text.
                                holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));
                                holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                }
                            }
                        }
                    }
            }}

       else if (optionData.getType().equalsIgnoreCase("OPTIONS_ITEMS_SELECTED")) {
            // Same matching as the OPTIONS_ITEMS branch: mark matched values selected, show their
            // joined titles and hand the value list to MainActivity.
            listnew.clear();
            if (valueList!=null &&valueList.size()!=0){
                if (optionData.getSelectedData() == null) {
                    for (int j = 0; j < valueList.size(); j++) {

                        for (int k=0;k<optionlistnew.size();k++){
                            if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                String myString1 = optionlistnew.get(k).getOptionValue();
                                ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                for (int i=0;i<myList.size();i++){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                    if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                        Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                        if (!listnew.contains(valueList.get(j).getTitle())){
                                            listnew.add(valueList.get(j).getTitle());}
                                        valueList.get(j).setSelected(true);
                                        Log.d("valuelist", "valuelistnewewewew" +valueList.get(j).getTitle());
                                        Log.d("typenew", "typenew" +optionData.getType());

                                        mainActivity.setOptionArray(valueList);


                                    }
                                }

                                Log.d("checknewthing","checknewthing"+listnew);
                                holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));
                                holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            }
                        }
                    }
                }
            }}
        else if (optionData.getType().equalsIgnoreCase("OPTIONS_ITEMS_PRODUCT_DETAILS")) {
            // Same matching again, but nothing is sent to MainActivity; values are only marked
            // selected and their titles shown.
            listnew.clear();
            if (valueList!=null &&valueList.size()!=0){
                if (optionData.getSelectedData() == null) {
                    for (int j = 0; j < valueList.size(); j++) {

                        for (int k=0;k<optionlistnew.size();k++){
                            if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                String myString1 = optionlistnew.get(k).getOptionValue();
                                ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                for (int i=0;i<myList.size();i++){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                    if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                        Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                        if (!listnew.contains(valueList.get(j).getTitle())){
                                            listnew.add(valueList.get(j).getTitle());}
                                        valueList.get(j).setSelected(true);
                                        Log.d("valuelist", "valuelistnewewewew" +valueList.get(j).getTitle());
                                        Log.d("typenew", "typenew" +optionData.getType());

                                        holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));


                                    }
                                }

                                Log.d("checknewthing","checknewthing"+listnew);
                                holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));
                                holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            }
                        }
                    }
                }
            }}


        else if (optionData.getType().equalsIgnoreCase("drop_down")) {
            // For drop-downs each match also overwrites the option's selected data and ids and the
            // MainActivity radio values. If several values match, the last one matched is kept
            // there, while the label shows all their titles. Because the selected data is then
            // non-null, later binds of this row skip preselection.
            listnew.clear();
            if (valueList!=null &&valueList.size()!=0){
                if (optionData.getSelectedData() == null) {
                    for (int j = 0; j < valueList.size(); j++) {

                        for (int k=0;k<optionlistnew.size();k++){
                            if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                String myString1 = optionlistnew.get(k).getOptionValue();
                                ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                for (int i=0;i<myList.size();i++){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                    if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                        Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                        if (!listnew.contains(valueList.get(j).getTitle())){
                                            listnew.add(valueList.get(j).getTitle());}
                                        valueList.get(j).setSelected(true);
                                        Log.d("valuelist", "valuelistnewewewew" +valueList.get(j).getTitle());
                                        Log.d("typenew", "typenew" +optionData.getType());
                                        mainActivity.setRadioButtonValue(valueList.get(j).getTitle());
                                        mainActivity.setRadioButtonValueIDs(valueList.get(j).getOptionTypeId());
                                        // Writing the selection into the option here is what stops
                                        // this branch from running again on the next bind.
                                        optionData.setSelectedData(valueList.get(j).getTitle());
                                        optionData.setSelectedDataIds(valueList.get(j).getOptionTypeId());


                                    }
                                }

                                Log.d("checknewthing","checknewthing"+listnew);
                                holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));
                                holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            }
                        }
                    }
                }
            }}

       else if (optionData.getType().equalsIgnoreCase("checkbox")) {
            // Checkbox matches are marked selected and each matched title and id are passed to the
            // MainActivity checkbox setters; the option's own selected data is left null, so a
            // rebind repeats the matching.
            listnew.clear();
            Log.d("valuelist", "checkcheck");
            if (valueList!=null &&valueList.size()!=0){
                if (optionData.getSelectedData() == null) {
                    for (int j = 0; j < valueList.size(); j++) {

                        for (int k=0;k<optionlistnew.size();k++){
                            if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                String myString1 = optionlistnew.get(k).getOptionValue();
                                ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                for (int i=0;i<myList.size();i++){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                    if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                        Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                        valueList.get(j).setSelected(true);
                                        if (!listnew.contains(valueList.get(j).getTitle())){
                                            listnew.add(valueList.get(j).getTitle());
                                        }



                                        mainActivity.setCheckBoxValues(valueList.get(j).getTitle());
                                        mainActivity.setCheckBoxValuesIDs(valueList.get(j).getOptionTypeId());
                                        valueList.get(j).setSelected(true);




                                    }
                                }

                                Log.d("checknewthing","checknewthing"+listnew);
                                holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));

                                holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            }
                        }
                    }
                }
            }}

        else if (optionData.getType().equalsIgnoreCase("area")) {
            // For "area" options matches are only marked selected and shown; the edit box shown
            // for this type is filled from the watcher or the booking slot step, not here.
            listnew.clear();
            if (valueList!=null &&valueList.size()!=0){

                if (optionData.getSelectedData() == null) {
                    for (int j = 0; j < valueList.size(); j++) {

                        for (int k=0;k<optionlistnew.size();k++){
                            if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                String myString1 = optionlistnew.get(k).getOptionValue();
                                ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                for (int i=0;i<myList.size();i++){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                    if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                        Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                        if (!listnew.contains(valueList.get(j).getTitle())){
                                            listnew.add(valueList.get(j).getTitle());}
                                        valueList.get(j).setSelected(true);
                                        Log.d("valuelist", "valuelistnewewewew" +valueList.get(j).getTitle());
                                        Log.d("typenew", "typenew" +optionData.getType());

                                    }
                                }

                                Log.d("checknewthing","checknewthing"+listnew);
                                holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));
                                holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            }
                        }
                    }
                }
            }}
        else if (optionData.getType().equalsIgnoreCase("radio")){
            // Radio matches are marked selected and each matched title and id go to the
            // MainActivity radio setters; the option's selected data stays null, so a rebind
            // repeats this.
            listnew.clear();
if (valueList!=null &&valueList.size()!=0){
        if (optionData.getSelectedData() == null) {
            for (int j = 0; j < valueList.size(); j++) {

                for (int k=0;k<optionlistnew.size();k++){
                    if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                        Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                        String myString1 = optionlistnew.get(k).getOptionValue();
                        ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                        for (int i=0;i<myList.size();i++){
                            Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                            if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                               valueList.get(j).setSelected(true);
                               if (!listnew.contains(valueList.get(j).getTitle())){
                                listnew.add(valueList.get(j).getTitle());}



                                mainActivity.setRadioButtonValue(valueList.get(j).getTitle());
                                Log.e("BOOKNOW", "radiobutton values ID"+valueList.get(j).getOptionTypeId());
                                mainActivity.setRadioButtonValueIDs(valueList.get(j).getOptionTypeId());



                            }
                        }

                        Log.d("checknewthing","checknewthing"+listnew);
                        holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));

                        holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
                        }
}}

        else if (optionData.getType().equalsIgnoreCase("OPTIONS_ITEMS_TYPE")) {
            // Matches are only marked selected and their joined titles shown; nothing is passed
            // on.
            listnew.clear();
            if (valueList!=null &&valueList.size()!=0){
             if (optionData.getSelectedData() == null) {
                          for (int j = 0; j < valueList.size(); j++) {

                            for (int k=0;k<optionlistnew.size();k++){
                                if (valueList.get(j).getOptionId().equalsIgnoreCase(optionlistnew.get(k).getOptionId())){
                                    Log.d("valuelistcheckcheck","valuelistcheckcheck"+optionlistnew.get(k).getOptionValue());
                                    String myString1 = optionlistnew.get(k).getOptionValue();
                                    ArrayList myList = new ArrayList(Arrays.asList(myString1.split(",")));

                                    for (int i=0;i<myList.size();i++){
                                        Log.d("valuelistcheckcheck","valuelistcheckcheck"+myList.get(i));
                                        if (valueList.get(j).getOptionTypeId().equalsIgnoreCase(myList.get(i).toString())) {
                                            Log.d("checknewthing","checknewthing"+valueList.get(j).getTitle());
                                            valueList.get(j).setSelected(true);
                                            if (!listnew.contains(valueList.get(j).getTitle())){
                                                listnew.add(valueList.get(j).getTitle());}
                                            valueList.get(j).setSelected(true);

                                        }
                                    }

                                    Log.d("checknewthing","checknewthing"+listnew);
                                    holder.txtItemSelectedData.setText(TextUtils.join(",",listnew));

                                    holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                }
                            }
                        }
            }}}
        else if (optionData.getType().equalsIgnoreCase("field")) {
            // For free-text fields the custom option with the same option id supplies the shown
            // text directly, without splitting. If several match, the last one in the list wins.
            for (int i = 0; i < optionlistnew.size(); i++) {
                if (optionData.getOptionId().equalsIgnoreCase(optionlistnew.get(i).getOptionId())) {
                    holder.txtItemSelectedData.setText(optionlistnew.get(i).getOptionValue());
                    holder.txtItemSelectedData.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }
        }


        // The holder itself handles clicks, so the click reports the holder's current adapter
        // position instead of the position captured during this bind.
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
        // A null shared list yields zero rows instead of an exception.
        if (options != null) {
            return options.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the shared static list, but only the given position is rebound; other visible rows
     * keep their current views until they are bound again.
     */
    public void setData(List<Option> optionLists, int position) {
        options = optionLists;
        notifyItemChanged(position);
    }
    /**
     * Replacing the custom options rebinds every row so preselection can run again, though only
     * for options whose selected data is still null.
     */
    public void getdata(List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionlistnew) {
        this.optionlistnew = optionlistnew;
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked adapter position, the shared options list, the clicked row view and the
     * custom option list, so the receiver can edit the option and call setData.
     */
    public interface onItemClickBook {
        void onItemClickBook(int position, List<Option> bookingOptionList, View view,List<itemdataModel.ProductOption.ExtensionAttributes.CustomOption> optionListnew);
    }

    /**
     * Holds the row's views and the watcher currently attached to its edit box, and forwards row
     * clicks to the adapter's callback.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView txtItemName, txtRequired, txtItemSelectedData;
        private AppCompatImageView imgRightArrow;
        private AppCompatEditText edtData;
        /**
         * Color and text are read from the freshly inflated layout before any bind changes them,
         * so bind can restore them for rows without a selection.
         */
        private ColorStateList defaultSelectedColor;
        private CharSequence defaultSelectedText;
        /**
         * Kept so the next bind can detach this watcher before attaching a new one.
         */
        private TextWatcher textWatcher;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            imgRightArrow = itemView.findViewById(R.id.imgRightArrow);
            txtRequired = itemView.findViewById(R.id.txtRequired);
            txtItemSelectedData = itemView.findViewById(R.id.txtItemSelectedData);
            edtData = itemView.findViewById(R.id.edtData);
            defaultSelectedColor = txtItemSelectedData.getTextColors();
            defaultSelectedText = txtItemSelectedData.getText();

            // Uses the adapter's context set in onCreateViewHolder. When the stored language
            // contains Constants.AR the notification_arrow icon is used, otherwise
            // notification_arrow_left.
            String appLanguage = new PrefManager().getAppLanguage(context);
            if (appLanguage.contains(Constants.AR)) {
                imgRightArrow.setImageResource(R.mipmap.notification_arrow);
            } else {
                imgRightArrow.setImageResource(R.mipmap.notification_arrow_left);
            }
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed or before layout, and that value is passed to the callback unchanged.
                onItemClick.onItemClickBook(getAdapterPosition(), options, v,optionlistnew);
            }
        }
    }
}
