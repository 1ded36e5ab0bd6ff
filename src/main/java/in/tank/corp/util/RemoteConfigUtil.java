/*
 * Wraps Firebase Remote Config. The constructor applies settings and the bundled XML defaults,
 * then starts a fetch whose values are activated only if it succeeds. Each getter reads its key at
 * call time, so results switch from defaults to fetched values once activation has run. All
 * instances read the same shared singleton. Numeric keys are narrowed to int; the other keys come
 * back as strings or booleans.
 */
package in.tank.corp.util;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import in.tank.corp.R;

public class RemoteConfigUtil {

    /**
     * Key names must match those in R.xml.remote_config_defaults and on the server. A key found in
     * neither place gives 0, an empty string or false.
     */
    private static final String COMMENTS_PER_VIDEO = "comments_per_video";
    private static final String MAX_RESULTS_PER_PAGE = "max_results_per_page";
    private static final String MAX_RESULTS_FOR_FIRST_PAGE = "max_results_for_first_page";
    private static final String AD_FREQUENCY_IN_LIST = "ad_frequency_in_list";

    private static final String EXCLUSIVE_PLAYLIST = "exclusive_playlist";
    private static final String HANDPICKED_PLAYLIST = "handpicked_playlist";

    private static final String STAND_UP_PLAYLIST = "stand_up_playlist";
    private static final String FITNESS_PLAYLIST = "fitness_playlist";
    private static final String FOOD_PLAYLIST = "food_playlist";
    private static final String HOW_MADE_PLAYLIST = "how_made_playlist";
    private static final String NEWS_PLAYLIST = "news_playlist";
    private static final String SHORT_FILMS_PLAYLIST = "short_films_playlist";
    private static final String SKETCHES_PLAYLIST = "sketches_playlist";
    private static final String TRAILERS_PLAYLIST = "trailers_playlist";
    private static final String WEB_SERIES_PLAYLIST = "web_series_playlist";

    private static final String SHOW_AD_IN_PLAYER = "show_ad_in_player";
    private static final String FIREBASE_WEBAPI_KEY = "firebase_webapi_key";
    private static final String YOUTUBE_DEVELOPER_KEY = "youtube_developer_key";

    private static final String IS_APP_USABLE = "is_app_usable";
    private static final String UNDER_MAINTENANCE_STATUS = "under_maintenance_status";
    private static final String UNDER_MAINTENANCE_MESSAGE = "under_maintenance_message";

    /**
     * This is the minimum age, in seconds, of cached values before fetch asks the server again: 6
     * × 3600.
     */
    private static final long cacheExpiration = 21600;   // six hours

    /**
     * Holds the shared FirebaseRemoteConfig singleton, which every getter reads through.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Must be constructed before any getter is used. Each new instance reapplies settings and
     * defaults on the singleton and starts another fetch.
     */
    public RemoteConfigUtil(final Activity activity) {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        // An empty builder applies the library's default settings, with developer mode off.
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Defaults are set before fetching so that getters return the bundled values while the
        // fetch is pending or after it fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Fetch remote values and activate them once the fetch succeeds
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activity, new com.google.android.gms.tasks.OnCompleteListener() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task task) {
                        // A failed fetch is ignored and the previously active or default values
                        // stay in place. The listener is tied to the activity, so it is dropped if
                        // the activity stops before the fetch completes.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

    public int getCommentsPerVideo() {
        // The getLong result is cast to int, so values outside the int range wrap. The same
        // applies to the next three getters.
        int commentsPerVideo = (int) mFirebaseRemoteConfig.getLong(COMMENTS_PER_VIDEO);

        return commentsPerVideo;
    }

    public int getMaxResultsPerPage() {
        int maxResultsPerPage = (int) mFirebaseRemoteConfig.getLong(MAX_RESULTS_PER_PAGE);

        return maxResultsPerPage;
    }

    public int getMaxResultsForFirstPage() {
        int maxResultsForFirstPage = (int) mFirebaseRemoteConfig.getLong(MAX_RESULTS_FOR_FIRST_PAGE);

        return maxResultsForFirstPage;
    }

    public int getAdFrequencyInList() {
        int adFrequencyInList = (int) mFirebaseRemoteConfig.getLong(AD_FREQUENCY_IN_LIST);

        return adFrequencyInList;
    }

    /**
     * Playlist getters return the configured string as is, or an empty string when the key has no
     * value in either source.
     */
    public String getExclusivePlaylist() {
        String exclusivePlaylist = mFirebaseRemoteConfig.getString(EXCLUSIVE_PLAYLIST);

        return exclusivePlaylist;
    }

    public String getHandpickedPlaylist() {
        String handpickedPlaylist = mFirebaseRemoteConfig.getString(HANDPICKED_PLAYLIST);

        return handpickedPlaylist;
    }

    public String getStandUpPlaylist() {
        String standUpPlaylist = mFirebaseRemoteConfig.getString(STAND_UP_PLAYLIST);

        return standUpPlaylist;
    }

    public String getFitnessPlaylist() {
        String fitnessPlaylist = mFirebaseRemoteConfig.getString(FITNESS_PLAYLIST);

        return fitnessPlaylist;
    }

    public String getFoodPlaylist() {
        String foodPlaylist = mFirebaseRemoteConfig.getString(FOOD_PLAYLIST);

        return foodPlaylist;
    }

    public String getHowMadePlaylist() {
        String howMadePlaylist = mFirebaseRemoteConfig.getString(HOW_MADE_PLAYLIST);

        return howMadePlaylist;
    }

    public String getNewsPlaylist() {
        String newsPlaylist = mFirebaseRemoteConfig.getString(NEWS_PLAYLIST);

        return newsPlaylist;
    }

    public String getShortFilmsPlaylist() {
        String shortFilmsPlaylist = mFirebaseRemoteConfig.getString(SHORT_FILMS_PLAYLIST);

        return shortFilmsPlaylist;
    }

    public String getSketchesPlaylist() {
        String sketchesPlaylist = mFirebaseRemoteConfig.getString(SKETCHES_PLAYLIST);

        return sketchesPlaylist;
    }

    public String getTrailersPlaylist() {
        String trailersPlaylist = mFirebaseRemoteConfig.getString(TRAILERS_PLAYLIST);

        return trailersPlaylist;
    }

    public String getWebSeriesPlaylist() {
        String webSeriesPlaylist = mFirebaseRemoteConfig.getString(WEB_SERIES_PLAYLIST);

        return webSeriesPlaylist;
    }

    /**
     * Boolean keys go through Remote Config's own parsing; any value it does not treat as true
     * gives false.
     */
    public boolean getShowAdInPlayer() {
        boolean showAdInPlayer = mFirebaseRemoteConfig.getBoolean(SHOW_AD_IN_PLAYER);

        return showAdInPlayer;
    }

    /**
     * Both key getters return whatever string is configured remotely or in the defaults.
     */
    public String getFirebaseWebapiKey() {
        String fireBaseWebapiKey = mFirebaseRemoteConfig.getString(FIREBASE_WEBAPI_KEY);

        return fireBaseWebapiKey;
    }

    public String getYouTubeDeveloperKey() {
        String youTubeDeveloperKey = mFirebaseRemoteConfig.getString(YOUTUBE_DEVELOPER_KEY);

        return youTubeDeveloperKey;
    }

    /**
     * The usable flag, maintenance status and maintenance message are three independent keys;
     * nothing here ties the message to the status.
     */
    public boolean getIsAppUsable() {
        boolean isAppUsable = mFirebaseRemoteConfig.getBoolean(IS_APP_USABLE);

        return isAppUsable;
    }

    public boolean getUnderMaintenanceStatus() {
        boolean isUnderConstruction = mFirebaseRemoteConfig.getBoolean(UNDER_MAINTENANCE_STATUS);

        return isUnderConstruction;
    }

    public String getUnderMaintenanceMessage() {
        String underConstructionMsg = mFirebaseRemoteConfig.getString(UNDER_MAINTENANCE_MESSAGE);

        return underConstructionMsg;
    }

}
