/*
 * Holds shared constants: SharedPreferences key names, option texts written as readable phrases,
 * default values, and integer codes for fragments, item types, playlists and activity request
 * codes. Fragment codes 20 to 24, playlist codes 50 to 54 and request codes 100 and 101 occupy
 * separate ranges. The type codes 0 to 4 are split between item types and fragment types, and each
 * value appears once. Nothing here is computed.
 */
package in.tank.corp.util;

public class PreferenceKeys {

    // SharedPreference Constants

    public static final String EXTRA_VIDEO_ID = "videoId";

    /**
     * This has the same text as IMAGE_QUALITY_HIGH, so the default quality compares equal to that
     * option.
     */
    public static final String DEFAULT_IMAGE_QUALITY = "HD";

    // Region
    public static final String COUNTRY_CODE_VALUE = "countryCodeValue";

    // Filter Option
    public static final String IS_REFRESH_NEEDED = "isRefreshNeeded";
    public static final String PLAYLIST_CODE = "playlistCode";

    // Search In
    public static final String LOCATION_OPTION_VALUE = "locationOptionValue";

    /**
     * These values are full phrases, and any equality test against them depends on the exact text,
     * including case and spacing.
     */
    public static final String LOCATION_WHOLE_WORLD = "Videos From Entire World";
    public static final String LOCATION_CUSTOM = "Videos From Specific Location";

    // Location

    public static final String LATITUDE_VALUE  = "latValue";
    public static final String LONGITUDE_VALUE  = "longValue";
    /**
     * These float defaults pair with the LATITUDE_VALUE and LONGITUDE_VALUE keys.
     */
    public static final float DEFAULT_LATITUDE_VALUE = 51.51f;
    public static final float DEFAULT_LONGITUDE_VALUE = -0.14f;

    public static final String RADIUS_VALUE  = "radiusValue";
    public static final int DEFAULT_RADIUS_VALUE = 100;

    // Video Order
    public static final String VIDEO_ORDER_VALUE = "videoOrderValue";

    public static final String ORDER_RELEVANCE = "Most Relevant Videos First";
    public static final String ORDER_VIEW_COUNT = "Most Viewed Videos First";

    // Category
    public static final String VIDEO_CATEGORY_CODE_VALUE = "videoCategoryCodeValue";
    public static final String HANDPICKED_CATEGORY_CODE_VALUE = "handpickedCategoryCodeValue";

    /**
     * Each of the first nine category texts has a like-named playlist getter in RemoteConfigUtil.
     */
    public static final String CATEGORY_STAND_UP = "Stand Up";
    public static final String CATEGORY_WEB_SERIES = "Web Series";
    public static final String CATEGORY_TRAILERS = "Trailers";
    public static final String CATEGORY_SKETCHES = "Sketches";
    public static final String CATEGORY_HOW_MADE = "How It's Made";
    public static final String CATEGORY_FITNESS = "Fitness";
    public static final String CATEGORY_NEWS = "News";
    public static final String CATEGORY_FOOD = "Food";
    public static final String CATEGORY_SHORT_FILMS = "Short Films";
    public static final String CATEGORY_HANDPICKED = "Handpicked";


    // Time Span
    public static final String TIME_SPAN_VALUE = "timeSpanValue";

    public static final String PAST_1_DAY = "Past 1 Day";
    public static final String PAST_1_WEEK = "Past 1 Week";
    public static final String PAST_1_MONTH = "Past 1 Month";
    public static final String PAST_1_YEAR = "Past 1 Year";
    public static final String PAST_5_YEARS = "Past 5 Years";
    public static final String SINCE_THE_BIRTH_OF_YOUTUBE = "Since The Birth Of YouTube";
    public static final String SELECT_CUSTOM_DATES = "Specific Dates";

    /**
     * These are the default and the ceiling for the count kept under SKIP_VIDEOS_COUNT: 0 and 50.
     */
    public static final int DEFAULT_SKIP_VIDEOS_COUNT = 0;
    public static final int MAX_SKIPPABLE_VIDEOS_COUNT = 50;
    public static final String SKIP_VIDEOS_COUNT = "skipVideosCount";

    public static final String START_DATE_VALUE = "startDateValue";
    public static final String END_DATE_VALUE = "endDateValue";

    // Video Length
    public static final String VIDEO_LENGTH_VALUE = "videoDurationValue";

    public static final String LENGTH_ANY = "Any Length Videos";
    public static final String LENGTH_SHORT = "Short Videos, Less Than 4 Minutes";

    // Unit Type
    public static final String UNIT_TYPE_VALUE = "unitTypeValue";

    /**
     * FormatterUtil uses the K/M/B scale only when the unit type equals UNIT_TYPE_MIL.
     * UNIT_TYPE_LAKH, or any other text, selects the lakh/crore scale.
     */
    public static final String UNIT_TYPE_LAKH = "Lakh";
    public static final String UNIT_TYPE_MIL = "Million";

    // Picture Quality
    public static final String IMAGE_QUALITY_VALUE = "pictureQualityValue";

    public static final String IMAGE_QUALITY_LOW = "Low";
    public static final String IMAGE_QUALITY_MEDIUM = "Medium";
    public static final String IMAGE_QUALITY_HIGH = "HD";
    public static final String IMAGE_QUALITY_720p = "720p";
    public static final String IMAGE_QUALITY_1080p = "1080p";

    // Fragment/Item Type
    public static final int PLAYLIST_TYPE = 0;
    /**
     * Item-type codes continue at 3 and 4 because 1 and 2 belong to TRENDING_TYPE and
     * TOP_CHART_TYPE below, so no two type codes collide.
     */
    public static final int CATEGORY_TYPE = 3;
    public static final int HANDPICKED_TYPE = 4;

    /**
     * Each tab fragment returns one of these from getFragmentCode: TopChartFragment gives 21 and
     * TrendingFragment gives 22.
     */
    public static final int EXCLUSIVE_FRAGMENT = 20;
    public static final int TOP_CHART_FRAGMENT = 21;
    public static final int TRENDING_FRAGMENT = 22;
    public static final int HANDPICKED_FRAGMENT = 23;
    public static final int CATEGORIES_FRAGMENT = 24;

    /**
     * These are returned by getFragmentType in TopChartFragment and TrendingFragment.
     */
    public static final int TOP_CHART_TYPE = 2;
    public static final int TRENDING_TYPE = 1;


    // Playlist Code
    public static final int EXCLUSIVE_PLAYLIST = 50;
    /**
     * These are returned by getPlayListType: TopChartFragment gives 51 and TrendingFragment gives
     * 52.
     */
    public static final int TOP_CHART_PLAYLIST = 51;
    public static final int TRENDING_PLAYLIST = 52;
    public static final int HANDPICKED_PLAYLIST = 53;
    public static final int CATEGORIES_PLAYLIST = 54;

    // Invite
    public static final int FIREBASE_INVITE_REQUEST = 100;

    // Google Places API
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 101;

}
