/*
 * Feeds a RecyclerView from one list of VideoLink rows, where each row's item type selects one of
 * five layouts: regular video, exclusive video, ad, loading footer, or empty/message row. Callers
 * fill the list with setVideoLinkList, or page it with addVideoLinkList, wrapping each page load
 * between addLastLoadingVideoLink and removeLastLoadingVideoLink. addEmptyViewVideoLink can
 * replace everything with a single message row. getItemViewType and onBindViewHolder both read the
 * item type stored at the same position, so the holder built in onCreateViewHolder matches the
 * cast made when binding. All holders share the adapter's context, list and optional click
 * listener, and clicks pass the listener a new VideoLink built from the row at the holder's
 * current position.
 */
package in.tank.corp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.tank.corp.R;
import in.tank.corp.model.VideoLink;
import in.tank.corp.ui.views.CircleTransform;
import in.tank.corp.util.FormatterUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoLink adapter
 */
public class VideoLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type values stored directly on each VideoLink through setItemType; any other value is
     * drawn with the empty layout.
     */
    public static final int AD_ITEM_TYPE = 49;
    public static final int REGULAR_ITEM_TYPE = 50;
    public static final int EXCLUSIVE_ITEM_TYPE = 2;
    /**
     * Used only for the footer row that addLastLoadingVideoLink appends and
     * removeLastLoadingVideoLink takes off again.
     */
    private static final int LOADING_ELEMENT_ITEM_TYPE = 99;
    private static final int EMPTY_ELEMENT_ITEM_TYPE = 1;

    /**
     * Must be an Activity: both video bind methods cast it to Activity to read the display size.
     * It also serves toasts, preferences, animations and Glide.
     */
    private Context context;
    /**
     * Created once in the constructor and never replaced. Every mutator changes this same
     * instance, and the holders' click handlers index into it by adapter position.
     */
    private List<VideoLink> videoLinkList;
    /**
     * May stay null. Every click handler checks it before calling, so clicks before
     * setOnItemClickListener do nothing.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * VideoLink Adapter constructor
     *
     * @param context - context of an Activity
     */
    public VideoLinkAdapter(Context context) {
        this.context = context;
        videoLinkList = new ArrayList<>();
    }

    /**
     * The row's own item type is returned as the view type, which lets ads, placeholders and
     * videos share one list without a separate mapping.
     */
    @Override
    public int getItemViewType(int position) {
        return videoLinkList.get(position).getItemType();
    }

    /**
     * VideoLink RecyclerView Adapter method to create ViewHolder.
     * Unknown types get the empty view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressWarnings("UnusedAssignment") View item = null;
        RecyclerView.ViewHolder viewHolder = null;
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the view
        // itself. Unknown types get an EmptyViewHolder so the default cast in onBindViewHolder
        // still succeeds.
        switch (viewType) {
            case EXCLUSIVE_ITEM_TYPE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.exclusive_item_layout, parent, false);
                viewHolder = new ExclusiveLinkViewHolder(item);
                break;
            case REGULAR_ITEM_TYPE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout, parent, false);
                viewHolder = new VideoLinkViewHolder(item);
                break;
            case EMPTY_ELEMENT_ITEM_TYPE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_item_layout, parent, false);
                viewHolder = new EmptyViewHolder(item);
                break;
            case LOADING_ELEMENT_ITEM_TYPE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading_next_element, parent, false);
                viewHolder = new LoadingNextViewHolder(item);
                break;
            case AD_ITEM_TYPE:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_layout, parent, false);
                viewHolder = new AdsViewHolder(item);
                break;
            default:
                item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_item_layout, parent, false);
                viewHolder = new EmptyViewHolder(item);
                break;
        }
        return viewHolder;
    }

    /**
     * VideoLink RecyclerView Adapter method to bind ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the model's type rather than the holder's class. This works because
        // RecyclerView hands over a holder created for the same type that getItemViewType returned
        // for this position.
        switch (videoLinkList.get(position).getItemType()) {
            case EXCLUSIVE_ITEM_TYPE:
                ((ExclusiveLinkViewHolder) holder).bind(videoLinkList.get(position));
                break;
            case REGULAR_ITEM_TYPE:
                ((VideoLinkViewHolder) holder).bind(videoLinkList.get(position));
                break;
            case EMPTY_ELEMENT_ITEM_TYPE:
                ((EmptyViewHolder) holder).bind(videoLinkList.get(position));
                break;
            // The loading row carries no data, so its holder binds without the item.
            case LOADING_ELEMENT_ITEM_TYPE:
                ((LoadingNextViewHolder) holder).bind();
                break;
            case AD_ITEM_TYPE:
                ((AdsViewHolder) holder).bind(videoLinkList.get(position));
                break;
            default:
                ((EmptyViewHolder) holder).bind(videoLinkList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return videoLinkList.size();
    }

    /**
     * Number of video rows, without ad, loading and empty rows.
     */
    public int getVideoLinkCount() {
        // Example: rows of types 50, 49, 2, 99 give 2, because only regular (50) and exclusive (2)
        // rows are counted.
        int count = 0;
        for (VideoLink videoLink : videoLinkList) {
            if (videoLink.getItemType() == REGULAR_ITEM_TYPE || videoLink.getItemType() == EXCLUSIVE_ITEM_TYPE)
                count++;
        }
        return count;
    }

    /**
     * Set VideoLinkList to RecycleView
     */
    public void setVideoLinkList(List<VideoLink> newVideoLinkList) {
        // Clearing first and then adding the new items into the adapter's own list keeps the list
        // instance that the holders read. Later changes to the caller's list object do not change
        // which rows the adapter holds.
        videoLinkList.clear();
        videoLinkList.addAll(newVideoLinkList);
        notifyDataSetChanged();
    }


    /**
     * Remove ads from your list
     */
    public void removeAds() {
        // The ads are collected first and removed in one call, so the list is not shrunk while the
        // index loop is still walking it.
        List<VideoLink> adsToRemove = new ArrayList<>();
        for (int i = 0; i < videoLinkList.size(); i++) {
            if (videoLinkList.get(i).getItemType() == AD_ITEM_TYPE)
                adsToRemove.add(videoLinkList.get(i));
        }
        videoLinkList.removeAll(adsToRemove);
        // A full refresh is sent because the removed ads can sit at scattered positions.
        notifyDataSetChanged();
    }

    /**
     * Add the new items to the end of the list
     */
    public void addVideoLinkList(List<VideoLink> newVideoLinkList) {
        // The old size is captured before adding, because it is the index of the first new row.
        // Example: 10 rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
        int beforeSize = videoLinkList.size();
        videoLinkList.addAll(newVideoLinkList);
        notifyItemRangeInserted(beforeSize, newVideoLinkList.size());
    }

    /**
     * Appends a placeholder row of the loading type so the list shows a progress footer while the
     * next page loads. Only the item type is set on it.
     */
    public void addLastLoadingVideoLink() {
        VideoLink videoLink = new VideoLink();
        videoLink.setItemType(LOADING_ELEMENT_ITEM_TYPE);
        videoLinkList.add(videoLink);
        // After the add, size minus one is the index of the new footer.
        notifyItemInserted(videoLinkList.size() - 1);
    }

    /**
     * Shows a message as a single empty row, or only as a toast when there is already content
     * worth keeping.
     */
    public void addEmptyViewVideoLink(String message, boolean pastData) {
        // More than one row without pastData keeps the list and toasts. Sizes 0 or 1, for example
        // a list holding only a loading footer, or any call with pastData true, wipe the list and
        // show the message row instead.
        if (videoLinkList.size() > 1 && !pastData) {
            // keep the list and only toast the message
            Toast.makeText(context, message,
                    Toast.LENGTH_SHORT).show();
        } else {
            this.videoLinkList.clear();
            VideoLink videoLink = new VideoLink();
            videoLink.setItemType(EMPTY_ELEMENT_ITEM_TYPE);
            videoLink.setErrorMessage(message);
            videoLinkList.add(videoLink);
            // A full refresh is needed because every previous row was removed.
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the last row whatever its type, so the caller must only call this after
     * addLastLoadingVideoLink. On an empty list remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeLastLoadingVideoLink() {
        videoLinkList.remove(videoLinkList.size() - 1);
        // After the removal, size equals the index the footer had. Example: 11 rows become 10, and
        // position 10 is reported removed.
        notifyItemRemoved(videoLinkList.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Like and dislike callbacks carry no item. Item and share callbacks receive the clicked view
     * and a new VideoLink built from the row.
     */
    public interface OnItemClickListener {

        void onLikeClick();

        void onDislikeClick();

        void onItemClick(View v, VideoLink videoLink);

        void onShareClick(View v, VideoLink videoLink);
    }

    /**
     * A ViewHolder for a regular video list item.
     */
    @SuppressWarnings("ConstantConditions")
    class VideoLinkViewHolder extends RecyclerView.ViewHolder {

        /**
         * View references are looked up once per holder and reused on every bind of a recycled
         * row.
         */
        ImageView youTubeThumbnailView;
        TextView playCount;
        TextView upVoteCount;
        TextView downVoteCount;
        TextView videoDuration;
        ImageView upVoteIcon;
        ImageView downVoteIcon;

        ImageView share;
        RelativeLayout shareRl;
        RelativeLayout addedShareRl;

        TextView videoAddedTimeLabel;

        RelativeLayout addedRl;
        RelativeLayout controlsRl;
        View addedBottomView;

        ImageView channelLogo;
        TextView videoName;
        TextView artistName;

        VideoLinkViewHolder(View itemView) {
            super(itemView);

            youTubeThumbnailView = itemView.
                    findViewById(R.id.youtube_video_thumbnail);

            playCount = itemView.findViewById(R.id.play_count);
            videoDuration = itemView.findViewById(R.id.video_duration);

            upVoteCount = itemView.findViewById(R.id.up_vote_count);
            downVoteCount = itemView.findViewById(R.id.down_vote_count);

            upVoteIcon = itemView.findViewById(R.id.up_vote);

            downVoteIcon = itemView.findViewById(R.id.down_vote);

            share = itemView.findViewById(R.id.share);

            shareRl = itemView.findViewById(R.id.shareRl);
            addedShareRl = itemView.findViewById(R.id.addedShareRl);

            videoAddedTimeLabel = itemView.findViewById(R.id.video_added_time_label);

            addedRl = itemView.findViewById(R.id.added_rl);
            controlsRl = itemView.findViewById(R.id.controls_rl);
            addedBottomView = itemView.findViewById(R.id.added_bottom_view);


            channelLogo = itemView.
                    findViewById(R.id.channel_logo);

            videoName = itemView.findViewById(R.id.video_name);

            artistName = itemView.findViewById(R.id.artist_name);

            // Clicks are ignored while the position is NO_POSITION, for example during a pending
            // layout update or after removal, because videoLinkList.get would otherwise receive
            // -1.
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onItemClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

            youTubeThumbnailView.setOnClickListener(v -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onItemClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

            // Vote icons report only that a like or dislike was tapped, without position or item.
            upVoteIcon.setOnClickListener(v -> {
                if (mItemClickListener != null)
                    mItemClickListener.onLikeClick();
            });

            downVoteIcon.setOnClickListener(v -> {
                if (mItemClickListener != null)
                    mItemClickListener.onDislikeClick();
            });

            // The animation plays on every tap, even with no listener set. shareRl and
            // addedShareRl both share, because bind shows only one of them at a time.
            shareRl.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_on_click_animation));
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onShareClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

            addedShareRl.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_on_click_animation));
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onShareClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

        }

        /**
         * Method to bind ViewHolder to the data model
         */
        void bind(VideoLink playableVideo) {
            // The thumbnail size is chosen from the pictureQualityValue preference, read on every
            // bind, with "HD" as the default and for unknown values.
            String thumbnailUrl = "";
            String pictureQuality = SharedPreferenceUtil.getSharedPref(context).getString("pictureQualityValue", "HD");
            switch (pictureQuality) {
                case "1080p":
                    thumbnailUrl = playableVideo.getMaxresThumbnail();
                    break;
                case "720p":
                    thumbnailUrl = playableVideo.getStandardThumbnail();
                    break;
                case "HD":
                    thumbnailUrl = playableVideo.getHighThumbnail();
                    break;
                case "Medium":
                    thumbnailUrl = playableVideo.getMediumThumbnail();
                    break;
                case "Low":
                    thumbnailUrl = playableVideo.getDefaultThumbnail();
                    break;
                default:
                    thumbnailUrl = playableVideo.getHighThumbnail();
                    break;
            }
            // fall back to the next available thumbnail size
            if (thumbnailUrl.isEmpty()) {
                // The fallback does not begin from the preferred size. It checks standard, high,
                // medium, then default in that order. Example: preference "Low" with an empty
                // default URL first tries the standard one.
                thumbnailUrl = playableVideo.getStandardThumbnail();
                if (thumbnailUrl.isEmpty()) {
                    thumbnailUrl = playableVideo.getHighThumbnail();
                    if (thumbnailUrl.isEmpty()) {
                        thumbnailUrl = playableVideo.getMediumThumbnail();
                        if (thumbnailUrl.isEmpty()) {
                            thumbnailUrl = playableVideo.getDefaultThumbnail();
                        }
                    }
                }
            }

            // Requires the adapter's context to be an Activity. Any other Context fails here with
            // ClassCastException.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = context.getResources().getDisplayMetrics().density;
            // Width in dp. The height on the following line uses integer division before the
            // multiplication. Example: 1080 px at density 3.0 gives 360 dp, then (360 - 32) / 16 =
            // 20, then 20 * 9 * 3.0 = 540 px.
            int dpWidth = (int) (outMetrics.widthPixels / density);

            // 16:9 thumbnail height for the screen width minus 32dp
            youTubeThumbnailView.getLayoutParams().height = Math.round((dpWidth - 32) / 16 * 9 * density);

            // Shows a loading colour until the image arrives and an error colour if it fails,
            // cropping to fill the 16:9 view.
            Glide.with(context)
                    .load(thumbnailUrl)
                    .placeholder(R.color.thumbnail_loading_background)
                    .error(R.color.thumbnail_error_background)
                    .centerCrop()
                    .crossFade()
                    .into(youTubeThumbnailView);

            // A view count of -1 selects the compact layout without counts or vote controls. Each
            // branch sets every affected view so that a recycled holder never keeps the other
            // layout's state.
            if (playableVideo.getViewCount() != -1) {
                // Each count is formatted with the unitTypeValue preference, which defaults to
                // "Lakh" and is read again for every call.
                playCount.setText(FormatterUtil.getViewCount(playableVideo.getViewCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                upVoteCount.setText(FormatterUtil.getVoteCount(playableVideo.getLikeCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                downVoteCount.setText(FormatterUtil.getVoteCount(playableVideo.getDislikeCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                controlsRl.setVisibility(View.VISIBLE);
                addedBottomView.setVisibility(View.VISIBLE);
                // The label row height is set in pixels from dp. Example: 32 dp at density 2.0
                // gives 64 px. Text sizes here are in sp.
                addedRl.getLayoutParams().height = Math.round(32 * density);
                videoDuration.setTextSize(14);
                videoAddedTimeLabel.setTextSize(14);
                addedShareRl.setVisibility(View.GONE);


            } else {
                // In the compact layout the row grows to 48 dp with 16 sp text and shows its own
                // share button in place of the hidden controls.
                addedRl.getLayoutParams().height = Math.round(48 * density);
                videoDuration.setTextSize(16);
                videoAddedTimeLabel.setTextSize(16);
                addedShareRl.setVisibility(View.VISIBLE);
                controlsRl.setVisibility(View.GONE);
                addedBottomView.setVisibility(View.GONE);
            }

            // Duration is stored as an ISO 8601 duration and converted by FormatterUtil for
            // display.
            videoDuration.setText(FormatterUtil.getIso8601ToTime(playableVideo.getVideoDuration()));
            videoAddedTimeLabel.setText(FormatterUtil.getVideoAddedTimeLabel(playableVideo.getVideoPublishedAt()));

            // The channel logo is cropped to a circle by CircleTransform, with white shown while
            // it loads.
            Glide.with(context)
                    .load(playableVideo.getChannelUrl())
                    .placeholder(R.color.white)
                    .error(R.color.thumbnail_error_background)
                    .transform(new CircleTransform(context))
                    .crossFade()
                    .into(channelLogo);

            videoName.setText(playableVideo.getVideoTitle());
            artistName.setText(playableVideo.getChannelTitle());
        }
    }

    /**
     * Hosts an ad view that already exists on the VideoLink instead of inflating content of its
     * own.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        AdsViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.adCardView);
        }

        /**
         * A recycled card may still hold the previous ad, so its children are cleared first.
         */
        void bind(VideoLink videoLink) {
            if (cardView.getChildCount() > 0) {
                cardView.removeAllViews();
            }
            // An Android view can have only one parent, and addView throws IllegalStateException
            // otherwise, so the ad is detached from wherever it was last shown.
            if (videoLink.getAdView().getParent() != null) {
                ((ViewGroup) videoLink.getAdView().getParent()).removeView(videoLink.getAdView());
            }
            cardView.addView(videoLink.getAdView());
        }
    }

    /**
     * Mirrors VideoLinkViewHolder, except that vote icons get no click listeners and the thumbnail
     * ignores the picture quality preference.
     */
    class ExclusiveLinkViewHolder extends RecyclerView.ViewHolder {

        ImageView youTubeThumbnailView;
        TextView playCount;
        TextView upVoteCount;
        TextView downVoteCount;
        TextView videoDuration;
        ImageView upVoteIcon;
        ImageView downVoteIcon;

        ImageView share;
        RelativeLayout shareRl;
        RelativeLayout addedShareRl;

        TextView videoAddedTimeLabel;

        RelativeLayout addedRl;
        RelativeLayout controlsRl;
        View addedBottomView;

        ImageView channelLogo;
        TextView videoName;
        TextView artistName;

        ExclusiveLinkViewHolder(View itemView) {
            super(itemView);

            youTubeThumbnailView = itemView.
                    findViewById(R.id.youtube_video_thumbnail);

            playCount = itemView.findViewById(R.id.play_count);
            videoDuration = itemView.findViewById(R.id.video_duration);

            upVoteIcon = itemView.findViewById(R.id.up_vote);

            downVoteIcon = itemView.findViewById(R.id.down_vote);

            upVoteCount = itemView.findViewById(R.id.up_vote_count);
            downVoteCount = itemView.findViewById(R.id.down_vote_count);

            share = itemView.findViewById(R.id.share);

            shareRl = itemView.findViewById(R.id.shareRl);
            addedShareRl = itemView.findViewById(R.id.addedShareRl);

            videoAddedTimeLabel = itemView.findViewById(R.id.video_added_time_label);

            addedRl = itemView.findViewById(R.id.added_rl);
            controlsRl = itemView.findViewById(R.id.controls_rl);
            addedBottomView = itemView.findViewById(R.id.added_bottom_view);


            channelLogo = itemView.
                    findViewById(R.id.channel_logo);

            videoName = itemView.findViewById(R.id.video_name);

            artistName = itemView.findViewById(R.id.artist_name);


            // Same NO_POSITION guard as the regular holder, to avoid indexing the list with -1.
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onItemClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

            youTubeThumbnailView.setOnClickListener(v -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onItemClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

            // Both share containers are wired because bind shows only one of them, depending on
            // whether a view count is present.
            shareRl.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_on_click_animation));

                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onShareClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });

            addedShareRl.setOnClickListener(v -> {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_on_click_animation));

                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemClickListener.onShareClick(v, new VideoLink(videoLinkList.get(getAdapterPosition())));
            });
        }

        /**
         * Method to bind ViewHolder to the data model
         */
        void bind(VideoLink playableVideo) {
            // start from the largest thumbnail and fall back to smaller ones
            String thumbnailUrl = playableVideo.getMaxresThumbnail();
            // Example: an empty maxres URL with a non-empty standard one loads the standard
            // thumbnail. Only when all five URLs are empty is the default one passed to Glide as
            // is.
            if (thumbnailUrl.isEmpty()) {
                thumbnailUrl = playableVideo.getStandardThumbnail();
                if (thumbnailUrl.isEmpty()) {
                    thumbnailUrl = playableVideo.getHighThumbnail();
                    if (thumbnailUrl.isEmpty()) {
                        thumbnailUrl = playableVideo.getMediumThumbnail();
                        if (thumbnailUrl.isEmpty()) {
                            thumbnailUrl = playableVideo.getDefaultThumbnail();
                        }
                    }
                }
            }

            // Same Activity requirement and 16:9 height rule as in the regular holder, giving 540
            // px on a 1080 px, density 3.0 screen.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = context.getResources().getDisplayMetrics().density;
            int dpWidth = (int) (outMetrics.widthPixels / density);

            // 16:9 thumbnail height for the screen width minus 32dp
            youTubeThumbnailView.getLayoutParams().height = Math.round((dpWidth - 32) / 16 * 9 * density);

            Glide.with(context)
                    .load(thumbnailUrl)
                    .placeholder(R.color.thumbnail_loading_background)
                    .error(R.color.thumbnail_error_background)
                    .centerCrop()
                    .crossFade()
                    .into(youTubeThumbnailView);

            // A view count of -1 selects the compact layout. Both branches set every toggled view
            // so that recycled holders are reset.
            if (playableVideo.getViewCount() != -1) {
                playCount.setText(FormatterUtil.getViewCount(playableVideo.getViewCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                upVoteCount.setText(FormatterUtil.getVoteCount(playableVideo.getLikeCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                downVoteCount.setText(FormatterUtil.getVoteCount(playableVideo.getDislikeCount(), SharedPreferenceUtil.getSharedPref(context).getString("unitTypeValue", "Lakh")));
                controlsRl.setVisibility(View.VISIBLE);
                addedBottomView.setVisibility(View.VISIBLE);
                addedRl.getLayoutParams().height = Math.round(32 * density);
                videoDuration.setTextSize(14);
                videoAddedTimeLabel.setTextSize(14);
                addedShareRl.setVisibility(View.GONE);

            } else {
                addedRl.getLayoutParams().height = Math.round(48 * density);
                videoDuration.setTextSize(16);
                videoAddedTimeLabel.setTextSize(16);
                addedShareRl.setVisibility(View.VISIBLE);
                controlsRl.setVisibility(View.GONE);
                addedBottomView.setVisibility(View.GONE);
            }

            // The date and duration formatting are handled by FormatterUtil, as in the regular
            // holder.
            videoDuration.setText(FormatterUtil.getIso8601ToTime(playableVideo.getVideoDuration()));
            videoAddedTimeLabel.setText(FormatterUtil.getVideoAddedTimeLabel(playableVideo.getVideoPublishedAt()));

            // The circular channel logo loads the same way as in the regular holder.
            Glide.with(context)
                    .load(playableVideo.getChannelUrl())
                    .placeholder(R.color.white)
                    .error(R.color.thumbnail_error_background)
                    .transform(new CircleTransform(context))
                    .crossFade()
                    .into(channelLogo);

            videoName.setText(playableVideo.getVideoTitle());
            artistName.setText(playableVideo.getChannelTitle());
        }
    }

    /**
     * A ViewHolder for showing the load more view and progress bar of VideoLink view
     */
    private class LoadingNextViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once. bind only makes the progress bar visible and does not start or stop
         * anything else.
         */
        ProgressBar progressBar;

        LoadingNextViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }

        void bind() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A ViewHolder for showing the empty view text view for the VideoLink list
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The image tap handler cycles these texts, and bind can hide the whole linear layout.
         */
        TextView emptyViewText;
        ImageView emptyViewImage;
        LinearLayout emptyViewLl;
        /**
         * Counts taps on the empty-view image since the last bind. It drives which message the tap
         * handler shows.
         */
        int clickCount = 0;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyViewText = itemView.findViewById(R.id.empty_item_text);
            emptyViewImage = itemView.findViewById(R.id.empty_item_image);
            emptyViewLl = itemView.findViewById(R.id.empty_view_ll);
            // Every tap increments clickCount, but text changes only when the count before the tap
            // matches a listed value. Example: the 1st tap (count 0) shows message 1, taps 2 to 10
            // change nothing, and the 11th tap (count 10) shows message 2.
            emptyViewImage.setOnClickListener(v -> {
                switch (clickCount) {
                    case 0:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage1));
                        break;
                    case 10:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage2));
                        break;
                    case 20:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage3));
                        break;
                    case 30:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage4));
                        break;
                    case 50:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage5));
                        break;
                    case 60:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage6));
                        break;
                    case 80:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage7));
                        break;
                    case 100:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage8));
                        break;
                    case 120:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage9));
                        break;
                    case 150:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage10));
                        break;
                    case 170:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage11));
                        break;
                    case 180:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage12));
                        break;
                    case 200:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage13));
                        break;
                    case 220:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage14));
                        break;
                    case 250:
                        clickCount++;
                        emptyViewText.setText(context.getString(R.string.emptyViewOnClickMessage15));
                        break;
                    // Counts between or beyond the listed values, including anything past 250,
                    // only advance the counter, so the last message shown stays.
                    default:
                        clickCount++;
            }});
        }

        /**
         * Resets the tap sequence so that a recycled holder starts again from the first message.
         */
        void bind(VideoLink videoLink) {
            clickCount = 0;
            // An empty message hides the whole empty layout, image included, so no taps are
            // possible. Otherwise the message replaces any tap text.
            if (videoLink.getErrorMessage().isEmpty()) {
                emptyViewLl.setVisibility(View.GONE);
            } else {
                emptyViewText.setText(videoLink.getErrorMessage());
                emptyViewLl.setVisibility(View.VISIBLE);
            }
        }
    }
}
