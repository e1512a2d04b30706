// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): the map's controls (none is drawn).
package com.google.android.gms.maps;

/**
 * Setters ignore their argument here, unlike Maps.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
