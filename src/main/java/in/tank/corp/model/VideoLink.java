/*
 * Serializable record for one entry in a video list. It holds a video's id, title, five thumbnail
 * strings, language, publish time, duration, view/like/dislike counts and channel fields. It also
 * carries an error text, a comment snippet, an item type, a fragment type and an Android AdView.
 * String fields start empty and counts start at zero, so a fresh instance returns no nulls for
 * them. The copy constructor carries over every field except fragmentType, sharing object
 * references rather than cloning them.
 */
package in.tank.corp.model;

import com.google.android.gms.ads.AdView;

import in.tank.corp.model.comments.TopLevelCommentSnippet;

import java.io.Serializable;

public class VideoLink implements Serializable{

    /**
     * Not carried over by the copy constructor, so a copy starts with 0 here until setFragmentType
     * is called.
     */
    private int fragmentType;
    /**
     * Empty-string defaults mean these getters return non-null text until a setter stores null; a
     * copy made from such a source inherits that null.
     */
    private String videoId="";
    private String videoTitle="";
    private String maxresThumbnail="";
    private String standardThumbnail="";
    private String highThumbnail="";
    private String mediumThumbnail="";
    private String defaultThumbnail="";
    private String videoLanguage="";
    private String videoPublishedAt="";
    private String videoDuration="";
    /**
     * Boxed Longs starting at 0L; if a setter stores null, unboxing the getter's result into a
     * long throws NullPointerException.
     */
    private Long viewCount=0L;
    private Long likeCount=0L;
    private Long dislikeCount=0L;
    private String channelId="";
    private String channelTitle="";
    private String channelUrl="";
    private String errorMessage="";
    /**
     * Nested comment data, shared by reference between an instance and any copy made from it.
     */
    private TopLevelCommentSnippet topLevelCommentSnippet;
    private int itemType;
    /**
     * Only the reference is assigned on copy, so the source and the copy hold the same AdView
     * instance.
     */
    private AdView adView;

    /**
     * Leaves every field at its declared default: empty strings, 0L counts, a null snippet and ad
     * view, and 0 for both int fields.
     */
    public VideoLink(){}

    /**
     * Shallow copy built through the source's getters. Strings and Long counts are immutable, so
     * sharing them has no side effect, while topLevelCommentSnippet and adView become mutable
     * objects reachable from both instances. A null source throws NullPointerException at the
     * first getter call.
     */
    public VideoLink(VideoLink source){
        this.videoId=source.getVideoId();
        this.videoTitle = source.getVideoTitle();
        this.maxresThumbnail = source.getMaxresThumbnail();
        this.standardThumbnail = source.getStandardThumbnail();
        this.highThumbnail = source.getHighThumbnail();
        this.mediumThumbnail = source.getMediumThumbnail();
        this.defaultThumbnail = source.getDefaultThumbnail();
        this.videoLanguage = source.getVideoLanguage();

        this.videoPublishedAt = source.getVideoPublishedAt();
        this.videoDuration = source.getVideoDuration();
        this.viewCount = source.getViewCount();
        this.likeCount = source.getLikeCount();
        this.dislikeCount = source.getDislikeCount();
        this.channelId = source.getChannelId();
        this.channelUrl = source.getChannelUrl();
        this.channelTitle = source.getChannelTitle();
        this.topLevelCommentSnippet=source.getTopLevelCommentSnippet();
        this.adView=source.getAdView();
        this.itemType=source.getItemType();
        this.errorMessage=source.getErrorMessage();

    }

    public AdView getAdView() {
        return adView;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getDefaultThumbnail() {
        return defaultThumbnail;
    }

    public Long getDislikeCount() {
        return dislikeCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public String getHighThumbnail() {
        return highThumbnail;
    }

    public int getItemType() {
        return itemType;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public String getMaxresThumbnail() {
        return maxresThumbnail;
    }

    public String getMediumThumbnail() {
        return mediumThumbnail;
    }

    public String getStandardThumbnail() {
        return standardThumbnail;
    }

    public TopLevelCommentSnippet getTopLevelCommentSnippet() {
        return topLevelCommentSnippet;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoLanguage() {
        return videoLanguage;
    }

    public String getVideoPublishedAt() {
        return videoPublishedAt;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setDefaultThumbnail(String defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public void setDislikeCount(Long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setHighThumbnail(String highThumbnail) {
        this.highThumbnail = highThumbnail;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public void setMaxresThumbnail(String maxresThumbnail) {
        this.maxresThumbnail = maxresThumbnail;
    }

    public void setMediumThumbnail(String mediumThumbnail) {
        this.mediumThumbnail = mediumThumbnail;
    }

    public void setStandardThumbnail(String standardThumbnail) {
        this.standardThumbnail = standardThumbnail;
    }

    public void setTopLevelCommentSnippet(TopLevelCommentSnippet topLevelCommentSnippet) {
        this.topLevelCommentSnippet = topLevelCommentSnippet;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoLanguage(String videoLanguage) {
        this.videoLanguage = videoLanguage;
    }

    public void setVideoPublishedAt(String videoPublishedAt) {
        this.videoPublishedAt = videoPublishedAt;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Accepts null, which replaces the 0L default and affects any caller that unboxes the result.
     */
    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }






}
