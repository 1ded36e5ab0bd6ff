/*
 * Robolectric test of the Handpicked filter flow from start to end. The home screen's tune item
 * starts the category screen for a result. The test checks the rows and which row is bold, taps a
 * new category, and passes the result back to home, then watches the toolbar title and the tab's
 * rows change. It then opens the screen again to check two things: a tap on a row that has no
 * position yet is dropped, and picking the stored category again asks for no reload.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.util.SharedPreferenceUtil;
import in.tank.corp.videowale.ui.activity.HomeActivity;
import in.tank.corp.videowale.ui.fragment.HandpickedFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The h1000dp qualifier gives a tall screen, so all ten category rows are laid out at once.
 * getChildCount counts only laid-out rows, so a shorter screen would make the collected names
 * shorter than CATEGORIES.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TuneHandpickedActivityTest {

    /**
     * The category rows in expected screen order. Indexes into this list are also used as child
     * indexes in the RecyclerView, which works only because every row is on screen.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Handpicked", "Stand Up", "Sketches",
            "Web Series", "Short Films", "Trailers", "Food", "Fitness", "News", "How It's Made");

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    @Test
    public void pickedCategoryIsStoredAndTheHandpickedTabReloadsWithIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Storing "Sketches" before tapping tune makes it the current choice, which the category
        // screen must show in bold.
        SharedPreferenceUtil.getSharedPref(home).edit().putString("handpickedCategoryCodeValue", "Sketches").commit();
        // Tab index 1 is the tab whose tune item starts TuneHandpickedActivity, as the next
        // assertion checks.
        ShadowActivity.IntentForResult started = TuneTests.tapTune(home, 1);
        assertEquals(TuneHandpickedActivity.class.getName(), started.intent.getComponent().getClassName());

        // The screen is built from the intent that HomeActivity started, so it runs as it would
        // when launched from home.
        TuneHandpickedActivity tune = Robolectric.buildActivity(TuneHandpickedActivity.class, started.intent)
                .setup().get();
        RecyclerView list = tune.findViewById(R.id.categoryRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.category_name);
            names.add(name.getText().toString());
            // The row name is the failure message, so a failure names the row. The check requires
            // that "Sketches" is bold and every other row is not; a null typeface counts as not
            // bold.
            assertEquals(name.getText().toString(), name.getText().toString().equals("Sketches"),
                    name.getTypeface() != null && name.getTypeface().getStyle() == Typeface.BOLD);
        }
        assertEquals(CATEGORIES, names);

        // Food is at index 6 in CATEGORIES, so the seventh child is tapped.
        list.getChildAt(CATEGORIES.indexOf("Food")).performClick();
        // A pick finishes the screen at once, writes the choice to preferences and sets
        // isRefreshNeeded true in the result.
        assertTrue(tune.isFinishing());
        assertEquals("Food", SharedPreferenceUtil.getSharedPref(tune).getString("handpickedCategoryCodeValue", null));
        Intent result = shadowOf(tune).getResultIntent();
        assertTrue(result.getBooleanExtra("isRefreshNeeded", false));

        // Handing the result back as RESULT_OK makes home reload. The toolbar then shows the
        // picked category, and the Handpicked list fills with the titles of playlist PLfood, in
        // order.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("Food", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        TuneTests.waitForRows(HomeTabs.list(HomeTabs.tab(home, HandpickedFragment.class)),
                TuneTests.videoTitles(HomeTabs.playlist("PLfood")));

        // The stored category picked again: nothing to reload.
        TuneHandpickedActivity again = Robolectric.buildActivity(TuneHandpickedActivity.class).setup().get();
        RecyclerView againList = again.findViewById(R.id.categoryRecyclerView);
        // A tap after the list changed and before the next layout, while the row has no position, is ignored.
        View food = againList.getChildAt(CATEGORIES.indexOf("Food"));
        // notifyDataSetChanged marks the rows as needing a new layout. Until the looper runs, the
        // Food view held above has no valid adapter position, so its thumbnail tap must not finish
        // the screen.
        againList.getAdapter().notifyDataSetChanged();
        food.findViewById(R.id.category_thumbnail).performClick();
        assertFalse(again.isFinishing());
        // Idling the main looper lets the list lay out again, so the row fetched anew has a
        // position and its tap counts.
        shadowOf(Looper.getMainLooper()).idle();
        againList.getChildAt(CATEGORIES.indexOf("Food")).findViewById(R.id.category_thumbnail).performClick();
        // Food was already stored, so the flag must be false; the default of true makes a missing
        // extra fail the check.
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra("isRefreshNeeded", true));
    }
}
