// Stand-in for the YouTube Android player's YouTubePlayer, with its OnFullscreenListener,
// OnInitializedListener and Provider: nothing is played; the player keeps the video it was given,
// its play/pause state, flags and fullscreen listener.
package com.google.android.youtube.player;

public class YouTubePlayer {

    public interface OnFullscreenListener {

        void onFullscreen(boolean fullscreen);
    }

    public interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    public interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    private String videoId;
    private boolean playing;
    private boolean fullscreen;
    private int fullscreenControlFlags;
    private OnFullscreenListener onFullscreenListener;

    YouTubePlayer() {
    }

    public void setFullscreenControlFlags(int flags) {
        fullscreenControlFlags = flags;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        onFullscreenListener = listener;
    }

    /** Cues a video: it starts when play is called. */
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /** Enters or leaves fullscreen and tells the fullscreen listener. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (onFullscreenListener != null) {
            onFullscreenListener.onFullscreen(fullscreen);
        }
    }

    public void release() {
        playing = false;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
