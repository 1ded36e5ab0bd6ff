/*
 * Robolectric tests of SearchActivity's paged search. They cover opening it from the drawer, pages
 * of videos with ad rows, and loading more when the list is scrolled to its end. They also cover
 * opening PlayerActivity from a tapped row, message rows for no results, offline and a failed
 * request, and dropping a page still pending when a new query is submitted. Queries go in through
 * submit, and results come back as text through rows, which the playlist search test also uses.
 * TestEnv provides polling waits and a way to wrap the API behind the activity in a proxy.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.adapter.SearchAdapter;
import in.tank.corp.model.VideoLink;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Markers that rows() writes for ad rows and progress rows, which have no title text of their
     * own.
     */
    private static final String AD = "(ad)";
    private static final String LOADING = "(loading)";

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    /**
     * Search from the drawer: queries on the stand-in's data (region US): pages of 6 with an ad
     * row after every 4 videos; a new query starts over from its first page (the 11 matches of
     * "short film trailer" leave a next page pending); "comedy food" and "trailer episode" match 7
     * and 10, and the end of the list loads the rest; a tap opens the player with the resolved video.
     */
    @Test
    public void searchesPagesAndPlaysTheTappedVideo() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_search, 0);
        // Idles the main looper for 200 ms of virtual time, so work posted by the drawer selection
        // runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);
        submit(activity, "short film trailer");
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 6 videos with an ad row after the 4th, 7 rows in all.
        assertEquals(Arrays.asList("The Last Train Home | Short Film", "Paper Boats | Animated Short Film",
                "Monsoon Letters | Short Film", "The Quiet Neighbour | Thriller Short Film", AD,
                "Sunday at Grandma's | Short Film", "One Minute Film: The Key"), rows(list));

        // "comedy food" matches 7; its first page holds 6 of them and an ad row. The end loads the 7th.
        submit(activity, "comedy food");
        // The previous query's rows stay until the new page arrives, so the wait is on the first
        // title changing.
        TestEnv.waitUntil(() -> rows(list).get(0).equals("Mumbai Street Food Tour: Vada Pav and Pav Bhaji"));
        list.scrollBy(0, 100000);
        // getVideoLinkCount counts videos only, not ad or loading rows, so 7 means the last match
        // has arrived.
        TestEnv.waitUntil(() -> ((SearchAdapter) list.getAdapter()).getVideoLinkCount() == 7);
        // Position 7 holds the 7th video: positions 0 to 3 are videos, 4 is the ad, 5 and 6 are
        // videos.
        assertEquals("Tokyo Street Food at Night", rows(list).get(7));

        submit(activity, "trailer episode");
        TestEnv.waitUntil(() -> rows(list).get(0).equals("Night Shift Official Trailer"));
        assertEquals(Arrays.asList("Night Shift Official Trailer", "The Last Train Home Official Trailer",
                "Kingdom of Kites Official Trailer 2", "Paper Boats Official Trailer", AD,
                "Ocean Heist Official Trailer", "Hostel Diaries | Episode 1: Move-In Day"), rows(list));

        list.scrollBy(0, 100000);
        // The second page adds the remaining 4 of the 10 matches, and the list then ends with
        // another ad row, 12 rows in all.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 8);
        assertEquals(Arrays.asList("Night Shift Official Trailer", "The Last Train Home Official Trailer",
                "Kingdom of Kites Official Trailer 2", "Paper Boats Official Trailer", AD,
                "Ocean Heist Official Trailer", "Hostel Diaries | Episode 1: Move-In Day",
                "Hostel Diaries | Episode 2: The Night Before Exams", "Startup Street | Episode 1: The Pitch",
                "Startup Street | Episode 2: Burn Rate", "Flatmates | Season 2 Episode 1", AD), rows(list));

        list.scrollBy(0, -100000);
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A tap after the list changed and before the next layout, while the row has no position, is ignored.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // After notifyDataSetChanged the existing holder has no adapter position until the next
        // layout, so a click on it must not start anything.
        list.getAdapter().notifyDataSetChanged();
        first.performClick();
        // peek leaves the intent queued, unlike getNextStartedActivity.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Waits for the re-layout, then taps the fresh holder at position 0.
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestEnv.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        VideoLink video = (VideoLink) player.getSerializableExtra("videoKey");
        assertEquals("5ehZylqH5Ow", video.getVideoId());
        assertEquals("Night Shift Official Trailer", video.getVideoTitle());
        // Besides its id and title, the player's VideoLink carries the view count and the channel
        // image URL built from TestEnv.images().
        assertEquals(Long.valueOf(1718128), video.getViewCount());
        assertEquals(TestEnv.images() + "ch/UChWcC7lgwPhHDZFE2AmC7Tz/s800.jpg", video.getChannelUrl());
    }

    /** No results, offline and a failed request each leave their message row. */
    @Test
    public void showsNoResultsOfflineAndErrorRows() {
        // Built without an intent, unlike the drawer path above.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);
        submit(activity, "karaoke");
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("No videos found."), rows(list));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored; a null active network is what makes the
        // next query show the offline row.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, "comedy");
        TestEnv.waitUntil(() -> rows(list).equals(Arrays.asList("No internet connection")));

        // Restores the network first, so the next failure comes from the API error and not from
        // the offline check.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Every API call now returns an IOException error, which must end in the generic error
        // row.
        TestEnv.replaceYouTubeApi(real -> (proxy, method, args) -> Observable.error(new IOException("connection reset")));
        submit(activity, "comedy");
        TestEnv.waitUntil(() -> rows(list).equals(Arrays.asList("Something went wrong. Please try again.")));
    }

    /** A new query drops the page still on its way for the previous one: its rows never reach the new list. */
    @Test
    public void aNewQueryDropsThePreviousQuerysPendingPage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);
        submit(activity, "short film trailer");
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Page requests, those with a page token, wait until the gate opens.
        PublishSubject<Boolean> gate = PublishSubject.create();
        // The proxy calls the real API, then passes the first-page request, the one whose last
        // argument is "", straight through. Any later page waits for the gate's first value.
        // gate.first() subscribes only once the reply is subscribed, so hasObservers shows that a
        // page request is in flight.
        TestEnv.replaceYouTubeApi(real -> (proxy, method, args) -> {
            Observable<?> reply = (Observable<?>) method.invoke(real, args);
            return "".equals(args[args.length - 1]) ? reply : gate.first().flatMap(open -> reply);
        });
        list.scrollBy(0, 100000);
        TestEnv.waitUntil(gate::hasObservers);

        submit(activity, "trailer episode");
        TestEnv.waitUntil(() -> rows(list).get(0).equals("Night Shift Official Trailer"));
        List<String> firstPage = rows(list);
        // Opening the gate lets the old query's held page emit, and idling the main looper
        // delivers anything it posted; unchanged rows prove that page was dropped.
        gate.onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(firstPage, rows(list));
    }

    /**
     * Types the query and fires the IME search action, as the keyboard's search key would.
     */
    private static void submit(SearchActivity activity, String query) {
        EditText box = activity.findViewById(R.id.searchEditText);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The adapter's rows as shown (also of the playlist search): a video's title, "(ad)", "(loading)"
     * or a message row's text.
     */
    static List<String> rows(RecyclerView list) {
        // Ad rows are recognised by view type before any view is looked up. For other rows,
        // HomeTabs.row gives the view at that position: a progress bar marks a loading row, and a
        // row without video_name is read as a message row through empty_item_text.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == SearchAdapter.AD_ITEM_TYPE) {
                rows.add(AD);
                continue;
            }
            View row = HomeTabs.row(list, i);
            if (row.findViewById(R.id.progress_bar) != null) {
                rows.add(LOADING);
                continue;
            }
            TextView title = row.findViewById(R.id.video_name);
            rows.add((title != null ? title : (TextView) row.findViewById(R.id.empty_item_text)).getText().toString());
        }
        return rows;
    }
}
