// Stand-in for Google Maps' MarkerOptions (obfuscated j): what a new marker starts with.
package com.google.android.gms.maps.model;

public class j {

    LatLng position;
    boolean draggable;

    /** Position. */
    public j a(LatLng position) {
        this.position = position;
        return this;
    }

    /** Draggable. */
    public j a(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
