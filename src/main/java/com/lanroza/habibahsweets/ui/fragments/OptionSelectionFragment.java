/*
 * Shows one product option group as a list and keeps that group's running price totals in the
 * hosting MainActivity. The check box and radio totals are read from the activity in onCreate, and
 * getArgs then reads the title, the option type, the require flag and the values from the
 * arguments. For radio and drop-down groups, the price of the value already marked selected is
 * taken off the radio total when the list is built, and onButtonSaveClick adds back the price of
 * whatever is selected at that point. Check box clicks from OptionsSelectionAdapter change the
 * check box total at once through onItemClick. The "field" type shows a free text box instead of
 * the list.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.OptionsSelectionAdapter;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;

public class OptionSelectionFragment extends Fragment implements View.OnClickListener, OptionsSelectionAdapter.OnCheckBoxItemClick {

    /**
     * Copies of totals held by MainActivity; every change made here is written straight back to
     * the activity, so both stay equal.
     */
    private Double checkBoxFinalPrice, radioButtonFinalPrice;

    private RecyclerView rvOptions;
    private RadioGroup radioGroup;
    /**
     * Set from the "option_position" argument in getArgs; Bundle.getInt gives 0 when that key is
     * absent.
     */
    private int optionPosition = -1;
    private AppCompatButton btnSave;
    private TextViewCustomBold txtTitle;
    /**
     * Decides the layout and the save branch: "radio" or "drop_down" (single choice), "field"
     * (free text), or anything else (multi-select). The empty default keeps the equals calls from
     * failing when no type argument is passed.
     */
    private String type = "";
    private Product mProductsListByCategory;
    /**
     * Values whose selected flags onButtonSaveClick reads; initAdapter points it at the argument
     * list, so the added "none" entry is never part of it.
     */
    private ArrayList<Value> list = new ArrayList<>();
    /**
     * For optional radio or drop-down groups, holds a "none" entry followed by all options; only
     * the adapter uses it.
     */
    private ArrayList<Value> list1 = new ArrayList<>();
    EditText edtFreeField;
    View getParent;
    NestedScrollView nestedSV;
    /**
     * The "require" argument; "1" means a choice is mandatory, so no "none" entry is offered.
     */
    String require;

    private OnSaveClick onSaveClick;

    /**
     * Receives the option type after onButtonSaveClick has stored the selection in MainActivity.
     */
    public interface OnSaveClick {
        void onSaveClick(String type);
    }

    public void setOnSaveClick(OnSaveClick onSaveClick) {
        this.onSaveClick = onSaveClick;
    }


    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setCurrentTopFragment("OPTION_SELECTION_FRAGMENT");
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        try {
            // Clears a static flag on ProductDetailFragment when this view goes away.
            ProductDetailFragment.isVisible4 = false;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view exists so initAdapter can adjust the radio total when it builds the
        // list.
        checkBoxFinalPrice = ((MainActivity) getActivity()).getCheckBoxFinalPrice();
        radioButtonFinalPrice = ((MainActivity) getActivity()).getRadioButtonFinalPrice();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_option_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent = view;
        initView(view);
        // initView must run first, because getArgs writes into the views it looks up.
        getArgs();
    }

    private void initView(View v) {
        rvOptions = v.findViewById(R.id.rvOptions);
        radioGroup = v.findViewById(R.id.radioGroup);
        txtTitle = v.findViewById(R.id.txtTitle);
        nestedSV = v.findViewById(R.id.nestedSV);
        edtFreeField = v.findViewById(R.id.edtFreeField);
        btnSave = v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    private void getArgs() {
        if (getArguments() != null) {
            if (getArguments().getString("OPTIONS_ITEMS_PRODUCT_TITLE") != null) {
                txtTitle.setText(getArguments().getString("OPTIONS_ITEMS_PRODUCT_TITLE"));
            }
            if (getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS") != null) {
                mProductsListByCategory = (Product) getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS");
            }
            if (getArguments().getString("OPTIONS_ITEMS_TYPE") != null) {
                type = getArguments().getString("OPTIONS_ITEMS_TYPE");
            }
            if (getArguments().getString("require") != null) {
                require = getArguments().getString("require");
            }
            optionPosition = getArguments().getInt("option_position");
            if (getArguments().getSerializable("OPTIONS_ITEMS") != null) {
                // Runs before the "field" check below, so a field type can still get an adapter,
                // but its scroll view is then hidden.
                initAdapter((ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS"), type);
            }
            if (type.equals("field")) {
                nestedSV.setVisibility(View.GONE);
                edtFreeField.setVisibility(View.VISIBLE);
                // Prefills the box only when the activity holds non-empty text.
                if (((MainActivity) getActivity()).getFreeTextValues() != null && !((MainActivity) getActivity()).getFreeTextValues().equalsIgnoreCase("")) {
                    edtFreeField.setText(((MainActivity) getActivity()).getFreeTextValues());
                }

            }
        }
    }

    private void initAdapter(ArrayList<Value> options, String type) {
        this.list = options;
        // The radio group is always hidden here; every type is shown through the RecyclerView.
        radioGroup.setVisibility(View.GONE);
        rvOptions.setVisibility(View.VISIBLE);
        rvOptions.setLayoutManager(new LinearLayoutManager(requireContext()));
        Boolean isNoneCLicked = false;
        if (type.equals("radio") || type.equals("drop_down")) {
            nestedSV.setVisibility(View.VISIBLE);
            edtFreeField.setVisibility(View.GONE);
            // Remove the price of the already selected option; it is added again on save
            for (int k = 0; k < options.size(); k++) {
                if (options.get(k).getSelected() != null && options.get(k).getSelected()) {
                    // Skipped when the total is zero or less. Example: total 12.5 and selected
                    // price "2.5" give 10.0; if that value is still selected on save, adding 2.5
                    // restores 12.5.
                    if (radioButtonFinalPrice > 0) {
                        if (this.list.get(k).getPrice() != null && !this.list.get(k).getPrice().equalsIgnoreCase("")) {
                            radioButtonFinalPrice = radioButtonFinalPrice - Double.parseDouble(this.list.get(k).getPrice());
                        } else {
                            radioButtonFinalPrice = radioButtonFinalPrice - 0;

                        }
                        Log.d("=========", "onRadioButtonItemClick: " + radioButtonFinalPrice);
                        ((MainActivity) getActivity()).setRadioButtonFinalPrice(radioButtonFinalPrice);
                    }
                }
            }
        }

        // A required group gets the options unchanged, with the none flag false.
        if (require.equals("1")) {
            rvOptions.setAdapter(new OptionsSelectionAdapter(getActivity(), options, type, this, isNoneCLicked));
        } else {
            if (type.toLowerCase().equals("drop_down") || type.toLowerCase().equals("radio")) {
                list1 = new ArrayList<>();
                Boolean selectedAnyOne = false;
                for (int g = 0; g < options.size(); g++) {
                    // The scan stops at the first selected option.
                    if (options.get(g).getSelected()) {
                        selectedAnyOne = true;
                        break;
                    }
                }
                // Optional choice: prepend a "none" entry, selected when nothing else is
                if (selectedAnyOne) {
                    // Price "0.00" and selected false, because a real option is already chosen.
                    list1.add(new Value("0", "0", "", "", getActivity().getString(R.string.none), "", getActivity().getString(R.string.none), "0.00", "", "0.00", "", "0.00", "", false, 1));

                } else {
                    // Same entry, but selected, since nothing else is.
                    list1.add(new Value("0", "0", "", "", getActivity().getString(R.string.none), "", getActivity().getString(R.string.none), "0.00", "", "0.00", "", "0.00", "", true, 1));

                }


                list1.addAll(options);
                // The adapter shows list1, while this.list still points at options, so the save
                // step sees only real options.
                rvOptions.setAdapter(new OptionsSelectionAdapter(getActivity(), list1, type, this, true));
            } else {
                rvOptions.setAdapter(new OptionsSelectionAdapter(getActivity(), options, type, this, true));
            }
        }

    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.btnSave) {
            // The button only navigates back; storing the selection is done in onButtonSaveClick.
            getActivity().onBackPressed();
        }
    }

    /*
     * Stores the chosen option values and prices in the activity and notifies the listener
     * */
    public void onButtonSaveClick() {
        Utility.hideKeyboard(getActivity());
        ((MainActivity) getActivity()).setCurrentTopFragment("OPTION_SELECTION_FRAGMENT");
        // Every selected value adds its price to the radio total, and the title of the last
        // selected one becomes radioValue; a missing or empty price adds 0.
        if (type.equals("radio") || type.equals("drop_down")) {
            String radioValue = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelected()) {
                    radioValue = list.get(i).getTitle();

                    if (list.get(i).getPrice() != null && !list.get(i).getPrice().equalsIgnoreCase("")) {
                        radioButtonFinalPrice = radioButtonFinalPrice + Double.parseDouble(list.get(i).getPrice());
                    } else {
                        radioButtonFinalPrice = radioButtonFinalPrice + 0;
                    }
                }
            }
            Log.d("=========", "onRadioButtonItemClick: " + radioButtonFinalPrice);
            ((MainActivity) getActivity()).setRadioButtonFinalPrice(radioButtonFinalPrice);
            ((MainActivity) getActivity()).setRadioButtonValue(radioValue);

        } else if (type.equals("field")) {
            ((MainActivity) getActivity()).setFreeTextValues(edtFreeField.getText().toString());
        } else {
            // Joins selected titles with ", ". Example: "Nuts, Honey, " has length 13, and
            // deleteCharAt(11) drops the last comma to give "Nuts, Honey ". With nothing selected
            // the text stays empty.
            StringBuilder listString = null;
            try {
                listString = new StringBuilder();
                for (int d = 0; d < list.size(); d++) {
                    if (list.get(d).getSelected()) {
                        listString.append(list.get(d).getTitle());
                        listString.append(", ");
                        listString.trimToSize();
                    }
                }
                if (listString.length() > 1) {
                    listString.deleteCharAt(listString.length() - 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity) getActivity()).setOptionArray(list);
            ((MainActivity) getActivity()).setCheckBoxValues(listString.toString());

        }


        // Reached for every type, after the activity has been updated.
        if (onSaveClick != null) {
            onSaveClick.onSaveClick(type);
        }


    }

    /*
     * For check boxes, adds the price of a selected option to the check box total
     * */
    @Override
    public void onItemClick(@NonNull Value value, int position, @NonNull String operation) {

        // Only "checkbox" events change a total. Example: total 5.0 and a newly selected value
        // priced "1.5" give 6.5; deselecting it brings 5.0 back. A value with no price leaves the
        // total unchanged.
        if (operation.equals("checkbox")) {
            if (value != null && value.getSelected() && value.getPrice() != null && !value.getPrice().isEmpty()) {
                checkBoxFinalPrice = checkBoxFinalPrice + Double.parseDouble(value.getPrice());
                ((MainActivity) getActivity()).setCheckBoxFinalPrice(checkBoxFinalPrice);
                Log.d("=========", "checkBoxFinalPrice: " + checkBoxFinalPrice);
            } else {
                checkBoxFinalPrice = checkBoxFinalPrice - ((value != null && !value.getSelected() && value.getPrice() != null && !value.getPrice().isEmpty()) ? Double.parseDouble(value.getPrice()) : 0);
                ((MainActivity) getActivity()).setCheckBoxFinalPrice(checkBoxFinalPrice);
                Log.d("=========", "checkBoxFinalPrice: " + checkBoxFinalPrice);
            }
        }
    }

}
