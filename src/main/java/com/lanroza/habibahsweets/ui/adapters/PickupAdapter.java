/*
 * Shows store pickup locations in a RecyclerView, one row per store address, each with a checkbox
 * for choosing that store and a tappable area that opens the store's coordinates in a maps app. A
 * parallel list of checkbox models tracks which row is checked. The adapter keeps the last ticked
 * checkbox so that ticking another one clears it, which gives single selection. Choosing a store
 * writes its id to a shared constant and to preferences and stores its address in a static field,
 * then notifies the dialog listener and the location callback. The dialog listener must be set
 * through onClickaddress before a checkbox is tapped, because the click handler calls it directly.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.OnDialogClickaddress;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.PichupCheckboxModel;
import com.lanroza.habibahsweets.model.response.StoreLocationsModel;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.PrefManager;

import java.util.ArrayList;

public class PickupAdapter extends RecyclerView.Adapter<PickupAdapter.PromotionsViewHolder> {
    ArrayList<StoreLocationsModel> storlocationlist;
    ArrayList<PichupCheckboxModel> pichupCheckboxModels;
    /**
     * Static, so it is shared by every instance and holds the most recently chosen store address.
     */
    public static String address = "";
    /**
     * Index and view of the currently ticked checkbox; lastChecked is null when nothing is ticked.
     */
    private int lastCheckedPos;

    private CheckBox lastChecked;
    private int selectedPosition = -1;
    public OnDialogClickaddress onDialogClickaddressnew;
    onLocationClick onLocationClick;

    String tempaddress = "";
    FragmentActivity mActivity;
    /**
     * A value of 1 hides the checkbox so rows only display addresses; any other value shows it.
     */
    int WhichScreen = 0;

    public PickupAdapter(FragmentActivity mactivity, ArrayList<StoreLocationsModel> list, int whichscreen, onLocationClick onLocation) {
        mActivity = mactivity;
        WhichScreen = whichscreen;
        pichupCheckboxModels = new ArrayList<>();
        storlocationlist = list;
        onLocationClick = onLocation;
        // One unchecked model per store, so model indexes line up with storlocationlist.
        for (int i = 0; i < storlocationlist.size(); i++) {
            pichupCheckboxModels.add(new PichupCheckboxModel(false));

        }
    }


    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_deliveryaddress, viewGroup, false);
        PromotionsViewHolder mp = new PromotionsViewHolder(v);
        return mp;
    }

    @Override
    public void onBindViewHolder(PromotionsViewHolder holder, final int position) {
        if (WhichScreen == 1) {
            holder.linearLoc.setVisibility(View.VISIBLE);
            holder.rbLocation.setVisibility(View.GONE);
        } else {
            holder.linearLoc.setVisibility(View.VISIBLE);
            holder.rbLocation.setVisibility(View.VISIBLE);
        }

        holder.txtLocation.setText(storlocationlist.get(position).getAddress());

        // Only row 0 is re-registered on bind: if its model and its checkbox are both checked, it
        // becomes lastChecked, so a later tick on another row clears it.
        if (position == 0) {
            if (pichupCheckboxModels.size() > 0 && pichupCheckboxModels.get(0).isChecked()) {
                if (holder.rbLocation.isChecked()) {
                    lastChecked = holder.rbLocation;
                    lastCheckedPos = 0;
                }
            }
        }

        holder.rbLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store id and address are saved and both listeners fire on every tap,
                // including a tap that unticks the box.
                Constants.pickupid = storlocationlist.get(position).getStoreId();
                PrefManager prefManager = new PrefManager();
                prefManager.setPickupId(mActivity, storlocationlist.get(position).getStoreId());
                address = storlocationlist.get(position).getAddress();
                onDialogClickaddressnew.onDialogPositiveClick(address);

                // CheckBox toggles before its click listener runs, so isChecked is the new state.
                // For example, ticking row 2 while row 0 is ticked unchecks row 0's view and model
                // and sets lastCheckedPos to 2.
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                        pichupCheckboxModels.get(lastCheckedPos).setChecked(false);
                    }

                    lastChecked = cb;
                    lastCheckedPos = position;
                } else
                    lastChecked = null;
                pichupCheckboxModels.get(position).setChecked(cb.isChecked());
                onLocationClick.onClick(position, address);
            }
        });

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a maps query from the store's latitude and longitude, joined by a comma.
                String uri = "http://maps.google.com/maps?q=loc:" +
                        storlocationlist.get(position).getLatitude() + "," +
                        storlocationlist.get(position).getLongitude();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                // Names the maps activity explicitly, so startActivity throws
                // ActivityNotFoundException if that app is absent.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                mActivity.startActivity(intent);

            }
        });

    }

    /**
     * Looks up the row's views once per inflated row so binds can reuse them.
     */
    static class PromotionsViewHolder extends RecyclerView.ViewHolder {

        private CheckBox rbLocation;
        private TextView tvMap;
        private ImageView ivMap;
        private TextView txtLocation;
        LinearLayout linear;
        RelativeLayout linearLoc;

        PromotionsViewHolder(View itemView) {
            super(itemView);
            rbLocation = (CheckBox) itemView.findViewById(R.id.rbLocation);
            txtLocation = (TextView) itemView.findViewById(R.id.txtLocation);
            ivMap = (ImageView) itemView.findViewById(R.id.ivMap);
            tvMap = (TextView) itemView.findViewById(R.id.tvMap);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
            linearLoc = (RelativeLayout) itemView.findViewById(R.id.linearLoc);
        }
    }

    @Override
    public int getItemCount() {
        return storlocationlist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so holders are never reused across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Existing models are kept and new ones appended, so after a second call the model list is
     * longer than the store list and earlier check states stay at the same indexes.
     */
    public void pickuplocation(ArrayList<StoreLocationsModel> pickuplist) {
        storlocationlist = pickuplist;
        for (int i = 0; i < storlocationlist.size(); i++) {
            pichupCheckboxModels.add(new PichupCheckboxModel(false));
        }
        notifyDataSetChanged();
    }

    public void onClickaddress(OnDialogClickaddress bottomSheetDialog) {
        onDialogClickaddressnew = bottomSheetDialog;
    }

    /**
     * Callback receiving the tapped position and the chosen address.
     */
    public interface onLocationClick {
        void onClick(int pos, String address);
    }

}
