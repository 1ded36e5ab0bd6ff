// Stand-in for Google Maps' GoogleMap (obfuscated c_2), with its map click (a_2) and marker drag
// (b_2) listeners: nothing is drawn; the map keeps its markers, circles, camera and listeners.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;
import com.google.android.gms.maps.model.i;
import com.google.android.gms.maps.model.j;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    public interface a_2 {

        void onMapClick(LatLng latLng);
    }

    public interface b_2 {

        void onMarkerDragStart(i marker);

        void onMarkerDrag(i marker);

        void onMarkerDragEnd(i marker);
    }

    private final List<i> markers = new ArrayList<>();
    private final List<com.google.android.gms.maps.model.e> circles = new ArrayList<>();
    private LatLng cameraTarget;
    private a_2 onMapClickListener;
    private b_2 onMarkerDragListener;

    c_2() {
    }

    /** Adds a marker. */
    public i a(j options) {
        i marker = new i(options);
        markers.add(marker);
        return marker;
    }

    /** Adds a circle. */
    public com.google.android.gms.maps.model.e a(f options) {
        com.google.android.gms.maps.model.e circle = new com.google.android.gms.maps.model.e(options);
        circles.add(circle);
        return circle;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        cameraTarget = update.target;
    }

    /** Sets the map click listener. */
    public void a(a_2 listener) {
        onMapClickListener = listener;
    }

    /** Sets the marker drag listener. */
    public void a(b_2 listener) {
        onMarkerDragListener = listener;
    }

    public List<i> getMarkers() {
        return markers;
    }

    public List<com.google.android.gms.maps.model.e> getCircles() {
        return circles;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public a_2 getOnMapClickListener() {
        return onMapClickListener;
    }

    public b_2 getOnMarkerDragListener() {
        return onMarkerDragListener;
    }
}
