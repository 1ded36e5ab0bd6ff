/*
 * Checks the loading rules of DataSource.getDataForFragments against expected lists that HomeTabs
 * computes from the same data file. load() takes a fragment type, a playlist code and a fresh
 * flag, and reduces the answer to video ids. topChart() is the fresh Top Charts load (type 2, code
 * 51), which the option tests compare with the first 8 ids of a filtered list. Between reloads,
 * the tests change preferences such as timeSpanValue, videoDurationValue, videoOrderValue,
 * locationOptionValue, videoCategoryCodeValue and skipVideosCount.
 */
package in.tank.corp.datasource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import in.tank.corp.HomeTabs;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.RemoteConfigUtil;

import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.function.Predicate;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the tabs' loads rest on, asked of the DataSource directly against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    /**
     * These are the preferences that HomeTabs.setUp returns; the tests edit them between loads.
     */
    private SharedPreferences settings;
    private DataSource source;

    @Before
    public void setUp() {
        settings = HomeTabs.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance hands back a shared DataSource, so each setup gives it the remote config
        // again.
        source = DataSource.getInstance(activity.getApplicationContext());
        source.setRemoteConfigUtil(new RemoteConfigUtil(activity));
    }

    private List<String> load(int fragmentType, int playlist, boolean fresh) {
        return source.getDataForFragments(fragmentType, playlist, fresh).toBlocking().single().stream()
                .map(VideoLink::getVideoId).toList();
    }

    /** A fresh Top Charts load. */
    private List<String> topChart() {
        return load(2, 51, true);
    }

    /**
     * A first page is 8 entries, or the whole list when it is shorter.
     */
    private static List<String> firstPage(List<String> ids) {
        return ids.subList(0, Math.min(8, ids.size()));
    }

    /**
     * Negating isBefore keeps a video published exactly at start in the result.
     */
    private static boolean publishedFrom(JsonObject video, Instant start) {
        return !Instant.parse(video.get("publishedAt").getAsString()).isBefore(start);
    }

    @Test
    public void eachTabPagesOnFromItsOwnTokenAndAFreshLoadStartsOverWithTheFirstPageSize() {
        List<String> india = HomeTabs.mostViewed("IN", video -> true);
        List<String> world = HomeTabs.mostViewed("US", video -> true);
        List<String> handpicked = HomeTabs.playlist("PLhandpicked");
        // Two rounds show that a fresh load resets each tab's paging. The second round's fresh
        // loads give entries 0 to 7 again, and its paged loads give entries 8 to 13, so a later
        // page holds 6 entries.
        for (int round = 0; round < 2; round++) {
            assertEquals(india.subList(0, 8), load(1, 52, true));
            assertEquals(world.subList(0, 8), load(2, 51, true));
            assertEquals(handpicked.subList(0, 8), load(4, 53, true));
            assertEquals(india.subList(8, 14), load(1, 52, false));
            assertEquals(world.subList(8, 14), load(2, 51, false));
            assertEquals(handpicked.subList(8, 14), load(4, 53, false));
        }
        // After these loads, each tab's max-available counter equals the full length of that tab's
        // list.
        assertEquals(List.of(india.size(), world.size(), handpicked.size()), List.of(
                source.maxAvailableItemsInTrendingList, source.maxAvailableItemsInTopChart,
                source.maxAvailableItemsInHandpicked));

        // Skipping all 12 comedy videos leaves nothing.
        settings.edit().putInt("skipVideosCount", 12).putInt("videoCategoryCodeValue", 23).commit();
        assertEquals(List.of(), topChart());
    }

    @Test
    public void timeSpansBoundThePublishDates() {
        // now is read once, and every span's lower bound is derived from it.
        ZonedDateTime now = ZonedDateTime.now();
        Object[][] spans = {{"Since The Birth Of YouTube", Instant.EPOCH},
                {"Past 5 Years", now.minusYears(5).toInstant()}, {"Past 1 Year", now.minusYears(1).toInstant()},
                {"Past 1 Month", now.minusMonths(1).toInstant()}, {"Past 1 Week", now.minusWeeks(1).toInstant()},
                {"Past 1 Day", now.minusDays(1).toInstant()}};
        for (Object[] span : spans) {
            settings.edit().putString("timeSpanValue", (String) span[0]).commit();
            // Each span's name doubles as the failure message. The expected page is the US
            // most-viewed list kept to videos published at or after the span's start, and
            // Instant.EPOCH lets every video through.
            assertEquals((String) span[0], firstPage(HomeTabs.mostViewed("US",
                    video -> publishedFrom(video, (Instant) span[1]))), topChart());
        }
        // Specific dates: the stored range, 2025-06-01 to 2025-09-01.
        settings.edit().putString("timeSpanValue", "Specific Dates")
                .putLong("startDateValue", new DateTime(2025, 6, 1, 0, 0).getMillis())
                .putLong("endDateValue", new DateTime(2025, 9, 1, 0, 0).getMillis()).commit();
        // The expected filter keeps videos published from start up to 2025-09-01T00:00:00Z
        // inclusive, because afterEnd is one second later.
        Instant start = Instant.parse("2025-06-01T00:00:00Z");
        Instant afterEnd = Instant.parse("2025-09-01T00:00:01Z");
        assertEquals(firstPage(HomeTabs.mostViewed("US",
                video -> publishedFrom(video, start) && !publishedFrom(video, afterEnd))), topChart());
    }

    @Test
    public void orderAndLengthOptionsPickTheSearchOrderAndDuration() {
        // 240 seconds is 4 minutes; Duration parses the ISO 8601 durations in the data, so PT3M59S
        // gives 239 and passes.
        Predicate<JsonObject> underFourMinutes = video -> Duration.parse(video.get("duration").getAsString())
                .getSeconds() < 240;
        // With the default options, the list is most viewed first with no length limit.
        assertEquals(firstPage(HomeTabs.mostViewed("US", video -> true)), topChart());
        settings.edit().putString("videoDurationValue", "Short Videos, Less Than 4 Minutes").commit();
        assertEquals(firstPage(HomeTabs.mostViewed("US", underFourMinutes)), topChart());
        settings.edit().putString("videoOrderValue", "Most Relevant Videos First").commit();
        // With no query all videos are as relevant: the stand-in keeps its data order.
        assertEquals(firstPage(HomeTabs.inDataOrder("US", underFourMinutes)), topChart());
    }

    @Test
    public void locationAndCategoryPickTheirSearchWithOrWithoutASkipCount() {
        // The videos the data file places within 100 km of the default point 51.51,-0.14
        // (London) and serves in the US, most viewed first.
        List<String> london = List.of("CnmKuRmWs6G", "XKsHZ73xjzi", "7HbwhIfIMRo", "4WXs67KxzNU", "jUHByu1Dqbb",
                "oQdgKcQ5TJj");
        // Each row holds a location option, a category code and the list expected before skipping;
        // code 0 pairs with the unfiltered list.
        Object[][] variants = {{"Videos From Entire World", 0, HomeTabs.mostViewed("US", video -> true)},
                {"Videos From Entire World", 17, HomeTabs.mostViewed("US",
                        video -> video.get("categoryId").getAsString().equals("17"))},
                {"Videos From Specific Location", 0, london},
                {"Videos From Specific Location", 17, List.of("4WXs67KxzNU", "oQdgKcQ5TJj")}};
        for (Object[] variant : variants) {
            // skipVideosCount is reset to 0 on each round before the unskipped check.
            settings.edit().putString("locationOptionValue", (String) variant[0])
                    .putInt("videoCategoryCodeValue", (Integer) variant[1]).putInt("skipVideosCount", 0).commit();
            @SuppressWarnings("unchecked") List<String> expected = (List<String>) variant[2];
            assertEquals(variant[0] + " " + variant[1], firstPage(expected), topChart());
            settings.edit().putInt("skipVideosCount", 1).commit();
            // With one video skipped, the page holds entries 1 to 6 of the expected list. For the
            // two-video London category-17 list, min(7, 2) = 2, so only its second id remains.
            assertEquals(variant[0] + " " + variant[1], expected.subList(1, Math.min(7, expected.size())),
                    topChart());
        }
    }
}
