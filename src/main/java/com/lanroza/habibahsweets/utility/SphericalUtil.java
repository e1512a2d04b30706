package com.lanroza.habibahsweets.utility;

import com.google.android.gms.maps.model.LatLng;

public class SphericalUtil {

    /**
     * Mean Earth radius in meters.
     */
    private static final double EARTH_RADIUS = 6371009;

    // The point reached by going the given distance (meters) from the given point along a great circle
    // with the given heading (degrees clockwise from north)
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // About 111195 m of distance is one degree of arc.
        double angularDistance = distance / EARTH_RADIUS;
        double bearing = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double sinLat = Math.sin(fromLat) * Math.cos(angularDistance)
                + Math.cos(fromLat) * Math.sin(angularDistance) * Math.cos(bearing);
        double dLng = Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(fromLat),
                Math.cos(angularDistance) - Math.sin(fromLat) * sinLat);
        // Longitude is not wrapped to [-180, 180], so heading east from 179° can exceed 180.
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }
}
