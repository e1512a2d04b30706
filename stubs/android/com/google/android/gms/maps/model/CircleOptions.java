// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): a circle drawn on the map.
package com.google.android.gms.maps.model;

/**
 * Only center and radius are kept. Stroke, fill, visibility and clickable settings are dropped,
 * unlike Maps.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }

    public CircleOptions visible(boolean visible) {
        return this;
    }

    public CircleOptions clickable(boolean clickable) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
