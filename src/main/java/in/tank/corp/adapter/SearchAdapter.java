/*
 * Feeds a RecyclerView from one mutable list of VideoLink items, where each item's item type picks
 * its row: an empty-message row, a loading spinner row, an ad row, or, for any other type, a video
 * row. Callers fill the list with setSearchVideoLinkList or addSearchVideoLinkList, bracket a page
 * load with addLastLoadingVideoLink and removeLastLoadingVideoLink, and fall back to
 * addEmptyViewVideoLink when there is nothing to show. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on the same item type, so a row's holder class matches its data.
 * Clicks on video rows reach the registered listener with a new VideoLink built from the clicked
 * item.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.tank.corp.R;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item-type codes shared by the three switches; any VideoLink whose type is none of these
     * three is shown as a video row.
     */
    public static final int AD_ITEM_TYPE = 49;
    private static final int EMPTY_ELEMENT_ITEM_TYPE = 1;
    private static final int LOADING_ELEMENT_ITEM_TYPE = 99;
    private OnItemClickListener mItemClickListener;
    /**
     * Backing list for every row, including the added empty and loading rows, so its indexes are
     * the adapter positions.
     */
    private List<VideoLink> searchVideoLinkList;
    private Context context;

    public SearchAdapter(Context context) {
        this.context = context;
        this.searchVideoLinkList = new ArrayList<>();
    }

    /**
     * Shows a message as a single empty row when there is at most one row or the caller asks to
     * replace the results; otherwise the results stay and the message appears only as a short
     * toast. For example, with 20 videos plus a loading row and replaceCurrentResults false, a
     * failed next page only toasts.
     */
    public void addEmptyViewVideoLink(String addEmptyViewMessage, boolean replaceCurrentResults) {
        // A limit of one lets a lone loading row or an earlier empty row be replaced rather than
        // kept.
        if (searchVideoLinkList.size() <= 1 || replaceCurrentResults) {
            searchVideoLinkList.clear();
            VideoLink emptyElement = new VideoLink();
            emptyElement.setItemType(EMPTY_ELEMENT_ITEM_TYPE);
            emptyElement.setErrorMessage(addEmptyViewMessage);
            searchVideoLinkList.add(emptyElement);
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, addEmptyViewMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends a spinner row at the end and announces only that insert, so existing rows are not
     * rebound; removeLastLoadingVideoLink relies on this row still being last.
     */
    public void addLastLoadingVideoLink() {
        VideoLink loadingElement = new VideoLink();
        loadingElement.setItemType(LOADING_ELEMENT_ITEM_TYPE);
        searchVideoLinkList.add(loadingElement);
        notifyItemInserted(searchVideoLinkList.size() - 1);
    }

    /**
     * Appends a page after whatever is already listed; a loading row still present stays where it
     * is, ahead of the new items.
     */
    public void addSearchVideoLinkList(List<VideoLink> newVideoLinkList) {
        this.searchVideoLinkList.addAll(newVideoLinkList);
        notifyDataSetChanged();
    }

    /**
     * Number of video rows, without ad, loading and empty rows.
     */
    public int getVideoLinkCount() {
        int count = 0;
        for (VideoLink videoLink : searchVideoLinkList) {
            int itemType = videoLink.getItemType();
            if (itemType != AD_ITEM_TYPE && itemType != EMPTY_ELEMENT_ITEM_TYPE && itemType != LOADING_ELEMENT_ITEM_TYPE)
                count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return searchVideoLinkList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return searchVideoLinkList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {

        // Each cast holds because onCreateViewHolder built the holder from the same item type.
        switch (searchVideoLinkList.get(position).getItemType()) {
            case EMPTY_ELEMENT_ITEM_TYPE:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.bind(searchVideoLinkList.get(position));
                break;
            case AD_ITEM_TYPE:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                adsViewHolder.bind(searchVideoLinkList.get(position));
                break;
            case LOADING_ELEMENT_ITEM_TYPE:
                LoadingNextViewHolder loadingNextViewHolder = (LoadingNextViewHolder) holder;
                loadingNextViewHolder.bind();
                break;
            default:
                VideoLinkViewHolder videoLinkViewHolder = (VideoLinkViewHolder) holder;
                videoLinkViewHolder.bind(searchVideoLinkList.get(position));
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView;
        RecyclerView.ViewHolder holder;
        // Unknown types fall to the default branch and get the video layout, matching the default
        // in onBindViewHolder.
        switch (viewType) {
            case EMPTY_ELEMENT_ITEM_TYPE:
                childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_empty_item_layout, parent, false);
                holder = new EmptyViewHolder(childView);
                break;
            case LOADING_ELEMENT_ITEM_TYPE:
                childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading_next_element, parent, false);
                holder = new LoadingNextViewHolder(childView);
                break;
            case AD_ITEM_TYPE:
                childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_layout, parent, false);
                holder = new AdsViewHolder(childView);
                break;
            default:
                childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_item_layout, parent, false);
                holder = new VideoLinkViewHolder(childView);
                break;
        }
        return holder;
    }

    /**
     * Removes the last row whatever its type, so it needs a non-empty list and should only follow
     * addLastLoadingVideoLink with nothing appended since.
     */
    public void removeLastLoadingVideoLink() {
        searchVideoLinkList.remove(searchVideoLinkList.size() - 1);
        // After removal the size equals the old last index, so this reports the position just
        // removed; 21 rows become 20 and position 20 is reported.
        notifyItemRemoved(searchVideoLinkList.size());
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Replaces every row with the given list; an empty list yields one empty row carrying the
     * no-results string, so the view is not blank.
     */
    public void setSearchVideoLinkList(List<VideoLink> searchVideoLinkList) {
        this.searchVideoLinkList.clear();
        this.searchVideoLinkList.addAll(searchVideoLinkList);

        // Checks the parameter, which shadows the field; the field was just filled from it, so
        // both are empty together.
        if (searchVideoLinkList.isEmpty()) {
            VideoLink emptyElement = new VideoLink();
            emptyElement.setItemType(EMPTY_ELEMENT_ITEM_TYPE);
            emptyElement.setErrorMessage(context.getResources().getString
                    (R.string.no_results_message));
            this.searchVideoLinkList.add(emptyElement);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, VideoLink searchVideoLink);
    }

    /**
     * Binds one video result; its click listeners read the item at the holder's adapter position
     * at click time, not the item it was bound with.
     */
    class VideoLinkViewHolder extends RecyclerView.ViewHolder {

        ImageView youTubeThumbnailView;
        TextView videoName;
        TextView artistName;

        VideoLinkViewHolder(View view) {
            super(view);
            youTubeThumbnailView = (ImageView) view.findViewById(R.id.youtube_video_thumbnail);
            videoName = (TextView) view.findViewById(R.id.video_name);
            artistName = (TextView) view.findViewById(R.id.artist_name);

            view.setOnClickListener(view1 -> {
                // NO_POSITION is -1 while the row is being removed or the data reset, and indexing
                // the list with it would fail.
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(view1,
                            new VideoLink(searchVideoLinkList
                                    .get(getAdapterPosition())));
                }
            });

            // The thumbnail has its own listener with the same behaviour, so the listener gets the
            // image view rather than the row as its view argument.
            youTubeThumbnailView.setOnClickListener(view1 -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(view1,
                            new VideoLink(searchVideoLinkList
                                    .get(getAdapterPosition())));
                }
            });
        }

        /**
         * Picks a thumbnail URL from the stored picture-quality preference, sizes the image to a
         * 16:9 box fitted to the screen width, then loads it with Glide and sets the title and
         * channel texts.
         */
        void bind(VideoLink searchVideoLink) {

            // Read on every bind, so a changed preference shows as rows are rebound; a missing key
            // yields "HD", which maps to the high thumbnail like any unknown value.
            String pictureQuality = SharedPreferenceUtil.getSharedPref(context).getString
                    ("pictureQualityValue", "HD");
            String thumbnailUrl;

            switch (pictureQuality) {
                case "Low":
                    thumbnailUrl = searchVideoLink.getDefaultThumbnail();
                    break;
                case "Medium":
                    thumbnailUrl = searchVideoLink.getMediumThumbnail();
                    break;
                case "720p":
                    thumbnailUrl = searchVideoLink.getStandardThumbnail();
                    break;
                case "1080p":
                    thumbnailUrl = searchVideoLink.getMaxresThumbnail();
                    break;
                case "HD":
                    thumbnailUrl = searchVideoLink.getHighThumbnail();
                    break;
                default:
                    thumbnailUrl = searchVideoLink.getHighThumbnail();
                    break;
            }

            // Fall back to the next available thumbnail size
            if (thumbnailUrl.isEmpty()) {
                // Fallback order is standard, high, medium, then default, regardless of which
                // quality was tried first.
                thumbnailUrl = searchVideoLink.getStandardThumbnail();
                if (thumbnailUrl.isEmpty()) {
                    thumbnailUrl = searchVideoLink.getHighThumbnail();
                    if (thumbnailUrl.isEmpty()) {
                        thumbnailUrl = searchVideoLink.getMediumThumbnail();
                        if (thumbnailUrl.isEmpty()) {
                            thumbnailUrl = searchVideoLink.getDefaultThumbnail();
                        }
                    }
                }
            }

            // Needs the adapter's context to be an Activity, since it is cast to reach the window
            // manager.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            float density = context.getResources().getDisplayMetrics().density;

            // Screen width in dp, truncated; 1080 px at density 3.0 gives 360 dp.
            int dpWidth = (int) (displayMetrics.widthPixels / density);

            // Takes 32 dp off the width and keeps a 16:9 ratio with integer division rounding
            // down: 360 dp gives 328 / 16 = 20, so 180 dp tall, which is 540 px at density 3.0.
            int thumbnailHeightDp = 9 * ((dpWidth - 32) / 16);
            youTubeThumbnailView.getLayoutParams().height = Math
                    .round(thumbnailHeightDp * density);

            // The placeholder and error colours fill the view while loading or when the URL fails;
            // centerCrop fills the computed height.
            Glide
                    .with(context)
                    .load(thumbnailUrl)
                    .placeholder(R.color.thumbnail_loading_background)
                    .error(R.color.thumbnail_error_background)
                    .centerCrop()
                    .crossFade()
                    .into(youTubeThumbnailView);
            videoName.setText(searchVideoLink.getVideoTitle());
            artistName.setText(searchVideoLink.getChannelTitle());
        }
    }

    /**
     * Hosts an ad view carried inside the VideoLink item, moving it into this row's card on each
     * bind.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;

        AdsViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.adCardView);
        }

        /**
         * Clears the card first because a recycled holder may still hold another ad.
         */
        void bind(VideoLink searchVideoLink) {
            if (cardView.getChildCount() > 0) {
                cardView.removeAllViews();
            }

            // A view can have only one parent, so the ad is detached from wherever it was last
            // shown; addView would otherwise throw.
            if (searchVideoLink.getAdView().getParent() != null) {
                ((ViewGroup) searchVideoLink.getAdView().getParent()).removeView
                        (searchVideoLink.getAdView());
            }
            cardView.addView(searchVideoLink.getAdView());
        }
    }

    private class LoadingNextViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        LoadingNextViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }

        void bind() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView emptyViewText;

        EmptyViewHolder(View view) {
            super(view);
            emptyViewText = (TextView) view.findViewById(R.id.empty_item_text);
        }

        void bind(VideoLink searchVideoLink) {
            // An empty message leaves the layout's existing text in place rather than blanking it.
            if (!searchVideoLink.getErrorMessage().isEmpty()) {
                emptyViewText.setText(searchVideoLink.getErrorMessage());
            }
        }
    }
}
