/*
 * Robolectric tests of PlaylistSearchActivity. One test reaches it from the Handpicked tab's
 * search action in HomeActivity, then checks the intent extra, the hint, a query typed before the
 * playlist loads, and that a double tap starts a single PlayerActivity. The other opens it
 * directly with a playlist code and checks filtering by title, the full list on an empty query and
 * the message row on no match. Rows are read through SearchActivityTest.rows.
 */
package in.tank.corp.ui.activity;

import static in.tank.corp.ui.activity.SearchActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.SharedPreferenceUtil;
import in.tank.corp.videowale.ui.activity.HomeActivity;
import in.tank.corp.videowale.ui.fragment.HandpickedFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class PlaylistSearchActivityTest {

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    @After
    public void tearDown() {
        // The first test points the IO and computation schedulers at a TestScheduler; without this
        // reset, later tests in the same JVM would have background work that only runs when
        // triggered by hand.
        RxJavaHooks.reset();
    }

    /** The Handpicked tab's search on the "Stand Up" category (PLstandup), query, tap. */
    @Test
    public void searchesTheStoredCategoryAndPlaysTheTappedVideo() {
        // The stored category is what later appears as playlist code 53 and as the hint text.
        // commit() writes synchronously, so the value is in place before HomeActivity builds its
        // fragments.
        SharedPreferenceUtil.getSharedPref(RuntimeEnvironment.getApplication()).edit()
                .putString("handpickedCategoryCodeValue", "Stand Up").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fires the search menu item straight on the HandpickedFragment among the attached
        // fragments, with no inflated menu needed.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HandpickedFragment) {
                fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaylistSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The default is 0, so a missing extra fails the assertion instead of passing by accident.
        assertEquals(53, intent.getIntExtra("playlistCode", 0));

        // Background work waits for the scheduler, so the query goes in before the playlist arrives.
        TestScheduler background = new TestScheduler();
        // The hooks are installed after HomeActivity is built and before PlaylistSearchActivity is
        // created, so the activity's background work is queued on the TestScheduler and held until
        // triggerActions().
        RxJavaHooks.setOnIOScheduler(scheduler -> background);
        RxJavaHooks.setOnComputationScheduler(scheduler -> background);
        PlaylistSearchActivity activity = Robolectric.buildActivity(PlaylistSearchActivity.class, intent).setup().get();
        EditText box = activity.findViewById(R.id.searchEditText);
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);
        assertEquals("Search From Stand Up", box.getHint().toString());
        box.setText("crowd work");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Zero rows here shows the query alone yields nothing while the playlist is still held.
        // After the release, the "crowd work" matches must appear, which shows that the earlier
        // query is applied once the playlist arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        background.triggerActions();
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Crowd Work at a London Comedy Club", "Best Crowd Work Moments of the Year"),
                rows(list));

        // Two taps while the first is resolving start one player.
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        // The second click lands while the first tap's work is still queued on the TestScheduler;
        // the assertNull after taking the first intent proves only one player was started.
        row.performClick();
        background.triggerActions();
        TestEnv.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        VideoLink video = (VideoLink) player.getSerializableExtra("videoKey");
        assertEquals("qOu3aoKhFj2", video.getVideoId());
        assertEquals(Long.valueOf(3766), video.getViewCount());
        assertEquals("Open Mic Nights", video.getChannelTitle());
        assertEquals(TestEnv.images() + "ch/UCJ7CZmk8ZuuXuUmMyYDWIwh/s800.jpg", video.getChannelUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping close must empty the box and hide the close button itself.
        activity.findViewById(R.id.searchClose).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.searchClose).getVisibility());
    }

    /** The filter: an empty query shows the whole playlist, matching ignores case, no match shows the message row. */
    @Test
    public void filtersThePlaylistByTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistSearchActivity.class)
                .putExtra("playlistCode", 53);
        // No scheduler hooks are set in this test, so loading runs on the usual schedulers and
        // waitUntil polls until rows appear.
        PlaylistSearchActivity activity = Robolectric.buildActivity(PlaylistSearchActivity.class, intent).setup().get();
        EditText box = activity.findViewById(R.id.searchEditText);
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);
        // With no category stored by this test, the hint reads "Handpicked".
        assertEquals("Search From Handpicked", box.getHint().toString());
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(16, rows(list).size());

        // An upper-case query still matches mixed-case titles; 2 of the 16 videos match.
        box.setText("STAND UP comedy");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Stand Up Comedy: Office Meetings That Could Be Emails",
                "Stand Up Comedy: My Mother and the Group Chat"), rows(list));

        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> all = rows(list);
        assertEquals(16, all.size());
        // The empty query brings back all 16 rows in their original order, checked by the first
        // and last titles.
        assertEquals("Mumbai Street Food Tour: Vada Pav and Pav Bhaji", all.get(0));
        assertEquals("Three Minute Set: Airport Security", all.get(15));

        box.setText("karaoke");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows a single message row rather than an empty list.
        assertEquals(Arrays.asList("No videos found."), rows(list));
    }
}
