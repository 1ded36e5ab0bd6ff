/*
 * Drives the video player screen end to end. A tap on the first Exclusive row starts
 * PlayerActivity, whose list shows name, time and counts rows, an ad row, 8 suggestions, and a
 * comments section that loads on scrolling to the end. rows() turns each row into a short text by
 * the views it contains. shownRow, rows, share, shortened and setConfigValue are public for the
 * other tests to use. Expected comments are built from the same data file HomeTabs reads. Config
 * values such as youtube_developer_key and firebase_webapi_key are switched so service calls fail
 * and then succeed again.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.model.VideoLink;
import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.util.FormatterUtil;
import in.tank.corp.util.SharedPreferenceUtil;
import in.tank.corp.videowale.ui.activity.HomeActivity;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A tap on an Exclusive row plays the video with its details, suggestions and comments. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    @Test
    public void rowTapOpensPlayerWithDetailsSuggestionsAndComments() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Counts are formatted by the unitTypeValue preference; with Million, the views read 1.4M
        // while the smaller counts keep K.
        SharedPreferenceUtil.getSharedPref(home).edit().putString("unitTypeValue", "Million").commit();
        // The tabs must have loaded first, because their pages fill the suggestion pool the player
        // draws from.
        waitForTabs(home);
        shownRow(HomeTabs.list(HomeTabs.tab(home, ExclusiveFragment.class)), 0).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3q15Glroper", ((VideoLink) intent.getSerializableExtra("videoKey")).getVideoId());
        // The extra comes back as a boxed Boolean, so it is compared with false as an object.
        assertEquals(false, intent.getSerializableExtra("isThisInvitationKey"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Creating the screen starts the intent's video playing.
        assertEquals("3q15Glroper", player.youTubePlayer.getVideoId());
        assertTrue(player.youTubePlayer.isPlaying());
        List<String> rows = rows(player.mRecycler);
        // The first four rows are the name with the channel, the time label with the duration, the
        // views with the up and down vote counts, and then the ad.
        assertEquals(Arrays.asList(
                "name Hostel Diaries | Episode 1: Move-In Day / Binge Box",
                "time " + FormatterUtil.getVideoAddedTimeLabel("2025-04-05T05:24:00.000Z") + " / 21:10",
                "counts 1.4M views / 24.6K / 1.2K",
                "ad"), rows.subList(0, 4));
        // 8 distinct suggestions from the tabs' videos (DataSourceSuggestionsTest checks the pick).
        assertEquals(8, new HashSet<>(rows.subList(4, 12)).size());
        assertTrue(rows.subList(4, 12).stream().allMatch(row -> row.startsWith("suggestion ")));
        // After the 8 suggestions come the comments title and a loading row; no comments are shown
        // before the list end is reached.
        assertEquals(Arrays.asList("title Comments", "loading"), rows.subList(12, rows.size()));

        // Scrolling to the end loads the comments, most liked first.
        player.mRecycler.scrollBy(0, 100000);
        // 16 rows means the 12 rows above plus the title and 3 comments.
        TestEnv.waitUntil(() -> rows(player.mRecycler).size() == 16);
        assertEquals(Arrays.asList("title Comments",
                "comment Jack Wilson: Hostel life in a nutshell. Likes: 40",
                "comment Sophie Martin: Season 2 is even better. Likes: 2",
                "comment Aarav Mehta: The roommate who snores is me. Likes: 1"),
                rows(player.mRecycler).subList(12, 16));
    }

    @Test
    public void suggestionTapPlaysItAndReloadsCommentsAndAnErrorClearsThem() {
        PlayerActivity player = openPlayerFromExclusive();
        List<String> before = rows(player.mRecycler);
        // A suggestion whose video has comments makes the reload show up in the rows.
        int position = suggestionWithComments(player, -1);
        View suggestion = shownRow(player.mRecycler, position);
        // The suggestion's title finds its video in the data file, from which the expected rows
        // are computed.
        JsonObject video = video(text(suggestion, R.id.suggested_video_name));
        suggestion.performClick();

        String id = video.get("id").getAsString();
        assertEquals(id, player.youTubePlayer.getVideoId());
        assertTrue(player.youTubePlayer.isPlaying());
        List<String> rows = rows(player.mRecycler);
        // Only the title part of the name row is checked; the rest of the row is not.
        assertTrue(rows.get(0), rows.get(0).startsWith("name " + video.get("title").getAsString() + " / "));
        assertEquals("time " + FormatterUtil.getVideoAddedTimeLabel(video.get("publishedAt").getAsString())
                + " / " + FormatterUtil.getIso8601ToTime(video.get("duration").getAsString()), rows.get(1));
        // Rows 3 to 11, the ad and the suggestions, stay as they were; only the header rows and
        // the comments change.
        assertEquals(before.subList(3, 12), rows.subList(3, 12));
        // Right after the tap, the comments section is back to its title and loading row.
        assertEquals(Arrays.asList("title Comments", "loading"), rows.subList(12, rows.size()));
        TestEnv.waitUntil(() -> !rows(player.mRecycler).contains("loading"));
        assertEquals(expectedComments(id), rows(player.mRecycler).subList(12, rows(player.mRecycler).size()));

        // The service refuses the next comments request: the comments section goes away.
        setConfigValue("youtube_developer_key", "");
        // Passing the current position makes the helper pick a different suggestion.
        position = suggestionWithComments(player, position);
        String otherId = video(text(shownRow(player.mRecycler, position), R.id.suggested_video_name)).get("id").getAsString();
        shownRow(player.mRecycler, position).performClick();
        assertEquals(otherId, player.youTubePlayer.getVideoId());
        TestEnv.waitUntil(() -> !rows(player.mRecycler).contains("loading"));
        // 12 rows remain: both the comments title and the loading row are gone.
        assertEquals(12, rows(player.mRecycler).size());

        // A later scroll to the end tries again, for the video that plays.
        setConfigValue("youtube_developer_key", "standin-youtube-key");
        // Returning to the top and waiting for row 0 to be laid out means the next scroll travels
        // to the end again.
        player.mRecycler.scrollToPosition(0);
        shownRow(player.mRecycler, 0);
        player.mRecycler.scrollBy(0, 100000);
        // The retry loads the comments of the video now playing, otherId.
        TestEnv.waitUntil(() -> rows(player.mRecycler).size() > 12);
        assertEquals(expectedComments(otherId), rows(player.mRecycler).subList(12, rows(player.mRecycler).size()));

        // A video without counts has two header rows, and a tap replaces just those.
        PlayerActivity uncounted = Robolectric.buildActivity(PlayerActivity.class, uncountedPlayerIntent()).setup().get();
        before = rows(uncounted.mRecycler);
        shownRow(uncounted.mRecycler, 3).performClick();
        rows = rows(uncounted.mRecycler);
        // The rows after the two header rows reappear unchanged at the end of the list, however
        // many header rows the tapped video brings.
        assertEquals(before.subList(2, before.size()), rows.subList(rows.size() - before.size() + 2, rows.size()));
    }

    @Test
    public void fullscreenTurnsLandscapeAndBackLeavesItBeforeTheScreen() {
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, playerIntent()).setup();
        // Recreated, as on a configuration change it does not handle: the retained player fragment
        // hands its player back as restored, and the new screen drives it.
        controller.recreate();
        PlayerActivity player = controller.get();
        assertEquals("3q15Glroper", player.youTubePlayer.getVideoId());
        View toolbar = player.findViewById(R.id.toolbar);
        // Entering fullscreen requests landscape; the layout only changes once the configuration
        // change is delivered.
        player.youTubePlayer.setFullscreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // In landscape, the toolbar and the list are hidden and the window carries
        // FLAG_FULLSCREEN.
        controller.configurationChange(orientation(Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.GONE, player.mRecycler.getVisibility());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The first back press leaves fullscreen and asks for portrait without finishing the
        // screen; only the second back press finishes it.
        player.onBackPressed();
        assertFalse(player.youTubePlayer.isFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        controller.configurationChange(orientation(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, player.mRecycler.getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        PlayerActivity other = Robolectric.buildActivity(PlayerActivity.class, playerIntent()).setup().get();
        // The toolbar's home button also finishes the screen.
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void shareFromControlsRowSendsShortLinkOrLongLinkWhenShorteningFails() {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, playerIntent()).setup().get();
        // Row 2 is the counts row, which holds the share area.
        View share = shownRow(player.mRecycler, 2).findViewById(R.id.shareRl);

        // An empty firebase_webapi_key makes shortening fail, so the long link is shared and the
        // failure is logged.
        setConfigValue("firebase_webapi_key", "");
        Uri longLink = Uri.parse(share(player, share));
        // The long link carries the video link, the title and the thumbnail as its link, st and si
        // query parameters.
        assertEquals("https://www.sharelink.example/3q15Glroper", longLink.getQueryParameter("link"));
        assertEquals("Hostel Diaries | Episode 1: Move-In Day", longLink.getQueryParameter("st"));
        assertEquals(TestEnv.images() + "vi/3q15Glroper/hqdefault.jpg", longLink.getQueryParameter("si"));
        assertTrue(TestEnv.logged("shortenLinkFailPlayer"));

        setConfigValue("firebase_webapi_key", "standin-firebase-key");
        // With the key restored, the shared text equals what shortenUrl answers for the same long
        // link.
        assertEquals(shortened(longLink.toString()), share(player, share));

        // Without counts there is no controls row: the time row's share area shares the video.
        PlayerActivity uncounted = Robolectric.buildActivity(PlayerActivity.class, uncountedPlayerIntent()).setup().get();
        // Row 1 is the time row, which has its own share area.
        View addedShare = shownRow(uncounted.mRecycler, 1).findViewById(R.id.addedShareRl);
        assertEquals(shortened(longLink.toString()), share(uncounted, addedShare));
    }

    /** The intent a list row tap gives, for the first Exclusive video. */
    private static Intent playerIntent() {
        VideoLink video = new VideoLink();
        video.setVideoId("3q15Glroper");
        video.setVideoTitle("Hostel Diaries | Episode 1: Move-In Day");
        // The thumbnail URL is built on the image base that TestEnv.images() gives.
        video.setHighThumbnail(TestEnv.images() + "vi/3q15Glroper/hqdefault.jpg");
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("videoKey", video).putExtra("isThisInvitationKey", false);
    }

    /** The same for a video without statistics, whose counts are -1. */
    private static Intent uncountedPlayerIntent() {
        // Starts from a fresh playerIntent and changes only the view count.
        VideoLink video = (VideoLink) playerIntent().getSerializableExtra("videoKey");
        video.setViewCount(-1L);
        return playerIntent().putExtra("videoKey", video);
    }

    private static Configuration orientation(int orientation) {
        // Copies the current configuration so that only the orientation differs.
        Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        configuration.orientation = orientation;
        return configuration;
    }

    private static PlayerActivity openPlayerFromExclusive() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForTabs(home);
        shownRow(HomeTabs.list(HomeTabs.tab(home, ExclusiveFragment.class)), 0).performClick();
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The first suggestion row, other than the one given, whose video has comments. */
    private static int suggestionWithComments(PlayerActivity player, int other) {
        List<String> rows = rows(player.mRecycler);
        // Rows 4 to 11 are the suggestions, and substring(11) drops the 11-character "suggestion "
        // prefix.
        for (int i = 4; i < 12; i++) {
            if (i != other && !expectedComments(video(rows.get(i).substring(11)).get("id").getAsString()).isEmpty()) {
                return i;
            }
        }
        // Fails when no suggestion other than the given one has comments.
        throw new AssertionError("no suggestion with comments");
    }

    // ---- helpers, also used by the other tests of these jobs ----

    /** Waits until the four tabs show their first pages, which fill the suggestion pool. */
    static void waitForTabs(HomeActivity activity) {
        // Counts the BaseFragment tabs whose list holds more than one item; a tab with a single
        // item does not count as loaded.
        TestEnv.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BaseFragment && ((RecyclerView) fragment.getView()
                        .findViewById(R.id.mainRecyclerView)).getAdapter().getItemCount() > 1).count() == 4);
    }

    /** The row at a position, laid out in the list so that its taps reach the adapter. */
    public static View shownRow(RecyclerView list, int position) {
        // Scrolling first makes the list lay the row out; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(position);
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What each row of the player's list shows. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = HomeTabs.row(list, i);
            // Rows are told apart by the first distinctive view found, so the order of these
            // checks matters: artist_name marks the name row before the duration and count checks
            // are tried.
            if (row.findViewById(R.id.artist_name) != null) {
                rows.add("name " + text(row, R.id.video_name) + " / " + text(row, R.id.artist_name));
            } else if (row.findViewById(R.id.video_duration) != null) {
                rows.add("time " + text(row, R.id.video_added_time_label) + " / " + text(row, R.id.video_duration));
            } else if (row.findViewById(R.id.play_count) != null) {
                rows.add("counts " + text(row, R.id.play_count) + " / " + text(row, R.id.up_vote_count)
                        + " / " + text(row, R.id.down_vote_count));
            } else if (row.findViewById(R.id.adCardView) != null) {
                rows.add("ad");
            } else if (row.findViewById(R.id.suggested_video_name) != null) {
                rows.add("suggestion " + text(row, R.id.suggested_video_name));
            } else if (row.findViewById(R.id.comment_message) != null) {
                rows.add("comment " + text(row, R.id.comment_person_name) + ": "
                        + text(row, R.id.comment_message) + " " + text(row, R.id.comment_like_count));
            } else if (row.findViewById(R.id.progress_bar) != null) {
                rows.add("loading");
            } else {
                // Anything else is taken to be a plain TextView section title.
                rows.add("title " + ((TextView) row).getText());
            }
        }
        return rows;
    }

    /** Taps a share area; gives the text shared by the chooser once the progress dialog closed. */
    public static String share(Activity activity, View shareArea) {
        // The dialog showing before the tap is kept so the wait can tell the new progress dialog
        // from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        shareArea.performClick();
        // Waits until a chooser has been started and a new dialog has been shown and then closed.
        TestEnv.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                && ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the intent that the chooser wraps under EXTRA_INTENT.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** What the shortener answers for a long link: the same link for the same request. */
    public static String shortened(String longLink) {
        // Blocks on DataSource.shortenUrl directly, without going through any screen.
        return DataSource.getInstance(RuntimeEnvironment.getApplication()).shortenUrl(longLink)
                .toBlocking().single().getShortLink();
    }

    // ---- the stand-in's data ----

    static JsonObject video(String title) {
        // Finds the first video whose title matches exactly.
        for (JsonElement video : HomeTabs.data().getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("title").getAsString().equals(title)) {
                return video.getAsJsonObject();
            }
        }
        throw new AssertionError("no video " + title);
    }

    /** A video's comment rows: title, then its comments (5 at most), most liked then newest first. */
    static List<String> expectedComments(String videoId) {
        List<JsonArray> list = new ArrayList<>();
        JsonObject comments = HomeTabs.data().getAsJsonObject("comments");
        // A video with no entry gives an empty list, with no title row either.
        if (comments.has(videoId)) {
            comments.getAsJsonArray(videoId).forEach(c -> list.add(c.getAsJsonArray()));
        }
        // Each comment array is read as name, text, likes and a time string. The list is sorted by
        // likes descending, and ties fall to the time string in reverse order.
        list.sort(Comparator.comparingInt((JsonArray c) -> -c.get(2).getAsInt())
                .thenComparing((JsonArray c) -> c.get(3).getAsString(), Comparator.reverseOrder()));
        List<String> rows = new ArrayList<>();
        for (JsonArray c : list) {
            // The title row is added only before the first comment, so a video without comments
            // gets no title row.
            if (rows.isEmpty()) {
                rows.add("title Comments");
            }
            rows.add("comment " + c.get(0).getAsString() + ": " + c.get(1).getAsString() + " Likes: " + c.get(2).getAsInt());
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sets a remote config value in force, e.g. an API key the service refuses. */
    @SuppressWarnings("unchecked")
    public static void setConfigValue(String key, String value) {
        try {
            // The value is put into the private defaults map of the current FirebaseRemoteConfig
            // instance.
            Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
            defaults.setAccessible(true);
            ((Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance())).put(key, value);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test rather than leaving the config unchanged.
            throw new AssertionError(e);
        }
    }
}
