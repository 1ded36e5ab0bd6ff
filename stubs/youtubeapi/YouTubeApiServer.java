// Stand-in for the YouTube Data API v3 (search, playlistItems, videos, channels, videoCategories,
// i18nRegions, commentThreads) and the Firebase Dynamic Links shortener (POST /v1/shortLinks): a
// small HTTP server on 127.0.0.1 that computes every reply from the request and from the data file
// youtubeapi/youtube-data.json. The file holds channels; videos (statistics is left out for a few,
// location is "lat,lng", regions lists the region codes a video is served in); playlists (owner
// channel and video ids in order); videoCategories (regions, when present, limits where a category
// is listed); regions; and comments by video id as [author, text, likeCount, publishedAt,
// totalReplyCount]. Thumbnail URLs are made up from the ids under this server's /img/, which holds
// no image, so a thumbnail load fails at once without leaving the machine.
package youtubeapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeApiServer {

    static final String YOUTUBE_KEY = "standin-youtube-key";
    static final String FIREBASE_KEY = "standin-firebase-key";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final List<String> LINK_PARAMETERS = Arrays.asList("link", "apn", "afl", "amv", "ibi", "ifl",
            "ius", "ipfl", "ipbi", "isi", "imv", "efr", "ofl", "st", "sd", "si", "d", "utm_source", "utm_medium",
            "utm_campaign", "utm_term", "utm_content", "at", "ct", "mt", "pt");

    private final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> youtube = new HashMap<>();
    /** Short link codes by suffix option and long link; the same request gets the same link. */
    private final Map<String, String> shortCodes = new HashMap<>();
    private int shortLinkCount;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "youtube-api-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpServer server;

    private YouTubeApiServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(YouTubeApiServer.class.getClassLoader()
                .getResourceAsStream("youtubeapi/youtube-data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        for (String name : new String[]{"videos", "channels", "playlists"})
            for (JsonElement element : data.getAsJsonArray(name))
                (name.equals("videos") ? videos : name.equals("channels") ? channels : playlists)
                        .put(text(element.getAsJsonObject(), "id"), element.getAsJsonObject());
        youtube.put("search", this::search);
        youtube.put("playlistItems", this::playlistItems);
        youtube.put("videos", this::videos);
        youtube.put("channels", this::channels);
        youtube.put("videoCategories", this::videoCategories);
        youtube.put("i18nRegions", this::regions);
        youtube.put("commentThreads", this::commentThreads);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static YouTubeApiServer start(int port) {
        try {
            return new YouTubeApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String youtubeBaseUrl() {
        return "http://127.0.0.1:" + port() + "/youtube/v3/";
    }

    public String firebaseBaseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String imageBaseUrl() {
        return "http://127.0.0.1:" + port() + "/img/";
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            reply = route(exchange);
        } catch (ApiError e) {
            status = e.code;
            reply = e.toJson();
        } catch (RuntimeException e) {
            status = 400;
            reply = new ApiError(400, "INVALID_ARGUMENT", "invalidParameter", String.valueOf(e.getMessage())).toJson();
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.startsWith("/youtube/v3/") && youtube.containsKey(path.substring(12))) {
            checkKey(query, YOUTUBE_KEY, "The request is missing a valid API key.");
            return youtube.get(path.substring(12)).apply(query);
        }
        if (method.equals("POST") && path.equals("/v1/shortLinks")) {
            checkKey(query, FIREBASE_KEY, "Method doesn't allow unregistered callers (callers without established "
                    + "identity). Please use API Key or other form of API consumer identity to call this API.");
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                return shortLink(gson.fromJson(reader, JsonObject.class));
            }
        }
        throw new ApiError(404, "NOT_FOUND", "notFound", "Not Found");
    }

    /** Decoded query parameters; the first of repeated names wins. */
    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (!pair.isEmpty())
                parameters.putIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return parameters;
    }

    private static void checkKey(Map<String, String> query, String key, String missingMessage) {
        if (!query.containsKey("key"))
            throw new ApiError(403, "PERMISSION_DENIED", "forbidden", missingMessage);
        if (!query.get("key").equals(key))
            throw new ApiError(400, "INVALID_ARGUMENT", "badRequest", "API key not valid. Please pass a valid API key.");
    }

    // ---- YouTube Data API v3 ----

    private JsonObject search(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        List<String> words = words(q.getOrDefault("q", ""));
        Instant after = q.containsKey("publishedAfter") ? OffsetDateTime.parse(q.get("publishedAfter")).toInstant() : null;
        Instant before = q.containsKey("publishedBefore") ? OffsetDateTime.parse(q.get("publishedBefore")).toInstant() : null;
        double[] centre = q.containsKey("location") ? latLng(q.get("location")) : null;
        double radiusKm = centre == null ? 0 : kilometres(q.getOrDefault("locationRadius", ""));
        Map<String, Integer> relevance = new HashMap<>();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject video : videos.values()) {
            // Only title words are matched here, and relevance is just the number of query words
            // found in the title; the real search weighs much more than titles.
            List<String> titleWords = words(text(video, "title"));
            int matching = (int) words.stream().filter(titleWords::contains).count();
            Instant published = Instant.parse(text(video, "publishedAt"));
            if ((words.isEmpty() || matching > 0) && servedIn(video, q.get("regionCode"))
                    && (after == null || !published.isBefore(after)) && (before == null || !published.isAfter(before))
                    && (!q.containsKey("videoCategoryId") || q.get("videoCategoryId").equals(text(video, "categoryId")))
                    && lengthMatches(video, q.getOrDefault("videoDuration", "any"))
                    && (centre == null || video.has("location")
                        && distanceKm(centre, latLng(text(video, "location"))) <= radiusKm)) {
                hits.add(video);
                relevance.put(text(video, "id"), matching);
            }
        }
        // Only videos are held, so a type list without video gives no items here, while the real
        // search also returns channels and playlists.
        if (q.containsKey("type") && !parts(q, "type").contains("video"))
            hits.clear();
        switch (q.getOrDefault("order", "relevance")) {
            case "viewCount": hits.sort(Comparator.comparingLong((JsonObject v) -> count(v, "viewCount")).reversed()); break;
            case "rating": hits.sort(Comparator.comparingLong((JsonObject v) -> count(v, "likeCount")).reversed()); break;
            case "date": hits.sort(Comparator.comparing((JsonObject v) -> text(v, "publishedAt")).reversed()); break;
            case "title": hits.sort(Comparator.comparing((JsonObject v) -> text(v, "title"))); break;
            default: hits.sort(Comparator.comparingInt((JsonObject v) -> relevance.get(text(v, "id"))).reversed()); break;
        }
        JsonObject reply = object("kind", "youtube#searchListResponse", "regionCode", q.get("regionCode"));
        JsonArray items = new JsonArray();
        for (JsonObject video : page(hits, q, 5, 50, reply)) {
            JsonObject snippet = parts.contains("snippet") ? videoSnippet(video, false) : null;
            if (snippet != null)
                snippet.addProperty("publishTime", text(video, "publishedAt"));
            items.add(object("kind", "youtube#searchResult",
                    "id", object("kind", "youtube#video", "videoId", text(video, "id")), "snippet", snippet));
        }
        reply.add("items", items);
        return reply;
    }

    private JsonObject playlistItems(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        JsonObject playlist = playlists.get(required(q, "playlistId"));
        if (playlist == null)
            throw new ApiError(404, "NOT_FOUND", "playlistNotFound",
                    "The playlist identified with the request's playlistId parameter cannot be found.");
        JsonObject owner = channels.get(text(playlist, "channelId"));
        JsonArray entries = playlist.getAsJsonArray("videos");
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++)
            positions.add(i);
        JsonObject reply = object("kind", "youtube#playlistItemListResponse");
        JsonArray items = new JsonArray();
        for (int position : page(positions, q, 5, 50, reply)) {
            JsonObject video = videos.get(entries.get(position).getAsString());
            String videoId = text(video, "id");
            items.add(object("kind", "youtube#playlistItem", "id", text(playlist, "id") + "." + position,
                    "snippet", !parts.contains("snippet") ? null : object("publishedAt", text(video, "publishedAt"),
                            "channelId", text(owner, "id"), "title", text(video, "title"),
                            "description", text(video, "description"), "thumbnails", videoThumbnails(video, true),
                            "channelTitle", text(owner, "title"), "playlistId", text(playlist, "id"), "position", position,
                            "resourceId", object("kind", "youtube#video", "videoId", videoId),
                            "videoOwnerChannelTitle", text(channels.get(text(video, "channelId")), "title"),
                            "videoOwnerChannelId", text(video, "channelId")),
                    "contentDetails", !parts.contains("contentDetails") ? null
                            : object("videoId", videoId, "videoPublishedAt", text(video, "publishedAt"))));
        }
        reply.add("items", items);
        return reply;
    }

    private JsonObject videos(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        JsonObject reply = object("kind", "youtube#videoListResponse");
        List<JsonObject> found = new ArrayList<>();
        if (q.containsKey("id")) {
            for (String id : q.get("id").split(","))
                if (videos.containsKey(id.trim()))
                    found.add(videos.get(id.trim()));
            reply.add("pageInfo", object("totalResults", found.size(), "resultsPerPage", found.size()));
        } else if ("mostPopular".equals(q.get("chart"))) {
            for (JsonObject video : videos.values())
                if (servedIn(video, q.getOrDefault("regionCode", "US")) && (!q.containsKey("videoCategoryId")
                        || q.get("videoCategoryId").equals(text(video, "categoryId"))))
                    found.add(video);
            found.sort(Comparator.comparingLong((JsonObject v) -> count(v, "viewCount")).reversed());
            found = page(found, q, 5, 50, reply);
        } else {
            // Only the chart and id filters are served here; the real API also accepts myRated for
            // an authorized user, which this stub rejects with this error.
            throw new ApiError(400, "INVALID_ARGUMENT", "missingRequiredParameter",
                    "No filter selected. Expected one of: chart, id, myRated");
        }
        JsonArray items = new JsonArray();
        for (JsonObject video : found) {
            JsonObject statistics = null;
            if (parts.contains("statistics") && video.has("statistics")) {
                statistics = new JsonObject();
                for (String name : new String[]{"viewCount", "likeCount", "dislikeCount", "favoriteCount", "commentCount"})
                    statistics.addProperty(name, Long.toString(count(video, name)));
            }
            // dimension, caption, licensedContent and projection are fixed values here for every
            // video; the real API reports each video's own.
            items.add(object("kind", "youtube#video", "id", text(video, "id"),
                    "snippet", parts.contains("snippet") ? videoSnippet(video, true) : null,
                    "contentDetails", !parts.contains("contentDetails") ? null : object("duration", text(video, "duration"),
                            "dimension", "2d", "definition", text(video, "definition"), "caption", "false",
                            "licensedContent", true, "projection", "rectangular"),
                    "statistics", statistics));
        }
        reply.add("items", items);
        return reply;
    }

    private JsonObject channels(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        Set<JsonObject> found = new LinkedHashSet<>();
        for (String id : required(q, "id").split(","))
            if (channels.containsKey(id.trim()))
                found.add(channels.get(id.trim()));
        JsonObject reply = object("kind", "youtube#channelListResponse",
                "pageInfo", object("totalResults", found.size(), "resultsPerPage", found.size()));
        JsonArray items = new JsonArray();
        for (JsonObject channel : found) {
            String id = text(channel, "id");
            String image = imageBaseUrl() + "ch/" + id + "/s";
            // customUrl is made here from the title with non-word characters removed and
            // lowercased, so "My Channel!" gives "@mychannel"; the real value is the channel's own
            // custom URL.
            items.add(object("kind", "youtube#channel", "id", id, "snippet", !parts.contains("snippet") ? null
                    : object("title", text(channel, "title"), "description", text(channel, "description"),
                    "customUrl", "@" + text(channel, "title").replaceAll("\\W", "").toLowerCase(),
                    "publishedAt", text(channel, "publishedAt"),
                    "thumbnails", object("default", thumbnail(image + "88.jpg", 88, 88),
                            "medium", thumbnail(image + "240.jpg", 240, 240), "high", thumbnail(image + "800.jpg", 800, 800)),
                    "localized", object("title", text(channel, "title"), "description", text(channel, "description")),
                    "country", text(channel, "country"))));
        }
        reply.add("items", items);
        return reply;
    }

    private JsonObject videoCategories(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        List<String> ids = q.containsKey("id") ? Arrays.asList(q.get("id").split(",")) : null;
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("videoCategories")) {
            JsonObject category = element.getAsJsonObject();
            // With neither id nor regionCode this falls back to US here, while the real API
            // requires one of the two filters.
            if (ids != null ? ids.contains(text(category, "id")) : servedIn(category, q.getOrDefault("regionCode", "US")))
                items.add(object("kind", "youtube#videoCategory", "id", text(category, "id"),
                        "snippet", !parts.contains("snippet") ? null : object("title", text(category, "title"),
                                "assignable", category.get("assignable").getAsBoolean())));
        }
        return object("kind", "youtube#videoCategoryListResponse", "items", items);
    }

    private JsonObject regions(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            // The hl parameter is ignored here, so names come from the data file as they are; the
            // real API localizes region names to hl.
            items.add(object("kind", "youtube#i18nRegion", "id", text(region, "id"), "snippet",
                    parts.contains("snippet") ? object("gl", text(region, "id"), "name", text(region, "name")) : null));
        }
        return object("kind", "youtube#i18nRegionListResponse", "items", items);
    }

    private JsonObject commentThreads(Map<String, String> q) {
        Set<String> parts = parts(q, "part");
        // Only top-level comments are returned here; the real API can add replies with
        // part=replies and can filter by searchTerms, both of which are ignored here.
        JsonObject video = videos.get(required(q, "videoId"));
        if (video == null)
            throw new ApiError(404, "NOT_FOUND", "videoNotFound",
                    "The video identified by the videoId parameter could not be found.");
        String videoId = text(video, "id");
        JsonObject comments = data.getAsJsonObject("comments");
        JsonArray rows = comments.has(videoId) ? comments.getAsJsonArray(videoId) : new JsonArray();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++)
            order.add(i);
        Comparator<Integer> newestFirst =
                Comparator.comparing((Integer i) -> rows.get(i).getAsJsonArray().get(3).getAsString()).reversed();
        order.sort(!"relevance".equals(q.get("order")) ? newestFirst
                : Comparator.comparingInt((Integer i) -> rows.get(i).getAsJsonArray().get(2).getAsInt()).reversed()
                        .thenComparing(newestFirst));
        JsonObject reply = object("kind", "youtube#commentThreadListResponse");
        JsonArray items = new JsonArray();
        for (int i : page(order, q, 20, 100, reply)) {
            JsonArray row = rows.get(i).getAsJsonArray();
            String id = videoId + ".c" + i;
            String author = row.get(0).getAsString();
            String handle = author.replaceAll("\\W", "").toLowerCase();
            String text = row.get(1).getAsString();
            // canRate and viewerRating, like canReply below, are fixed here; the real API sets
            // them for the calling user.
            JsonObject comment = object("channelId", text(video, "channelId"), "videoId", videoId,
                    "textDisplay", text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                            .replace("\"", "&quot;").replace("'", "&#39;").replace("\n", "<br>"),
                    "textOriginal", text, "authorDisplayName", author,
                    "authorProfileImageUrl", imageBaseUrl() + "u/" + handle + ".jpg",
                    "authorChannelUrl", "https://youtube.example/@" + handle, "canRate", true, "viewerRating", "none",
                    "likeCount", row.get(2).getAsInt(), "publishedAt", row.get(3).getAsString(),
                    "updatedAt", row.get(3).getAsString());
            items.add(object("kind", "youtube#commentThread", "id", id, "snippet", !parts.contains("snippet") ? null
                    : object("channelId", text(video, "channelId"), "videoId", videoId,
                    "topLevelComment", object("kind", "youtube#comment", "id", id, "snippet", comment),
                    "canReply", true, "totalReplyCount", row.get(4).getAsInt(), "isPublic", true)));
        }
        reply.add("items", items);
        return reply;
    }

    // ---- Dynamic link shortener ----

    /**
     * The long link must be an https link with a link parameter; the short link is on the same
     * host, with a 17 character code (4 for suffix option SHORT), and unknown parameters are warned of.
     */
    private synchronized JsonObject shortLink(JsonObject body) {
        if (body == null || !body.has("longDynamicLink"))
            throw new ApiError(400, "INVALID_ARGUMENT", "badRequest", "Bad Request: longDynamicLink is missing");
        String longLink = body.get("longDynamicLink").getAsString();
        URI uri = URI.create(longLink);
        Map<String, String> parameters = parameters(uri.getRawQuery());
        if (!"https".equals(uri.getScheme()) || uri.getHost() == null || !parameters.containsKey("link"))
            throw new ApiError(400, "INVALID_ARGUMENT", "badRequest", "Long link is not parsable: " + longLink);
        boolean shortSuffix = body.has("suffix") && body.getAsJsonObject("suffix").has("option")
                && "SHORT".equals(body.getAsJsonObject("suffix").get("option").getAsString());
        String key = (shortSuffix ? "SHORT " : "UNGUESSABLE ") + longLink;
        while (!shortCodes.containsKey(key)) {
            // Codes here come from an incrementing counter mixed by fixed multipliers, so a
            // freshly started server hands out the same codes in the same order, unlike the real
            // service; a code already given to another link is skipped and the loop tries the next
            // count.
            long x = ++shortLinkCount * 0x9E3779B97F4A7C15L;
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < (shortSuffix ? 4 : 17); i++) {
                x = (x ^ (x >>> 29)) * 0xBF58476D1CE4E5B9L + 1;
                code.append(ALPHABET.charAt((int) Long.remainderUnsigned(x, ALPHABET.length())));
            }
            if (!shortCodes.containsValue(code.toString()))
                shortCodes.put(key, code.toString());
        }
        String shortLink = "https://" + uri.getHost() + "/" + shortCodes.get(key);
        JsonArray warnings = new JsonArray();
        for (String name : parameters.keySet())
            if (!LINK_PARAMETERS.contains(name))
                warnings.add(object("warningCode", "UNRECOGNIZED_PARAMETER", "warningMessage", "Unrecognized param: "
                        + name + ". [https://firebase.google.com/docs/dynamic-links/create-manually#ddl_parameters]"));
        return object("shortLink", shortLink, "previewLink", shortLink + "?d=1", "warning", warnings);
    }

    // ---- Helpers ----

    /**
     * Cuts one page out of all and sets nextPageToken, prevPageToken and pageInfo on reply. A page
     * token is "p" and the offset of the page's first item.
     */
    private static <T> List<T> page(List<T> all, Map<String, String> q, int defaultMax, int limit, JsonObject reply) {
        int max = Math.min(Integer.parseInt(q.getOrDefault("maxResults", Integer.toString(defaultMax))), limit);
        String token = q.getOrDefault("pageToken", "");
        // Page tokens here are readable offsets such as "p5" (the page starting at the sixth
        // item), unlike the real API's opaque tokens, so a hand-made token is accepted as long as
        // its offset is not past the end of the list.
        int from = token.matches("p\\d{1,6}") ? Integer.parseInt(token.substring(1)) : 0;
        if (!token.isEmpty() && (!token.matches("p\\d{1,6}") || from > all.size()))
            throw new ApiError(400, "INVALID_ARGUMENT", "invalidPageToken", "The request specifies an invalid page token.");
        int to = Math.min(all.size(), from + max);
        if (max > 0 && to < all.size())
            reply.addProperty("nextPageToken", "p" + to);
        if (from > 0)
            reply.addProperty("prevPageToken", "p" + Math.max(0, from - max));
        reply.add("pageInfo", object("totalResults", all.size(), "resultsPerPage", max));
        return all.subList(from, to);
    }

    private JsonObject videoSnippet(JsonObject video, boolean full) {
        String title = text(video, "title");
        String description = text(video, "description");
        return object("publishedAt", text(video, "publishedAt"), "channelId", text(video, "channelId"),
                "title", title, "description", description, "thumbnails", videoThumbnails(video, full),
                "channelTitle", text(channels.get(text(video, "channelId")), "title"),
                "categoryId", full ? text(video, "categoryId") : null, "liveBroadcastContent", "none",
                "localized", full ? object("title", title, "description", description) : null);
    }

    /** Search results carry three sizes; other replies add standard and maxres for HD videos. */
    private JsonObject videoThumbnails(JsonObject video, boolean full) {
        String base = imageBaseUrl() + "vi/" + text(video, "id") + "/";
        boolean large = full && "hd".equals(text(video, "definition"));
        return object("default", thumbnail(base + "default.jpg", 120, 90),
                "medium", thumbnail(base + "mqdefault.jpg", 320, 180), "high", thumbnail(base + "hqdefault.jpg", 480, 360),
                "standard", large ? thumbnail(base + "sddefault.jpg", 640, 480) : null,
                "maxres", large ? thumbnail(base + "maxresdefault.jpg", 1280, 720) : null);
    }

    private static JsonObject thumbnail(String url, int width, int height) {
        return object("url", url, "width", width, "height", height);
    }

    /** A JSON object from name, value pairs; values are strings, numbers, booleans or JSON, and nulls are left out. */
    private static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object value = namesAndValues[i + 1];
            if (value instanceof JsonElement)
                object.add(name, (JsonElement) value);
            else if (value instanceof Number)
                object.addProperty(name, (Number) value);
            else if (value instanceof Boolean)
                object.addProperty(name, (Boolean) value);
            else if (value != null)
                object.addProperty(name, (String) value);
        }
        return object;
    }

    private static String text(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    private static long count(JsonObject video, String name) {
        JsonObject statistics = video.getAsJsonObject("statistics");
        return statistics != null && statistics.has(name) ? statistics.get(name).getAsLong() : 0;
    }

    private static String required(Map<String, String> q, String name) {
        if (!q.containsKey(name))
            throw new ApiError(400, "INVALID_ARGUMENT", "required", "Required parameter: " + name);
        return q.get(name);
    }

    private static Set<String> parts(Map<String, String> q, String name) {
        Set<String> parts = new LinkedHashSet<>();
        for (String part : required(q, name).split(","))
            parts.add(part.trim());
        return parts;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+"))
            if (!word.isEmpty())
                words.add(word);
        return words;
    }

    /** A missing or empty region matches everything, as does an object without a regions list. */
    private static boolean servedIn(JsonObject object, String region) {
        return region == null || region.isEmpty() || !object.has("regions")
                || Arrays.asList(text(object, "regions").split(",")).contains(region.toUpperCase());
    }

    /** videoDuration: short is under 4 minutes, medium 4 to 20, long over 20. */
    private static boolean lengthMatches(JsonObject video, String videoDuration) {
        long seconds = Duration.parse(text(video, "duration")).getSeconds();
        switch (videoDuration) {
            case "short": return seconds < 240;
            case "medium": return seconds >= 240 && seconds <= 1200;
            case "long": return seconds > 1200;
            default: return true;
        }
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double kilometres(String radius) {
        Matcher matcher = Pattern.compile("([0-9.]+)\\s*(km|m|mi|ft)").matcher(radius.trim());
        if (!matcher.matches())
            throw new ApiError(400, "INVALID_ARGUMENT", "invalidLocation", "Invalid value for locationRadius: " + radius);
        double value = Double.parseDouble(matcher.group(1));
        switch (matcher.group(2)) {
            case "m": return value / 1000;
            case "mi": return value * 1.609344;
            case "ft": return value * 0.0003048;
            default: return value;
        }
    }

    /** Great-circle distance by the haversine formula. */
    private static double distanceKm(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    /** An error reply in the Google API shape: {"error": {"code", "message", "errors", "status"}}. */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String status;
        final String reason;

        ApiError(int code, String status, String reason, String message) {
            super(message);
            this.code = code;
            this.status = status;
            this.reason = reason;
        }

        JsonObject toJson() {
            JsonArray errors = new JsonArray();
            errors.add(object("message", getMessage(), "domain", "global", "reason", reason));
            return object("error", object("code", code, "message", getMessage(), "errors", errors, "status", status));
        }
    }
}
