// Stand-in for Google Maps' CameraUpdateFactory (obfuscated b_2).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {

    private b_2() {
    }

    /** Moves to latLng, keeping the zoom. */
    public static CameraUpdate a(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /** Moves to latLng at the given zoom. */
    public static CameraUpdate a(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
