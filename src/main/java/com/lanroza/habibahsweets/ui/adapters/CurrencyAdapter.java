/*
 * Lists the target currency of each exchange rate in a CurrencyResponse as spinner rows. It reuses
 * the country spinner layout and hides that layout's viewLines view. It reads the rate list from
 * the response on every count and bind, so the response must hold a non-null rate list before the
 * spinner asks for rows.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.CurrencyResponse;

public class CurrencyAdapter extends BaseAdapter {


    private Context context;
    private CurrencyResponse currencyResponses;

    public CurrencyAdapter(Context context, CurrencyResponse currencyResponses) {
        this.context = context;
        this.currencyResponses = currencyResponses;
    }

    @Override
    public int getCount() {
        return currencyResponses.getExchangeRates().size();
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
        convertView = LayoutInflater.from(context).inflate(
                R.layout.spinner_country, null);
        TextView tv = convertView.findViewById(R.id.txtSpinnerCountry);
        convertView.findViewById(R.id.viewLines).setVisibility(View.GONE);


        String name;
        // Only getCurrencyTo is shown, and the row index is the rate's position in
        // getExchangeRates.
        name = currencyResponses.getExchangeRates().get(position).getCurrencyTo();
        tv.setText(name);
        return convertView;
    }
}
