/*
 * Shows shop categories as rows with an image and a title, and opens the next screen when a title
 * is tapped. On each tap, a category with child categories replaces the screen with
 * NestedCategoryFragment, and one without children adds SubCategoryFragment on top. The static
 * processClick flag, shared by every row and every instance, blocks repeat taps until the list is
 * bound again or the offline dialog is dismissed.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.NestedCategoryFragment;
import com.lanroza.habibahsweets.ui.fragments.SubCategoryFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.PromotionsViewHolder> {
    private List<CategoryList> categoryLists;
    private AppCompatActivity mActivity;
    private MyApplication myApp;
    /**
     * Set true on every bind and after the offline dialog closes, and set false at the end of
     * every handled tap, so a second tap is ignored until one of those happens.
     */
    public static boolean processClick = true;

    public CategoryListAdapter(AppCompatActivity activity, List<CategoryList> bannerSlider) {
        categoryLists = bannerSlider;
        mActivity = activity;
        // myApp stays null when no activity is given, and the nested-category tap reads its user
        // token.
        if (activity != null)
            myApp = (MyApplication) activity.getApplicationContext();
    }

    @Override
    @NonNull
    public PromotionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shopping, parent, false);
        return new PromotionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionsViewHolder holder, int position) {
        processClick = true;
        // A null title is shown as empty text rather than left unset.
        if (categoryLists.get(holder.getAdapterPosition()).getExplore_title() != null) {
            holder.name.setText(categoryLists.get(holder.getAdapterPosition()).getExplore_title());
        } else holder.name.setText("");

        // If the image fails to load, the navigation logo is shown; while it loads, a circular
        // progress drawable fills the slot.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.navigation_logo);

        Glide.with(mActivity)
                .load(categoryLists.get(holder.getAdapterPosition()).getResized_image())
                .apply(requestOptions)
                .placeholder(Utility.getCircularProgressDrawable(mActivity))
                .into(holder.cover);
        // Only the title text is clickable, not the cover image.
        holder.name.setOnClickListener(v -> {
            if (processClick) {
                if (Utility.isNetworkAvailable(mActivity)) {
                    // Here the row is read with the position captured at bind time, while the
                    // branch without children re-reads holder.getAdapterPosition().
                    if (categoryLists.get(position).getChildren_data().size() > 0) {
                        Bundle args = new Bundle();
                        // The whole category, including its children, is passed as a Serializable
                        // so the nested screen can list them.
                        args.putSerializable("category_Lists", categoryLists.get(position));
                        args.putString("Subcategory_thumb_url", categoryLists.get(position).getResized_image());
                        args.putString("Subcategory_title", categoryLists.get(position).getName());
                        args.putString("SUBCATEGORY_DESC", categoryLists.get(position).getCategory_description());
                        MainActivity.getList(mActivity, myApp.getUserToken());
                        new FragmentHelper().fragmentReplacerWithBundle(mActivity, new NestedCategoryFragment(), args, "NestedCategoryFragment");
                    } else {
                        Bundle args = new Bundle();
                        // Only the category id is passed here, under the key "SliderPos".
                        args.putSerializable("SliderPos", categoryLists.get(holder.getAdapterPosition()).getId());
                        args.putString("Subcategory_thumb_url", categoryLists.get(holder.getAdapterPosition()).getResized_image());
                        args.putString("Subcategory_title", categoryLists.get(holder.getAdapterPosition()).getName());
                        args.putString("SUBCATEGORY_DESC", categoryLists.get(holder.getAdapterPosition()).getCategory_description());
                        new FragmentHelper().fragmentAdderWithBundle(mActivity, new SubCategoryFragment(), args, "sub_category_fragment");
                    }
                } else {
                    // The dialog callback sets the flag back to true, so the user can tap again
                    // after going back online.
                    Utility.alertDialogwithCallBack(mActivity, mActivity.getString(R.string.general_error), false, () -> processClick = true);
                }
            }
            // This runs after either branch, including the offline one, so the flag stays false
            // until the next bind or the dialog callback.
            processClick = false;

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return categoryLists != null ? categoryLists.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row is only reused for the same position.
        return position;
    }

    static class PromotionsViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextViewCustomBold name;
        View view;

        PromotionsViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.list_item_shopping_image_thumb);
            name = view.findViewById(R.id.list_item_shopping_tv_title);
            this.view = view.findViewById(R.id.list_item_shopping_layout);
            // Lets a long title scroll inside its text view instead of being cut off.
            name.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }
}
