// Stand-in for Google Maps' Marker (obfuscated i): keeps its position.
package com.google.android.gms.maps.model;

public class i {

    private LatLng position;

    public i(j options) {
        this.position = options.position;
    }

    /** Position. */
    public LatLng a() {
        return position;
    }

    /** Sets the position. */
    public void a(LatLng position) {
        this.position = position;
    }
}
