package com.lanroza.habibahsweets.model.OneShop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.utility.MyHelper;

import java.util.List;

public class OptionsSliderAdapter extends RecyclerView.Adapter<OptionsSliderAdapter.MyViewHolder> {
    List<Value> studentAttendances;
    List<Value> studentAttendancesSelected;
    private Context context;
    private LayoutInflater inflater;
    public int mSelectedItem = -1;
    private OptionsExtrasSliderFragment optionsExtrasFragment;
    String type;

    public OptionsSliderAdapter(Context context, List<Value> studentAttendances, OptionsExtrasSliderFragment optionsExtrasFragment, String type, List<Value> categoryListSelected) {
        this.context = context;
        this.studentAttendances = studentAttendances;
        this.studentAttendancesSelected = categoryListSelected;
        this.optionsExtrasFragment = optionsExtrasFragment;
        this.type = type;

    }


    public void delete(int position) {
        studentAttendances.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_options, parent, false);

        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvName);
            mCheckBox = itemView.findViewById(R.id.chkSelected);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Value studentAttendanceModel = studentAttendances.get(position);
        holder.title.setText(studentAttendanceModel.getTitle() + " (" + MyHelper.PriceFormatter(studentAttendanceModel.getPrice(), (Activity) context) + ")");


        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(false);
        if (type.equals("checkbox")) {
            if (studentAttendancesSelected != null) {
                for (int i = 0; i < studentAttendancesSelected.size(); i++) {
                    if (studentAttendancesSelected.get(i).getTitle().equals(studentAttendanceModel.getTitle()))
                        holder.mCheckBox.setChecked(true);
                }
            }
        }
        holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                optionsExtrasFragment.addValue(studentAttendanceModel, false);
            else {
                optionsExtrasFragment.removeValue(studentAttendanceModel, false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return studentAttendances.size();
    }
}
