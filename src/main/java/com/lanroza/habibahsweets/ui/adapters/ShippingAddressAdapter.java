/*
 * Lists saved addresses with a radio button per row and shows the action group only on the
 * selected row. The selected index is restored from PrefManager in setData and changed by tapping
 * the row or its radio button, which rebinds all rows and then passes the view and position to
 * OnItemClick. The deliver, edit and delete buttons forward to the same callback, so the receiver
 * must tell them apart by the view; delete also clears the static rbShippingAddressisChecked that
 * binding sets to "selected".
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;

import java.util.List;

public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.MyViewHolder> {

    /**
     * -1 leaves every row unchecked until setData or a tap sets it.
     */
    private int selectedItem = -1;
    public List<ReqAddress> itemList;
    private OnItemClick onItemClick;


    public ShippingAddressAdapter(List<ReqAddress> itemList, OnItemClick onDeleteItemClick) {
        this.itemList = itemList;
        this.onItemClick = onDeleteItemClick;
    }

    /**
     * Replaces the list and restores the stored selection before redrawing; a stored index past
     * the end of the new list matches no row, so none is checked.
     */
    public void setData(List<ReqAddress> itemList, Context context) {
        this.itemList = itemList;
        PrefManager prefManager = new PrefManager();
        selectedItem = prefManager.getDeliveryAddressPosition(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shipping_address, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Static flag shared by all instances: set to "selected" whenever the selected row is bound,
     * cleared only by the delete button.
     */
    public static String rbShippingAddressisChecked = "";

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ReqAddress reqAddress = itemList.get(position);
        holder.txtUserName.setText(reqAddress.getFirstname() + " " + reqAddress.getLastname());

        StringBuilder stringBuilder = new StringBuilder();

        // Street lines are joined with single spaces; a null or empty list leaves the first part
        // empty, e.g. ["1 A St", "Flat 2"] with region R gives "1 A St Flat 2, R".
        if (reqAddress.getStreet() != null && !reqAddress.getStreet().isEmpty()) {
            for (int i = 0; i < reqAddress.getStreet().size(); i++) {
                if (i == 0) {
                    stringBuilder.append(reqAddress.getStreet().get(i));
                } else {
                    stringBuilder.append(" ");
                    stringBuilder.append(reqAddress.getStreet().get(i));
                }


            }
        }
        // getRegion() is used without a null check, so each address needs a region object.
        String s = stringBuilder + ", " + reqAddress.getRegion().getRegion();
        holder.txtAddress.setText(s);
        // Checked state, radio drawable and group visibility are set on every bind so a recycled
        // holder never keeps another row's look.
        holder.rbShippingAddress.setChecked(position == selectedItem);
        if (position == selectedItem) {
            rbShippingAddressisChecked = "selected";

            holder.rbShippingAddress.setButtonDrawable(R.drawable.ic_radio_selected);
            holder.group.setVisibility(View.VISIBLE);

        } else {

            holder.rbShippingAddress.setButtonDrawable(R.drawable.ic_radio_deselected);
            holder.group.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RadioButton rbShippingAddress;
        public TextViewCustom txtUserName;
        public TextViewCustom txtAddress;
        public AppCompatButton btnDeliverToThisAddress, btnDelete, btnEdit;
        public ConstraintLayout clMain;
        public Group group;

        public MyViewHolder(View itemView) {
            super(itemView);

            rbShippingAddress = itemView.findViewById(R.id.rbShippingAddress);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtAddress = itemView.findViewById(R.id.txtAddress);

            btnDeliverToThisAddress = itemView.findViewById(R.id.btnDeliverToThisAddress);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            group = itemView.findViewById(R.id.group);
            clMain = itemView.findViewById(R.id.clMain);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time, so it reflects moves since binding;
                    // rebinding the whole range clears the previously selected row.
                    selectedItem = getAdapterPosition();
                    notifyItemRangeChanged(0, itemList.size());

                    if (onItemClick != null) {

                        onItemClick.onItemClick(v, getAdapterPosition());

                    }

                }
            };
            itemView.setOnClickListener(onClickListener);

            // Shared by deliver and edit: forwards the click without changing the selection.
            View.OnClickListener onClickListenerelse = new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (onItemClick != null) {

                        onItemClick.onItemClick(v, getAdapterPosition());

                    }
                }
            };
            // Delete forwards without changing selectedItem but resets the static flag before the
            // callback runs.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      if (onItemClick != null) {

                        rbShippingAddressisChecked = "";

                        onItemClick.onItemClick(v, getAdapterPosition());


                    }

                }
            });
            btnDeliverToThisAddress.setOnClickListener(onClickListenerelse);
            btnEdit.setOnClickListener(onClickListenerelse);
            // The radio button reuses the row listener, so tapping it selects just like tapping
            // the row.
            rbShippingAddress.setOnClickListener(onClickListener);

        }
    }
}
