/*
 * Shows a swipeable row of product images taken from drawable resource IDs. instantiateItem
 * inflates product_slider for each page and adds it to the pager, and destroyItem removes it
 * again.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanroza.habibahsweets.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Resource IDs, passed straight to setImageResource.
     */
    ArrayList<Integer> images;

    public SlidingImage_Adapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
        // Fetched once here and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.product_slider, container, false);

        ImageView imageView = view.findViewById(R.id.product_details_iv_product);
        imageView.setImageResource(images.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the root of product_slider to be a LinearLayout; any other root type
        // throws ClassCastException.
        container.removeView((LinearLayout) object);

    }
}
