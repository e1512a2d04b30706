/*
 * Shows a list of category items as RecyclerView rows, each with a bold title and an image loaded
 * through Utility.setImage. Tapping a row's image waits 500 ms, then reports the tap to the owner
 * through OnclickCallback. Which callback method runs depends on whether the tapped item has child
 * items. refresh swaps in a new list and redraws the rows.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ChildernListModel;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.List;

public class NestedCategoryAdapter extends RecyclerView.Adapter<NestedCategoryAdapter.MyViewHolder> {
    Context context;
    List<ChildernListModel> categoryLists;
    OnclickCallback onclickCallback;
    public static int count;

    /**
     * Both methods receive the tapped position, its resized image, name and description;
     * onclickCallback also gets the child list, and onProductListApi gets the item's id and the
     * item itself.
     */
    public interface OnclickCallback {
        void onclickCallback(int position, List<ChildernListModel> childrenData, String resized_image, String name, String category_description);

        void onProductListApi(int position, String id, String resized_image, String name, ChildernListModel categoryList, String category_description);
    }

    public NestedCategoryAdapter(Context context, List<ChildernListModel> categoryLists, OnclickCallback onclickCallback) {
        this.onclickCallback = onclickCallback;
        this.context = context;
        this.categoryLists = categoryLists;

    }

    public NestedCategoryAdapter(Context context, List<ChildernListModel> categoryLists) {
        this.context = context;
        this.categoryLists = categoryLists;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<ChildernListModel> categoryLists) {
        this.categoryLists = categoryLists;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSubcategory;
        TextViewCustomBold list_item_shopping_tv_title;

        public MyViewHolder(View view) {
            super(view);
            ivSubcategory = view.findViewById(R.id.ivSubcategory);
            list_item_shopping_tv_title = view.findViewById(R.id.list_item_shopping_tv_title);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cutom_layout_nested_category, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int i) {
        myViewHolder.list_item_shopping_tv_title.setText(categoryLists.get(i).getExplore_title());
        Utility.setImage(myViewHolder.ivSubcategory, context, categoryLists.get(i).getResized_image());
        // The delayed task reads categoryLists at index i when the 500 ms have passed, so it sees
        // whatever list refresh has set by then.
        myViewHolder.ivSubcategory.setOnClickListener(v -> {
            new Handler().postDelayed(() -> {

                // An item with 3 children goes to onclickCallback with those 3 children. An item
                // with 0 children goes to onProductListApi with its id.
                if (categoryLists.get(i).getChildren_data().size() == 0) {
                    onclickCallback.onProductListApi(i, categoryLists.get(i).getId(), categoryLists.get(i).getResized_image(), categoryLists.get(i).getName(), categoryLists.get(i), categoryLists.get(i).getCategory_description());
                } else {
                    onclickCallback.onclickCallback(i, categoryLists.get(i).getChildren_data(), categoryLists.get(i).getResized_image(), categoryLists.get(i).getName(), categoryLists.get(i).getCategory_description());
                }

            }, 500);
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows whichever list the constructor or the last refresh supplied.
        return categoryLists.size();
    }

}
