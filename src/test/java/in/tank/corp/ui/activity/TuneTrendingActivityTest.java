/*
 * Robolectric tests for the Trending country screen. The screen loads the region list and shows
 * one row per region, each with a flag, plus a check on the stored country. A tapped country is
 * stored and isRefreshNeeded is returned. The first test covers the full round trip:
 * HomeActivity's tune item on tab 2, the pick, and the Trending tab's reloaded rows. The second
 * runs the screen with every service request failing and expects the empty layout and an empty
 * adapter. flagsLoaded is the wait condition that holds off the row checks until every flag image
 * has been decoded.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.util.SharedPreferenceUtil;
import in.tank.corp.ui.fragment.TrendingFragment;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A tall screen, so that every region row is laid out; the test compares the child count with the
 * number of regions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TuneTrendingActivityTest {

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    @Test
    public void pickedCountryIsStoredAndTheTrendingTabReloadsForIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // US is stored first, so exactly its row must show the check icon.
        SharedPreferenceUtil.getSharedPref(home).edit().putString("countryCodeValue", "US").commit();
        ShadowActivity.IntentForResult started = TuneTests.tapTune(home, 2);
        assertEquals(TuneTrendingActivity.class.getName(), started.intent.getComponent().getClassName());

        TuneTrendingActivity tune = Robolectric.buildActivity(TuneTrendingActivity.class, started.intent)
                .setup().get();
        RecyclerView list = tune.findViewById(R.id.tuneRecyclerView);
        List<JsonElement> regions = new ArrayList<>();
        // The expected rows, in order, copied from the data's regions array.
        HomeTabs.data().getAsJsonArray("regions").forEach(regions::add);
        // Waits until there is one row per region and every flag has loaded, so the row checks see
        // final views.
        TestEnv.waitUntil(() -> list.getChildCount() == regions.size() && flagsLoaded(list));
        // Index of the GB row, found during the loop. It stays -1 if no region has id GB;
        // getChildAt(-1) then returns null and the later click throws.
        int gb = -1;
        for (int i = 0; i < regions.size(); i++) {
            JsonObject region = regions.get(i).getAsJsonObject();
            View row = list.getChildAt(i);
            assertEquals(region.get("name").getAsString(),
                    ((TextView) row.findViewById(R.id.country_name)).getText().toString());
            // Only the US row has a visible check; the others must be GONE, not INVISIBLE.
            assertEquals(region.get("id").getAsString().equals("US") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.check_icon).getVisibility());
            gb = region.get("id").getAsString().equals("GB") ? i : gb;
        }
        assertEquals(View.GONE, tune.findViewById(R.id.emptyLayout).getVisibility());

        // Tapping a row finishes the screen and stores that region's id.
        list.getChildAt(gb).performClick();
        assertTrue(tune.isFinishing());
        assertEquals("GB", SharedPreferenceUtil.getSharedPref(tune).getString("countryCodeValue", null));
        Intent result = shadowOf(tune).getResultIntent();
        assertTrue(result.getBooleanExtra("isRefreshNeeded", false));

        // RESULT_OK makes home reload the Trending tab for GB. waitForRows accepts the rows once
        // they equal the start of the expected titles.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The stand-in's most popular chart of GB: videos served there, most viewed first.
        TuneTests.waitForRows(HomeTabs.list(HomeTabs.tab(home, TrendingFragment.class)),
                TuneTests.videoTitles(HomeTabs.mostViewed("GB", video -> true)));

        // Leaving without a pick changes nothing.
        TuneTrendingActivity back = Robolectric.buildActivity(TuneTrendingActivity.class).setup().get();
        // Built without an intent and left with back before any tap.
        back.onBackPressed();
        // The default of true means only an explicit false passes.
        assertFalse(shadowOf(back).getResultIntent().getBooleanExtra("isRefreshNeeded", true));
    }

    @Test
    public void failedRegionRequestShowsTheEmptyLayout() {
        // withServiceFailing runs TestEnv.setUp again and makes each YouTube request fail with an
        // IOException before it runs the check.
        TuneTests.withServiceFailing(() -> {
            TuneTrendingActivity tune = Robolectric.buildActivity(TuneTrendingActivity.class).setup().get();
            TestEnv.waitUntil(() -> tune.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
            // The adapter holds no items at all, not just no rows on screen.
            assertEquals(0, ((RecyclerView) tune.findViewById(R.id.tuneRecyclerView)).getAdapter().getItemCount());
        });
    }

    /** Every row shows a decoded image, not the loading or error color. */
    private static boolean flagsLoaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable flag = ((ImageView) list.getChildAt(i).findViewById(R.id.country_flag)).getDrawable();
            // A TransitionDrawable is a fade between layers. Its last layer is the image that is
            // fading in, so that layer is the one checked.
            if (flag instanceof TransitionDrawable) {
                TransitionDrawable fade = (TransitionDrawable) flag;
                flag = fade.getDrawable(fade.getNumberOfLayers() - 1);
            }
            if (!(flag instanceof GlideBitmapDrawable)) {
                // Any row whose image is not a GlideBitmapDrawable, such as a placeholder color,
                // keeps the wait going.
                return false;
            }
        }
        return true;
    }
}
