/*
 * Robolectric tests for the Top Charts filter screen. The screen stores each filter in shared
 * preferences as it is picked: category, time span, dates, order, length, location and the number
 * of videos to skip. Its result reports whether the search changed. Each test seeds preferences,
 * opens the screen through open() and drives its rows through click() and the dialog helpers of
 * TuneTests. It then reads back labels, stored values and the isRefreshNeeded extra that
 * onBackPressed sets. The end-to-end test hands the result to HomeActivity and waits for the Top
 * Charts tab to show the filtered search.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.ui.fragment.TopChartFragment;
import in.tank.corp.util.SharedPreferenceUtil;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TuneTopChartActivityTest {

    /**
     * The application's preferences, the store the screen reads and writes. setUp assigns it after
     * TestEnv.setUp has run.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestEnv.setUp();
        prefs = SharedPreferenceUtil.getSharedPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void filtersAreStoredAndTheTopChartsTabReloadsWithTheNewSearch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab 3 of the home pager is the tab whose tune item starts this screen.
        ShadowActivity.IntentForResult started = TuneTests.tapTune(home, 3);
        TuneTopChartActivity tune = open(started.intent);

        // Each choice is stored; the reload below shows the search built from them.
        click(tune, R.id.category_rl);
        // The category dialog must list "All Categories" followed by the matching categories in
        // data order. choose then taps Comedy by its position in that same list.
        assertEquals(categoryTitles(), items(TuneTests.choices()));
        TuneTests.choose(categoryTitles().indexOf("Comedy"));
        click(tune, R.id.time_span_rl);
        // Time span choice 1 is the one that brings up both date rows, as the next two checks
        // assert.
        TuneTests.choose(1);
        assertEquals(View.VISIBLE, tune.findViewById(R.id.start_date_rl).getVisibility());
        assertEquals(View.VISIBLE, tune.findViewById(R.id.end_date_rl).getVisibility());
        // pickDate takes months 1 to 12, so 6 is June and 12 is December.
        pickDate(tune, R.id.start_date_rl, 2025, 6, 1);
        pickDate(tune, R.id.end_date_rl, 2025, 12, 31);
        // Date labels read day-month-year with a short month name, so 31 Dec 2025 shows as
        // "31-Dec-2025".
        assertEquals("31-Dec-2025", text(tune, R.id.end_date_label));
        click(tune, R.id.order_rl);
        TuneTests.choose(1);
        click(tune, R.id.length_rl);
        TuneTests.choose(1);
        // The length row's label becomes the text of the chosen option.
        assertEquals("Short Videos, Less Than 4 Minutes", text(tune, R.id.length_label));
        click(tune, R.id.location_rl);
        TuneTests.choose(1);
        // Location choice 1 shows the row that opens the map to set a specific point.
        assertEquals(View.VISIBLE, tune.findViewById(R.id.select_specific_location_label_rl).getVisibility());
        // Back from the map, the picked dates stay.
        mapMoved(tune);
        assertEquals("01-Jun-2025", text(tune, R.id.start_date_label));
        assertEquals("31-Dec-2025", text(tune, R.id.end_date_label));
        click(tune, R.id.location_rl);
        // Choice 0 sets the location back to the whole world and hides the map row again.
        TuneTests.choose(0);
        assertEquals(View.GONE, tune.findViewById(R.id.select_specific_location_label_rl).getVisibility());

        click(tune, R.id.select_skip_videos_count_label_rl);
        SeekBar slider = TuneTests.latestDialog().findViewById(R.id.seekBar);
        TextView sliderLabel = TuneTests.latestDialog().findViewById(R.id.current_skip_video_count);
        // The skip slider runs from 0 to 50. Each progress change updates both the dialog label
        // and the screen's row label at once, with a separate wording for zero.
        assertEquals(50, slider.getMax());
        slider.setProgress(3);
        assertEquals("Ninja will skip the first 3 video(s)", sliderLabel.getText().toString());
        assertEquals("Ninja will skip the first 3 video(s)", text(tune, R.id.select_skip_videos_count_label));
        slider.setProgress(0);
        assertEquals("Ninja will not skip any videos", sliderLabel.getText().toString());
        assertEquals("Ninja will not skip any videos", text(tune, R.id.select_skip_videos_count_label));

        // The help menu item starts TopChartHelpActivity with a plain start, not for a result.
        // That screen shows the help string from resources.
        shadowOf(tune).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(tune).getNextStartedActivity();
        assertEquals(TopChartHelpActivity.class.getName(), help.getComponent().getClassName());
        TopChartHelpActivity helpScreen = Robolectric.buildActivity(TopChartHelpActivity.class, help).setup().get();
        assertEquals(tune.getString(R.string.top_chart_help_text), text(helpScreen, R.id.help_text));

        // Going back ends the screen here. With several filters changed, its result asks for a
        // refresh.
        tune.onBackPressed();
        Intent result = shadowOf(tune).getResultIntent();
        assertTrue(result.getBooleanExtra("isRefreshNeeded", false));
        // RESULT_OK with the screen's own result makes HomeActivity reload the Top Charts tab.
        // waitForRows passes once the tab's rows on screen equal the start of the two expected
        // titles.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The stand-in's Comedy videos under 4 minutes published from 1 Jun to 31 Dec 2025, in the
        // file's order (relevance without a query word keeps it).
        TuneTests.waitForRows(HomeTabs.list(HomeTabs.tab(home, TopChartFragment.class)),
                Arrays.asList("Three Minute Set: Airport Security", "Roommates Splitting the Bill"));
    }

    @Test
    public void refreshIsNeededOnlyForChangesThatAffectTheSearch() {
        // Dates changed, then the stored time span picked again: dates do not count.
        prefs.edit().putString("timeSpanValue", "Past 1 Year").commit();
        // open(null) builds the screen without an intent, so it reads "Past 1 Year" from
        // preferences. Choice 3 below is the way back to that stored span.
        TuneTopChartActivity tune = open(null);
        click(tune, R.id.time_span_rl);
        TuneTests.choose(1);
        pickDate(tune, R.id.end_date_rl, 2025, 12, 31);
        click(tune, R.id.time_span_rl);
        TuneTests.choose(3);
        // refreshNeeded presses back and reads the flag with false as the default, so a missing
        // extra also counts as no refresh.
        assertFalse(refreshNeeded(tune));

        // With "Specific Dates" stored, a new end date counts.
        prefs.edit().putString("timeSpanValue", "Specific Dates").commit();
        // Each case needs a new screen, because refreshNeeded has already pressed back on the last
        // one.
        tune = open(null);
        pickDate(tune, R.id.end_date_rl, 2025, 12, 31);
        assertTrue(refreshNeeded(tune));

        // A moved map point counts only while the specific location is chosen.
        prefs.edit().putString("locationOptionValue", "Videos From Specific Location").commit();
        tune = open(null);
        mapMoved(tune);
        // With the specific location stored, a map result alone is enough to need a refresh.
        assertTrue(refreshNeeded(tune));
        prefs.edit().putString("locationOptionValue", "Videos From Entire World").commit();
        tune = open(null);
        click(tune, R.id.location_rl);
        TuneTests.choose(1);
        mapMoved(tune);
        click(tune, R.id.location_rl);
        TuneTests.choose(0);
        // The location is switched, the map moved, and the location switched back to the whole
        // world, so nothing has changed in the end.
        assertFalse(refreshNeeded(tune));

        // The slider moved and put back.
        tune = open(null);
        click(tune, R.id.select_skip_videos_count_label_rl);
        SeekBar slider = TuneTests.latestDialog().findViewById(R.id.seekBar);
        slider.setProgress(7);
        // The slider writes skipVideosCount while it moves, before the screen ends.
        assertEquals(7, prefs.getInt("skipVideosCount", 0));
        slider.setProgress(0);
        // Moved to 7 and then back to 0, the count matches where it started, so no refresh is
        // needed.
        assertFalse(refreshNeeded(tune));
    }

    @Test
    public void datesOutOfOrderShowTheDateProblemAndKeepTheOldDate() {
        // The stored range is 1 Jun to 10 Jun 2025, both at noon. The picks below test each bound
        // against the other.
        prefs.edit().putString("timeSpanValue", "Specific Dates")
                .putLong("startDateValue", new DateTime(2025, 6, 1, 12, 0).getMillis())
                .putLong("endDateValue", new DateTime(2025, 6, 10, 12, 0).getMillis()).commit();
        TuneTopChartActivity tune = open(null);

        // A start equal to the end (10 Jun) shows the date problem dialog, and so does an end
        // before the start (31 May). Neither pick changes the labels.
        pickDate(tune, R.id.start_date_rl, 2025, 6, 10);
        assertDateProblem(tune);
        pickDate(tune, R.id.end_date_rl, 2025, 5, 31);
        assertDateProblem(tune);
        assertEquals("01-Jun-2025", text(tune, R.id.start_date_label));
        assertEquals("10-Jun-2025", text(tune, R.id.end_date_label));

        // The day before the end is a valid start.
        pickDate(tune, R.id.start_date_rl, 2025, 6, 9);
        // 9 Jun is one day before the 10 Jun end, so it is accepted. The label and the stored
        // millis both move; the millis, read back through DateTime in the default zone, give
        // 2025-06-09.
        assertEquals("09-Jun-2025", text(tune, R.id.start_date_label));
        assertEquals("2025-06-09", new DateTime(prefs.getLong("startDateValue", 0)).toLocalDate().toString());
    }

    @Test
    public void dialogsOpenOnTheStoredChoice() {
        // Each dialog must open with the stored value's row checked. Past 1 Week is at position 5
        // of the time span list, and the order, length and location values are at position 1 of
        // their lists. The stored category code must select the row titled "Science & Technology",
        // which the category label also shows.
        prefs.edit().putString("timeSpanValue", "Past 1 Week")
                .putString("videoOrderValue", "Most Relevant Videos First")
                .putString("videoDurationValue", "Short Videos, Less Than 4 Minutes")
                .putString("locationOptionValue", "Videos From Specific Location")
                .putInt("videoCategoryCodeValue", 28).commit();
        TuneTopChartActivity tune = open(null);
        assertEquals(5, checkedAfterClick(tune, R.id.time_span_rl));
        assertEquals(1, checkedAfterClick(tune, R.id.order_rl));
        assertEquals(1, checkedAfterClick(tune, R.id.length_rl));
        assertEquals(1, checkedAfterClick(tune, R.id.location_rl));
        assertEquals(categoryTitles().indexOf("Science & Technology"), checkedAfterClick(tune, R.id.category_rl));
        assertEquals("Science & Technology", text(tune, R.id.category_label));
    }

    private static TuneTopChartActivity open(Intent intent) {
        // Passing a null intent builds the screen as a plain launch.
        TuneTopChartActivity tune = Robolectric.buildActivity(TuneTopChartActivity.class, intent).setup().get();
        // Waits until top_chart_rl is visible before any row is tapped.
        TestEnv.waitUntil(() -> tune.findViewById(R.id.top_chart_rl).getVisibility() == View.VISIBLE);
        return tune;
    }

    /** Taps a row; the debounced click handlers take the next tap only after the looper ran. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling also lets any dialog the tap opens show before the caller reads
        // TuneTests.latestDialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickDate(Activity activity, int row, int year, int month, int day) {
        click(activity, row);
        DatePickerDialog picker = (DatePickerDialog) TuneTests.latestDialog();
        // DatePickerDialog counts months from 0, hence month - 1.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button delivers the date; idling lets a follow-up date problem
        // dialog appear before assertDateProblem looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDateProblem(Activity activity) {
        android.support.v7.app.AlertDialog problem = (android.support.v7.app.AlertDialog) TuneTests.latestDialog();
        assertTrue(problem.isShowing());
        // The title is read from the support AlertDialog's alertTitle view and compared to the
        // date_problem_title string.
        assertEquals(activity.getString(R.string.date_problem_title),
                ((TextView) problem.findViewById(R.id.alertTitle)).getText().toString());
        // Dismissed so that the next tap reaches the screen's rows.
        problem.dismiss();
    }

    private static int checkedAfterClick(Activity activity, int row) {
        click(activity, row);
        ListView choices = TuneTests.choices();
        TuneTests.latestDialog().dismiss();
        // The ListView is kept from before the dismiss, and its checked position is read
        // afterwards. If no row is checked, the result is ListView.INVALID_POSITION, -1.
        return choices.getCheckedItemPosition();
    }

    private static void mapMoved(TuneTopChartActivity tune) {
        // The map row is clicked, so it must be showing, which happens when the specific location
        // is chosen.
        click(tune, R.id.select_specific_location_label_rl);
        ShadowActivity.IntentForResult map = shadowOf(tune).getNextStartedActivityForResult();
        // Answers the started map screen with RESULT_OK and isRefreshNeeded true, as if a new
        // point had been set.
        shadowOf(tune).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("isRefreshNeeded", true));
    }

    private static boolean refreshNeeded(TuneTopChartActivity tune) {
        tune.onBackPressed();
        return shadowOf(tune).getResultIntent().getBooleanExtra("isRefreshNeeded", false);
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // toString of each adapter item gives the title as shown in the dialog.
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** "All Categories", then the stand-in's assignable categories listed for the device's country. */
    private static List<String> categoryTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("All Categories");
        for (JsonElement element : HomeTabs.data().getAsJsonArray("videoCategories")) {
            JsonObject category = element.getAsJsonObject();
            // A category is kept when it is assignable and either has no regions entry or lists
            // the default locale's country among its comma-separated regions. For example, regions
            // "US,GB" match on a device whose country is GB.
            if (category.get("assignable").getAsBoolean() && (!category.has("regions") || Arrays.asList(
                    category.get("regions").getAsString().split(",")).contains(Locale.getDefault().getCountry()))) {
                titles.add(category.get("title").getAsString());
            }
        }
        return titles;
    }
}
