/*
 * Lets the user choose a location and a radius, saved in shared preferences under latValue,
 * longValue and radiusValue. The map shows a draggable marker and a circle whose radius is the
 * saved kilometre value times 1000 metres. A map tap, a Places search result or the end of a
 * marker drag moves both and saves the point, while the radius dialog's seek bar saves every
 * change. Any such change sets isRefreshNeeded, which onBackPressed returns to the caller after
 * writing analytics user properties from the saved values. Handlers that touch marker, circle or
 * googleMap rely on onMapReady having run.
 */
package in.tank.corp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import in.tank.corp.R;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends AppCompatActivity implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback {

    /**
     * All three stay null until onMapReady assigns them.
     */
    private GoogleMap googleMap;
    private Marker marker;
    private Circle circle;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by every location or radius change and never cleared, then returned as the
     * isRefreshNeeded extra.
     */
    private boolean isRefreshNeeded = false;
    /**
     * Radius in kilometres, read once in onCreate and used only to size the circle in onMapReady.
     * The seek bar writes to preferences and the circle directly.
     */
    private int currentRadius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitle(R.string.activity_title_map);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recordScreenView("Map_Settings_Activity");

        // Falls back to PreferenceKeys.DEFAULT_RADIUS_VALUE when nothing has been saved yet.
        currentRadius = SharedPreferenceUtil.getSharedPref(this).getInt("radiusValue", PreferenceKeys.DEFAULT_RADIUS_VALUE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up goes through onBackPressed instead of finish so the result intent is set. Search and
        // radius picker fall through to the superclass return value.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search:
                onSearchClick();
                break;
            case R.id.action_radius_picker:
                onAdjustRadiusClick();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onAdjustRadiusClick() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.radius_picker_dialog, null);

        SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.seekBar);
        final TextView currentRadiusText = (TextView) dialogView.findViewById(R.id.current_radius);

        seekBar.setProgress(SharedPreferenceUtil.getSharedPref(this).getInt("radiusValue", PreferenceKeys.DEFAULT_RADIUS_VALUE));
        currentRadiusText.setText(String.format(getString(R.string.current_selected_radius_is),
                SharedPreferenceUtil.getSharedPref(this).getInt("radiusValue", PreferenceKeys.DEFAULT_RADIUS_VALUE)));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 is stored as 1, so the saved radius is never zero, though the bar
                // itself still reads 0. For example, progress 7 saves 7 and sets the circle to
                // 7000 metres.
                if(progress < 1){
                    progress = 1;
                }
                // Each change is saved at once, so there is no cancel: the dialog's only button
                // just dismisses it and the last position stays.
                SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(MapActivity.this).edit();
                editor.putInt("radiusValue", progress);
                editor.apply();

                currentRadiusText.setText(String.format(getString(R.string.current_selected_radius_is),
                        SharedPreferenceUtil.getSharedPref(MapActivity.this).getInt("radiusValue", PreferenceKeys.DEFAULT_RADIUS_VALUE)));

                // circle is null if the dialog opens before the map is ready.
                if(circle != null) {

                    circle.setRadius(progress * 1000);
                }

                isRefreshNeeded = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setView(dialogView)
                .setNegativeButton(R.string.select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Reverse-geocodes the saved point to at most one address and records its locality and
     * country. Any geocoder exception is logged and leaves the empty list, so then only the radius
     * property is set.
     */
    private void setUserProperties(){

        Geocoder geoCoder;
        List<Address> currentAddress = new ArrayList<>();
        // User properties take strings, so the int radius is converted by string concatenation.
        mFirebaseAnalytics.setUserProperty("radius", SharedPreferenceUtil.getSharedPref(this).getInt("radiusValue", PreferenceKeys.DEFAULT_RADIUS_VALUE) +"");

        geoCoder = new Geocoder(MapActivity.this);
        try {

            currentAddress = geoCoder.getFromLocation(SharedPreferenceUtil.getSharedPref(this).getFloat("latValue",PreferenceKeys.DEFAULT_LATITUDE_VALUE),
                    SharedPreferenceUtil.getSharedPref(this).getFloat("longValue",PreferenceKeys.DEFAULT_LONGITUDE_VALUE), 1);
        } catch (Exception e) {
            FirebaseCrash.log("TopChartSettingsActivity Set UserProperty Error " + e);
        }

        // The geocoder may return null when nothing matches
        if(currentAddress != null && !currentAddress.isEmpty()) {

            mFirebaseAnalytics.setUserProperty("custom_location_address", currentAddress.get(0).getLocality());
            mFirebaseAnalytics.setUserProperty("custom_location_country", currentAddress.get(0).getCountryName());
        }
    }

    private void onSearchClick() {

        try {

            // Any exception from building the intent, such as Play services being unavailable, is
            // logged and the search simply does not open.
            Intent intent = new PlaceAutocomplete.IntentBuilder(1)
                    .build(this);
            startActivityForResult(intent, PreferenceKeys.PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (Exception e) {

            FirebaseCrash.log("MapActivity Open Search Error " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed searches are ignored, leaving the marker where it was.
        if (requestCode == PreferenceKeys.PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {

            updateMarker(PlaceAutocomplete.getPlace(this, data).getLatLng());
        }
    }

    /**
     * Moves marker and circle together, re-shows the circle hidden during a drag, and recentres
     * the camera at the current zoom. Coordinates are saved as floats, narrowing the double LatLng
     * values.
     */
    private void updateMarker(LatLng latLng){

        marker.setPosition(latLng);
        circle.setCenter(latLng);
        circle.setVisible(true);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(this).edit();
        editor.putFloat("latValue", (float) latLng.latitude);
        editor.putFloat("longValue", (float) latLng.longitude);
        editor.apply();

        isRefreshNeeded = true;
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // Starts from the saved point, or from the default coordinates on first use.
        LatLng latLng = new LatLng(SharedPreferenceUtil.getSharedPref(this).
                getFloat("latValue", PreferenceKeys.DEFAULT_LATITUDE_VALUE), SharedPreferenceUtil.getSharedPref(this).getFloat("longValue", PreferenceKeys.DEFAULT_LONGITUDE_VALUE));

        googleMap = map;
        marker = googleMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
        // Radius is kilometres times 1000 because circle radii are in metres: a saved 3 draws a
        // 3000 metre circle.
        circle = googleMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(currentRadius * 1000)
                .strokeColor(ContextCompat.getColor(this, R.color.primary))
                .fillColor(ContextCompat.getColor(this, R.color.accent_transparent_25)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5.0f));
        googleMap.setOnMarkerDragListener(this);
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

        // Hidden while dragging because onMarkerDrag does not move it; onMarkerDragEnd recentres
        // and re-shows it.
        circle.setVisible(false);
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker draggedMarker) {

        // Saves the point the same way updateMarker does, but the camera is not moved after a
        // drag.
        circle.setCenter(new LatLng(draggedMarker.getPosition().latitude, draggedMarker.getPosition().longitude));
        circle.setVisible(true);

        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(this).edit();
        editor.putFloat("latValue", (float) draggedMarker.getPosition().latitude);
        editor.putFloat("longValue", (float) draggedMarker.getPosition().longitude);
        editor.apply();

        isRefreshNeeded = true;
    }

    @Override
    public void onMapClick(LatLng latLng) {

        updateMarker(latLng);
    }

    private void recordScreenView(String screenName) {

        mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
    }

    @Override
    public void onBackPressed() {

        // Analytics properties are refreshed from the saved values. The result is always
        // RESULT_OK, with the flag telling the caller whether anything changed.
        setUserProperties();
        Intent intent = new Intent();
        intent.putExtra("isRefreshNeeded", isRefreshNeeded);
        setResult(RESULT_OK, intent);
        finish();
    }
}
