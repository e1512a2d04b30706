/*
 * Shows one option group of a product and reports each choice back to the ProductSliderFragment
 * passed to the constructor. onCreateView inflates the layout, binds the views, then reads the
 * arguments. Type "radio" builds a RadioGroup with one button per value; any other type fills the
 * RecyclerView through OptionsSliderAdapter, which calls back into addValue and removeValue here.
 * Every change is forwarded immediately, tagged with optionPosition (this group's index, taken
 * from the arguments), so the add button only has to close the screen.
 */
package com.lanroza.habibahsweets.model.OneShop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.CallBackWithValueAdapter;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;

import java.util.ArrayList;

public class OptionsExtrasSliderFragment extends Fragment implements View.OnClickListener, CallBackWithValueAdapter {
    View mView;
    RecyclerView recyclerView;
    TextViewCustomBold mTitle;
    TextViewCustomBold btnAdd;
    RadioGroup mRadioGroup;
    /**
     * Values added through the checkbox callbacks, and removed again when a box is unchecked.
     */
    ArrayList<Value> addedValue;
    /**
     * Values chosen before this screen opened, read from OPTIONS_ITEMS_SELECTED; used to
     * pre-select a radio button or to pre-check checkboxes in the adapter.
     */
    ArrayList<Value> categoryListSelected;
    ProductDetail mProductsListByCategory;
    ProductSliderFragment productDetailsFragment;

    String type;

    public OptionsExtrasSliderFragment() {
    }

    /**
     * Only this constructor sets the fragment that receives selections; the no-argument
     * constructor leaves productDetailsFragment null.
     */
    public OptionsExtrasSliderFragment(ProductSliderFragment productDetailsFragment) {
        this.productDetailsFragment = productDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.fragment_options, container, false);
        // initControls must run before getArgs, because getArgs writes to mTitle, mRadioGroup and
        // recyclerView, which are found there.
        initControls();
        getArgs();

        return mView;
    }

    private void initControls() {
        recyclerView = mView.findViewById(R.id.fragment_options_rv);
        btnAdd = mView.findViewById(R.id.fragment_options_add);
        mTitle = mView.findViewById(R.id.fragment_options_title);
        mRadioGroup = mView.findViewById(R.id.fragment_options_radio_group);
        btnAdd.setOnClickListener(this);
        addedValue = new ArrayList<>();
    }

    private void getArgs() {
        // Nothing is built unless OPTIONS_ITEMS is present; the selected list, product details,
        // title and position are read only in that case.
        if (getArguments() != null && getArguments().getSerializable("OPTIONS_ITEMS") != null) {
            categoryListSelected = (ArrayList<Value>) getArguments().getSerializable("OPTIONS_ITEMS_SELECTED");
            mProductsListByCategory = (ProductDetail) getArguments().getSerializable("OPTIONS_ITEMS_PRODUCT_DETAILS");


            mTitle.setText(getArguments().getString("OPTIONS_ITEMS_PRODUCT_TITLE"));
            optionPosition = getArguments().getInt("option_position");
            type = getArguments().getString("OPTIONS_ITEMS_TYPE");
            // Any type other than radio, including checkbox, takes the RecyclerView path below.
            if (type.equals("radio")) {
                // The two-list doRadio reads the first selected value, so it is called only with a
                // non-empty list; a null or empty list falls back to the overload without
                // pre-selection.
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

    private void doRadio(ArrayList<Value> value, ArrayList<Value> categoryListSelected) {
        mRadioGroup.setVisibility(View.VISIBLE);
        if (value != null) {
            if (value.size() > 0) {
                RadioButton[] rb = new RadioButton[value.size()];
                mRadioGroup.setOrientation(RadioGroup.VERTICAL);
                for (int i = 0; i < value.size(); i++) {
                    rb[i] = new RadioButton(getActivity());
                    rb[i].setText(value.get(i).getTitle() + " (" + MyHelper.PriceFormatter(value.get(i).getPrice(), getActivity()) + " )");
                    // Each button's id is its index in value, so checkedId in the listener maps
                    // straight back to value.get(checkedId). Example: three values give ids 0, 1
                    // and 2, and checking the second button reports value.get(1).
                    rb[i].setId(i);
                    mRadioGroup.addView(rb[i]);
                }

                // Radio choices pass true as the second argument, while the checkbox path passes
                // false.
                mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    productDetailsFragment.addValue(value.get(checkedId), true, optionPosition);

                });
            }

            // Pre-select the option matching the previously chosen value
            for (int i = 0; i < value.size(); i++) {
                // Values are matched by title, not by identity. The listener is already attached,
                // so check(i) also forwards the pre-selected value to productDetailsFragment. If
                // several values share that title, the last match stays checked, because the
                // RadioGroup keeps a single selection.
                if (value.get(i).getTitle().equals(categoryListSelected.get(0).getTitle())) {
                    mRadioGroup.check(i);
                }
            }
        }
    }

    /**
     * Builds the same buttons and listener as the two-list overload, but pre-selects nothing.
     */
    private void doRadio(ArrayList<Value> value) {
        mRadioGroup.setVisibility(View.VISIBLE);
        if (value != null) {
            if (value.size() > 0) {
                RadioButton[] rb = new RadioButton[value.size()];
                mRadioGroup.setOrientation(RadioGroup.VERTICAL);
                for (int i = 0; i < value.size(); i++) {
                    rb[i] = new RadioButton(getActivity());
                    rb[i].setText(value.get(i).getTitle() + " (" + MyHelper.PriceFormatter(value.get(i).getPrice(), getActivity()) + " )");
                    rb[i].setId(i);
                    mRadioGroup.addView(rb[i]);
                }

                mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    productDetailsFragment.addValue(value.get(checkedId), true, optionPosition);

                });
            }
        }
    }

    /**
     * Index of this option group within the product, read from option_position and sent with every
     * forwarded add or remove.
     */
    private int optionPosition;

    private void initAdapter(ArrayList<Value> categoryOfProductsArrayList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this fragment as its callback, plus the selected list for
        // pre-checking.
        recyclerView.setAdapter(new OptionsSliderAdapter(getActivity(), categoryOfProductsArrayList, this, type, categoryListSelected));

    }

    @Override
    public void onClick(View v) {
      // Selections have already been forwarded as they happened, so this only leaves the screen
      // through the activity's back handling.
      if (v.getId() == btnAdd.getId()) {
            getActivity().onBackPressed();
        }
    }


    /**
     * Called by OptionsSliderAdapter when a checkbox becomes checked; the incoming flag is not
     * passed on, and false is sent instead.
     */
    @Override
    public void addValue(Value value, Boolean dataFromTopActivity) {
        addedValue.add(value);
        productDetailsFragment.addValue(value, false, optionPosition);
    }

    @Override
    public void removeValue(Value value, Boolean dataFromTopActivity) {
        // List.remove(Object) drops only the first element equal to value, and does nothing if
        // none matches.
        addedValue.remove(value);
        productDetailsFragment.removeValue(value, false, optionPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as the activity's current top fragment each time it resumes; skipped
        // while detached.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCurrentTopFragment("option_extras_fragment");
    }
}
