/*
 * Supplies this fragment's screen by inflating the fixed fragment_pick_up_locations layout, with
 * no state or other behaviour.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;

public class PickUpLocationsFragment extends Fragment {



    /**
     * Passing false leaves attaching the view to the fragment system; container may be null, in
     * which case no layout parameters come from a parent.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pick_up_locations, container, false);
    }
}
