// Stand-in for the YouTube Android player's YouTubePlayerSupportFragment: a support Fragment
// whose view is an empty placeholder; initializing succeeds at once with its player.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements c_2.c_3 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    private c_2 player;

    /** Initializes a player; a retained fragment hands its player back as restored. */
    @Override
    public void a(String developerKey, c_2.b_2 listener) {
        boolean restored = player != null;
        if (!restored) {
            player = new c_2();
        }
        listener.onInitializationSuccess(this, player, restored);
    }
}
