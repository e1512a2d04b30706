/*
 * Supplies spinner rows for a list that mixes plain strings and ClsCountry objects, inflating the
 * spinner_country layout and filling its one text view. Strings are shown unchanged, while each
 * ClsCountry shows its locale or English full name, depending on the app language saved in
 * PrefManager, which is read again for every row.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds String and ClsCountry entries together; the empty list set here is replaced by the
     * constructor's argument, so the adapter shows whatever the caller's list holds.
     */
    private ArrayList<Object> clsCountryArrayList = new ArrayList<>();

    public CountrySpinnerAdapter(Context context, ArrayList<Object> clsCountryArrayList) {
        this.context = context;
        this.clsCountryArrayList = clsCountryArrayList;
    }

    @Override
    public int getCount() {
        return clsCountryArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.spinner_country, null);
        TextView tv = convertView.findViewById(R.id.txtSpinnerCountry);
        String name;

        if (clsCountryArrayList.get(position) instanceof String) {
            name = (String) clsCountryArrayList.get(position);
        } else {
            // Any language value containing Constants.AR selects the locale name; every other
            // value falls back to the English name.
            if (new PrefManager().getAppLanguage(context).contains(Constants.AR)) {
                name = ((ClsCountry) clsCountryArrayList.get(position)).getFullNameLocale();
            } else {
                name = ((ClsCountry) clsCountryArrayList.get(position)).getFullNameEnglish();
            }
        }
        tv.setText(name);
        return convertView;
    }
}
