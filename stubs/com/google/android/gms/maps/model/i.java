// Stand-in for Google Maps' Marker (obfuscated i): keeps its position and whether it can be
// dragged.
package com.google.android.gms.maps.model;

public class i {

    private LatLng position;
    private final boolean draggable;

    public i(j options) {
        this.position = options.position;
        this.draggable = options.draggable;
    }

    /** Position. */
    public LatLng a() {
        return position;
    }

    /** Sets the position. */
    public void a(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
