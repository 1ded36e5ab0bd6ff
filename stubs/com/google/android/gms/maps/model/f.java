// Stand-in for Google Maps' CircleOptions (obfuscated f): what a new circle starts with.
package com.google.android.gms.maps.model;

public class f {

    LatLng center;
    double radius;
    int strokeColor;
    int fillColor;

    /** Center. */
    public f a(LatLng center) {
        this.center = center;
        return this;
    }

    /** Radius in meters. */
    public f a(double radius) {
        this.radius = radius;
        return this;
    }

    /** Stroke color. */
    public f a(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /** Fill color. */
    public f b(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
