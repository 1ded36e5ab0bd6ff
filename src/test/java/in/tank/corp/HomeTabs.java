package in.tank.corp;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.tank.corp.adapter.VideoLinkAdapter;
import in.tank.corp.model.VideoLink;
import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.util.SharedPreferenceUtil;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Home screen test helpers: the stand-in's data file, the settings store the app reads, and a
 * tab's rows as video ids ("ad", "loading" and "empty:message" for the other kinds of row).
 */
public final class HomeTabs {

    private static final JsonObject DATA = new Gson().fromJson(new InputStreamReader(HomeTabs.class.getClassLoader()
            .getResourceAsStream("youtubeapi/youtube-data.json"), StandardCharsets.UTF_8), JsonObject.class);

    private HomeTabs() {
    }

    /** The stand-in server's data file, read once. */
    public static JsonObject data() {
        return DATA;
    }

    /** Starts the stand-in; gives the settings store the app reads. */
    public static SharedPreferences setUp() {
        TestEnv.setUp();
        return SharedPreferenceUtil.getSharedPref(RuntimeEnvironment.getApplication());
    }

    public static <T extends Fragment> T tab(Class<T> type) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return tab(activity, type);
    }

    public static <T extends Fragment> T tab(HomeActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static RecyclerView list(BaseFragment fragment) {
        return fragment.getView().findViewById(R.id.mainRecyclerView);
    }

    @SuppressWarnings("unchecked")
    public static List<VideoLink> videoLinks(BaseFragment fragment) {
        try {
            Field field = VideoLinkAdapter.class.getDeclaredField("videoLinkList");
            field.setAccessible(true);
            return new ArrayList<>((List<VideoLink>) field.get(list(fragment).getAdapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> ids(BaseFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (VideoLink link : videoLinks(fragment)) {
            int type = link.getItemType();
            ids.add(type == 49 ? "ad" : type == 99 ? "loading" : type == 1 ? "empty:" + link.getErrorMessage()
                    : link.getVideoId());
        }
        return ids;
    }

    /** Waits for the first load to replace the blank placeholder row. */
    public static List<String> loaded(BaseFragment fragment) {
        return changedFrom(fragment, List.of("empty:"));
    }

    /** Waits until the rows differ from the given ones and no loading row is left. */
    public static List<String> changedFrom(BaseFragment fragment, List<String> before) {
        TestEnv.waitUntil(() -> !ids(fragment).equals(before) && !ids(fragment).contains("loading"));
        return ids(fragment);
    }

    /** Scrolls to the end, which asks for the next page; gives the rows meanwhile. */
    public static List<String> scrollToEnd(BaseFragment fragment) {
        list(fragment).scrollBy(0, 100000);
        return ids(fragment);
    }

    /** Ad rows after every 4 videos (ad_frequency_in_list), one allowed as the last row. */
    public static List<String> withAds(List<String> videoIds) {
        List<String> rows = new ArrayList<>(videoIds);
        for (int i = 4; i <= rows.size(); i += 5) {
            rows.add(i, "ad");
        }
        return rows;
    }

    /** Binds the row at this position as the list shows it and gives its view. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Each video row holds the data file's title, channel and its thumbnail, duration, date, counts. */
    public static void assertRowsMatchData(BaseFragment fragment) {
        for (VideoLink link : videoLinks(fragment)) {
            if (link.getItemType() == 2 || link.getItemType() == 50) {
                JsonObject video = video(link.getVideoId());
                String channelId = video.get("channelId").getAsString();
                JsonObject channel = find("channels", channelId);
                JsonObject statistics = video.getAsJsonObject("statistics");
                List<Object> expected = new ArrayList<>(List.of(video.get("title").getAsString(),
                        channel.get("title").getAsString(), TestEnv.images() + "ch/" + channelId + "/s800.jpg",
                        video.get("duration").getAsString(), video.get("publishedAt").getAsString()));
                for (String count : new String[]{"viewCount", "likeCount", "dislikeCount"}) {
                    expected.add(statistics == null ? -1L : statistics.get(count).getAsLong());
                }
                assertEquals(expected, List.of(link.getVideoTitle(), link.getChannelTitle(), link.getChannelUrl(),
                        link.getVideoDuration(), link.getVideoPublishedAt(), link.getViewCount(), link.getLikeCount(),
                        link.getDislikeCount()));
            }
        }
    }

    private static JsonObject find(String kind, String id) {
        for (JsonElement element : DATA.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + id);
    }

    public static JsonObject video(String id) {
        return find("videos", id);
    }

    public static List<String> playlist(String id) {
        List<String> ids = new ArrayList<>();
        for (JsonElement video : find("playlists", id).getAsJsonArray("videos")) {
            ids.add(video.getAsString());
        }
        return ids;
    }

    public static long views(JsonObject video) {
        return video.has("statistics") ? video.getAsJsonObject("statistics").get("viewCount").getAsLong() : 0;
    }

    /** Ids of the videos served in a region that pass the filter, in the data file's order. */
    public static List<String> inDataOrder(String region, Predicate<JsonObject> filter) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : DATA.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (List.of(video.get("regions").getAsString().split(",")).contains(region) && filter.test(video)) {
                ids.add(video.get("id").getAsString());
            }
        }
        return ids;
    }

    /** The same, most viewed first (a video without statistics counts 0). */
    public static List<String> mostViewed(String region, Predicate<JsonObject> filter) {
        return inDataOrder(region, filter).stream().sorted((a, b) -> Long.compare(views(video(b)), views(video(a))))
                .toList();
    }
}
