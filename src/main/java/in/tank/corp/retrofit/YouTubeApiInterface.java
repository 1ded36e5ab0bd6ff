/*
 * Declares the read requests made to the video service; each returns an Observable of the model
 * that the JSON reply maps into. The search variants all use the same search path and yield a
 * SearchVideoList. They differ only in which filter queries they carry, so a caller picks the
 * variant that matches the filters it has. Paged methods take the nextPageToken of the previous
 * reply as pageToken. Retrofit leaves out any query whose String argument is null, but int
 * arguments are always sent.
 */
package in.tank.corp.retrofit;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import in.tank.corp.model.channel.ChannelData;
import in.tank.corp.model.comments.Comments;
import in.tank.corp.model.metadata.YouTubeVideoMetadata;
import in.tank.corp.model.playlist.PlayListVideoList;
import in.tank.corp.model.region.RegionList;
import in.tank.corp.model.search.SearchVideoList;
import in.tank.corp.model.trending.TrendingVideoList;
import in.tank.corp.model.videoCategory.VideoCategoryList;

public interface YouTubeApiInterface {

    /**
     * The plain search sends text, key, part, page size, result type and region, plus pageToken
     * for every page after the first. Passing "" (the default token of a new SearchVideoList)
     * still sends an empty pageToken query, while null leaves the query out.
     */
    @GET(value = "search?")
    Observable<SearchVideoList> getSearchVideos(@Query(value = "q") String query,
                                             @Query(value = "key") String apiKey,
                                             @Query(value = "part") String part,
                                             @Query(value = "maxResults") int numberOfResults,
                                             @Query(value = "type") String type,
                                             @Query(value = "regionCode") String regionCode,
                                             @Query(value = "pageToken") String pageToken);

    /**
     * This is the broadest variant. On top of the plain search it adds ordering, a publish-date
     * window, a location with a radius, a category id and a duration filter. The dates and the
     * location strings are passed through unchanged, so the caller must format them as the service
     * expects.
     */
    @GET(value = "search?")
    Observable<SearchVideoList> getTopVideosWithLocationAndCategory(@Query(value = "q") String query,
                                                                 @Query(value = "key") String apiKey,
                                                                 @Query(value = "part") String part,
                                                                 @Query(value = "maxResults") int numberOfResults,
                                                                 @Query(value = "type") String type,
                                                                 @Query(value = "pageToken") String pageToken,
                                                                 @Query(value = "order") String order,
                                                                 @Query(value = "publishedAfter") String publishedAfter,
                                                                 @Query(value = "publishedBefore") String publishedBefore,
                                                                 @Query(value = "regionCode") String regionCode,
                                                                 @Query(value = "location") String location,
                                                                 @Query(value = "locationRadius") String locationRadius,
                                                                 @Query(value = "videoCategoryId") String videoCategoryId,
                                                                 @Query(value = "videoDuration") String videoDuration);

    /**
     * Uses the same query set as the variant above minus videoCategoryId, so the request carries
     * no category query at all.
     */
    @GET(value = "search?")
    Observable<SearchVideoList> getTopVideosWithLocationNoCategory(@Query(value = "q") String query,
                                                                @Query(value = "key") String apiKey,
                                                                @Query(value = "part") String part,
                                                                @Query(value = "maxResults") int numberOfResults,
                                                                @Query(value = "type") String type,
                                                                @Query(value = "pageToken") String pageToken,
                                                                @Query(value = "order") String order,
                                                                @Query(value = "publishedAfter") String publishedAfter,
                                                                @Query(value = "publishedBefore") String publishedBefore,
                                                                @Query(value = "regionCode") String regionCode,
                                                                @Query(value = "location") String location,
                                                                @Query(value = "locationRadius") String locationRadius,
                                                                @Query(value = "videoDuration") String videoDuration);

    /**
     * A region-wide variant: it keeps ordering, the date window, region, category and duration,
     * but has no location or locationRadius queries.
     */
    @GET(value = "search?")
    Observable<SearchVideoList> getWorldTopVideosWithCategoryId(@Query(value = "q") String query,
                                                             @Query(value = "key") String apiKey,
                                                             @Query(value = "part") String part,
                                                             @Query(value = "maxResults") int numberOfResults,
                                                             @Query(value = "type") String type,
                                                             @Query(value = "pageToken") String pageToken,
                                                             @Query(value = "order") String order,
                                                             @Query(value = "publishedAfter") String publishedAfter,
                                                             @Query(value = "publishedBefore") String publishedBefore,
                                                             @Query(value = "regionCode") String regionCode,
                                                             @Query(value = "videoCategoryId") String videoCategoryId,
                                                             @Query(value = "videoDuration") String videoDuration);

    /**
     * A region-wide variant with neither location nor category queries. Of the four filtered
     * searches, it sends the fewest parameters.
     */
    @GET(value = "search?")
    Observable<SearchVideoList> getWorldTopVideosWithoutCategoryId(@Query(value = "q") String query,
                                                                @Query(value = "key") String apiKey,
                                                                @Query(value = "part") String part,
                                                                @Query(value = "maxResults") int numberOfResults,
                                                                @Query(value = "type") String type,
                                                                @Query(value = "pageToken") String pageToken,
                                                                @Query(value = "order") String order,
                                                                @Query(value = "publishedAfter") String publishedAfter,
                                                                @Query(value = "publishedBefore") String publishedBefore,
                                                                @Query(value = "regionCode") String regionCode,
                                                                @Query(value = "videoDuration") String videoDuration);

    /**
     * Lists the categories for one region. The items of the reply fill VideoCategoryList, and
     * there are no paging arguments.
     */
    @GET(value = "videoCategories?")
    Observable<VideoCategoryList> getVideoCategoryList(@Query(value = "key") String apiKey,
                                                    @Query(value = "part") String part,
                                                    @Query(value = "regionCode") String regionCode);

    /**
     * Pages through one playlist. nextPageToken is the token read from the previous
     * PlayListVideoList, and maxResults is always sent because an int cannot be null.
     */
    @GET(value = "playlistItems/?")
    Observable<PlayListVideoList> getPlayListVideoList(@Query(value = "playlistId") String playlistId,
                                                    @Query(value = "key") String key,
                                                    @Query(value = "part") String part,
                                                    @Query(value = "maxResults") int maxResults,
                                                    @Query(value = "pageToken") String nextPageToken);

    /**
     * Fetches metadata for the given id. Which sections the reply contains depends on the part
     * string passed in.
     */
    @GET(value = "videos?")
    Observable<YouTubeVideoMetadata> getYouTubeVideoMetadata(@Query(value = "id") String videoId,
                                                          @Query(value = "key") String key,
                                                          @Query(value = "part") String part);


    /**
     * Requests the channels path with the first argument as its id query and maps the reply into
     * ChannelData.
     */
    @GET(value = "channels?")
    Observable<ChannelData> getYouTubeVideoChannelData(@Query(value = "id") String videoId,
                                                    @Query(value = "key") String apiKey,
                                                    @Query(value = "part") String part);

    /**
     * Takes only a key and a part, with no region or paging arguments, and maps the reply into a
     * RegionList.
     */
    @GET(value = "i18nRegions?")
    Observable<RegionList> getRegions(@Query(value = "key") String apiKey,
                                   @Query(value = "part") String part);

    /**
     * Uses the same videos path as getYouTubeVideoMetadata, but sends chart instead of id and maps
     * the reply into TrendingVideoList. Pass null as pageToken for the first page so that query is
     * left out; later pages take the previous page's nextPageToken.
     */
    @GET(value = "videos?")
    Observable<TrendingVideoList> getTrendingVideoList(@Query(value = "key") String apiKey,
                                                    @Query(value = "part") String part,
                                                    @Query(value = "chart") String chart,
                                                    @Query(value = "regionCode") String regionCode,
                                                    @Query(value = "maxResults") int maxResults,
                                                    @Query(value = "pageToken") String pageToken);

    /**
     * Fetches the comment threads of one video in the given order. Unlike the other methods,
     * maxResults is a String here, so passing null leaves it out of the request entirely.
     */
    @GET(value = "commentThreads?")
    Observable<Comments> getCommentsForVideo(@Query(value = "videoId") String videoId,
                                         @Query(value = "key") String apiKey,
                                         @Query(value = "part") String part,
                                         @Query(value = "order") String order,
                                         @Query(value = "maxResults") String maxResults);
}
