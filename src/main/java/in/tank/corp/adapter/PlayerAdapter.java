/*
 * Builds the scrolling list shown under a video player: header rows for the playing video, an
 * optional banner ad, suggested videos, and a comments section. Three lists hold the rows:
 * videoLinkList holds the header, ad and suggestion rows, and commentsList holds the comment rows.
 * dataGotUpdated joins them into videoLinkListFinal, which alone backs the RecyclerView. Every row
 * is a VideoLink whose item type picks its view holder in getItemViewType, onCreateViewHolder and
 * onBindViewHolder. setVideoLink must run before a suggestion click, which rewrites the header
 * rows in place. Clicks go to an optional OnItemClickListener.
 */
package in.tank.corp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;

import in.tank.corp.R;
import in.tank.corp.model.VideoLink;
import in.tank.corp.model.comments.Comments;
import in.tank.corp.model.comments.Items;
import in.tank.corp.ui.views.CircleTransform;
import in.tank.corp.util.FormatterUtil;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each value is both a row's item type and its RecyclerView view type, so the values must stay
     * distinct; no other meaning is attached to the numbers.
     */
    private static final int AD_ITEM_TYPE = 4900;
    private static final int VIDEO_NAME_ITEM_TYPE = 100;
    private static final int VIDEO_DURATION_ITEM_TYPE = 200;
    private static final int VIDEO_CONTROLS_ITEM_TYPE = 300;
    private static final int COMMENTS_TITLE_ITEM_TYPE = 400;
    private static final int COMMENT_ELEMENT_ITEM_TYPE = 500;
    private static final int LOADING_ELEMENT_ITEM_TYPE = 9900;
    private static final int SUGGESTION_ITEM_TYPE = 99900;
    /**
     * May be null; every click handler checks it before calling out, so taps before
     * setOnItemClickListener are dropped.
     */
    private OnItemClickListener mItemClickListener;
    private Context context;

    /**
     * The only list the RecyclerView reads; rebuilt by dataGotUpdated as videoLinkList followed by
     * commentsList, and edited directly only when an ad fails.
     */
    private ArrayList<VideoLink> videoLinkListFinal = new ArrayList<>();
    /**
     * Holds, in order, the name row, the duration row, an optional controls row, an optional ad
     * row, then suggestion rows.
     */
    private ArrayList<VideoLink> videoLinkList = new ArrayList<>();
    /**
     * Holds the comments title and then either comment rows or a single loading row.
     */
    private ArrayList<VideoLink> commentsList = new ArrayList<>();
    /**
     * Read only by setSuggestedVideoList, so it must be set before that call to keep the ad row
     * out.
     */
    boolean isThisFromInvitation = false;
    /**
     * Built once and reused by every ad row's AdView.loadAd call.
     */
    private AdRequest adRequest;

    public PlayerAdapter(Context context) {
        this.context = context;
        adRequest = new AdRequest.Builder().addTestDevice("E5F208D53CD7086F6D16A22083B87F36").build();
    }

    @Override
    public int getItemCount() {
        // Counts rows of the joined list only; changes to the two source lists show up after
        // dataGotUpdated.
        return videoLinkListFinal.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever type the row was given when it was added, so a row with an
        // unknown type still gets a holder through the default branch below.
        return videoLinkListFinal.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's type, not the row's, so each cast matches the class that
        // onCreateViewHolder made for that type.
        switch (viewHolder.getItemViewType()) {
            case VIDEO_NAME_ITEM_TYPE:
                ((VideoNameViewHolder) viewHolder).bind(videoLinkListFinal.get(position));
                break;
            case VIDEO_DURATION_ITEM_TYPE:
                ((VideoAddedDurationViewHolder) viewHolder).bind(videoLinkListFinal.get(position));
                break;
            case VIDEO_CONTROLS_ITEM_TYPE:
                ((VideoControlsViewHolder) viewHolder).bind(videoLinkListFinal.get(position));
                break;
            case COMMENTS_TITLE_ITEM_TYPE:
                ((CommentsHeaderViewHolder) viewHolder).bind();
                break;
            case COMMENT_ELEMENT_ITEM_TYPE:
                ((CommentsViewHolder) viewHolder).bind(videoLinkListFinal.get(position));
                break;
            case LOADING_ELEMENT_ITEM_TYPE:
                ((LoadingNextViewHolder) viewHolder).bind();
                break;
            case SUGGESTION_ITEM_TYPE:
                ((SuggestedVideoLinkViewHolder) viewHolder).bind(videoLinkListFinal.get(position));
                break;
            case AD_ITEM_TYPE:
                ((AdsViewHolder) viewHolder).bind();
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIDEO_NAME_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_name_layout, viewGroup, false);
                viewHolder = new VideoNameViewHolder(v);
                break;
            case VIDEO_DURATION_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_added_duration_layout, viewGroup, false);
                viewHolder = new VideoAddedDurationViewHolder(v);
                break;
            case VIDEO_CONTROLS_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_controls_layout, viewGroup, false);
                viewHolder = new VideoControlsViewHolder(v);
                break;
            case COMMENTS_TITLE_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comments_header, viewGroup, false);
                viewHolder = new CommentsHeaderViewHolder(v);
                break;
            case COMMENT_ELEMENT_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comments_layout, viewGroup, false);
                viewHolder = new CommentsViewHolder(v);
                break;
            case LOADING_ELEMENT_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_next_element, viewGroup, false);
                viewHolder = new LoadingNextViewHolder(v);
                break;
            case SUGGESTION_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.suggested_item_layout, viewGroup, false);
                viewHolder = new SuggestedVideoLinkViewHolder(v);
                break;
            case AD_ITEM_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_layout_player, viewGroup, false);
                viewHolder = new AdsViewHolder(v);// create ViewHolder
                break;
            default:
                // Unknown types get an empty comments header holder, and onBindViewHolder's
                // default branch leaves it as it is.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comments_header, viewGroup, false);
                viewHolder = new CommentsHeaderViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Replaces the whole comments section. With null, no items or an empty item list, commentsList
     * ends empty, so neither title nor loading row is shown; with three items it becomes one title
     * row plus three comment rows.
     */
    public void setComments(Comments comments) {
        commentsList.clear();
        if (comments != null && comments.getItems() != null && comments.getItems().size() > 0) {
            VideoLink videoLink = new VideoLink();
            videoLink.setItemType(COMMENTS_TITLE_ITEM_TYPE);
            commentsList.add(videoLink);
            for (Items item : comments.getItems()) {
                videoLink = new VideoLink();
                // A comment row keeps only the top-level comment snippet; CommentsViewHolder.bind
                // reads every field it shows from that snippet.
                videoLink.setTopLevelCommentSnippet(item.getSnippet().getTopLevelComment().getTopLevelCommentSnippet());
                videoLink.setItemType(COMMENT_ELEMENT_ITEM_TYPE);
                commentsList.add(videoLink);
            }
        }
        // Rebuilds the joined list so the new comments follow the current header and suggestion
        // rows.
        dataGotUpdated();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    /**
     * Appends to videoLinkList without clearing it. The ad row comes before the suggestions, so
     * with ads on, no invitation flag and three links, four rows follow the header rows.
     */
    public void setSuggestedVideoList(RemoteConfigUtil remoteConfigUtil, List<VideoLink> videoLinks) {
        if (remoteConfigUtil.getShowAdInPlayer() && videoLinks.size() > 0 && !isThisFromInvitation){
            VideoLink adVideoLink = new VideoLink();
            adVideoLink.setItemType(AD_ITEM_TYPE);
            videoLinkList.add(adVideoLink);
        }
        for (VideoLink videoLink : videoLinks) {
            // A new VideoLink is made from each input, so setting its type leaves the caller's
            // objects with their own types.
            videoLink = new VideoLink(videoLink);
            videoLink.setItemType(SUGGESTION_ITEM_TYPE);
            videoLinkList.add(videoLink);
        }
        // When any suggestions arrive, a comments title and a loading row are appended until
        // setComments replaces the comments section. With an empty list, nothing is added, not
        // even the ad.
        if (videoLinks.size() > 0) {
            VideoLink videoLink = new VideoLink();
            videoLink.setItemType(COMMENTS_TITLE_ITEM_TYPE);
            commentsList.add(videoLink);
            videoLink = new VideoLink();
            videoLink.setItemType(LOADING_ELEMENT_ITEM_TYPE);
            commentsList.add(videoLink);
        }
        dataGotUpdated();
    }

    /**
     * The only place the joined list is rebuilt; it clears and refills it, then redraws every row
     * with notifyDataSetChanged, because positions may shift anywhere.
     */
    private void dataGotUpdated() {
        videoLinkListFinal.clear();
        videoLinkListFinal.addAll(videoLinkList);
        videoLinkListFinal.addAll(commentsList);
        notifyDataSetChanged();
    }

    public void setThisFromInvitation(boolean thisFromInvitation) {
        isThisFromInvitation = thisFromInvitation;
    }

    /**
     * Replaces videoLinkList outright, so any ad or suggestion rows in it are dropped until
     * setSuggestedVideoList runs again.
     */
    public void setVideoLink(VideoLink videoLink) {
        videoLinkList.clear();
        VideoLink rowVideoLink = new VideoLink(videoLink);
        rowVideoLink.setItemType(VIDEO_NAME_ITEM_TYPE);
        videoLinkList.add(rowVideoLink);

        rowVideoLink = new VideoLink(videoLink);
        rowVideoLink.setItemType(VIDEO_DURATION_ITEM_TYPE);
        videoLinkList.add(rowVideoLink);
        // A view count of -1 marks an unknown count. Such a video gets only name and duration
        // rows, and the duration row then shows its own share button.
        if (videoLink.getViewCount() != -1){
            rowVideoLink = new VideoLink(videoLink);
            rowVideoLink.setItemType(VIDEO_CONTROLS_ITEM_TYPE);
            videoLinkList.add(rowVideoLink);
        }
        dataGotUpdated();
    }

    private class VideoNameViewHolder extends RecyclerView.ViewHolder {

        ImageView channelLogo;
        TextView videoName, videoArtistName;

        VideoNameViewHolder(View view) {
            super(view);
            channelLogo = view.findViewById(R.id.channel_logo);
            videoName = view.findViewById(R.id.video_name);
            videoArtistName = view.findViewById(R.id.artist_name);
        }

        /**
         * The channel logo is loaded by Glide through CircleTransform, with a white placeholder
         * and an error colour if the load fails.
         */
        void bind(VideoLink videoLink) {
            Glide.with(context).load(videoLink.getChannelUrl()).placeholder(R.color.white)
                    .error(R.color.thumbnail_error_background)
                    .transform(new CircleTransform(context)).crossFade().into(channelLogo);
            videoName.setText(videoLink.getVideoTitle());
            videoArtistName.setText(videoLink.getChannelTitle());
        }
    }

    private class VideoAddedDurationViewHolder extends RecyclerView.ViewHolder {

        TextView videoAddedTimeLabel, videoDuration;
        RelativeLayout addedShareRl, addedRl;

        VideoAddedDurationViewHolder(View view) {
            super(view);
            videoAddedTimeLabel = view.findViewById(R.id.video_added_time_label);
            videoDuration = view.findViewById(R.id.video_duration);
            addedShareRl = view.findViewById(R.id.addedShareRl);
            addedRl = view.findViewById(R.id.added_rl);
            // Shown only without a controls row; a tap shares the video as the controls row's does.
            addedShareRl.setOnClickListener(view1 -> {
                view1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_on_click_animation));
                // The position is checked because a holder mid-removal reports NO_POSITION and
                // videoLinkListFinal.get(-1) would throw.
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onShareClick(view1, videoLinkListFinal.get(getAdapterPosition()), getAdapterPosition());
            });
        }

        /**
         * Layout and text size are reset on every bind, because a recycled holder may last have
         * shown the other case.
         */
        void bind(VideoLink videoLink) {
            if (videoLink.getViewCount() != -1) {
                final float scale = context.getResources().getDisplayMetrics().density;
                // Height is given in dp and turned into pixels; at density 2.0, 32 dp is 64 px,
                // and 48 dp below is 96 px.
                addedRl.getLayoutParams().height = Math.round(32 * scale);
                videoDuration.setTextSize(14);
                videoAddedTimeLabel.setTextSize(14);
                addedShareRl.setVisibility(View.GONE);
            }else {
                final float scale = context.getResources().getDisplayMetrics().density;
                addedRl.getLayoutParams().height = Math.round(48 * scale);
                videoDuration.setTextSize(16);
                videoAddedTimeLabel.setTextSize(16);
                addedShareRl.setVisibility(View.VISIBLE);
            }
            // Both labels come from FormatterUtil: the publish time becomes a relative label and
            // the duration string is parsed as ISO 8601.
            videoAddedTimeLabel.setText(FormatterUtil.getVideoAddedTimeLabel(videoLink.getVideoPublishedAt()));
            videoDuration.setText(FormatterUtil.getIso8601ToTime(videoLink.getVideoDuration()));
        }
    }

    class VideoControlsViewHolder extends RecyclerView.ViewHolder {

        ImageView share, upVoteIcon, downVoteIcon;
        RelativeLayout shareRl;
        TextView playCount, upVoteCount, downVoteCount;


        VideoControlsViewHolder(View view) {
            super(view);
            share = view.findViewById(R.id.share);
            shareRl = view.findViewById(R.id.shareRl);
            upVoteIcon = view.findViewById(R.id.up_vote);
            downVoteIcon = view.findViewById(R.id.down_vote);
            playCount = view.findViewById(R.id.play_count);
            upVoteCount = view.findViewById(R.id.up_vote_count);
            downVoteCount = view.findViewById(R.id.down_vote_count);

            // The row handed to onShareClick is the controls row itself, a VideoLink made from the
            // playing video and typed as controls.
            shareRl.setOnClickListener(view1 -> {
                Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.share_on_click_animation);
                view1.startAnimation(myAnimation);
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemClickListener.onShareClick(view1, videoLinkListFinal.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            // Like and dislike calls carry no row or position; the listener must know which video
            // is playing.
            upVoteIcon.setOnClickListener(view1 -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onLikeClick();
                }
            });

            downVoteIcon.setOnClickListener(view1 -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onDislikeClick();
                }
            });
        }

        /**
         * Rows of this type are only added when the view count is not -1, so the guard holds on
         * every row built in this adapter.
         */
        void bind(VideoLink videoLink) {
            if (videoLink.getViewCount() != -1) {
                // All three counts use the unitTypeValue preference, defaulting to Lakh, as the
                // unit passed to FormatterUtil.
                playCount.setText(FormatterUtil.getViewCount(videoLink.getViewCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                upVoteCount.setText(FormatterUtil.getVoteCount(videoLink.getLikeCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                downVoteCount.setText(FormatterUtil.getVoteCount(videoLink.getDislikeCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
            }
        }
    }

    private class CommentsHeaderViewHolder extends RecyclerView.ViewHolder {

        CommentsHeaderViewHolder(View view) {
            super(view);
        }

        /**
         * The header layout is fixed, so there is nothing to bind.
         */
        void bind() {

        }
    }

    private class CommentsViewHolder extends RecyclerView.ViewHolder {

        ImageView commentPersonIcon;
        TextView commentMessage, commentPersonName, commentLikeCount;

        CommentsViewHolder(View view) {
            super(view);
            commentPersonIcon = view.findViewById(R.id.comment_person_icon);
            commentMessage = view.findViewById(R.id.comment_message);
            commentPersonName = view.findViewById(R.id.comment_person_name);
            commentLikeCount = view.findViewById(R.id.comment_like_count);
        }

        /**
         * The avatar load has no circle transform, unlike the channel logo in VideoNameViewHolder.
         */
        void bind(VideoLink videoLink) {
            Glide.with(context).load(videoLink.getTopLevelCommentSnippet().getAuthorProfileImageUrl()).placeholder(R.color.white)
                    .error(R.color.thumbnail_error_background).crossFade().into(commentPersonIcon);
            commentMessage.setText(videoLink.getTopLevelCommentSnippet().getTextOriginal());
            commentPersonName.setText(videoLink.getTopLevelCommentSnippet().getAuthorDisplayName());
            // R.string.likes is used as a format string with the snippet's like count as its only
            // argument.
            commentLikeCount.setText(String.format(context.getString(R.string.likes), videoLink.getTopLevelCommentSnippet().getLikeCount()));
        }
    }

    private class LoadingNextViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        LoadingNextViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress_bar);
        }

        /**
         * Visibility is set on every bind so a recycled loading row always shows its spinner.
         */
        void bind() {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    class SuggestedVideoLinkViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout suggestedVideoRl;
        ImageView suggestedYouTubeThumbnailView;
        TextView suggestedVideoName, suggestedArtistName, suggestedPlayCount;

        SuggestedVideoLinkViewHolder(View view) {
            super(view);
            suggestedVideoRl = view.findViewById(R.id.suggested_video_rl);
            suggestedYouTubeThumbnailView = view.findViewById(R.id.suggested_youtube_video_thumbnail);
            suggestedVideoName = view.findViewById(R.id.suggested_video_name);
            suggestedArtistName = view.findViewById(R.id.suggested_artist_name);
            suggestedPlayCount = view.findViewById(R.id.suggested_play_count);

            suggestedVideoRl.setOnClickListener(view1 -> {
                if (mItemClickListener != null) {
                    try {
                        // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound
                        // to an adapter position. The click is ignored in that case. It is read
                        // before dataGotUpdated, which leaves the holder without a position.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The clicked row is read before the lists change, so it still points
                            // at the suggestion that was tapped.
                            VideoLink videoLink = videoLinkListFinal.get(position);

                            VideoLink nameVideoLink = new VideoLink(videoLink);
                            nameVideoLink.setItemType(VIDEO_NAME_ITEM_TYPE);
                            VideoLink durationVideoLink = new VideoLink(videoLink);
                            durationVideoLink.setItemType(VIDEO_DURATION_ITEM_TYPE);
                            VideoLink controlsVideoLink = new VideoLink(videoLink);
                            controlsVideoLink.setItemType(VIDEO_CONTROLS_ITEM_TYPE);

                            // Replace the header rows with the clicked video's; as in setVideoLink,
                            // a controls row stands only where the view count is known.
                            videoLinkList.remove(0);
                            videoLinkList.remove(0);
                            // Relies on setVideoLink having run, so that the first two rows are
                            // name and duration. A third row is removed only when it is a controls
                            // row, which keeps the ad or first suggestion in place.
                            if (videoLinkList.get(0).getItemType() == VIDEO_CONTROLS_ITEM_TYPE)
                                videoLinkList.remove(0);
                            videoLinkList.add(0, nameVideoLink);
                            videoLinkList.add(1, durationVideoLink);
                            if (videoLink.getViewCount() != -1)
                                videoLinkList.add(2, controlsVideoLink);

                            // The old video's comments are cleared and the section resets to title
                            // plus loading row until setComments delivers the new video's
                            // comments.
                            commentsList.clear();

                            VideoLink commentsTitleVideoLink = new VideoLink();
                            commentsTitleVideoLink.setItemType(COMMENTS_TITLE_ITEM_TYPE);
                            commentsList.add(commentsTitleVideoLink);
                            VideoLink loadingVideoLink = new VideoLink();
                            loadingVideoLink.setItemType(LOADING_ELEMENT_ITEM_TYPE);
                            commentsList.add(loadingVideoLink);
                            dataGotUpdated();
                            // The listener gets the position the row had before dataGotUpdated;
                            // the suggestion rows keep their indices only when the header kept its
                            // row count.
                            mItemClickListener.onItemClick(view1, videoLink, position);
                        }
                    } catch (Exception e) {
                        // Any exception during the rewrite is logged to Firebase Crash and
                        // dropped, so a failed click leaves the lists as far as they got.
                        FirebaseCrash.log("PlayerActivity Click Suggested Video Error " + e);
                    }
                }
            });
        }

        void bind(VideoLink videoLink) {
            String thumbnailUrl = "";
            // The pictureQualityValue preference picks the first size tried; an absent or unknown
            // value falls back to the high thumbnail.
            String pictureQuality = SharedPreferenceUtil.getSharedPref(context).getString("pictureQualityValue", "HD");
            switch (pictureQuality) {
                case "Low":
                    thumbnailUrl = videoLink.getDefaultThumbnail();
                    break;
                case "Medium":
                    thumbnailUrl = videoLink.getMediumThumbnail();
                    break;
                case "HD":
                    thumbnailUrl = videoLink.getHighThumbnail();
                    break;
                case "720p":
                    thumbnailUrl = videoLink.getStandardThumbnail();
                    break;
                case "1080p":
                    thumbnailUrl = videoLink.getMaxresThumbnail();
                    break;
                default:
                    thumbnailUrl = videoLink.getHighThumbnail();
            }
            // When the chosen size has no URL, sizes are tried from standard down to default. For
            // example, Low with an empty default URL and an empty standard URL ends on the high
            // URL.
            if (thumbnailUrl.isEmpty()) {
                thumbnailUrl = videoLink.getStandardThumbnail();
                if (thumbnailUrl.isEmpty()) {
                    thumbnailUrl = videoLink.getHighThumbnail();
                    if (thumbnailUrl.isEmpty()) {
                        thumbnailUrl = videoLink.getMediumThumbnail();
                        if (thumbnailUrl.isEmpty()) {
                            thumbnailUrl = videoLink.getDefaultThumbnail();
                        }
                    }
                }
            }
            // The grey loading colour shows while the load runs, and the error colour if every URL
            // is empty or the load fails.
            Glide.with(context).load(thumbnailUrl).placeholder(R.color.thumbnail_loading_background).error(R.color.thumbnail_error_background).centerCrop().crossFade().into(suggestedYouTubeThumbnailView);
            suggestedVideoName.setText(videoLink.getVideoTitle());
            suggestedArtistName.setText(videoLink.getChannelTitle());
            // An unknown view count, -1, hides the label entirely instead of showing a formatted
            // count.
            if (videoLink.getViewCount() != -1) {
                suggestedPlayCount.setText(FormatterUtil.getViewCount(videoLink.getViewCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                suggestedPlayCount.setVisibility(View.VISIBLE);
            }else {
                suggestedPlayCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks for the hosting screen. onItemClick fires after the adapter has already swapped in
     * the tapped video's header rows.
     */
    public interface OnItemClickListener {
        void onLikeClick();

        void onDislikeClick();

        void onItemClick(View view, VideoLink item, int pos);

        void onShareClick(View view, VideoLink item, int pos);
    }

    private class AdsViewHolder extends RecyclerView.ViewHolder {
        private AdView adView;
        private LinearLayout cardView;

        /**
         * The AdView is built in code and added to the card, so each ad holder owns one AdView and
         * starts its request when the holder is created, not when it is bound.
         */
        AdsViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.adCardView);
            adView = new AdView(context);
            // The adapter's context is cast to Activity here, so it must be an Activity whenever
            // an ad row is shown.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            float density = context.getResources().getDisplayMetrics().density;
            //dp width of the Device's screen
            int dpWidth = (int) (displayMetrics.widthPixels / density);
            // The ad width is the screen width in dp minus 32; a screen 1080 px wide at density
            // 3.0 is 360 dp, giving an ad 328 by 100 dp.
            adView.setAdSize(new AdSize(dpWidth - 32, 100));
            adView.setAdUnitId(context.getResources().getString(R.string.small_native_ad_unit_id));
            // Any views already in the card are removed, so it holds only this AdView.
            if (cardView.getChildCount() > 0) {
                cardView.removeAllViews();
            }
            cardView.addView(adView);
            adView.loadAd(adRequest);
        }

        /**
         * Each bind sets a new listener on the same AdView, replacing the one set by an earlier
         * bind.
         */
        void bind() {

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    cardView.setVisibility(View.GONE);

                    // Removing the ad row from videoLinkList as well keeps later calls to
                    // dataGotUpdated from bringing it back.
                    for (int i = 0; i < videoLinkList.size(); i++) {
                        if (videoLinkList.get(i).getItemType() == AD_ITEM_TYPE) {
                            videoLinkList.remove(i);
                            break;
                        }
                    }
                    // Removing the row from the joined list and calling notifyItemRemoved drops
                    // only that row, without the full redraw of notifyDataSetChanged.
                    for (int i = 0; i < videoLinkListFinal.size(); i++) {
                        if (videoLinkListFinal.get(i).getItemType() == AD_ITEM_TYPE) {
                            videoLinkListFinal.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }

}
