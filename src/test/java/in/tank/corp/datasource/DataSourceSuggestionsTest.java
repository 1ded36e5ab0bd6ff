/*
 * Checks getSuggestedVideos as the first tab's pages are loaded through getDataForFragments.
 * Before any load the pool is empty; after one fresh page it holds exactly that page's 8 ids.
 * Repeating or extending the load still yields 8 distinct ids, each drawn from what was loaded.
 * suggested() flattens each answer to a list of video ids.
 */
package in.tank.corp.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.tank.corp.TestEnv;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.RemoteConfigUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Suggestions: up to 8 distinct videos picked from the pages the tabs loaded. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceSuggestionsTest {

    // The exclusive playlist in the stand-in's data: first page of 8, then a page of 6.
    private static final List<String> FIRST_PAGE = Arrays.asList("3q15Glroper", "074cX9piqew",
            "9pHnfW0KpzF", "b03HScTJlO0", "jUHByu1Dqbb", "2NJdnEvhm1v", "wDxWItrzkmz", "XKsHZ73xjzi");
    /**
     * SECOND_PAGE lists the 6 ids that the following non-fresh load of fragment type 0 returns.
     */
    private static final List<String> SECOND_PAGE = Arrays.asList("Kt4XVZ9Ca6e", "53AnyjCJSuK",
            "tAwqbqxaKtY", "wbF7nBSagpq", "Z2ScfwVFWCn", "c5Sj5lErZyB");

    @Test
    public void suggestionsAreUpToEightDistinctVideosOfLoadedPages() {
        TestEnv.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataSource dataSource = DataSource.getInstance(activity.getApplicationContext());
        dataSource.setRemoteConfigUtil(new RemoteConfigUtil(activity));
        // With nothing loaded yet, no suggestions are offered.
        assertEquals(0, suggested(dataSource).size());

        // Fragment type 0 with fresh = true loads FIRST_PAGE; only those 8 ids are in the pool, so
        // all of them are suggested.
        dataSource.getDataForFragments(0, 50, true).toBlocking().single();
        assertEquals(new HashSet<>(FIRST_PAGE), new HashSet<>(suggested(dataSource)));

        // The same page loaded again puts every video in the pool twice.
        dataSource.getDataForFragments(0, 50, true).toBlocking().single();
        // Duplicates in the pool do not give duplicate suggestions: there are still 8 entries,
        // each id once.
        List<String> suggested = suggested(dataSource);
        assertEquals(8, suggested.size());
        assertEquals(new HashSet<>(FIRST_PAGE), new HashSet<>(suggested));

        // fresh = false pages on and adds SECOND_PAGE, so 14 distinct ids are loaded and the pick
        // is 8 of them.
        dataSource.getDataForFragments(0, 50, false).toBlocking().single();
        Set<String> loaded = new HashSet<>(FIRST_PAGE);
        loaded.addAll(SECOND_PAGE);
        suggested = suggested(dataSource);
        assertEquals(8, new HashSet<>(suggested).size());
        // Any pick passes as long as each id came from the loaded pages; the list itself is the
        // failure message.
        assertTrue(suggested.toString(), loaded.containsAll(suggested));
    }

    private static List<String> suggested(DataSource dataSource) {
        List<String> ids = new java.util.ArrayList<>();
        for (VideoLink videoLink : dataSource.getSuggestedVideos().toBlocking().single()) {
            ids.add(videoLink.getVideoId());
        }
        return ids;
    }
}
