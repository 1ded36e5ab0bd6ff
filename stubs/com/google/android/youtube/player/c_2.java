// Stand-in for the YouTube Android player's YouTubePlayer (obfuscated c_2), with its
// OnFullscreenListener (a_2), OnInitializedListener (b_2) and Provider (c_3): nothing is played;
// the player keeps the video it was given, its play/pause state, flags and fullscreen listener.
package com.google.android.youtube.player;

public class c_2 {

    public interface a_2 {

        void onFullscreen(boolean fullscreen);
    }

    public interface b_2 {

        void onInitializationSuccess(c_3 provider, c_2 player, boolean wasRestored);

        void onInitializationFailure(c_3 provider,
                com.google.android.youtube.player.b_2 errorReason);
    }

    public interface c_3 {

        /** Initializes a player. */
        void a(String developerKey, b_2 listener);
    }

    private String videoId;
    private boolean playing;
    private boolean fullscreen;
    private int fullscreenControlFlags;
    private a_2 onFullscreenListener;

    c_2() {
    }

    /** Sets the fullscreen control flags. */
    public void a(int flags) {
        fullscreenControlFlags = flags;
    }

    /** Sets the fullscreen listener. */
    public void a(a_2 listener) {
        onFullscreenListener = listener;
    }

    /** Cues a video: it starts when play is called. */
    public void a(String videoId) {
        this.videoId = videoId;
        playing = false;
    }

    /** Plays. */
    public void b() {
        playing = true;
    }

    /** Pauses. */
    public void c() {
        playing = false;
    }

    /** Enters or leaves fullscreen and tells the fullscreen listener. */
    public void a(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (onFullscreenListener != null) {
            onFullscreenListener.onFullscreen(fullscreen);
        }
    }

    /** Releases the player. */
    public void a() {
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
