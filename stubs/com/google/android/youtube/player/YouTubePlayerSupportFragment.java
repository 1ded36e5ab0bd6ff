// Stand-in for the YouTube Android player's YouTubePlayerSupportFragment: a support Fragment
// whose view is an empty placeholder; initializing succeeds at once with its player.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    private YouTubePlayer player;

    /** Initializes a player; a retained fragment hands its player back as restored. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (!restored) {
            player = new YouTubePlayer();
        }
        listener.onInitializationSuccess(this, player, restored);
    }
}
