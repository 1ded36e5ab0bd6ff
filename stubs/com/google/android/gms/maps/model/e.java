// Stand-in for Google Maps' Circle (obfuscated e): keeps its center, radius and visibility.
package com.google.android.gms.maps.model;

public class e {

    private LatLng center;
    private double radius;
    private boolean visible = true;

    public e(f options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    /** Sets the center. */
    public void a(LatLng center) {
        this.center = center;
    }

    /** Sets the radius in meters. */
    public void a(double radius) {
        this.radius = radius;
    }

    /** Sets the visibility. */
    public void a(boolean visible) {
        this.visible = visible;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public boolean isVisible() {
        return visible;
    }
}
