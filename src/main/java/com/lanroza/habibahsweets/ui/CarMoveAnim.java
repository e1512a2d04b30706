/*
 * Slides a map marker from a previous coordinate to a new one over half a second.
 * startcarAnimation drives a 0-to-1 ValueAnimator, and on each frame LinearFixed blends the two
 * coordinates by that fraction and moves the marker there. bearingBetweenLocations turns two
 * points into a compass heading in degrees.
 */
package com.lanroza.habibahsweets.ui;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class CarMoveAnim {

    public interface LatLngInterpolatorNew {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolatorNew {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // Example: from 170 to -170 the delta is -340, which becomes 20, so halfway
                    // the longitude is 180 rather than 0.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    public static void startcarAnimation(final Marker marker, GoogleMap googleMap, final LatLng prev_latLng, final LatLng new_latLng,int currentPosition,  GoogleMap.CancelableCallback cancelableCallback){

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(500);

        LatLngInterpolatorNew mLatLngInterpolator = new LatLngInterpolatorNew.LinearFixed();

        // A linear interpolator keeps the fraction proportional to elapsed time, so the marker
        // moves at a steady speed.
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(animation -> {
            LatLng latlng = mLatLngInterpolator
                    .interpolate(animation.getAnimatedFraction(), prev_latLng, new_latLng);
            marker.setPosition(latlng);
            // The anchor is reapplied on every frame, so the icon's centre sits on the
            // interpolated point.
            marker.setAnchor(0.5f, 0.5f);
        });
        valueAnimator.start();
    }


    private static double bearingBetweenLocations(LatLng latLng1,LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        // atan2 gives a radian angle in -π..π, measured clockwise from north.
        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        // Shifting into 0..360 maps -90 to 270, while 45 becomes 405 and then 45 again.
        brng = (brng + 360) % 360;

        return brng;
    }
}
