/*
 * Lists the values of one product option group and passes each pick on to the
 * ProductDetailsFragment given to the constructor. Radio groups are built as RadioButtons inside a
 * RadioGroup, each labelled with its title and formatted price. Every other type goes through an
 * OptionsAdapter in the RecyclerView, which calls back addValue and removeValue. Values chosen
 * earlier come in as "OPTIONS_ITEMS_SELECTED": radio groups use them to check a matching button,
 * and the adapter receives them directly. The add button only navigates back.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.CallBackWithValueAdapter;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.OptionsAdapter;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;

import java.util.ArrayList;

public class OptionsExtrasFragment extends Fragment implements View.OnClickListener, CallBackWithValueAdapter {

    View mView;
    RecyclerView recyclerView;
    TextViewCustomBold btnAdd, mTitle;


    Product mProductsListByCategory;
    /**
     * Created in initControls; grows with addValue and shrinks with removeValue callbacks.
     */
    ArrayList<Value> addedValue;
    ArrayList<Value> categoryListSelected;
    private int optionPosition;
    RadioGroup mRadioGroup;
    String type;
    /**
     * Target of every selection callback; only the one-argument constructor sets it.
     */
    ProductDetailsFragment productDetailsFragment;

    public OptionsExtrasFragment() {
    }

    public OptionsExtrasFragment(ProductDetailsFragment productDetailsFragment) {
        this.productDetailsFragment = productDetailsFragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_options, container, false);

        // initControls must run first, because getArgs writes into the views it finds.
        initControls();
        getArgs();
        return mView;
    }

    /*
     * Here initialize the all Controllers and layout views
     * */
    private void initControls() {
        recyclerView = mView.findViewById(R.id.fragment_options_rv);
        btnAdd = mView.findViewById(R.id.fragment_options_add);
        mTitle = mView.findViewById(R.id.fragment_options_title);
        mRadioGroup = mView.findViewById(R.id.fragment_options_radio_group);
        btnAdd.setOnClickListener(this);
        addedValue = new ArrayList<>();

    }

    /*
     *   Here we will get the data of options which will display the options related to the category
     *   on behalf of type we will open the different type of adapters
     * */
    private void getArgs() {
        // Nothing is shown unless the "OPTIONS_ITEMS" argument is present.
        if (getArguments() != null && getArguments().getSerializable("OPTIONS_ITEMS") != null) {
            categoryListSelected = (ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS_SELECTED");

            mProductsListByCategory = (Product) getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS");
            mTitle.setText(getArguments().getString("OPTIONS_ITEMS_PRODUCT_TITLE"));
            optionPosition = getArguments().getInt("option_position");
            type = getArguments().getString("OPTIONS_ITEMS_TYPE");
            // The preselecting overload is used only when a non-empty earlier selection exists.
            if (type.equals("radio")) {
                if (categoryListSelected != null) {
                    if (categoryListSelected.size() > 0) {
                        doRadio((ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS"), categoryListSelected);
                    } else {
                        doRadio((ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS"));
                    }
                } else {
                    doRadio((ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS"));
                }
            } else {
                initAdapter((ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS"));
            }
        }
    }

    private void doRadio(ArrayList<Value> values, ArrayList<Value> mainCategoryListSelected) {
        mRadioGroup.setVisibility(View.VISIBLE);
        {
            if (values != null && values.size() > 0) {
                RadioButton[] rb = new RadioButton[values.size()];

                mRadioGroup.setOrientation(RadioGroup.VERTICAL);

                for (int i = 0; i < values.size(); i++) {
                    rb[i] = new RadioButton(getActivity());
                    rb[i].setText(values.get(i).getTitle() + " (" + MyHelper.PriceFormatter(values.get(i).getPrice(), getActivity()) + " )");
                    // Each button's id is its list index, so the listener can map checkedId
                    // straight to values.get(checkedId).
                    rb[i].setId(i);
                    mRadioGroup.addView(rb[i]);

                }
                // The listener is set before the preselect loop, so mRadioGroup.check there also
                // calls addValue for the preselected value.
                mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> productDetailsFragment.addValue(values.get(checkedId), true, optionPosition));

            }

            for (int i = 0; i < values.size(); i++) {
                // Compares titles with the first earlier selection only; if several titles match,
                // the last check wins.
                if (values.get(i).getTitle().equals(mainCategoryListSelected.get(0).getTitle())) {
                    mRadioGroup.check(i);
                }
            }


        }
    }

    /**
     * Builds the same buttons as the other overload, without preselecting any.
     */
    private void doRadio(ArrayList<Value> values) {
        mRadioGroup.setVisibility(View.VISIBLE);
        {
            if (values != null && values.size() > 0) {
                RadioButton[] rb = new RadioButton[values.size()];

                mRadioGroup.setOrientation(RadioGroup.VERTICAL);

                for (int i = 0; i < values.size(); i++) {
                    rb[i] = new RadioButton(getActivity());
                    rb[i].setText(values.get(i).getTitle() + " (" + MyHelper.PriceFormatter(values.get(i).getPrice(), getActivity()) + " )");
                    rb[i].setId(i);
                    mRadioGroup.addView(rb[i]);

                }
                mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> productDetailsFragment.addValue(values.get(checkedId), true, optionPosition));


            }

        }
    }

    private void initAdapter(ArrayList<Value> values) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the type and the earlier selection and calls back into this
        // fragment.
        recyclerView.setAdapter(new OptionsAdapter(getActivity(), values, this, type, categoryListSelected));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnAdd.getId()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void addValue(Value value, Boolean isTrue) {
        addedValue.add(value);
        // Passes false, while the radio listener passes true.
        productDetailsFragment.addValue(value, false, optionPosition);
    }

    @Override
    public void removeValue(Value value, Boolean isTrue) {
        // Removal from addedValue depends on Value.equals.
        addedValue.remove(value);
        productDetailsFragment.removeValue(value, false, optionPosition);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers this tag as the top fragment only while attached to an activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setCurrentTopFragment("option_extras_fragment");
        }

    }
}
