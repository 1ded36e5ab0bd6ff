// Stand-in for Google Maps' Marker: keeps its position.
package com.google.android.gms.maps.model;

public class Marker {

    private LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
