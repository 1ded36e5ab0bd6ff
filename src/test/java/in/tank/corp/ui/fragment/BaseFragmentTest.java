/*
 * Robolectric tests that drive the four home tabs through the HomeTabs helpers. Each test calls
 * HomeTabs.setUp, may write a preference that the tab reads, gets the tab, and compares its row
 * ids with the expected playlist or most-viewed list. Paging goes through pagesTo, which scrolls
 * to the end, expects a trailing "loading" row, and then checks the rows once they change. For
 * tabs with ads, pages builds the expected rows page by page. Refresh, detach and attach, offline,
 * empty and error cases check two things: a refresh returns to the first page, and a failed call
 * keeps the rows and shows a toast.
 */
package in.tank.corp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentManager;
import android.view.View;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.adapter.VideoLinkAdapter;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.videowale.ui.activity.HomeActivity;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;
import in.tank.corp.videowale.ui.fragment.HandpickedFragment;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** The four home tabs, started from HomeActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** Scrolls to the end and checks the loading row shows until the page is appended. */
    private static void pagesTo(BaseFragment tab, List<String> expected) {
        // The rows are read right after the scroll, so the last one must still be the loading
        // placeholder. The same snapshot is then passed to changedFrom, and its result must equal
        // the expected rows for the next page.
        List<String> rows = HomeTabs.scrollToEnd(tab);
        assertEquals("loading", rows.get(rows.size() - 1));
        assertEquals(expected, HomeTabs.changedFrom(tab, rows));
    }

    /**
     * Each value in ends is a cumulative exclusive end index, and each page runs from the previous
     * end. For example, pages(food, 8, 14, 15) is withAds(food[0..8)) + withAds(food[8..14)) +
     * withAds(food[14..15)), so ad rows are placed within each page and not across the whole list.
     * With no ends the result is empty.
     */
    private static List<String> pages(List<String> ids, int... ends) {
        List<String> rows = new ArrayList<>();
        for (int i = 0, start = 0; i < ends.length; start = ends[i++]) {
            rows.addAll(HomeTabs.withAds(ids.subList(start, ends[i])));
        }
        return rows;
    }

    /**
     * The reset clears the latest toast after the match. Without it, a second awaitToast for the
     * same text, as in the error test, would pass at once on the old toast instead of waiting for
     * the new one.
     */
    private static void awaitToast(String text) {
        TestEnv.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void exclusiveShowsItsPlaylistPageByPageWithoutAdsAndRefreshesToPageOne() {
        HomeTabs.setUp();
        BaseFragment exclusive = HomeTabs.tab(ExclusiveFragment.class);
        List<String> playlist = HomeTabs.playlist("PLexclusive");
        // The first page holds 8 videos, compared in playlist order with no ad rows.
        assertEquals(playlist.subList(0, 8), HomeTabs.loaded(exclusive));
        // 3q15Glroper: 1412330 views, 24571 likes, 1178 dislikes, PT21M10S, 2025-04-05.
        assertEquals(VideoLinkAdapter.EXCLUSIVE_ITEM_TYPE, HomeTabs.list(exclusive).getAdapter().getItemViewType(0));
        View row = HomeTabs.row(HomeTabs.list(exclusive), 0);
        // Whole years are counted as elapsed days / 365 against the current clock, so the expected
        // label stays right as time passes. Exactly 1 takes the singular "year ago".
        long years = ChronoUnit.DAYS.between(Instant.parse("2025-04-05T05:24:00Z"), Instant.now()) / 365;
        // The counts use the default Lakh unit: 1412330 / 100000 = 14.12 gives "14.1L", and 24571
        // / 1000 = 24.57 gives "24.6K". PT21M10S is shown as "21:10".
        assertEquals(List.of("Hostel Diaries | Episode 1: Move-In Day", "Binge Box", "14.1L views", "24.6K", "1.2K",
                "21:10", years + (years == 1 ? " year ago" : " years ago")), HomeTabs.texts(row, R.id.video_name,
                R.id.artist_name, R.id.play_count, R.id.up_vote_count, R.id.down_vote_count, R.id.video_duration,
                R.id.video_added_time_label));

        // Pages of 6 follow the first 8 until all 22 videos are shown.
        for (int shown : new int[]{14, 20, 22}) {
            pagesTo(exclusive, playlist.subList(0, shown));
        }
        // When every video is shown, the total is reached, so the next scroll must return the full
        // list without appending a loading row.
        HomeTabs.assertRowsMatchData(exclusive);
        assertEquals(playlist, HomeTabs.scrollToEnd(exclusive));
        // A refresh drops the later pages: once the rows change from the full list, only the first
        // 8 remain.
        exclusive.onRefresh();
        assertEquals(playlist.subList(0, 8), HomeTabs.changedFrom(exclusive, playlist));

        // Its view made again, as when it comes back from the back stack, loads again.
        FragmentManager manager = exclusive.getFragmentManager();
        // commitNow runs detach and attach at once, so the view is torn down and rebuilt before
        // loaded is checked.
        manager.beginTransaction().detach(exclusive).commitNow();
        manager.beginTransaction().attach(exclusive).commitNow();
        assertEquals(playlist.subList(0, 8), HomeTabs.loaded(exclusive));
    }

    /** Videos that get no metadata, as deleted or private ones, are left out of the rows and the total. */
    @Test
    public void exclusiveLeavesOutVideosThatGetNoMetadata() {
        HomeTabs.setUp();
        List<String> playlist = HomeTabs.playlist("PLexclusive");
        // The videos at playlist positions 2 and 10 are chosen to fall in the first and second
        // pages.
        List<String> gone = List.of(playlist.get(2), playlist.get(10));
        // A proxy around the real API removes the gone ids from the comma-separated id argument of
        // each metadata call before it delegates. The playlist still lists those videos, but no
        // metadata comes back for them.
        TestEnv.replaceYouTubeApi(real -> (proxy, method, args) -> {
            if (method.getName().equals("getYouTubeVideoMetadata")) {
                args[0] = Arrays.stream(((String) args[0]).split(",")).filter(id -> !gone.contains(id))
                        .collect(Collectors.joining(","));
            }
            return method.invoke(real, args);
        });
        BaseFragment exclusive = HomeTabs.tab(ExclusiveFragment.class);
        List<String> shown = new ArrayList<>(playlist);
        shown.removeAll(gone);
        // The first page still takes 8 playlist entries. Without position 2, only 7 rows are
        // shown.
        assertEquals(shown.subList(0, 7), HomeTabs.loaded(exclusive));
        // Paging counts playlist entries, not shown rows. After 14 entries, 12 are shown (2 and 10
        // removed), then 18 after 20 entries, then 20 after all 22.
        for (int count : new int[]{12, 18, 20}) {
            pagesTo(exclusive, shown.subList(0, count));
        }
        HomeTabs.assertRowsMatchData(exclusive);
        assertEquals(shown, HomeTabs.scrollToEnd(exclusive));
    }

    @Test
    public void handpickedShowsTheStoredCategorysPlaylistWithAdsAndItsTitle() {
        // setUp returns the app preferences, so the stored category is in place before the tab is
        // created. The tab takes both its title and its playlist from that category.
        HomeTabs.setUp().edit().putString("handpickedCategoryCodeValue", "Food").commit();
        BaseFragment handpicked = HomeTabs.tab(HandpickedFragment.class);
        assertEquals("Food", handpicked.getActionBarTitle());
        List<String> food = HomeTabs.playlist("PLfood");
        assertEquals(pages(food, 8), HomeTabs.loaded(handpicked));
        // Row 0 shows counts (2983863 views); row 6, 9YLcrjJ0XQR, has no statistics: no counts, and
        // the share button sits by the added time.
        View counted = HomeTabs.row(HomeTabs.list(handpicked), 0);
        View uncounted = HomeTabs.row(HomeTabs.list(handpicked), 6);
        assertEquals(List.of("29.8L views"), HomeTabs.texts(counted, R.id.play_count));
        // The order is counted controls, counted share row, uncounted controls, uncounted share
        // row. A row with statistics shows its controls and hides the separate share row, and a
        // row without them does the reverse.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), List.of(
                counted.findViewById(R.id.controls_rl).getVisibility(),
                counted.findViewById(R.id.addedShareRl).getVisibility(),
                uncounted.findViewById(R.id.controls_rl).getVisibility(),
                uncounted.findViewById(R.id.addedShareRl).getVisibility()));

        pagesTo(handpicked, pages(food, 8, 14));
        // 14 of the 15 videos fill 17 rows with their ad rows; paging counts videos alone.
        pagesTo(handpicked, pages(food, 8, 14, 15));
        HomeTabs.assertRowsMatchData(handpicked);
    }

    @Test
    public void trendingShowsTheStoredCountrysMostPopularPageByPage() {
        HomeTabs.setUp().edit().putString("countryCodeValue", "DE").commit();
        BaseFragment trending = HomeTabs.tab(TrendingFragment.class);
        List<String> popular = HomeTabs.mostViewed("DE", video -> true);
        // 28 results are fetched as 8 and then pages of 6: 14, 20, 26, and a last page of 2 to
        // reach 28.
        assertEquals(28, popular.size());
        assertEquals(pages(popular, 8), HomeTabs.loaded(trending));
        pagesTo(trending, pages(popular, 8, 14));
        pagesTo(trending, pages(popular, 8, 14, 20));
        pagesTo(trending, pages(popular, 8, 14, 20, 26));
        pagesTo(trending, pages(popular, 8, 14, 20, 26, 28));
        HomeTabs.assertRowsMatchData(trending);
    }

    @Test
    public void topChartsSearchByTheStoredFiltersUntilTheTotalIsShown() {
        // Entertainment (category 24), most viewed first, in the device's country (US under Robolectric).
        SharedPreferences prefs = HomeTabs.setUp();
        prefs.edit().putInt("videoCategoryCodeValue", 24).commit();
        BaseFragment topChart = HomeTabs.tab(TopChartFragment.class);
        List<String> entertainment = HomeTabs.mostViewed("US", video -> video.get("categoryId").getAsString().equals("24"));
        // 10 results give a first page of 8 and a second page of the last 2.
        assertEquals(10, entertainment.size());
        assertEquals(pages(entertainment, 8), HomeTabs.loaded(topChart));
        pagesTo(topChart, pages(entertainment, 8, 10));
        HomeTabs.assertRowsMatchData(topChart);
        // With all 10 shown, scrolling to the end adds no loading row.
        assertEquals(pages(entertainment, 8, 10), HomeTabs.scrollToEnd(topChart));

        // Comedy's 12 with the first 2 skipped, in pages of 6: the next page goes on where the first
        // ended.
        prefs.edit().putInt("videoCategoryCodeValue", 23).putInt("skipVideosCount", 2).commit();
        topChart.onRefresh();
        List<String> comedy = HomeTabs.mostViewed("US", video -> video.get("categoryId").getAsString().equals("23"))
                .subList(2, 12);
        // The refresh replaces the previous category's rows with comedy's first page of 6.
        // Expected ids start at the third video because 2 are skipped.
        assertEquals(pages(comedy, 6), HomeTabs.changedFrom(topChart, pages(entertainment, 8, 10)));
        pagesTo(topChart, pages(comedy, 6, 10));
        assertEquals(pages(comedy, 6, 10), HomeTabs.scrollToEnd(topChart));
    }

    @Test
    public void offlineRefreshShowsTheNoInternetRowOrToastAndPagingDropsItsLoadingRow() {
        HomeTabs.setUp();
        // The current network info is kept so it can be restored later. Clearing it makes the app
        // see no active connection.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);
        BaseFragment trending = HomeTabs.tab(TrendingFragment.class);
        List<String> noInternet = List.of("empty:" + trending.getString(R.string.no_internet_message));
        // With no connection and no rows yet, the tab shows a single empty row with the
        // no-internet message.
        assertEquals(noInternet, HomeTabs.loaded(trending));

        connectivity.setActiveNetworkInfo(network);
        trending.onRefresh();
        List<String> rows = HomeTabs.changedFrom(trending, noInternet);
        // With no country stored, the trending tab lists the most popular videos for IN.
        assertEquals(pages(HomeTabs.mostViewed("IN", video -> true), 8), rows);
        // Going offline again while rows are shown gives a toast instead of the empty row, and the
        // rows stay unchanged.
        connectivity.setActiveNetworkInfo(null);
        trending.onRefresh();
        awaitToast(trending.getString(R.string.no_internet_message));
        assertEquals(rows, HomeTabs.ids(trending));
        // The connection drops after the scroll listener has added the loading row.
        ((VideoLinkAdapter) HomeTabs.list(trending).getAdapter()).addLastLoadingVideoLink();
        trending.getDataFromPlayList(false, false);
        // The failed fetch must remove the placeholder and leave exactly the earlier rows.
        assertEquals(rows, HomeTabs.changedFrom(trending, HomeTabs.ids(trending)));
    }

    @Test
    public void emptyReplyShowsNoResultsAndFailedCallsShowTheErrorRowOrToast() {
        // Top Charts between dates in which no video of the stand-in was published.
        HomeTabs.setUp().edit().putString("timeSpanValue", "Specific Dates")
                .putLong("startDateValue", new DateTime(2010, 1, 1, 0, 0).getMillis())
                .putLong("endDateValue", new DateTime(2010, 12, 31, 0, 0).getMillis()).commit();
        // Both tabs are taken from the same activity, so changes made through one tab's data
        // source are seen while both are on screen.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BaseFragment topChart = HomeTabs.tab(activity, TopChartFragment.class);
        BaseFragment exclusive = HomeTabs.tab(activity, ExclusiveFragment.class);
        List<String> noResults = List.of("empty:" + activity.getString(R.string.no_results_message));
        // An empty reply for the date range gives a single empty row with the no-results message.
        assertEquals(noResults, HomeTabs.loaded(topChart));
        List<String> rows = HomeTabs.loaded(exclusive);

        // The YouTube service now refuses the developer key.
        exclusive.dataSource.setRemoteConfigUtil(new RemoteConfigUtil(activity) {
            @Override
            public String getYouTubeDeveloperKey() {
                return "revoked-key";
            }
        });
        String error = activity.getString(R.string.error_message);
        topChart.onRefresh();
        // After the key change, topChart's refresh also fails. With no content rows it shows the
        // error as an empty row, while exclusive, which has rows, gets a toast and keeps them.
        assertEquals(List.of("empty:" + error), HomeTabs.changedFrom(topChart, noResults));
        exclusive.onRefresh();
        awaitToast(error);
        assertEquals(rows, HomeTabs.ids(exclusive));
        // Index 8 sits right after the 8 loaded rows, where the placeholder for the next page
        // goes. The page fetch then fails, and the placeholder is removed, leaving the same rows.
        assertEquals("loading", HomeTabs.scrollToEnd(exclusive).get(8));
        awaitToast(error);
        assertEquals(rows, HomeTabs.ids(exclusive));
    }
}
