package in.tank.corp.retrofit;

import c.c.f;
import c.c.t;

import d.b_2;

import in.tank.corp.model.channel.ChannelData;
import in.tank.corp.model.comments.Comments;
import in.tank.corp.model.metadata.YouTubeVideoMetadata;
import in.tank.corp.model.playlist.PlayListVideoList;
import in.tank.corp.model.region.RegionList;
import in.tank.corp.model.search.SearchVideoList;
import in.tank.corp.model.trending.TrendingVideoList;
import in.tank.corp.model.videoCategory.VideoCategoryList;

/**
 * Paths have no leading slash, unlike FirebaseApiInterface, so they resolve under the base URL's
 * own path.
 */
public interface YouTubeApiInterface {

    /**
     * Basic search. Pass the previous reply's nextPageToken as pageToken to get the next page.
     */
    @f(a = "search?")
    b_2<SearchVideoList> getSearchVideos(@t(a = "q") String query,
                                             @t(a = "key") String apiKey,
                                             @t(a = "part") String part,
                                             @t(a = "maxResults") int numberOfResults,
                                             @t(a = "type") String type,
                                             @t(a = "regionCode") String regionCode,
                                             @t(a = "pageToken") String pageToken);

    /**
     * Four search variants share this path and differ only in which filters they send; pick the
     * one lacking a filter to leave that filter off. publishedAfter and publishedBefore are plain
     * strings, so the caller formats them as RFC 3339 date-times. location is "latitude,longitude"
     * and locationRadius a distance with unit, such as "50km"; the two go together.
     */
    @f(a = "search?")
    b_2<SearchVideoList> getTopVideosWithLocationAndCategory(@t(a = "q") String query,
                                                                 @t(a = "key") String apiKey,
                                                                 @t(a = "part") String part,
                                                                 @t(a = "maxResults") int numberOfResults,
                                                                 @t(a = "type") String type,
                                                                 @t(a = "pageToken") String pageToken,
                                                                 @t(a = "order") String order,
                                                                 @t(a = "publishedAfter") String publishedAfter,
                                                                 @t(a = "publishedBefore") String publishedBefore,
                                                                 @t(a = "regionCode") String regionCode,
                                                                 @t(a = "location") String location,
                                                                 @t(a = "locationRadius") String locationRadius,
                                                                 @t(a = "videoCategoryId") String videoCategoryId,
                                                                 @t(a = "videoDuration") String videoDuration);

    /**
     * Same as the location search above, without videoCategoryId.
     */
    @f(a = "search?")
    b_2<SearchVideoList> getTopVideosWithLocationNoCategory(@t(a = "q") String query,
                                                                @t(a = "key") String apiKey,
                                                                @t(a = "part") String part,
                                                                @t(a = "maxResults") int numberOfResults,
                                                                @t(a = "type") String type,
                                                                @t(a = "pageToken") String pageToken,
                                                                @t(a = "order") String order,
                                                                @t(a = "publishedAfter") String publishedAfter,
                                                                @t(a = "publishedBefore") String publishedBefore,
                                                                @t(a = "regionCode") String regionCode,
                                                                @t(a = "location") String location,
                                                                @t(a = "locationRadius") String locationRadius,
                                                                @t(a = "videoDuration") String videoDuration);

    /**
     * Region-wide search with a category; no location or radius is sent.
     */
    @f(a = "search?")
    b_2<SearchVideoList> getWorldTopVideosWithCategoryId(@t(a = "q") String query,
                                                             @t(a = "key") String apiKey,
                                                             @t(a = "part") String part,
                                                             @t(a = "maxResults") int numberOfResults,
                                                             @t(a = "type") String type,
                                                             @t(a = "pageToken") String pageToken,
                                                             @t(a = "order") String order,
                                                             @t(a = "publishedAfter") String publishedAfter,
                                                             @t(a = "publishedBefore") String publishedBefore,
                                                             @t(a = "regionCode") String regionCode,
                                                             @t(a = "videoCategoryId") String videoCategoryId,
                                                             @t(a = "videoDuration") String videoDuration);

    /**
     * Region-wide search with neither category nor location.
     */
    @f(a = "search?")
    b_2<SearchVideoList> getWorldTopVideosWithoutCategoryId(@t(a = "q") String query,
                                                                @t(a = "key") String apiKey,
                                                                @t(a = "part") String part,
                                                                @t(a = "maxResults") int numberOfResults,
                                                                @t(a = "type") String type,
                                                                @t(a = "pageToken") String pageToken,
                                                                @t(a = "order") String order,
                                                                @t(a = "publishedAfter") String publishedAfter,
                                                                @t(a = "publishedBefore") String publishedBefore,
                                                                @t(a = "regionCode") String regionCode,
                                                                @t(a = "videoDuration") String videoDuration);

    /**
     * Lists the categories available for regionCode.
     */
    @f(a = "videoCategories?")
    b_2<VideoCategoryList> getVideoCategoryList(@t(a = "key") String apiKey,
                                                    @t(a = "part") String part,
                                                    @t(a = "regionCode") String regionCode);

    /**
     * nextPageToken here is the token from the previous playlist reply; maxResults caps items per
     * page.
     */
    @f(a = "playlistItems/?")
    b_2<PlayListVideoList> getPlayListVideoList(@t(a = "playlistId") String playlistId,
                                                    @t(a = "key") String key,
                                                    @t(a = "part") String part,
                                                    @t(a = "maxResults") int maxResults,
                                                    @t(a = "pageToken") String nextPageToken);

    /**
     * Same videos? path as getTrendingVideoList, selected by id instead of chart and parsed as
     * YouTubeVideoMetadata.
     */
    @f(a = "videos?")
    b_2<YouTubeVideoMetadata> getYouTubeVideoMetadata(@t(a = "id") String videoId,
                                                          @t(a = "key") String key,
                                                          @t(a = "part") String part);


    /**
     * The value passed as videoId is sent as id to channels?, so it is looked up as a channel id.
     */
    @f(a = "channels?")
    b_2<ChannelData> getYouTubeVideoChannelData(@t(a = "id") String videoId,
                                                    @t(a = "key") String apiKey,
                                                    @t(a = "part") String part);

    /**
     * Lists regions; needs only key and part.
     */
    @f(a = "i18nRegions?")
    b_2<RegionList> getRegions(@t(a = "key") String apiKey,
                                   @t(a = "part") String part);

    /**
     * chart picks the ranking, such as "mostPopular"; regionCode scopes it and pageToken continues
     * a previous page.
     */
    @f(a = "videos?")
    b_2<TrendingVideoList> getTrendingVideoList(@t(a = "key") String apiKey,
                                                    @t(a = "part") String part,
                                                    @t(a = "chart") String chart,
                                                    @t(a = "regionCode") String regionCode,
                                                    @t(a = "maxResults") int maxResults,
                                                    @t(a = "pageToken") String pageToken);

    /**
     * maxResults is a String here, unlike the int elsewhere, and there is no pageToken, so only
     * the first page of threads is reachable.
     */
    @f(a = "commentThreads?")
    b_2<Comments> getCommentsForVideo(@t(a = "videoId") String videoId,
                                         @t(a = "key") String apiKey,
                                         @t(a = "part") String part,
                                         @t(a = "order") String order,
                                         @t(a = "maxResults") String maxResults);
}
