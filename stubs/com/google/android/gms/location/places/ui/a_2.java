// Stand-in for Google Play services' PlaceAutocomplete (obfuscated a_2) and its IntentBuilder
// (a_2.a_3): the search screen is not available here; whoever answers the Intent returns the
// picked place's latitude and longitude as double extras under the keys below.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class a_2 {

    public static final String ACTION_PLACE_AUTOCOMPLETE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    private a_2() {
    }

    /** Reads the picked place from the result Intent. */
    public static Place a(Context context, Intent data) {
        return new Place(new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static class a_3 {

        private final int mode;

        public a_3(int mode) {
            this.mode = mode;
        }

        /** Builds the Intent. */
        public Intent a(Activity activity) {
            return new Intent(ACTION_PLACE_AUTOCOMPLETE).putExtra(EXTRA_MODE, mode);
        }
    }
}
