/*
 * Extends the Google Maps MapView so that while a finger is down on the map its parent is asked
 * not to intercept the touch, letting the map pan inside a scrolling container.
 */
package com.lanroza.habibahsweets.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView {

    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the surrounding ScrollView from taking over the map's drags
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event still goes on to MapView's own dispatch; the switch only toggles the
        // parent's interception request.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
