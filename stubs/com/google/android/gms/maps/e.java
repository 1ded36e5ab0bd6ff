// Stand-in for Google Maps' OnMapReadyCallback (obfuscated e).
package com.google.android.gms.maps;

public interface e {

    void onMapReady(c_2 map);
}
