// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): a marker on the map.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * setAnchor is ignored here, and remove() only drops the marker from the map's list.
 */
public final class Marker {
    private final List<Marker> markers;
    private final String title;
    private LatLng position;

    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        title = options.title;
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAnchor(float anchorU, float anchorV) {
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        markers.remove(this);
    }
}
