/*
 * Checks how DataSource reads a whole playlist through getPlayListSearch. The YouTube API is
 * replaced by a handler that records each call's playlist id, page size and page token, and
 * answers with pages built by page(). Those pages serve a 120-entry playlist whose page tokens are
 * "p" plus the next offset, so the recorded requests show the paging arithmetic. Preferences are
 * cleared first so the default handpicked category applies; setting handpickedCategoryCodeValue
 * later selects a different playlist id.
 */
package in.tank.corp.datasource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.tank.corp.TestEnv;
import in.tank.corp.model.VideoLink;
import in.tank.corp.model.playlist.PlayListVideoList;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class DataSourcePlaylistSearchTest {

    /**
     * 120 = 50 + 50 + 20, so the third and last request asks for exactly 20 entries.
     */
    private static final int PLAYLIST_LENGTH = 120;

    /**
     * The playlist search reads 50 at a time and only what is left on the last page, then serves
     * the same playlist from its cache; another category's playlist is read on its own.
     */
    @Test
    public void readsAWholePlaylistFiftyAtATimeAndCachesItPerPlaylist() {
        TestEnv.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceUtil.getSharedPref(activity).edit().clear().commit();
        DataSource dataSource = DataSource.getInstance(activity.getApplicationContext());
        dataSource.setRemoteConfigUtil(new RemoteConfigUtil(activity));
        // The service side: every playlist holds 120 entries; requests are noted as "id maxResults pageToken".
        List<String> requests = new ArrayList<>();
        // args[0], args[3] and args[4] are the playlist id, maxResults and pageToken of the
        // replaced call, as the recorded strings in the asserts show.
        TestEnv.replaceYouTubeApi(real -> (proxy, method, args) -> {
            requests.add(args[0] + " " + args[3] + " " + args[4]);
            return Observable.just(page((Integer) args[3], (String) args[4]));
        });

        // 53 is the handpicked playlist code, the same one DataSourceTest loads for fragment type
        // 4.
        List<VideoLink> playlist = dataSource.getPlayListSearch(53).toBlocking().first();
        // The first request carries an empty token; after 100 entries only 20 remain, so the third
        // request asks for 20 rather than 50.
        assertEquals(Arrays.asList("PLhandpicked 50 ", "PLhandpicked 50 p50", "PLhandpicked 20 p100"), requests);
        assertEquals(PLAYLIST_LENGTH, playlist.size());
        assertEquals("v0", playlist.get(0).getVideoId());
        assertEquals("Entry 119", playlist.get(119).getVideoTitle());

        // With the record cleared, asking again gives the full list while no request reaches the
        // API, so the second answer comes from the cache.
        requests.clear();
        assertEquals(PLAYLIST_LENGTH, dataSource.getPlayListSearch(53).toBlocking().first().size());
        assertEquals(Collections.emptyList(), requests);

        // The Food category maps to PLfood, which has nothing cached yet, so the same three
        // requests are made for it.
        SharedPreferenceUtil.getSharedPref(activity).edit().putString("handpickedCategoryCodeValue", "Food").commit();
        assertEquals(PLAYLIST_LENGTH, dataSource.getPlayListSearch(53).toBlocking().first().size());
        assertEquals(Arrays.asList("PLfood 50 ", "PLfood 50 p50", "PLfood 20 p100"), requests);
    }

    /** One page of the 120 entry playlist, with a "p" + offset page token as the service gives. */
    private static PlayListVideoList page(int maxResults, String pageToken) {
        // An empty token means offset 0; otherwise the digits after "p" are the offset. For
        // example, "p100" gives from = 100 and to = min(120, 100 + 20) = 120.
        int from = pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken.substring(1));
        int to = Math.min(PLAYLIST_LENGTH, from + maxResults);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", "Entry " + i);
            // Each item carries an empty thumbnails object beside its title.
            snippet.add("thumbnails", new JsonObject());
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("videoId", "v" + i);
            JsonObject item = new JsonObject();
            item.add("snippet", snippet);
            item.add("contentDetails", contentDetails);
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", PLAYLIST_LENGTH);
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        reply.add("pageInfo", pageInfo);
        // Only a page that stops short of 120 gets a nextPageToken, so the last page has none and
        // the reader stops there.
        if (to < PLAYLIST_LENGTH) {
            reply.addProperty("nextPageToken", "p" + to);
        }
        // Gson maps the built JSON tree into the same model class the API call returns.
        return new Gson().fromJson(reply, PlayListVideoList.class);
    }
}
