/*
 * Gives the app one gateway to the YouTube Data API and the Firebase Dynamic Links shortening API,
 * and returns each result as an RxJava Observable built from Retrofit clients. Each tab list is
 * built by three chained requests: a playlist, search or trending page supplies the video ids and
 * paging data, a videos request adds titles, statistics and thumbnails, and a channels request
 * adds channel images. Filters come from shared preferences, while keys, playlist ids and page
 * sizes come from the remote config object, which setRemoteConfigUtil must supply before any
 * request is built. Paging tokens and totals are kept in fields, so each load continues from the
 * previous one unless fresh data is requested.
 */
package in.tank.corp.datasource;

import android.content.Context;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import com.google.firebase.crash.FirebaseCrash;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import in.tank.corp.model.VideoLink;
import in.tank.corp.model.channel.ChannelData;
import in.tank.corp.model.comments.Comments;
import in.tank.corp.model.metadata.YouTubeVideoMetadata;
import in.tank.corp.model.playlist.Items;
import in.tank.corp.model.playlist.PlayListVideoList;
import in.tank.corp.model.region.RegionList;
import in.tank.corp.model.search.PageInfo;
import in.tank.corp.model.search.SearchItems;
import in.tank.corp.model.search.SearchVideoList;
import in.tank.corp.model.shortUrl.ShortUrl;
import in.tank.corp.model.shortUrl.UrlRow;
import in.tank.corp.model.trending.TrendingItems;
import in.tank.corp.model.trending.TrendingVideoList;
import in.tank.corp.model.videoCategory.Snippet;
import in.tank.corp.model.videoCategory.VideoCategoryItem;
import in.tank.corp.retrofit.FirebaseApiInterface;
import in.tank.corp.retrofit.YouTubeApiInterface;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.OkHttpClient;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DataSource {

    /**
     * Created lazily by getInstance and then reused for the life of the process; it keeps the
     * Context passed on the first call.
     */
    private static DataSource dataSource;
    /**
     * Read once when the class loads. Setting the videowale.youtubeBaseUrl system property before
     * then replaces the public API root used by the YouTube client.
     */
    private static final String youtubeBaseUrl = System.getProperty("videowale.youtubeBaseUrl", "https://www.googleapis.com/youtube/v3/");
    /**
     * Follows the same override rule as the YouTube base URL, through the
     * videowale.firebaseBaseUrl property, for the client that shortens links.
     */
    private static final String firebaseBaseUrl = System.getProperty("videowale.firebaseBaseUrl", "https://firebasedynamiclinks.googleapis.com/");
    private YouTubeApiInterface youTubeApiInterface;
    private FirebaseApiInterface firebaseApiInterface;
    /**
     * Used only to open shared preferences. Every filter value is read from them at the moment a
     * request is built, so a changed setting takes effect on the next request.
     */
    private Context context;
    /**
     * Supplies the developer key, playlist ids and page sizes. It stays null until
     * setRemoteConfigUtil is called, and every request builder dereferences it.
     */
    private RemoteConfigUtil remoteConfigUtil;
    /**
     * Each tab loader appends its finished page here, and nothing in this class removes entries,
     * so the same video can appear several times. getSuggestedVideos filters repeated ids only
     * when it holds at least eight entries.
     */
    private List<VideoLink> cacheForSuggestedVideos = new ArrayList<>(); //videos loaded by the tabs, used for the suggestions
    /**
     * Empty means not yet loaded. Once filled, it is returned as it is and the network is not
     * asked again.
     */
    private List<VideoCategoryItem> videoCategoryItemsListCache = new ArrayList<>();//this is the cache for the video category list
    /**
     * The key is the value of the playListName field when a search finished. Each stored list is a
     * copy, though the VideoLink objects inside it are shared with the list that was returned.
     */
    private HashMap<String, List<VideoLink>> playlistSearchCache = new HashMap<>();//this is the cache for playlist searches. Key: playlist id, Value: the list of video link objects
    /**
     * Holds the first region list that arrived successfully; later calls return it without a
     * request.
     */
    private RegionList regionListCache; //this is the cache for the region list
    //paging state of the tabs
    public int maxAvailableItemsInExclusive = 0;
    /**
     * An empty string asks for the first page. After each load it holds the next page token from
     * the response, which getPlayList_Network sends with the next non-first page.
     */
    private String nextPageTokenForExclusive = "";
    /**
     * Holds the top chart total after the skip count has been taken off, so it counts only videos
     * that can be shown.
     */
    public int maxAvailableItemsInTopChart = 0;
    /**
     * Also marks the first page for the skip logic in getSearchData: the extra skip request runs
     * only while this is the empty string.
     */
    private String nextPageTokenForTopChart = "";
    /**
     * Set from the trending response total on every page, not only the first.
     */
    public int maxAvailableItemsInTrendingList = 0;
    private String nextPageTokenForTrendingList = "";
    /**
     * Set on the first handpicked page, then lowered on each page by the number of ids that came
     * back without metadata; the exclusive total above follows the same rule.
     */
    public int maxAvailableItemsInHandpicked = 0;
    private String nextPageTokenForHandpicked = "";
    /**
     * Overwritten with the total of every regular search page. getSearchListRegular resets the
     * token below when fresh data is requested.
     */
    public int maxAvailableItemsInSearch = 0;
    private String nextPageTokenForSearch = "";

    /**
     * Builds two independent Retrofit clients, each with its own OkHttpClient. The RxJava adapter
     * makes the interface methods return Observables, and Gson turns JSON bodies into the model
     * classes. No request is made here, and the remote config object is not yet set at this point.
     */
    private DataSource(Context context) {
        this.context = context;
        // The YouTube client. Each of its calls returns an Observable that sends nothing until a
        // caller subscribes.
        youTubeApiInterface = new Retrofit.Builder()
                .baseUrl(youtubeBaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build()
                .create(YouTubeApiInterface.class);
        // The Firebase client, built the same way but with its own base URL and its own
        // OkHttpClient.
        firebaseApiInterface = new Retrofit.Builder()
                .baseUrl(firebaseBaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build()
                .create(FirebaseApiInterface.class);
    }

    /**
     * Joins the channel id of each video, in list order, into one comma-separated value, so a
     * single request covers the whole page. Duplicates are kept: videos from channels c1, c2 and
     * c1 give "c1,c2,c1".
     */
    private Observable<ChannelData> getChannelData_Network(List<VideoLink> videoLinkList) {
        String channelIds = "";
        for (int i = 0; i < videoLinkList.size(); i++) {
            if (i == 0)
                channelIds = channelIds + videoLinkList.get(i).getChannelId();
            else
                channelIds = channelIds + "," + videoLinkList.get(i).getChannelId();
        }
        // Only the snippet part is requested, because the callers read nothing from the channels
        // except their thumbnails.
        return youTubeApiInterface.getYouTubeVideoChannelData(channelIds, remoteConfigUtil.getYouTubeDeveloperKey(), "snippet");
    }

    /**
     * Country from the user's settings, used only by the trending request. It falls back to the
     * stored default when the setting has never been written.
     */
    private String getCountryCode() {
        return SharedPreferenceUtil
                .getSharedPref(context)
                .getString("countryCodeValue", "IN");
    }

    /**
     * Country of the device's default locale, not the stored setting. The top chart search, the
     * regular search and the category request use this one.
     */
    private String getCountryCodeFromLocale(){
        return Locale.getDefault().getCountry();
    }

    /**
     * Builds the upper publish-time bound for top chart searches. Only the "Specific Dates" time
     * span uses the stored end date; every other span, and a missing end date, ends at the current
     * moment.
     */
    private String getEndDate() {
        DateTime currentDateTime = new DateTime();
        boolean specificDate = SharedPreferenceUtil
                .getSharedPref(context)
                .getString("timeSpanValue", "Since The Birth Of YouTube")
                .compareTo("Specific Dates") == 0;
        if (specificDate)
            currentDateTime = currentDateTime
                    .withMillis(SharedPreferenceUtil
                            .getSharedPref(context)
                            .getLong("endDateValue", currentDateTime.getMillis()));
        // Formats in UTC with a literal Z suffix, so the text names the same instant whatever the
        // device time zone is.
        return currentDateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC());
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument and
     * return that same instance, so the Context from the first caller is kept.
     */
    public static DataSource getInstance(Context context) {
        if (dataSource == null) {
            dataSource = new DataSource(context);
        }
        return dataSource;
    }

    /**
     * Joins the stored latitude and longitude with a comma and falls back to the defaults in
     * PreferenceKeys; for example, 12.5 and 77.25 give "12.5,77.25".
     */
    private String getLatLong() {
        return SharedPreferenceUtil.getSharedPref(context).getFloat("latValue", PreferenceKeys.DEFAULT_LATITUDE_VALUE) + "," +
                SharedPreferenceUtil.getSharedPref(context).getFloat("longValue", PreferenceKeys.DEFAULT_LONGITUDE_VALUE);
    }

    /**
     * Any value other than "Videos From Entire World" makes getSearchData use the location-based
     * search requests.
     */
    private String getLocationOption() {
        return SharedPreferenceUtil
                .getSharedPref(context)
                .getString("locationOptionValue", "Videos From Entire World");
    }

    /**
     * Chooses the page size from the token. An empty token marks a first page and gets the
     * first-page size from remote config; a real token or a null one gets the regular per-page
     * size. Example: the first trending load sends an empty token and uses the first-page size,
     * and the second load sends the token from the first response.
     */
    private int getNumberOfResultsPerPage(String nextPageToken){
        int value;
        if (nextPageToken != null && nextPageToken.isEmpty())
            value = remoteConfigUtil.getMaxResultsForFirstPage();
        else
            value = remoteConfigUtil.getMaxResultsPerPage();
        return value;
    }

    /**
     * Maps the stored sort label to the API order value. An unknown label falls back to view
     * count, as the default does.
     */
    private String getOrderOption() {
        String orderOption;
        switch (SharedPreferenceUtil
                .getSharedPref(context)
                .getString("videoOrderValue", "Most Viewed Videos First")) {
            case "Most Viewed Videos First":
                orderOption = "viewCount";
                break;
            case "Most Relevant Videos First":
                orderOption = "relevance";
                break;
            default:
                orderOption = "viewCount";
                break;
        }
        return orderOption;
    }

    /**
     * Loads one page of a configured playlist as fully filled VideoLink objects. With firstPage
     * the load starts from the top and resets the stored total; without it, the page after the
     * stored token is loaded. videoLinkList is shared by the three stages, so it has to be created
     * for each call, as it is here, and read only after the final map has run.
     */
    private Observable<List<VideoLink>> getPlayList(int playListType, boolean firstPage) {
        final List<VideoLink> videoLinkList = new ArrayList<>();
        // Only content details are needed at this stage, because titles and statistics come from
        // the metadata request.
        return getPlayList_Network(playListType, "contentDetails", false, "", 0, firstPage)
                .flatMap(playListVideoList -> {
                    // Other playlist types still load, but no total or token is recorded for them.
                    switch (playListType) {
                        case PreferenceKeys.EXCLUSIVE_PLAYLIST:
                            //set the max items here once we get them from the network
                            if (firstPage)
                                maxAvailableItemsInExclusive = playListVideoList.getPageInfo().getTotalResults();
                            // Stored on every page, so the next non-first call continues from
                            // here.
                            nextPageTokenForExclusive = playListVideoList.getNextPageToken();
                            break;
                        case PreferenceKeys.HANDPICKED_PLAYLIST:
                            if (firstPage)
                                maxAvailableItemsInHandpicked = playListVideoList.getPageInfo().getTotalResults();
                            nextPageTokenForHandpicked = playListVideoList.getNextPageToken();
                            break;
                    }
                    //assigning the video ids to the video link objects in the video link list
                    for (Items playListItems : playListVideoList.getItems()) {
                        VideoLink videoLink = new VideoLink();
                        videoLink.setVideoId(playListItems.getContentDetails().getVideoId());
                        videoLinkList.add(videoLink);
                    }
                    // Fetches statistics, content details and snippet for exactly the ids of this
                    // page.
                    return getYouTubeMetadataFromPlayList(playListVideoList);
                })
                .flatMap(youTubeVideoMetadata -> {
                    // The total leaves out the videos that get no metadata, as the rows do.
                    if (playListType == PreferenceKeys.EXCLUSIVE_PLAYLIST)
                        maxAvailableItemsInExclusive -= videoLinkList.size() - youTubeVideoMetadata.getItems().size();
                    // Example: a page of 10 ids that returns 8 metadata items lowers the stored
                    // total by 2.
                    if (playListType == PreferenceKeys.HANDPICKED_PLAYLIST)
                        maxAvailableItemsInHandpicked -= videoLinkList.size() - youTubeVideoMetadata.getItems().size();
                    //assigning the video metadata attributes to the corresponding video link objects in the video link list
                    for (int i = 0; i < youTubeVideoMetadata.getItems().size(); i++) {
                        // A deleted or private video gets no metadata: its entry is dropped, so
                        // each item pairs with the entry of its own id.
                        while (!videoLinkList.get(i).getVideoId().equals(youTubeVideoMetadata.getItems().get(i).getId()))
                            videoLinkList.remove(i);
                        // Videos whose statistics are hidden get -1 in all three counts, which
                        // keeps them apart from a real zero.
                        if (youTubeVideoMetadata.getItems().get(i).getStatistics() != null) {
                            videoLinkList.get(i).setViewCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getViewCount());
                            videoLinkList.get(i).setLikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getLikeCount());
                            videoLinkList.get(i).setDislikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getDislikeCount());
                        } else {
                            videoLinkList.get(i).setViewCount(-1L);
                            videoLinkList.get(i).setLikeCount(-1L);
                            videoLinkList.get(i).setDislikeCount(-1L);
                        }
                        // Duration, title, publish time, channel and the medium and default
                        // thumbnails are copied for each item. The larger thumbnail sizes below
                        // are copied only when the response holds them.
                        videoLinkList.get(i).setVideoDuration(youTubeVideoMetadata.getItems().get(i).getContentDetails().getDuration());
                        videoLinkList.get(i).setVideoTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getTitle());
                        videoLinkList.get(i).setVideoPublishedAt(youTubeVideoMetadata.getItems().get(i).getSnippet().getPublishedAt());
                        videoLinkList.get(i).setChannelId(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelId());
                        videoLinkList.get(i).setChannelTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelTitle());
                        videoLinkList.get(i).setMediumThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium().getUrl());
                        videoLinkList.get(i).setDefaultThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh() != null) {
                            videoLinkList.get(i).setHighThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard() != null) {
                            videoLinkList.get(i).setStandardThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres() != null) {
                            videoLinkList.get(i).setMaxresThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres().getUrl());
                        }
                    }
                    // Drops the ids left at the end that got no metadata. Trace: ids a, b, c, d
                    // with metadata a, c. At i=1, b is removed, giving a, c, d; the loop then
                    // ends, and this call trims d, leaving a, c. The pairing assumes the metadata
                    // items come back in the order the ids were sent.
                    videoLinkList.subList(youTubeVideoMetadata.getItems().size(), videoLinkList.size()).clear();
                    // Channel ids are read from the metadata, so the channel request covers only
                    // the videos that survived the trimming.
                    return getChannelData_Network(videoLinkList);
                })
                .map(channelData -> {
                    //assigning the channel thumbnails to the corresponding video link objects in the video link list
                    for (int i = 0; i < channelData.getItems().size(); i++) {
                        for (int j = 0; j < videoLinkList.size(); j++) {
                            // Each channel item is checked against every video, so all videos of
                            // one channel get its image.
                            if (videoLinkList.get(j).getChannelId().matches(channelData.getItems().get(i).getId()))
                                videoLinkList.get(j).setChannelUrl(channelData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                    }
                    // Appends the same objects that are returned, so any change a caller makes to
                    // them also shows in the suggestion cache.
                    cacheForSuggestedVideos.addAll(videoLinkList);
                    // The list is complete only at this point, after the channel stage.
                    return videoLinkList;
                });
    }

    //returns the playlist id for the selected handpicked category
    private String getPlayListForHandpicked(){
        String playListName;
        // Maps the stored category label to a playlist id from remote config. A missing or unknown
        // label falls back to the handpicked playlist.
        switch (SharedPreferenceUtil.getSharedPref(context).getString("handpickedCategoryCodeValue", "Handpicked")) {
            case "Handpicked":
                playListName = remoteConfigUtil.getHandpickedPlaylist();
                break;
            case "Stand Up":
                playListName = remoteConfigUtil.getStandUpPlaylist();
                break;
            case "Sketches":
                playListName = remoteConfigUtil.getSketchesPlaylist();
                break;
            case "Web Series":
                playListName = remoteConfigUtil.getWebSeriesPlaylist();
                break;
            case "Short Films":
                playListName = remoteConfigUtil.getShortFilmsPlaylist();
                break;
            case "Trailers":
                playListName = remoteConfigUtil.getTrailersPlaylist();
                break;
            case "Food":
                playListName = remoteConfigUtil.getFoodPlaylist();
                break;
            case "Fitness":
                playListName = remoteConfigUtil.getFitnessPlaylist();
                break;
            case "News":
                playListName = remoteConfigUtil.getNewsPlaylist();
                break;
            case "How It's Made":
                playListName = remoteConfigUtil.getHowMadePlaylist();
                break;
            default:
                playListName = remoteConfigUtil.getHandpickedPlaylist();
                break;
        }
        return playListName;
    }

    /**
     * Picks the playlist id and stored token for the type, then issues the playlist items request.
     * With setMaxResult, the caller's own token and result count are sent, which getPlayListSearch
     * uses to page by itself; otherwise the stored token and the page size from
     * getNumberOfResultsPerPage are used.
     */
    private Observable<PlayListVideoList> getPlayList_Network(int playListType, String part, boolean setMaxResult, String nextPageTokenForPlaylistSearch, int playListSearchNumberOfResults, boolean firstPage) {
        String playListName = "";
        String nextPageToken = "";
        switch (playListType) {
            case PreferenceKeys.EXCLUSIVE_PLAYLIST:
                playListName = remoteConfigUtil.getExclusivePlaylist();
                // A first page always sends an empty token, which also makes
                // getNumberOfResultsPerPage choose the first-page size.
                nextPageToken = firstPage?"":nextPageTokenForExclusive;
                break;
            case PreferenceKeys.HANDPICKED_PLAYLIST:
                playListName = getPlayListForHandpicked();
                // Handpicked resolves its playlist from the stored category on each call, so a
                // category change takes effect on the next call.
                nextPageToken = firstPage?"":nextPageTokenForHandpicked;
                break;
        }
        if (setMaxResult)
            return youTubeApiInterface.getPlayListVideoList(playListName, remoteConfigUtil.getYouTubeDeveloperKey(), part, playListSearchNumberOfResults, nextPageTokenForPlaylistSearch);
        else
            return youTubeApiInterface.getPlayListVideoList(playListName, remoteConfigUtil.getYouTubeDeveloperKey(), part, getNumberOfResultsPerPage(nextPageToken), nextPageToken);
    }

    /**
     * Appends the unit to the stored radius; 25 gives "25km".
     */
    private String getRadius() {
        return SharedPreferenceUtil
                .getSharedPref(context)
                .getInt("radiusValue", PreferenceKeys.DEFAULT_RADIUS_VALUE) + "km";
    }

    /**
     * Picks one of four search requests by location option and category code. Each is sorted,
     * date-bounded and duration-filtered from the settings. A skip count above zero, on a first
     * page only, adds a leading request whose results are discarded, so the page that is shown
     * starts after that many top videos.
     */
    private Observable<SearchVideoList> getSearchData() {
        // The search is location-based unless the option is the entire world. Within each branch,
        // category code "0" selects the request without a category filter.
        if (getLocationOption().compareTo("Videos From Entire World") != 0)
            if (getVideoCategoryCode().compareTo("0") == 0) {
                // With a skip count, a first page chains two requests. The first asks for
                // skipVideosCount results and is used only for its page token. The second
                // fetches the real page from that token.
                if(skipVideosCount() > 0 && "".equals(nextPageTokenForTopChart)){
                    // The result count here is the skip count, so with a skip of 10 the first 10
                    // matching videos are used up and only their page token is kept.
                    return youTubeApiInterface.getTopVideosWithLocationNoCategory(
                            "",
                            remoteConfigUtil.getYouTubeDeveloperKey(),
                            "snippet",
                            skipVideosCount(),
                            "video",
                            nextPageTokenForTopChart,
                            getOrderOption(),
                            getStartDate(),
                            getEndDate(),
                            getCountryCodeFromLocale(),
                            getLatLong(),
                            getRadius(),
                            getVideoDurationOption()
                    )
                            .flatMap(results -> {
                                //the first call only consumes the skipped videos, its page token is used for the next call
                                maxAvailableItemsInTopChart = results.getPageInfo().getTotalResults();
                                // Stored before the next stage runs, because the second request
                                // reads this field and not the lambda argument.
                                nextPageTokenForTopChart = results.getNextPageToken();
                                // Passed on unchanged; the next stage ignores it and reads the
                                // token field instead.
                                return Observable.just(results);
                            })
                            .flatMap(results -> {
                                Observable<SearchVideoList> networkCall;
                                // With no token, the skip used up every match. An empty page with
                                // an empty item list is then sent downstream instead of a request,
                                // so the flow continues with no items rather than failing.
                                if (nextPageTokenForTopChart != null && !nextPageTokenForTopChart.isEmpty()) {
                                    networkCall = youTubeApiInterface.getTopVideosWithLocationNoCategory(
                                            "",
                                            remoteConfigUtil.getYouTubeDeveloperKey(),
                                            "snippet",
                                            getNumberOfResultsPerPage(nextPageTokenForTopChart),
                                            "video",
                                            nextPageTokenForTopChart,
                                            getOrderOption(),
                                            getStartDate(),
                                            getEndDate(),
                                            getCountryCodeFromLocale(),
                                            getLatLong(),
                                            getRadius(),
                                            getVideoDurationOption()
                                    );
                                } else {
                                    SearchVideoList emptySearchVideoList = new SearchVideoList();
                                    PageInfo emptyPageInfo = new PageInfo();
                                    ArrayList<SearchItems> emptySearchItems = new ArrayList<>();
                                    emptySearchVideoList.setPageInfo(emptyPageInfo);
                                    emptySearchVideoList.setItems(emptySearchItems);
                                    // Observable.just keeps the chain's shape, so callers get a
                                    // single page either way.
                                    networkCall = Observable.just(emptySearchVideoList);
                                }
                                return networkCall;
                            });
                }else
                    return youTubeApiInterface.getTopVideosWithLocationNoCategory(
                            "",
                            remoteConfigUtil.getYouTubeDeveloperKey(),
                            "snippet",
                            getNumberOfResultsPerPage(nextPageTokenForTopChart),
                            "video",
                            nextPageTokenForTopChart,
                            getOrderOption(),
                            getStartDate(),
                            getEndDate(),
                            getCountryCodeFromLocale(),
                            getLatLong(),
                            getRadius(),
                            getVideoDurationOption()
                    );
            } else {
                // Uses the same two-request skip as the branch above, with the category code added
                // to both requests.
                if(skipVideosCount() > 0 && "".equals(nextPageTokenForTopChart)){
                    return youTubeApiInterface.getTopVideosWithLocationAndCategory(
                            "",
                            remoteConfigUtil.getYouTubeDeveloperKey(),
                            "snippet",
                            skipVideosCount(),
                            "video",
                            nextPageTokenForTopChart,
                            getOrderOption(),
                            getStartDate(),
                            getEndDate(),
                            getCountryCodeFromLocale(),
                            getLatLong(),
                            getRadius(),
                            getVideoCategoryCode(),
                            getVideoDurationOption()
                    ).flatMap(results -> {
                        //the first call only consumes the skipped videos, its page token is used for the next call
                        maxAvailableItemsInTopChart = results.getPageInfo().getTotalResults();
                        nextPageTokenForTopChart = results.getNextPageToken();
                        return Observable.just(results);
                    }).flatMap(results -> {
                        Observable<SearchVideoList> networkCall;
                        if(nextPageTokenForTopChart != null && !nextPageTokenForTopChart.isEmpty()){
                            networkCall = youTubeApiInterface.getTopVideosWithLocationAndCategory(
                                    "",
                                    remoteConfigUtil.getYouTubeDeveloperKey(),
                                    "snippet",
                                    getNumberOfResultsPerPage(nextPageTokenForTopChart),
                                    "video",
                                    nextPageTokenForTopChart,
                                    getOrderOption(),
                                    getStartDate(),
                                    getEndDate(),
                                    getCountryCodeFromLocale(),
                                    getLatLong(),
                                    getRadius(),
                                    getVideoCategoryCode(),
                                    getVideoDurationOption()
                            );
                        }else{
                            SearchVideoList emptySearchVideoList = new SearchVideoList();
                            PageInfo emptyPageInfo = new PageInfo();
                            ArrayList<SearchItems> emptySearchItems = new ArrayList<>();
                            emptySearchVideoList.setPageInfo(emptyPageInfo);
                            emptySearchVideoList.setItems(emptySearchItems);
                            networkCall = Observable.just(emptySearchVideoList);
                        }
                        return networkCall;
                    });
                }else
                    return youTubeApiInterface.getTopVideosWithLocationAndCategory(
                            "",
                            remoteConfigUtil.getYouTubeDeveloperKey(),
                            "snippet",
                            getNumberOfResultsPerPage(nextPageTokenForTopChart),
                            "video",
                            nextPageTokenForTopChart,
                            getOrderOption(),
                            getStartDate(),
                            getEndDate(),
                            getCountryCodeFromLocale(),
                            getLatLong(),
                            getRadius(),
                            getVideoCategoryCode(),
                            getVideoDurationOption()
                    );
            }
        else if (getVideoCategoryCode().compareTo("0") == 0)
            if(skipVideosCount() > 0 && "".equals(nextPageTokenForTopChart)){
                // The world-wide variant without location or category filters; its skip handling
                // matches the location branches.
                return youTubeApiInterface.getWorldTopVideosWithoutCategoryId(
                        "",
                        remoteConfigUtil.getYouTubeDeveloperKey(),
                        "snippet",
                        skipVideosCount(),
                        "video",
                        nextPageTokenForTopChart,
                        getOrderOption(),
                        getStartDate(),
                        getEndDate(),
                        getCountryCodeFromLocale(),
                        getVideoDurationOption()
                ).flatMap(results -> {
                    //the first call only consumes the skipped videos, its page token is used for the next call
                    maxAvailableItemsInTopChart = results.getPageInfo().getTotalResults();
                    nextPageTokenForTopChart = results.getNextPageToken();
                    return Observable.just(results);
                }).flatMap(results -> {
                    Observable<SearchVideoList> networkCall;
                    if(nextPageTokenForTopChart != null && !nextPageTokenForTopChart.isEmpty()){
                        networkCall = youTubeApiInterface.getWorldTopVideosWithoutCategoryId(
                                "",
                                remoteConfigUtil.getYouTubeDeveloperKey(),
                                "snippet",
                                getNumberOfResultsPerPage(nextPageTokenForTopChart),
                                "video",
                                nextPageTokenForTopChart,
                                getOrderOption(),
                                getStartDate(),
                                getEndDate(),
                                getCountryCodeFromLocale(),
                                getVideoDurationOption()
                        );
                    }else{
                        SearchVideoList emptySearchVideoList = new SearchVideoList();
                        PageInfo emptyPageInfo = new PageInfo();
                        ArrayList<SearchItems> emptySearchItems = new ArrayList<>();
                        emptySearchVideoList.setPageInfo(emptyPageInfo);
                        emptySearchVideoList.setItems(emptySearchItems);
                        networkCall = Observable.just(emptySearchVideoList);
                    }
                    return networkCall;
                });
            }else
                return youTubeApiInterface.getWorldTopVideosWithoutCategoryId(
                        "",
                        remoteConfigUtil.getYouTubeDeveloperKey(),
                        "snippet",
                        getNumberOfResultsPerPage(nextPageTokenForTopChart),
                        "video",
                        nextPageTokenForTopChart,
                        getOrderOption(),
                        getStartDate(),
                        getEndDate(),
                        getCountryCodeFromLocale(),
                        getVideoDurationOption()
                );
        else {
            // The world-wide variant with the category filter; its skip handling matches the
            // branches above.
            if(skipVideosCount() > 0 && "".equals(nextPageTokenForTopChart)){
                return youTubeApiInterface.getWorldTopVideosWithCategoryId(
                        "",
                        remoteConfigUtil.getYouTubeDeveloperKey(),
                        "snippet",
                        skipVideosCount(),
                        "video",
                        nextPageTokenForTopChart,
                        getOrderOption(),
                        getStartDate(),
                        getEndDate(),
                        getCountryCodeFromLocale(),
                        getVideoCategoryCode(),
                        getVideoDurationOption()
                ).flatMap(results -> {
                    //the first call only consumes the skipped videos, its page token is used for the next call
                    maxAvailableItemsInTopChart = results.getPageInfo().getTotalResults();
                    nextPageTokenForTopChart = results.getNextPageToken();
                    return Observable.just(results);
                }).flatMap(results -> {
                    Observable<SearchVideoList> networkCall;
                    if(nextPageTokenForTopChart != null && !nextPageTokenForTopChart.isEmpty()){
                        networkCall = youTubeApiInterface.getWorldTopVideosWithCategoryId(
                                "",
                                remoteConfigUtil.getYouTubeDeveloperKey(),
                                "snippet",
                                getNumberOfResultsPerPage(nextPageTokenForTopChart),
                                "video",
                                nextPageTokenForTopChart,
                                getOrderOption(),
                                getStartDate(),
                                getEndDate(),
                                getCountryCodeFromLocale(),
                                getVideoCategoryCode(),
                                getVideoDurationOption()
                        );
                    }else{
                        SearchVideoList emptySearchVideoList = new SearchVideoList();
                        PageInfo emptyPageInfo = new PageInfo();
                        ArrayList<SearchItems> emptySearchItems = new ArrayList<>();
                        emptySearchVideoList.setPageInfo(emptyPageInfo);
                        emptySearchVideoList.setItems(emptySearchItems);
                        networkCall = Observable.just(emptySearchVideoList);
                    }
                    return networkCall;
                });
            }else
                return youTubeApiInterface.getWorldTopVideosWithCategoryId(
                        "",
                        remoteConfigUtil.getYouTubeDeveloperKey(),
                        "snippet",
                        getNumberOfResultsPerPage(nextPageTokenForTopChart),
                        "video",
                        nextPageTokenForTopChart,
                        getOrderOption(),
                        getStartDate(),
                        getEndDate(),
                        getCountryCodeFromLocale(),
                        getVideoCategoryCode(),
                        getVideoDurationOption()
                );
        }
    }

    /**
     * Loads one top chart page. The search results give the ids, then metadata and channel data
     * fill them in, as in the other tab loaders.
     */
    private Observable<List<VideoLink>> getSearchList(boolean freshData) {
        final List<VideoLink> videoLinkList = new ArrayList<>();
        // Clearing the token restarts paging and also turns the skip request in getSearchData back
        // on for this first page.
        if (freshData)
            nextPageTokenForTopChart = "";
        return getSearchData()
                .flatMap(searchVideoList -> {
                    // Overwrites the totals and token set by a skip request with those of the page
                    // that was actually shown. Skipped videos are never shown, so they do not count.
                    maxAvailableItemsInTopChart = searchVideoList.getPageInfo().getTotalResults() - skipVideosCount();
                    // The next call to getSearchData continues from this token and skips nothing
                    // more, because the token is no longer the empty string.
                    nextPageTokenForTopChart = searchVideoList.getNextPageToken();
                    //assigning the video ids to the video link objects in the video link list
                    for (SearchItems searchItems : searchVideoList.getItems()) {
                        VideoLink videoLink = new VideoLink();
                        // Search results carry the id inside an id object. Only the video type is
                        // requested, so each result is read as a video id.
                        videoLink.setVideoId(searchItems.getId().getVideoId());
                        videoLinkList.add(videoLink);
                    }
                    return getYouTubeMetadataFromSearchList(searchVideoList);
                })
                .flatMap(youTubeVideoMetadata -> {
                    //assigning the video metadata attributes to the corresponding video link objects in the video link list
                    for (int i = 0; i < youTubeVideoMetadata.getItems().size(); i++) {
                        // Items are paired with entries by position alone, which assumes one
                        // metadata item per id, in request order.
                        if (youTubeVideoMetadata.getItems().get(i).getStatistics() != null) {
                            videoLinkList.get(i).setViewCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getViewCount());
                            videoLinkList.get(i).setLikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getLikeCount());
                            videoLinkList.get(i).setDislikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getDislikeCount());
                        } else {
                            videoLinkList.get(i).setViewCount(-1L);
                            videoLinkList.get(i).setLikeCount(-1L);
                            videoLinkList.get(i).setDislikeCount(-1L);
                        }
                        videoLinkList.get(i).setVideoDuration(youTubeVideoMetadata.getItems().get(i).getContentDetails().getDuration());
                        videoLinkList.get(i).setVideoTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getTitle());
                        videoLinkList.get(i).setVideoPublishedAt(youTubeVideoMetadata.getItems().get(i).getSnippet().getPublishedAt());
                        videoLinkList.get(i).setChannelId(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelId());
                        videoLinkList.get(i).setChannelTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelTitle());
                        // Thumbnails are copied only when the response holds them, so missing
                        // sizes stay unset.
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium() != null)
                            videoLinkList.get(i).setMediumThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl() != null)
                            videoLinkList.get(i).setDefaultThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh() != null) {
                            videoLinkList.get(i).setHighThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard() != null) {
                            videoLinkList.get(i).setStandardThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres() != null) {
                            videoLinkList.get(i).setMaxresThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres().getUrl());
                        }
                    }
                    return getChannelData_Network(videoLinkList);
                })
                .map(channelData -> {
                    //assigning the channel thumbnails to the corresponding video link objects in the video link list
                    for (int i = 0; i < channelData.getItems().size(); i++) {
                        for (int j = 0; j < videoLinkList.size(); j++) {
                            if (videoLinkList.get(j).getChannelId().matches(channelData.getItems().get(i).getId()))
                                videoLinkList.get(j).setChannelUrl(channelData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                    }
                    // The page that is shown joins the suggestion cache with shared objects, as in
                    // getPlayList.
                    cacheForSuggestedVideos.addAll(videoLinkList);
                    return videoLinkList;
                });
    }

    /**
     * Derives the lower publish-time bound from the stored time span, counted back from now; for
     * example, "Past 1 Week" gives the current instant minus seven days, in the same UTC format as
     * getEndDate.
     */
    private String getStartDate() {
        DateTime currentDateTime = new DateTime();
        String timePeriod = SharedPreferenceUtil
                .getSharedPref(context)
                .getString("timeSpanValue", "Since The Birth Of YouTube");
        switch (timePeriod) {
            case "Specific Dates":
                currentDateTime = currentDateTime.withMillis(SharedPreferenceUtil
                        .getSharedPref(context)
                        .getLong("startDateValue", currentDateTime.getMillis()));
                break;
            case "Past 5 Years":
                currentDateTime = currentDateTime.minusYears(5);
                break;
            case "Past 1 Year":
                currentDateTime = currentDateTime.minusYears(1);
                break;
            case "Past 1 Month":
                currentDateTime = currentDateTime.minusMonths(1);
                break;
            case "Past 1 Week":
                currentDateTime = currentDateTime.minusWeeks(1);
                break;
            case "Past 1 Day":
                currentDateTime = currentDateTime.minusDays(1);
                break;
            // Covers "Since The Birth Of YouTube" and any unknown label. Only the date is
            // replaced, so the current time of day is kept.
            default:
                //no limit, start from 1970
                currentDateTime = currentDateTime.withDate(1970, 1, 1);
                break;
        }
        return currentDateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC());
    }

    /**
     * Loads one page of the most popular chart for the stored country, then adds metadata and
     * channel images in the same three stages as the other tab loaders.
     */
    private Observable<List<VideoLink>> getTrendingVideoList(boolean freshData) {
        //trending videos as per the selected country
        final List<VideoLink> videoLinkList = new ArrayList<>();
        // Clearing the token makes this a first page, so it uses the first-page size.
        if (freshData)
            nextPageTokenForTrendingList = "";
        // contentDetails keeps the first response small, since only ids are taken from it.
        return youTubeApiInterface.getTrendingVideoList(remoteConfigUtil.getYouTubeDeveloperKey(), "contentDetails", "mostPopular", getCountryCode(), getNumberOfResultsPerPage(nextPageTokenForTrendingList), nextPageTokenForTrendingList)
                .flatMap(trendingVideoList -> {
                    // Unlike the playlist loaders, this one refreshes the total from every page.
                    maxAvailableItemsInTrendingList = trendingVideoList.getPageInfo().getTotalResults();
                    nextPageTokenForTrendingList = trendingVideoList.getNextPageToken();
                    //assigning the video ids to the video link objects in the video link list
                    for (TrendingItems trendingItems : trendingVideoList.getItems()) {
                        VideoLink videoLink = new VideoLink();
                        // Trending items carry the video id directly as their own id.
                        videoLink.setVideoId(trendingItems.getId());
                        videoLinkList.add(videoLink);
                    }
                    return getYouTubeMetadataFromTrendingList(trendingVideoList);
                })
                .flatMap(youTubeVideoMetadata -> {
                    //assigning the video metadata attributes to the corresponding video link objects in the video link list
                    for (int i = 0; i < youTubeVideoMetadata.getItems().size(); i++) {
                        // Paired with the ids by position, under the same order assumption as in
                        // getSearchList.
                        if (youTubeVideoMetadata.getItems().get(i).getStatistics() != null) {
                            videoLinkList.get(i).setViewCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getViewCount());
                            videoLinkList.get(i).setLikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getLikeCount());
                            videoLinkList.get(i).setDislikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getDislikeCount());
                        } else {
                            videoLinkList.get(i).setViewCount(-1L);
                            videoLinkList.get(i).setLikeCount(-1L);
                            videoLinkList.get(i).setDislikeCount(-1L);
                        }
                        videoLinkList.get(i).setVideoDuration(youTubeVideoMetadata.getItems().get(i).getContentDetails().getDuration());
                        videoLinkList.get(i).setVideoTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getTitle());
                        videoLinkList.get(i).setVideoPublishedAt(youTubeVideoMetadata.getItems().get(i).getSnippet().getPublishedAt());
                        videoLinkList.get(i).setChannelId(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelId());
                        videoLinkList.get(i).setChannelTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelTitle());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium() != null)
                            videoLinkList.get(i).setMediumThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl() != null)
                            videoLinkList.get(i).setDefaultThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh() != null) {
                            videoLinkList.get(i).setHighThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard() != null) {
                            videoLinkList.get(i).setStandardThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres() != null) {
                            videoLinkList.get(i).setMaxresThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres().getUrl());
                        }
                    }
                    return getChannelData_Network(videoLinkList);
                })
                .map(channelData -> {
                    //assigning the channel thumbnails to the corresponding video link objects in the video link list
                    for (int i = 0; i < channelData.getItems().size(); i++) {
                        for (int j = 0; j < videoLinkList.size(); j++) {
                            if (videoLinkList.get(j).getChannelId().matches(channelData.getItems().get(i).getId()))
                                videoLinkList.get(j).setChannelUrl(channelData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                    }
                    // Joins the suggestion cache, as the other loaders do.
                    cacheForSuggestedVideos.addAll(videoLinkList);
                    return videoLinkList;
                });
    }

    /**
     * Turns the stored integer id into text. The default 0 makes getSearchData skip the category
     * filter, and it is also the id that the category list gives its "All Categories" entry.
     */
    private String getVideoCategoryCode() {
        return SharedPreferenceUtil
                .getSharedPref(context)
                .getInt("videoCategoryCodeValue", 0) + "";
    }

    /**
     * Only the short-video label narrows the search; every other label maps to any length.
     */
    private String getVideoDurationOption() {
        String videoDurationOption;
        switch (SharedPreferenceUtil
                .getSharedPref(context)
                .getString("videoDurationValue", "Any Length Videos")) {
            case "Any Length Videos":
                videoDurationOption = "any";
                break;
            case "Short Videos, Less Than 4 Minutes":
                videoDurationOption = "short";
                break;
            default:
                videoDurationOption = "any";
                break;
        }
        return videoDurationOption;
    }

    /**
     * Joins the page's video ids in order with commas and requests statistics, content details and
     * snippet for all of them in one call.
     */
    private Observable<YouTubeVideoMetadata> getYouTubeMetadataFromPlayList(PlayListVideoList playListVideoList) {
        String videoIds = "";
        for (int i = 0; i < playListVideoList.getItems().size(); i++) {
            if (i == 0)
                videoIds = videoIds + playListVideoList.getItems().get(i).getContentDetails().getVideoId();
            else
                videoIds = videoIds + "," + playListVideoList.getItems().get(i).getContentDetails().getVideoId();
        }
        return youTubeApiInterface.getYouTubeVideoMetadata(videoIds, remoteConfigUtil.getYouTubeDeveloperKey(), "statistics,contentDetails,snippet");
    }

    /**
     * Joins the ids the same way as for playlists, taking each id from the search result's id
     * object.
     */
    private Observable<YouTubeVideoMetadata> getYouTubeMetadataFromSearchList(SearchVideoList searchVideoList) {
        String videoIds = "";
        for (int i = 0; i < searchVideoList.getItems().size(); i++) {
            if (i == 0)
                videoIds = videoIds + searchVideoList.getItems().get(i).getId().getVideoId();
            else
                videoIds = videoIds + "," + searchVideoList.getItems().get(i).getId().getVideoId();
        }
        return youTubeApiInterface.getYouTubeVideoMetadata(videoIds, remoteConfigUtil.getYouTubeDeveloperKey(), "statistics,contentDetails,snippet");
    }

    /**
     * Joins the ids the same way, taking each trending item's own id.
     */
    private Observable<YouTubeVideoMetadata> getYouTubeMetadataFromTrendingList(TrendingVideoList trendingVideoList) {
        String videoIds = "";
        for (int i = 0; i < trendingVideoList.getItems().size(); i++) {
            if (i == 0)
                videoIds = videoIds + trendingVideoList.getItems().get(i).getId();
            else
                videoIds = videoIds + "," + trendingVideoList.getItems().get(i).getId();
        }
        return youTubeApiInterface.getYouTubeVideoMetadata(videoIds, remoteConfigUtil.getYouTubeDeveloperKey(), "statistics,contentDetails,snippet");
    }

    /**
     * The number of top videos getSearchData drops from the start of a top chart; zero or less
     * turns the skip request off.
     */
    private int skipVideosCount(){
        return SharedPreferenceUtil.getSharedPref(context).getInt("skipVideosCount", PreferenceKeys.DEFAULT_SKIP_VIDEOS_COUNT);
    }

    /**
     * Requests comment threads ordered by relevance, sending the per-video count from remote
     * config as text.
     */
    public Observable<Comments> getCommentsForVideo(String videoId) {
        return youTubeApiInterface.getCommentsForVideo(videoId, remoteConfigUtil.getYouTubeDeveloperKey(), "snippet", "relevance", remoteConfigUtil.getCommentsPerVideo() + "");
    }

    /**
     * Routes a tab to its loader. For the three playlist-backed types, fragmentNumber is passed on
     * as the playlist type and freshData becomes firstPage. The top chart type uses the search
     * loader, and every other type falls through to trending.
     */
    public Observable<List<VideoLink>> getDataForFragments(int fragmentType, int fragmentNumber, boolean freshData) {
        Observable<List<VideoLink>> videoLinksObservable;
        if (fragmentType == PreferenceKeys.HANDPICKED_TYPE || fragmentType == PreferenceKeys.CATEGORY_TYPE || fragmentType == PreferenceKeys.PLAYLIST_TYPE) {
            // freshData acts as firstPage here, so it resets the playlist total as well as its
            // token.
            videoLinksObservable = getPlayList(fragmentNumber, freshData);
        }else if (fragmentType == PreferenceKeys.TOP_CHART_TYPE) {
            videoLinksObservable = getSearchList(freshData);
        }else {
            videoLinksObservable = getTrendingVideoList(freshData);
        }
        return videoLinksObservable;
    }

    /**
     * Builds one VideoLink for a shared video id: a metadata request fills it, then a channels
     * request for its channel adds the channel image. The same object, created before any request,
     * is emitted at the end.
     */
    public Observable<VideoLink> getDynamicLinkVideo(String videoId){
        VideoLink videoLink = new VideoLink();
        // The id is set first, so the object carries it even before metadata arrives.
        videoLink.setVideoId(videoId);
        return youTubeApiInterface
                .getYouTubeVideoMetadata(videoId, remoteConfigUtil.getYouTubeDeveloperKey(), "statistics,contentDetails,snippet")
                .flatMap(youTubeVideoMetadata -> {
                    //assigning the video metadata attributes to the video link object
                    for (int i = 0; i < youTubeVideoMetadata.getItems().size(); i++) {
                        // The loop writes every item into the same object, so if there are
                        // several, the values of the last one remain.
                        if (youTubeVideoMetadata.getItems().get(i).getStatistics() != null) {
                            videoLink.setViewCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getViewCount());
                            videoLink.setLikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getLikeCount());
                            videoLink.setDislikeCount(youTubeVideoMetadata.getItems().get(i).getStatistics().getDislikeCount());
                        } else {
                            videoLink.setViewCount(-1L);
                            videoLink.setLikeCount(-1L);
                            videoLink.setDislikeCount(-1L);
                        }
                        videoLink.setVideoDuration(youTubeVideoMetadata.getItems().get(i).getContentDetails().getDuration());
                        videoLink.setVideoTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getTitle());
                        videoLink.setVideoPublishedAt(youTubeVideoMetadata.getItems().get(i).getSnippet().getPublishedAt());
                        videoLink.setChannelId(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelId());
                        videoLink.setChannelTitle(youTubeVideoMetadata.getItems().get(i).getSnippet().getChannelTitle());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium() != null)
                            videoLink.setMediumThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMedium().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl() != null)
                            videoLink.setDefaultThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getDefaultUrl().getUrl());
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh() != null) {
                            videoLink.setHighThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard() != null) {
                            videoLink.setStandardThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getStandard().getUrl());
                        }
                        if (youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres() != null) {
                            videoLink.setMaxresThumbnail(youTubeVideoMetadata.getItems().get(i).getSnippet().getThumbnails().getMaxres().getUrl());
                        }
                    }
                    // The channel id comes from the metadata just copied in, so this request
                    // depends on the previous stage having found the video.
                    return youTubeApiInterface.getYouTubeVideoChannelData(videoLink.getChannelId(), remoteConfigUtil.getYouTubeDeveloperKey(), "snippet");//get the channel data now
                })
                .map(channelData -> {
                    //assigning the channel thumbnail to the video link object
                    for (int i = 0; i < channelData.getItems().size(); i++) {
                        // Each returned channel overwrites the image, so the last one wins.
                        videoLink.setChannelUrl(channelData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                    }
                    return videoLink;
                });
    }

    /**
     * Paging state for getPlayListSearch. It lives in fields because the repeated requests of one
     * search read and update it between pages.
     */
    private int currentItemsInSearchPlaylist = 0;
    private int maxAvailableItemsInSearchPlaylist = 0;
    /**
     * Pages are capped at 50 here; the last page asks only for what remains.
     */
    private int numberOfItemsToGetInSearchPlaylist = 50;
    private String nextPageTokenForSearchPlaylist = "";
    /**
     * Also serves as the cache key. Only the handpicked type sets it, so all other types share one
     * key.
     */
    private String playListName = "";
    /**
     * Reads a whole playlist page after page and emits it as one list. It builds entries from the
     * playlist items' snippets, without extra metadata or channel requests. A finished list is
     * cached per playlist, so later calls for it return at once.
     */
    public Observable<List<VideoLink>> getPlayListSearch(int playListType) {
        final List<VideoLink> videoLinkList = new ArrayList<>();
        final BehaviorSubject<Boolean> playListSearchBs = BehaviorSubject.create();
        // Every call resets these shared fields, so only one playlist search may run at a time.
        playListName = "";
        currentItemsInSearchPlaylist = 0;
        maxAvailableItemsInSearchPlaylist = 0;
        numberOfItemsToGetInSearchPlaylist = 50;
        nextPageTokenForSearchPlaylist = "";
        Observable<List<VideoLink>> videoLinksObservable;
        if (playListType == PreferenceKeys.HANDPICKED_PLAYLIST) {
            playListName = getPlayListForHandpicked();
        }
        // A cache hit returns a fresh copy of the stored list, so callers can change the list
        // without touching the cache.
        if (playlistSearchCache.containsKey(playListName)) {
            videoLinkList.addAll(playlistSearchCache.get(playListName));
            videoLinksObservable = Observable.just(videoLinkList);
        } else {
            //every emission loads the next page until the whole playlist is read
            playListSearchBs.onNext(true);
            // The subject already holds a value before this chain exists, and BehaviorSubject
            // replays its latest value to each new subscriber, so subscribing starts the first
            // request. concatMap waits for each page request to finish before it handles the next
            // emission, so pages load one at a time and in order.
            videoLinksObservable = playListSearchBs.concatMap(nextPageRequested -> getPlayList_Network(playListType, "snippet, contentDetails", true, nextPageTokenForSearchPlaylist, numberOfItemsToGetInSearchPlaylist, true)
                    .doOnNext(playListSearch -> {
                        for (Items items : playListSearch.getItems()) {
                            // An item that fails to convert is logged and skipped. It still counts
                            // toward the loaded total below, because that count uses the raw item
                            // count.
                            try {
                                VideoLink videoLink = new VideoLink();
                                videoLink.setVideoId(items.getContentDetails().getVideoId());
                                videoLink.setVideoTitle(items.getSnippet().getTitle());
                                if (items.getSnippet().getThumbnails().getMedium() != null)
                                    videoLink.setMediumThumbnail(items.getSnippet().getThumbnails().getMedium().getUrl());
                                if (items.getSnippet().getThumbnails().getDefaultUrl() != null)
                                    videoLink.setDefaultThumbnail(items.getSnippet().getThumbnails().getDefaultUrl().getUrl());
                                if (items.getSnippet().getThumbnails().getHigh() != null)
                                    videoLink.setHighThumbnail(items.getSnippet().getThumbnails().getHigh().getUrl());
                                if (items.getSnippet().getThumbnails().getStandard() != null)
                                    videoLink.setStandardThumbnail(items.getSnippet().getThumbnails().getStandard().getUrl());
                                if (items.getSnippet().getThumbnails().getMaxres() != null)
                                    videoLink.setMaxresThumbnail(items.getSnippet().getThumbnails().getMaxres().getUrl());
                                // Added only after every field has been set, so a failing item
                                // leaves no half-filled entry.
                                videoLinkList.add(videoLink);
                            } catch (Exception exception) {
                                FirebaseCrash.log("DataSourcePlaylist Search Error " + exception);
                            }
                        }
                        // Counts the items this page returned, including any that were skipped
                        // above.
                        currentItemsInSearchPlaylist = currentItemsInSearchPlaylist + playListSearch.getItems().size();
                        // The total is taken from each page's response.
                        maxAvailableItemsInSearchPlaylist = playListSearch.getPageInfo().getTotalResults();
                        nextPageTokenForSearchPlaylist = playListSearch.getNextPageToken();
                        // Example: a playlist of 120 asks for 50, then 50 again, then the
                        // remaining 20; after that, 120 have been read and no more requests
                        // follow.
                        if ((maxAvailableItemsInSearchPlaylist - currentItemsInSearchPlaylist) >= 50)
                            numberOfItemsToGetInSearchPlaylist = 50;
                        else
                            numberOfItemsToGetInSearchPlaylist = maxAvailableItemsInSearchPlaylist - currentItemsInSearchPlaylist;
                        // Emitting here queues the next page. Once the count reaches the total,
                        // nothing is emitted and the chain stops asking.
                        if (currentItemsInSearchPlaylist < maxAvailableItemsInSearchPlaylist)
                            playListSearchBs.onNext(true);
                    }))
                    .filter(playListSearch -> currentItemsInSearchPlaylist >= maxAvailableItemsInSearchPlaylist)
                    .map(playListSearch -> {
                        // Only the page that completes the count passes the filter, so this runs
                        // once per search; an empty playlist passes on its first page with zero
                        // items. The cache gets a copy of the list.
                        List<VideoLink> cacheList = new ArrayList<>();
                        cacheList.addAll(videoLinkList);
                        // Stored under the value the playListName field holds at this moment.
                        playlistSearchCache.put(playListName, cacheList);
                        return videoLinkList;
                    });
        }
        return videoLinksObservable;
    }

    /**
     * Returns the cached region list when there is one. Otherwise it requests the list, and the
     * map stores it on arrival, so the cache fills only when the request is subscribed to and
     * succeeds.
     */
    public Observable<RegionList> getRegionList() {
        Observable<RegionList> regionListObservable;
        if (regionListCache != null) {
            regionListObservable = Observable.just(regionListCache);
        } else {
            regionListObservable = youTubeApiInterface.getRegions(remoteConfigUtil.getYouTubeDeveloperKey(), "snippet")
                    .map(regionList -> {
                        regionListCache = regionList;
                        return regionList;
                    });
        }
        return regionListObservable;
    }

    /**
     * Runs a free-text video search and builds VideoLinks directly from the search snippets,
     * without metadata or channel requests. Every page uses the regular page size, and freshData
     * clears the token to start over.
     */
    public Observable<List<VideoLink>> getSearchListRegular(String searchQuery, boolean freshData){
        final List<VideoLink> videoLinkList = new ArrayList<>();
        if(freshData)
            nextPageTokenForSearch = "";
        Observable<List<VideoLink>> videoLinksObservable =
                youTubeApiInterface
                        .getSearchVideos(searchQuery, remoteConfigUtil.getYouTubeDeveloperKey(), "snippet", remoteConfigUtil.getMaxResultsPerPage(), "video", getCountryCodeFromLocale(), nextPageTokenForSearch)
                        .flatMap(searchResults -> {
                            // The total and the token are overwritten from each page.
                            maxAvailableItemsInSearch = searchResults.getPageInfo().getTotalResults();
                            nextPageTokenForSearch = searchResults.getNextPageToken();
                            for (SearchItems items : searchResults.getItems()) {
                                // Items that fail to convert are logged and left out, so a page
                                // can hold fewer entries than were requested.
                                try {
                                    VideoLink videoLink = new VideoLink();
                                    videoLink.setVideoId(items.getId().getVideoId());
                                    videoLink.setVideoTitle(items.getSnippet().getTitle());
                                    videoLink.setChannelTitle(items.getSnippet().getChannelTitle());
                                    if (items.getSnippet().getThumbnails().getMedium() != null)
                                        videoLink.setMediumThumbnail(items.getSnippet().getThumbnails().getMedium().getUrl());
                                    if (items.getSnippet().getThumbnails().getDefaultUrl() != null)
                                        videoLink.setDefaultThumbnail(items.getSnippet().getThumbnails().getDefaultUrl().getUrl());
                                    if (items.getSnippet().getThumbnails().getHigh() != null)
                                        videoLink.setHighThumbnail(items.getSnippet().getThumbnails().getHigh().getUrl());
                                    if (items.getSnippet().getThumbnails().getStandard() != null)
                                        videoLink.setStandardThumbnail(items.getSnippet().getThumbnails().getStandard().getUrl());
                                    if (items.getSnippet().getThumbnails().getMaxres() != null)
                                        videoLink.setMaxresThumbnail(items.getSnippet().getThumbnails().getMaxres().getUrl());
                                    videoLinkList.add(videoLink);
                                } catch (Exception exception) {
                                    FirebaseCrash.log("DataSourcegetSearchListRegular Error " + exception);
                                }
                            }
                            return Observable.just(videoLinkList);
                        });
        return videoLinksObservable;
    }

    /**
     * Picks up to eight random videos from the suggestion cache and hands out copies, so callers
     * cannot change the cached objects.
     */
    public Observable<List<VideoLink>> getSuggestedVideos(){
        final List<VideoLink> videoLinkList = new ArrayList<>();
        long seed = System.nanoTime();
        Collections.shuffle(cacheForSuggestedVideos, new Random(seed));//shuffling in place, copies of the entries are handed out below
        // With at least eight cached entries, entries are taken from the end of the shuffled list,
        // skipping ids already picked, until eight are held or the list runs out. The result
        // therefore has no repeated ids, and it holds fewer than eight when the cache has fewer
        // distinct ones.
        if(cacheForSuggestedVideos.size() >= 8){
            Outerloop:
            for(int i = cacheForSuggestedVideos.size() - 1; i >= 0;){
                boolean found = false;
                if(videoLinkList.size() < 8) {
                    for (VideoLink existingVideoLink : videoLinkList) {
                        if (existingVideoLink.getVideoId().compareTo(cacheForSuggestedVideos.get(i).getVideoId()) == 0) {
                            found = true;
                            break;
                        }
                    }
                    if(!found)
                        videoLinkList.add(new VideoLink(cacheForSuggestedVideos.get(i)));
                    i--;
                }else
                    break Outerloop;
            }
        }else{
            // Below eight entries, every entry is copied with no id check, so repeats can appear.
            for (VideoLink cacheVideoLink : cacheForSuggestedVideos) {
                videoLinkList.add(new VideoLink(cacheVideoLink));
            }
        }
        return Observable.just(videoLinkList);
    }

    /**
     * Returns the cached category list when it is filled. Otherwise it requests the categories for
     * the locale's country and rebuilds the cache from them.
     */
    public Observable<List<VideoCategoryItem>> getVideoCategoryList(){
        Observable<List<VideoCategoryItem>> categoryItemsObservable;
        if(!videoCategoryItemsListCache.isEmpty()){
            categoryItemsObservable = Observable.just(videoCategoryItemsListCache);
        }else{
            categoryItemsObservable = youTubeApiInterface
                    .getVideoCategoryList(remoteConfigUtil.getYouTubeDeveloperKey(), "snippet", getCountryCodeFromLocale())
                    .map(videoCategoryList -> {
                       // Cleared first, so a second response that arrives while the cache is being
                       // filled does not add the entries twice.
                       videoCategoryItemsListCache.clear();
                       VideoCategoryItem videoCategoryItem = new VideoCategoryItem();
                       Snippet snippet = new Snippet();
                       snippet.setTitle("All Categories");
                       // Id 0 is the category code that getSearchData reads as no category filter.
                       videoCategoryItem.setId(0);
                       videoCategoryItem.setSnippet(snippet);
                       videoCategoryItemsListCache.add(videoCategoryItem);
                        for (VideoCategoryItem receivedCategoryItem : videoCategoryList.getItems()) {
                            // Only categories that can be assigned to videos are kept.
                            if(receivedCategoryItem.getSnippet().isAssignable())
                                videoCategoryItemsListCache.add(receivedCategoryItem);
                        }
                        // The cache list itself is emitted, so callers share it with later calls.
                        return videoCategoryItemsListCache;
                    });
        }
        return categoryItemsObservable;
    }

    /**
     * Must run before any public request method, because every request reads the developer key
     * from this object.
     */
    public void setRemoteConfigUtil(RemoteConfigUtil remoteConfigUtil) {
        this.remoteConfigUtil = remoteConfigUtil;
    }

    /**
     * Sends the long link in a request body, with the Firebase web API key from remote config, and
     * emits the service's reply.
     */
    public Observable<ShortUrl> shortenUrl(String longUrl){
        UrlRow urlRow = new UrlRow();
        urlRow.setLongDynamicLink(longUrl);
        return firebaseApiInterface
                .shortenUrl(remoteConfigUtil.getFirebaseWebapiKey(), urlRow);
    }
}
