/*
 * Feeds a spinner with region names, building each row from the spinner_country layout with an
 * optional divider line. List elements may be plain strings, which are shown as they are, or
 * region entities of one of two response types. The isCls flag chooses which type the non-string
 * elements are cast to.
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
import com.lanroza.habibahsweets.model.response.country.ClsCountryAbreviationResponse;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;

import java.util.ArrayList;

public class RegionSpinnerAdapter extends BaseAdapter {

    private ArrayList<Object> regionList;
    private Context context;
    /**
     * This flag is boxed, and getView unboxes it for non-string elements, so it must not be null
     * there. The two-argument constructor leaves both it and showLines false.
     */
    Boolean isCls = false;
    boolean showLines = false;


    public RegionSpinnerAdapter(Context context, ArrayList<Object> regionList) {
        this.context = context;
        this.regionList = regionList;
        this.isCls = false;
    }

    public RegionSpinnerAdapter(Context context, ArrayList<Object> regionList, Boolean isCls, boolean showLines) {
        this.context = context;
        this.regionList = regionList;
        this.isCls = isCls;
        this.showLines = showLines;
    }


    @Override
    public int getCount() {
        return regionList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view passed in is not reused; with
        // a null parent, the layout root's own layout params are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.spinner_country, null);

        TextView txtSpinnerCountry = view.findViewById(R.id.txtSpinnerCountry);
        View viewLines =  view.findViewById(R.id.viewLines);
        if (showLines) {
            viewLines.setVisibility(View.VISIBLE);
        } else {
            viewLines.setVisibility(View.GONE);
        }
        String str = "";
        // String elements are checked first, so one list can mix ready-made labels with entities
        // whatever isCls holds.
        if (regionList.get(i) instanceof String) {
            str = (String) regionList.get(i);
        } else if (isCls) {
            // Both language branches call getName(), so the label does not change with the app
            // language.
            if (new PrefManager().getAppLanguage(context).contains(Constants.AR)) {
                str = ((ClsCountry.AvailableRegionsEntity) regionList.get(i)).getName();
            } else {
                str = ((ClsCountry.AvailableRegionsEntity) regionList.get(i)).getName();
            }

        } else {
            if (new PrefManager().getAppLanguage(context).contains(Constants.AR)) {
                str = ((ClsCountryAbreviationResponse.AvailableRegionsEntity) regionList.get(i)).getName();
            } else {
                str = ((ClsCountryAbreviationResponse.AvailableRegionsEntity) regionList.get(i)).getName();
            }
        }
        txtSpinnerCountry.setText(str);
        return view;
    }

}
