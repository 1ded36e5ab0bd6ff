// Stand-in for the YouTube Android player's YouTubeInitializationResult: why
// initializing a player failed. The stand-in player never fails to initialize, so there is no
// value.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
