/*
 * Tests the HomeActivity navigation drawer. start builds the activity and waits until all four
 * tabs have counted rows. drawer fires a menu item through the NavigationView and advances the
 * main looper, and choose clicks a list position in the newest dialog. The assertions compare
 * stored preferences, menu titles and analytics events, and check each bound row's counts and
 * thumbnail URL against values computed here from the JSON video data.
 */
package in.tank.corp.videowale.ui.activity;

import static in.tank.corp.TestEnv.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.tank.corp.HomeTabs;
import in.tank.corp.TestEnv;
import in.tank.corp.ui.activity.AboutUsActivity;
import in.tank.corp.ui.activity.FeedbackActivity;
import in.tank.corp.ui.activity.SearchActivity;
import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.ui.fragment.TopChartFragment;
import in.tank.corp.ui.fragment.TrendingFragment;
import in.tank.corp.videowale.R;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;
import in.tank.corp.videowale.ui.fragment.HandpickedFragment;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityDrawerTest {

    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /**
     * Waiting for every tab to have at least one counted row means the later checks never pass on
     * an empty tab.
     */
    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (Class<? extends BaseFragment> tab : TABS) {
            TestEnv.waitUntil(() -> !rows(tab).isEmpty());
        }
    }

    private static final List<Class<? extends BaseFragment>> TABS = List.of(ExclusiveFragment.class,
            HandpickedFragment.class, TrendingFragment.class, TopChartFragment.class);

    /** Bound rows of a tab: title to {views, likes, thumbnail url}. */
    private Map<String, String[]> rows(Class<? extends BaseFragment> tab) {
        Map<String, String[]> rows = new LinkedHashMap<>();
        RecyclerView list = HomeTabs.list(HomeTabs.tab(activity, tab));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View controls = row.findViewById(R.id.controls_rl);
            if (controls == null || controls.getVisibility() != View.VISIBLE) {
                continue;
            }
            rows.put(text(row, R.id.video_name), new String[]{text(row, R.id.play_count),
                    text(row, R.id.up_vote_count),
                    thumbnail(row.findViewById(R.id.youtube_video_thumbnail))});
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The url Glide was last asked to load into the view. */
    private static String thumbnail(View view) {
        try {
            Object request = view.getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Maps each video's title to its JSON object, in data order. A repeated title keeps the last
     * video.
     */
    private static Map<String, JsonObject> videosByTitle() {
        Map<String, JsonObject> videos = new LinkedHashMap<>();
        for (JsonElement video : HomeTabs.data().getAsJsonArray("videos")) {
            videos.put(video.getAsJsonObject().get("title").getAsString(), video.getAsJsonObject());
        }
        return videos;
    }

    /** Lakh/crore or K/M/B, one decimal. */
    private static String count(long value, boolean million) {
        double[] steps = million ? new double[]{1e3, 1e6, 1e9} : new double[]{1e3, 1e5, 1e7};
        String[] units = million ? new String[]{"K", "M", "B"} : new String[]{"K", "L", "Cr"};
        for (int i = steps.length - 1; i >= 0; i--) {
            if (value >= steps[i]) {
                return String.format(Locale.ENGLISH, "%.1f%s", value / steps[i], units[i]);
            }
        }
        return String.valueOf(value);
    }

    private void drawer(int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Advancing the main looper clock by 250 ms runs work posted up to then, such as the
        // drawer item's handlers, before assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(int position) {
        // The click is sent with a null view, and idling the looper runs the dialog's handler and
        // the tab updates it triggers.
        dialog().getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String menuTitle(int itemId) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(itemId).getTitle().toString();
    }

    private String stored(String key) {
        // Reads from the "VideoWale" preferences file the app writes, and returns null when the
        // key is absent.
        return activity.getSharedPreferences("VideoWale", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Every tab must have counted rows. For each row, its view and like text must equal the count
     * of that video's statistics in the chosen units.
     */
    private void assertCounts(boolean million) {
        Map<String, JsonObject> videos = videosByTitle();
        for (Class<? extends BaseFragment> tab : TABS) {
            Map<String, String[]> rows = rows(tab);
            assertFalse(tab.getSimpleName(), rows.isEmpty());
            for (Map.Entry<String, String[]> row : rows.entrySet()) {
                JsonObject stats = videos.get(row.getKey()).getAsJsonObject("statistics");
                assertEquals(row.getKey(), count(stats.get("viewCount").getAsLong(), million) + " views", row.getValue()[0]);
                assertEquals(row.getKey(), count(stats.get("likeCount").getAsLong(), million), row.getValue()[1]);
            }
        }
    }

    @Test
    public void unitTypeStoresChoiceAndRecountsAllTabs() {
        start();
        assertCounts(false);

        drawer(R.id.nav_unit_type);
        // Position 0 (Lakh) is preselected with nothing stored, and position 1 is Million.
        assertEquals(0, dialog().getListView().getCheckedItemPosition());
        choose(1);

        assertEquals("Million", stored("unitTypeValue"));
        assertEquals("Unit Type : Million", menuTitle(R.id.nav_unit_type));
        assertCounts(true);
        assertTrue(logged("dwrItemClick_unitType"));
        assertTrue(logged("dwrItemClick_unitTypeMillion"));
    }

    /** Thumbnail file each tab's rows load: the exclusive tab always the largest. */
    private void assertThumbnails(String size) {
        Map<String, JsonObject> videos = videosByTitle();
        for (Class<? extends BaseFragment> tab : TABS) {
            for (Map.Entry<String, String[]> row : rows(tab).entrySet()) {
                JsonObject video = videos.get(row.getKey());
                boolean large = "hd".equals(video.get("definition").getAsString());
                // The exclusive tab, or any tab at 1080p, loads maxresdefault for hd videos and
                // hqdefault for others. Other tabs use default at Low and hqdefault otherwise. For
                // example, an hd video on the trending tab at the HD setting gives hqdefault.
                String file = tab == ExclusiveFragment.class || size.equals("1080p") ? (large ? "maxresdefault" : "hqdefault")
                        : size.equals("Low") ? "default" : "hqdefault";
                assertEquals(row.getKey(), TestEnv.images() + "vi/" + video.get("id").getAsString() + "/" + file + ".jpg",
                        row.getValue()[2]);
            }
        }
    }

    @Test
    public void imageQualityStoresChoiceAndReloadsThumbnails() {
        start();
        assertThumbnails("HD");

        drawer(R.id.nav_image_quality);
        // With nothing stored, position 2 (HD) is preselected. Position 0 is 1080p and position 4
        // is Low.
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
        choose(0);

        assertEquals("1080p", stored("pictureQualityValue"));
        assertEquals("Image Quality : 1080p", menuTitle(R.id.nav_image_quality));
        assertThumbnails("1080p");
        assertTrue(logged("dwrItemClick_imageQuality1080p"));

        drawer(R.id.nav_image_quality);
        assertEquals(0, dialog().getListView().getCheckedItemPosition());
        choose(4);
        assertThumbnails("Low");
    }

    @Test
    public void dialogsPreselectTheStoredValue() {
        start();
        // Key, stored value, drawer item, preselected position.
        // Lakh, 1080p and HD are preselected in the settings test above.
        Object[][] cases = {{"unitTypeValue", "Million", R.id.nav_unit_type, 1},
                {"unitTypeValue", "Crore", R.id.nav_unit_type, 0},
                {"pictureQualityValue", "720p", R.id.nav_image_quality, 1},
                {"pictureQualityValue", "Medium", R.id.nav_image_quality, 3}, {"pictureQualityValue", "Low", R.id.nav_image_quality, 4},
                {"pictureQualityValue", "4K", R.id.nav_image_quality, 2}};
        // Each case writes the preference directly and opens the dialog. The dialog is dismissed
        // before the next case so that getLatestDialog returns the new one. Note that Crore
        // preselects 0 and 4K preselects 2.
        for (Object[] c : cases) {
            activity.getSharedPreferences("VideoWale", Context.MODE_PRIVATE).edit().putString((String) c[0], (String) c[1]).commit();
            drawer((Integer) c[2]);
            assertEquals((String) c[1], c[3], dialog().getListView().getCheckedItemPosition());
            dialog().dismiss();
        }
    }

    @Test
    public void drawerLinksClearCacheAndOpenTheirScreens() throws Exception {
        start();
        // A file is placed in a subfolder of the cache dir, so the check shows that clearing
        // removes both the file and its folder.
        File cached = new File(activity.getCacheDir(), "glide/thumb.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);

        drawer(R.id.nav_clear_cache);
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
        assertEquals("Cleared Cache", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("dwrItemClick_clearCache"));

        ShadowActivity home = shadowOf(activity);
        drawer(R.id.nav_rate_app);
        Intent rate = home.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.tank.corp.videowale&hl=en", rate.getDataString());
        assertTrue(logged("dwrItemClick_rateApp"));

        drawer(R.id.nav_invite_friends);
        // The invite is started for a result with request code 100, and its extras carry the
        // invite text, links and button label.
        ShadowActivity.IntentForResult invite = home.getNextStartedActivityForResult();
        assertEquals(100, invite.requestCode);
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        assertEquals("Invite friends to VideoWale", invite.intent.getStringExtra("title"));
        assertEquals("Watch the best videos with me on VideoWale!", invite.intent.getStringExtra("message"));
        assertEquals(Uri.parse("https://www.app-links.example/"), invite.intent.getParcelableExtra("deepLink"));
        assertEquals(Uri.parse("https://www.app-site.example/invite.png"), invite.intent.getParcelableExtra("customImage"));
        assertEquals("Install", invite.intent.getStringExtra("callToActionText"));
        assertTrue(logged("dwrItemClick_invite"));

        // The three arrays are read in parallel: each drawer item must start its screen and log
        // its event.
        int[] items = {R.id.nav_search, R.id.nav_feedback, R.id.nav_about_us};
        Class<?>[] screens = {SearchActivity.class, FeedbackActivity.class, AboutUsActivity.class};
        String[] events = {"search", "feedback", "aboutUs"};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertEquals(screens[i].getName(), home.getNextStartedActivity().getComponent().getClassName());
            assertTrue(events[i], logged("dwrItemClick_" + events[i]));
        }
    }
}
