// Stand-in for Google Play services' PlaceAutocomplete and its IntentBuilder: the search screen is not available here; whoever answers the Intent returns the
// picked place's latitude and longitude as double extras under the keys below.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    public static final String ACTION_PLACE_AUTOCOMPLETE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    private PlaceAutocomplete() {
    }

    /** Reads the picked place from the result Intent. */
    public static Place getPlace(Context context, Intent data) {
        return new Place(new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) {
            return new Intent(ACTION_PLACE_AUTOCOMPLETE).putExtra(EXTRA_MODE, mode);
        }
    }
}
