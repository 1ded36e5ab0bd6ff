/*
 * Checks the map screen that picks the Top Charts location. It opens at the stored latValue,
 * longValue and radiusValue. Map taps, marker drags, place search results and the radius dialog
 * each move the marker and circle and write the preferences. The ParisGeocoder shadow names only
 * Paris, so once Paris is picked the filters screen's label reads "Paris, France". Going back
 * returns isRefreshNeeded, which is true after these changes and false when the map was left
 * untouched.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapActivityTest.ParisGeocoder.class)
public class MapActivityTest {

    /** The platform geocoder: knows only Paris. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A point more than 0.01 degrees from 48.8566, 2.3522 on either axis gets an empty
            // address list.
            if (Math.abs(latitude - 48.8566) > 0.01 || Math.abs(longitude - 2.3522) > 0.01) {
                return Collections.emptyList();
            }
            Address paris = new Address(Locale.FRANCE);
            paris.setLocality("Paris");
            paris.setCountryName("France");
            return Collections.singletonList(paris);
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestEnv.setUp();
        prefs = SharedPreferenceUtil.getSharedPref(RuntimeEnvironment.getApplication());
        // Starts in specific-location mode at 28.6139, 77.209 with a 50 km radius, which the map
        // must show when it opens.
        prefs.edit().putString("locationOptionValue", "Videos From Specific Location")
                .putFloat("latValue", 28.6139f).putFloat("longValue", 77.209f).putInt("radiusValue", 50).commit();
    }

    @Test
    public void tapDragPlaceAndRadiusMoveTheMarkerAndTheTopChartFiltersShowThePlace() {
        TuneTopChartActivity tune = Robolectric.buildActivity(TuneTopChartActivity.class).setup().get();
        TextView place = tune.findViewById(R.id.select_specific_location_label);
        // The label is read only once the filters screen shows its top-chart section.
        TestEnv.waitUntil(() -> tune.findViewById(R.id.top_chart_rl).getVisibility() == View.VISIBLE);
        // The geocoder has no address for the stored point, so the label shows the magical_land
        // string.
        assertEquals(tune.getString(R.string.magical_land), place.getText().toString());
        tune.findViewById(R.id.select_specific_location_label_rl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tune).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), started.intent.getComponent().getClassName());

        // The map screen is started with the very intent the label tap produced.
        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, started.intent).setup().get();
        GoogleMap map = map(mapScreen);
        Marker marker = map.getMarkers().get(0);
        Circle circle = map.getCircles().get(0);
        assertAt(28.6139f, 77.209f, marker.getPosition());
        assertAt(28.6139f, 77.209f, circle.getCenter());
        // The circle radius is in metres, so the stored 50 km gives 50000.
        assertEquals(50000, circle.getRadius(), 0);

        // A map tap moves the marker, circle and camera to the tapped point and stores it.
        map.getOnMapClickListener().onMapClick(new LatLng(19.076, 72.8777));
        assertStoredAndShown(map, 19.076f, 72.8777f);

        // The circle hides while the marker is dragged, and returns at the marker's final position
        // when the drag ends.
        map.getOnMarkerDragListener().onMarkerDragStart(marker);
        assertFalse(circle.isVisible());
        marker.setPosition(new LatLng(12.9716, 77.5946));
        map.getOnMarkerDragListener().onMarkerDragEnd(marker);
        assertTrue(circle.isVisible());
        assertAt(12.9716f, 77.5946f, circle.getCenter());
        assertAt(12.9716f, 77.5946f, stored());

        shadowOf(mapScreen).clickMenuItem(R.id.action_search);
        ShadowActivity.IntentForResult search = shadowOf(mapScreen).getNextStartedActivityForResult();
        assertEquals(PlaceAutocomplete.ACTION_PLACE_AUTOCOMPLETE, search.intent.getAction());
        // The search result carries the chosen place's coordinates as extras, built here by hand.
        shadowOf(mapScreen).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 48.8566).putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, 2.3522));
        assertStoredAndShown(map, 48.8566f, 2.3522f);

        shadowOf(mapScreen).clickMenuItem(R.id.action_radius_picker);
        SeekBar slider = TuneTests.latestDialog().findViewById(R.id.seekBar);
        TextView radius = TuneTests.latestDialog().findViewById(R.id.current_radius);
        assertEquals(50, slider.getProgress());
        // Progress 0 is stored as 1 km (1000 m); progress 25 maps straight to 25 km and a 25000 m
        // circle.
        slider.setProgress(0);
        assertEquals(1, prefs.getInt("radiusValue", 0));
        assertEquals(1000, circle.getRadius(), 0);
        slider.setProgress(25);
        assertEquals(25, prefs.getInt("radiusValue", 0));
        assertEquals(25000, circle.getRadius(), 0);
        assertEquals("Current selected radius is 25 km", radius.getText().toString());

        mapScreen.onBackPressed();
        // Leaving the screen logs the chosen radius as an analytics user property.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(item -> item.msg.equals("user property radius=25")));
        Intent result = shadowOf(mapScreen).getResultIntent();
        assertTrue(result.getBooleanExtra("isRefreshNeeded", false));
        // Passing the result back to the filters screen refreshes its label, and Paris now
        // resolves through ParisGeocoder.
        shadowOf(tune).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("Paris, France", place.getText().toString());

        // Back without touching the map.
        MapActivity untouched = Robolectric.buildActivity(MapActivity.class).setup().get();
        // A map screen started without extras opens at the stored radius, the 25 km left by the
        // steps above.
        assertEquals(25000, map(untouched).getCircles().get(0).getRadius(), 0);
        untouched.onBackPressed();
        assertFalse(shadowOf(untouched).getResultIntent().getBooleanExtra("isRefreshNeeded", true));
    }

    private static GoogleMap map(MapActivity mapScreen) {
        // The one-element array lets the callback store the map; the helper returns whatever was
        // stored by the time getMapAsync returns.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private void assertStoredAndShown(GoogleMap map, float lat, float lng) {
        assertAt(lat, lng, map.getMarkers().get(0).getPosition());
        assertAt(lat, lng, map.getCircles().get(0).getCenter());
        assertTrue(map.getCircles().get(0).isVisible());
        // The camera follows the new point as well.
        assertAt(lat, lng, map.getCameraTarget());
        assertAt(lat, lng, stored());
    }

    private LatLng stored() {
        // Reads the stored point back, with 0 for a missing key.
        return new LatLng(prefs.getFloat("latValue", 0), prefs.getFloat("longValue", 0));
    }

    private static void assertAt(float lat, float lng, LatLng at) {
        // A tolerance of 1e-4 degrees absorbs the float-to-double round trip of the stored values.
        assertEquals(lat, at.latitude, 1e-4);
        assertEquals(lng, at.longitude, 1e-4);
    }
}
