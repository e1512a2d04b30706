/*
 * Shows a swipeable row of images from URL strings, where some pages can be marked as videos with
 * a play icon. The caller's map is read by position: the i-th entry's value says whether page i is
 * a video, and its key is what a video page hands on. Tapping a page opens fullscreen_activity
 * with the chosen string and a video flag. Pages are built and torn down by the pager through
 * instantiateItem and destroyItem.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.ui.activities.fullscreen_activity;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SliderPoductAddapter extends PagerAdapter {

    // Declare Variables
    Activity activity;
    ArrayList<String> image_arraylist;
    LayoutInflater layoutInflater;
    /**
     * Read by position, so it relies on LinkedHashMap keeping insertion order; entry i describes
     * the image at index i.
     */
    LinkedHashMap<String, Boolean> map;
    int index = 0;

    public SliderPoductAddapter(Activity activity, ArrayList<String> image_arraylist, LinkedHashMap<String, Boolean> map) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
        this.map = map;
        index = 0;
    }

    @Override
    public int getCount() {
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Declare Variables
        ImageView im_slider, ivPlayPause;
        // The inflater is looked up again on every call and stored in the field, so it is never
        // needed before the first page is built.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.slider_layout, container,
                false);
        im_slider = itemView.findViewById(R.id.im_slider);
        ivPlayPause = itemView.findViewById(R.id.ivPlayPause);
        Utility.setImage(im_slider, activity, image_arraylist.get(position));
        ivPlayPause.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // The map may be shorter than the image list; for example, with 3 images and 2 entries,
        // page 2 hides the icon instead of indexing past the end.
        if (map.size() > position) {
            // The values are copied into a new list on every call, so each page costs time in
            // proportion to the map's size.
            if (new ArrayList<>(map.values()).get(position)) {
                ivPlayPause.setVisibility(View.VISIBLE);
            } else {
                ivPlayPause.setVisibility(View.GONE);
            }
        } else {
            ivPlayPause.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(view -> {
            index = 0;
            String replace = "";
            // Looked up again when the page is tapped, so it reflects what the shared map holds at
            // that moment rather than when the page was built.
            Boolean isVideo = map.size() > position && new ArrayList<>(map.values()).get(position);
            if (isVideo) {
                // For a video page the map key is sent in place of the image URL; with {a=false,
                // b=true}, tapping page 1 sends "b".
                replace = new ArrayList<>(map.keySet()).get(position);
            } else {
                replace = image_arraylist.get(position);
            }
            activity.startActivity(new Intent(activity, fullscreen_activity.class).putExtra("imagename", replace).putExtra("isVideo", isVideo));
        });
        // The same view must be added and returned, so that isViewFromObject can match the page
        // key to its view.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View) object);
    }
}
