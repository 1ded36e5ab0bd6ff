/*
 * Checks which rows the player's list adapter builds for a video and its suggestions, reading them
 * back through PlayerActivityTest.rows, which turns each laid-out row into a short text such as
 * "name ... / ...". The one test builds a fresh PlayerAdapter for each case on the same
 * RecyclerView, then sets the video and then the suggestion list before reading the rows. The
 * cases cover a video whose view count is -1, an empty suggestion list, and the show_ad_in_player
 * config value set to false.
 */
package in.tank.corp.adapter;

import static in.tank.corp.ui.activity.PlayerActivityTest.rows;
import static in.tank.corp.ui.activity.PlayerActivityTest.setConfigValue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.tank.corp.TestEnv;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.RemoteConfigUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player list's rows: counts only with statistics, when the ad row comes, the comment rows. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdapterTest {

    @Test
    public void rowsFollowStatisticsInvitationSuggestionsAndComments() {
        TestEnv.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfigUtil remoteConfigUtil = new RemoteConfigUtil(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A view count of -1 gives no counts row in the expected rows below.
        VideoLink noStatistics = video("pHpOosmrzUO", "Open Mic Night", -1L);
        VideoLink suggestion = video("074cX9piqew", "Hostel Diaries | Episode 2", 2309286L);

        // An invitation's video without statistics: no counts row, no ad row.
        PlayerAdapter adapter = new PlayerAdapter(activity);
        list.setAdapter(adapter);
        adapter.setThisFromInvitation(true);
        adapter.setVideoLink(noStatistics);
        adapter.setSuggestedVideoList(remoteConfigUtil, Collections.singletonList(suggestion));
        // Name and time rows lead straight to the suggestion, so neither a counts row nor an ad
        // row appears; "time  / " means both texts of the time row are empty.
        assertEquals(Arrays.asList("name Open Mic Night / ", "time  / ",
                "suggestion Hostel Diaries | Episode 2", "title Comments", "loading"), rows(list));

        // No suggestions: neither an ad row nor a comments section.
        adapter = new PlayerAdapter(activity);
        list.setAdapter(adapter);
        adapter.setVideoLink(suggestion);
        adapter.setSuggestedVideoList(remoteConfigUtil, Collections.emptyList());
        // Three rows are left: name, time and counts for a video that has a view count, with no
        // ad, suggestion or comment rows after them.
        assertEquals(3, rows(list).size());

        // Remote config turns the ad row off.
        setConfigValue("show_ad_in_player", "false");
        // The config value is set before this case's adapter is built and filled.
        adapter = new PlayerAdapter(activity);
        list.setAdapter(adapter);
        adapter.setVideoLink(suggestion);
        adapter.setSuggestedVideoList(remoteConfigUtil, Collections.singletonList(noStatistics));
        // Index 3 held the ad row after name, time and counts; with the ad turned off, the first
        // suggestion moves up into that place.
        assertEquals("suggestion Open Mic Night", rows(list).get(3));
    }

    /**
     * Builds a VideoLink from only an id, a title and a view count; passing -1 gives the video
     * without statistics used above.
     */
    private static VideoLink video(String id, String title, long viewCount) {
        VideoLink videoLink = new VideoLink();
        videoLink.setVideoId(id);
        videoLink.setVideoTitle(title);
        videoLink.setViewCount(viewCount);
        return videoLink;
    }
}
