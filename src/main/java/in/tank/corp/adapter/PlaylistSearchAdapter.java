package in.tank.corp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.tank.corp.R;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one whole playlist and filters it in memory by title. Rows are laid out like those of
 * SearchAdapter; there are no ad or loading rows, since the playlist arrives in one piece.
 */
public class PlaylistSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EMPTY_ELEMENT_ITEM_TYPE = 1;
    private OnItemClickListener mItemClickListener;
    /**
     * The whole playlist as last handed in; filter always starts from it.
     */
    private List<VideoLink> playlistVideoLinkList;
    /**
     * The rows shown: the entries that match the last query, or one empty row.
     */
    private List<VideoLink> searchVideoLinkList;
    private Context context;
    private boolean dataLoadedOnce = false;

    /**
     * The rows need no remote config value, so remoteConfigUtil is not kept.
     */
    public PlaylistSearchAdapter(Context context, RemoteConfigUtil remoteConfigUtil) {
        this.context = context;
        this.playlistVideoLinkList = new ArrayList<>();
        this.searchVideoLinkList = new ArrayList<>();
    }

    /**
     * Shows the playlist entries whose title contains the query, ignoring case. An empty query
     * shows them all. With no match, one empty row carries the no-results message.
     */
    public void filter(String query) {
        searchVideoLinkList.clear();
        String lowerCaseQuery = query.toLowerCase();
        for (VideoLink videoLink : playlistVideoLinkList) {
            if (videoLink.getVideoTitle().toLowerCase().contains(lowerCaseQuery)) {
                searchVideoLinkList.add(videoLink);
            }
        }
        if (searchVideoLinkList.isEmpty()) {
            VideoLink emptyElement = new VideoLink();
            emptyElement.setItemType(EMPTY_ELEMENT_ITEM_TYPE);
            emptyElement.setErrorMessage(context.getResources().getString
                    (R.string.no_results_message));
            searchVideoLinkList.add(emptyElement);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searchVideoLinkList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return searchVideoLinkList.get(position).getItemType();
    }

    /**
     * False until the first list has been handed in, even an empty one.
     */
    public boolean isDataLoadedOnce() {
        return dataLoadedOnce;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {

        switch (searchVideoLinkList.get(position).getItemType()) {
            case EMPTY_ELEMENT_ITEM_TYPE:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.bind(searchVideoLinkList.get(position));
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
        switch (viewType) {
            case EMPTY_ELEMENT_ITEM_TYPE:
                childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_empty_item_layout, parent, false);
                holder = new EmptyViewHolder(childView);
                break;
            default:
                childView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_item_layout, parent, false);
                holder = new VideoLinkViewHolder(childView);
                break;
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Keeps a copy of the whole playlist and shows it filtered by the query.
     */
    public void setSearchVideoLinkList(List<VideoLink> playlistVideoLinkList, String query) {
        this.playlistVideoLinkList.clear();
        this.playlistVideoLinkList.addAll(playlistVideoLinkList);
        dataLoadedOnce = true;
        filter(query);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, VideoLink playlistSearchVideoLink);
    }

    class VideoLinkViewHolder extends RecyclerView.ViewHolder {

        ImageView youTubeThumbnailView;
        TextView videoName;
        TextView artistName;

        VideoLinkViewHolder(View view) {
            super(view);
            youTubeThumbnailView = (ImageView) view.findViewById(R.id.youtube_video_thumbnail);
            videoName = (TextView) view.findViewById(R.id.video_name);
            artistName = (TextView) view.findViewById(R.id.artist_name);

            // The listener receives a copy of the row at the current adapter position.
            view.setOnClickListener(view1 -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view1,
                            new VideoLink(searchVideoLinkList
                                    .get(getAdapterPosition())));
                }
            });

            youTubeThumbnailView.setOnClickListener(view1 -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view1,
                            new VideoLink(searchVideoLinkList
                                    .get(getAdapterPosition())));
                }
            });
        }

        void bind(VideoLink searchVideoLink) {

            // Picks the thumbnail by the stored quality preference, as SearchAdapter does.
            String pictureQuality = SharedPreferenceUtil.getSharedPref(context).getString
                    ("pictureQualityValue", "HD");
            String videoUrl;

            switch (pictureQuality) {
                case "Low":
                    videoUrl = searchVideoLink.getDefaultThumbnail();
                    break;
                case "Medium":
                    videoUrl = searchVideoLink.getMediumThumbnail();
                    break;
                case "720p":
                    videoUrl = searchVideoLink.getStandardThumbnail();
                    break;
                case "1080p":
                    videoUrl = searchVideoLink.getMaxresThumbnail();
                    break;
                case "HD":
                    videoUrl = searchVideoLink.getHighThumbnail();
                    break;
                default:
                    videoUrl = searchVideoLink.getHighThumbnail();
                    break;
            }

            // Fall back to the next available thumbnail size
            if (videoUrl.isEmpty()) {
                videoUrl = searchVideoLink.getStandardThumbnail();
                if (videoUrl.isEmpty()) {
                    videoUrl = searchVideoLink.getHighThumbnail();
                    if (videoUrl.isEmpty()) {
                        videoUrl = searchVideoLink.getMediumThumbnail();
                        if (videoUrl.isEmpty()) {
                            videoUrl = searchVideoLink.getDefaultThumbnail();
                        }
                    }
                }
            }

            // The context passed to the constructor must be an Activity.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            float density = context.getResources().getDisplayMetrics().density;

            int dp = (int) (displayMetrics.widthPixels / density);

            // A 16:9 thumbnail height from the screen width minus 32dp, as in SearchAdapter.
            int finalWidthValue = 9 * ((dp - 32) / 16);
            youTubeThumbnailView.getLayoutParams().height = Math
                    .round(finalWidthValue * density);

            Glide
                    .with(context)
                    .load(videoUrl)
                    .placeholder(R.color.thumbnail_loading_background)
                    .error(R.color.thumbnail_error_background)
                    .centerCrop()
                    .crossFade()
                    .into(youTubeThumbnailView);
            videoName.setText(searchVideoLink.getVideoTitle());
            artistName.setText(searchVideoLink.getChannelTitle());
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView emptyViewText;

        EmptyViewHolder(View view) {
            super(view);
            emptyViewText = (TextView) view.findViewById(R.id.empty_item_text);
        }

        void bind(VideoLink searchVideoLink) {
            // With an empty message the text from the layout is left in place.
            if (!searchVideoLink.getErrorMessage().isEmpty()) {
                emptyViewText.setText(searchVideoLink.getErrorMessage());
            }
        }
    }
}
