package in.tank.corp.adapter;

import android.content.Context;

import in.tank.corp.model.VideoLink;
import in.tank.corp.util.RemoteConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one whole playlist and filters it in memory by title, with the rows of SearchAdapter;
 * there are no ad or loading rows, since the playlist arrives in one piece.
 */
public class PlaylistSearchAdapter extends SearchAdapter {

    /**
     * The whole playlist as last handed in; filter always starts from it.
     */
    private List<VideoLink> playlistVideoLinkList = new ArrayList<>();
    private boolean dataLoadedOnce = false;

    /**
     * The rows need no remote config value, so remoteConfigUtil is not kept.
     */
    public PlaylistSearchAdapter(Context context, RemoteConfigUtil remoteConfigUtil) {
        super(context);
    }

    /**
     * Shows the playlist entries whose title contains the query, ignoring case. An empty query
     * shows them all. With no match, one empty row carries the no-results message.
     */
    public void filter(String query) {
        List<VideoLink> matches = new ArrayList<>();
        String lowerCaseQuery = query.toLowerCase();
        for (VideoLink videoLink : playlistVideoLinkList) {
            if (videoLink.getVideoTitle().toLowerCase().contains(lowerCaseQuery)) {
                matches.add(videoLink);
            }
        }
        setSearchVideoLinkList(matches);
    }

    /**
     * False until the first list has been handed in, even an empty one.
     */
    public boolean isDataLoadedOnce() {
        return dataLoadedOnce;
    }

    /**
     * Keeps a copy of the whole playlist and shows it filtered by the query.
     */
    public void setSearchVideoLinkList(List<VideoLink> playlistVideoLinkList, String query) {
        this.playlistVideoLinkList = new ArrayList<>(playlistVideoLinkList);
        dataLoadedOnce = true;
        filter(query);
    }
}
