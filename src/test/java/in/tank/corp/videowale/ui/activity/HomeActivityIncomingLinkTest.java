package in.tank.corp.videowale.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import in.tank.corp.TestEnv;
import in.tank.corp.model.VideoLink;
import in.tank.corp.ui.activity.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Incoming links: a notification's videoId extra and an invitation deep link both open the video
 * in the player. Every activity's starts go to one queue, so a launch that must open nothing is
 * followed by one that opens a video: only that video may come out of the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityIncomingLinkTest {

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    /** Launches each intent in turn and returns the player start they lead to, the last start made. */
    private static Intent launch(Intent... intents) {
        for (Intent intent : intents) {
            Robolectric.buildActivity(HomeActivity.class, intent).setup();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        TestEnv.waitUntil(() -> {
            Intent next = app.getNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(PlayerActivity.class.getName())) {
                next = app.getNextStartedActivity();
            }
            started[0] = next;
            return next != null;
        });
        assertNull(app.getNextStartedActivity());
        return started[0];
    }

    /** The player is started with the video and its channel as youtube-data.json holds them. */
    private static void assertOpensVideo(Intent player, String videoId, String title, long views,
            String channelId, String channelTitle) {
        VideoLink link = (VideoLink) player.getSerializableExtra("videoKey");
        assertEquals(videoId, link.getVideoId());
        assertEquals(title, link.getVideoTitle());
        assertEquals(Long.valueOf(views), link.getViewCount());
        assertEquals(channelId, link.getChannelId());
        assertEquals(channelTitle, link.getChannelTitle());
        assertEquals(TestEnv.images() + "ch/" + channelId + "/s800.jpg", link.getChannelUrl());
        assertTrue(player.getBooleanExtra("isThisInvitationKey", false));
    }

    @Test
    public void videoIdExtraOpensThatVideo() {
        Intent player = launch(home(), home().putExtra("videoId", ""),
                home().putExtra("videoId", "d3NgcvSkHi7"));

        assertOpensVideo(player, "d3NgcvSkHi7", "Quick Butter Chicken Recipe in 15 Minutes", 4711487L,
                "UCYA2kRRCyS6cqdsJQ5Yf4aw", "Spice Trail Kitchen");
    }

    @Test
    public void invitationLinkOpensTheVideoOfItsCode() {
        Intent player = launch(
                home().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.app-links.example")),
                home().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.app-links.example/xl0ZuaqEZZk")));

        assertOpensVideo(player, "xl0ZuaqEZZk", "Perfect Masala Dosa at Home", 3048534L,
                "UCYA2kRRCyS6cqdsJQ5Yf4aw", "Spice Trail Kitchen");
    }
}
