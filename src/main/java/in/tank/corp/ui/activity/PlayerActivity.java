/*
 * Plays one video in an embedded YouTube player, with suggested videos and comments listed below
 * it in a RecyclerView fed by PlayerAdapter. onCreate reads the VideoLink from the intent, then
 * setUpVideo starts the player asynchronously and setUpSuggestedVideo wires the list, its click
 * handlers and the suggested-video request. Fullscreen callbacks from the player change the
 * requested orientation, and onConfigurationChanged then hides or shows the toolbar and list.
 * Comments load when the list is scrolled to its end or a suggestion is tapped. Every Rx request
 * goes into one CompositeSubscription, which onDestroy cancels before releasing the player.
 */
package in.tank.corp.ui.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import in.tank.corp.R;
import in.tank.corp.adapter.PlayerAdapter;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.model.VideoLink;
import in.tank.corp.model.comments.Comments;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;
import in.tank.corp.util.ShareDeepLinkUtil;

/**
 * Implements the player's fullscreen listener so that fullscreen toggles come back to
 * onFullscreen.
 */
public class PlayerActivity extends AppCompatActivity implements YouTubePlayer.OnFullscreenListener {

  /**
   * Intent extra holding a serializable VideoLink, which onCreate copies into videoLink.
   */
  public static final String EXTRA_VIDEO_KEY = "videoKey";

  /**
   * Intent extra holding a Boolean; onCreate casts and unboxes it, so launching intents are
   * expected to include it.
   */
  public static final String IS_THIS_INVITATION_KEY = "isThisInvitationKey";
  DataSource dataSource;
  @BindView(R.id.recycler) RecyclerView mRecycler;
  /**
   * Stays null until the player fragment finishes initializing; each use outside the init callback
   * checks for null.
   */
  YouTubePlayer youTubePlayer;
  /**
   * loading blocks overlapping comment requests from the scroll listener; areCommentsLoaded stops
   * further scroll-triggered loads after a success and is reset on error so the next scroll
   * retries.
   */
  private boolean isFullScreen = false, areCommentsLoaded = false, loading = false;
  /**
   * Holds this activity so the anonymous init listener can register it with the player.
   */
  private YouTubePlayer.OnFullscreenListener onFullscreenListener;
  private VideoLink videoLink;
  private Toolbar toolbar;
  private RemoteConfigUtil remoteConfigUtil;
  /**
   * Collects every Rx subscription so onDestroy can cancel them together.
   */
  private CompositeSubscription compositeSubscription = new CompositeSubscription();
  private PlayerAdapter playerAdapter;
  private ProgressDialog shareAnimation;
  private FirebaseAnalytics mFirebaseAnalytics;

  /**
   * In fullscreen, back asks the player to leave fullscreen instead of closing the activity.
   */
  @Override public void onBackPressed() {
    if (isFullScreen) {
      if (youTubePlayer != null) {
        youTubePlayer.setFullscreen(false);
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Landscape hides the toolbar and list and makes the window fullscreen so the player fills the
   * screen; portrait reverses this, and any other orientation value leaves the views unchanged.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (toolbar != null) {
        toolbar.setVisibility(View.GONE);
      }
      mRecycler.setVisibility(View.GONE);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (toolbar != null) {
        toolbar.setVisibility(View.VISIBLE);
      }
      mRecycler.setVisibility(View.VISIBLE);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  /**
   * Order matters: ButterKnife must bind mRecycler before it is configured, and videoLink must be
   * set before both setup calls, since the player callback and adapter read it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_player);

    ButterKnife.bind(this);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    Window window = getWindow();
    if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
    }
    remoteConfigUtil = new RemoteConfigUtil(this);
    // The DataSource instance is obtained per application context and is given this activity's
    // RemoteConfigUtil.
    dataSource = DataSource.getInstance(getApplicationContext());
    dataSource.setRemoteConfigUtil(remoteConfigUtil);
    mRecycler.setHasFixedSize(true);
    playerAdapter = new PlayerAdapter(this);
    onFullscreenListener = this;
    videoLink = new VideoLink((VideoLink) getIntent().getSerializableExtra(EXTRA_VIDEO_KEY));
    boolean isThisFromInvitation =
        (Boolean) getIntent().getSerializableExtra(IS_THIS_INVITATION_KEY);
    playerAdapter.setThisFromInvitation(isThisFromInvitation);
    setUpVideo();
    setUpSuggestedVideo();

    // Obtain the FirebaseAnalytics instance.
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    recordScreenView("Player_Activity");
    videoPlayEvent();
  }

  /**
   * Returns true without inflating anything, so the toolbar carries no menu items; the up arrow is
   * handled in onOptionsItemSelected.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override public void onDestroy() {
    // Cancelling first keeps pending callbacks from touching the adapter or dialog once the
    // activity is gone.
    compositeSubscription.unsubscribe();
    if (youTubePlayer != null) {
      youTubePlayer.release();
    }
    super.onDestroy();
  }

  /**
   * The orientation request leads to onConfigurationChanged, which hides or restores the toolbar
   * and list.
   */
  @Override public void onFullscreen(boolean fullscreenState) {
    if (fullscreenState) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    this.isFullScreen = fullscreenState;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue;
    switch (item.getItemId()) {
      // The toolbar's up arrow simply finishes the activity.
      case android.R.id.home:
        finish();
        retValue = true;
        break;

      default:
        retValue = super.onOptionsItemSelected(item);
        break;
    }
    return retValue;
  }

  /**
   * Pauses playback whenever the activity leaves the foreground.
   */
  @Override public void onPause() {
    if (youTubePlayer != null) {
      youTubePlayer.pause();
    }
    super.onPause();
  }

  void setUpSuggestedVideo() {
    final LinearLayoutManager mManager = new LinearLayoutManager(this);
    mRecycler.setLayoutManager(mManager);
    mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //check for scroll down
        if (dy > 0 && !loading) {
          int visibleItemCount = mManager.getChildCount();
          int firstVisibleItem = mManager.findFirstVisibleItemPosition();

          // Loads only when the last item is visible, e.g. 5 visible children from position 15
          // with 20 items gives 5 + 15 = 20 >= 20, and only if comments are not yet loaded.
          if ((visibleItemCount + firstVisibleItem) >= (mManager.getItemCount())
              && !areCommentsLoaded) {
            loadComments(videoLink);
          }
        }
      }
    });

    playerAdapter.setOnItemClickListener(new PlayerAdapter.OnItemClickListener() {
      @Override public void onDislikeClick() {
        dislikeVideoClick();
      }

      // Taps before the player is ready are ignored; otherwise the same player switches video,
      // videoLink is replaced so later scroll loads refer to it, and comments load without
      // checking the flags.
      @Override public void onItemClick(View view, VideoLink vi, int position) {
        if (youTubePlayer != null) {
          youTubePlayer.cueVideo(vi.getVideoId());
          youTubePlayer.play();
          videoLink = vi;
          loadComments(vi);
          suggestedVideoPlayEvent(vi);
        }
      }

      @Override public void onLikeClick() {
        likeVideoClick();
      }

      // Shows a progress dialog, then shortens the deep link off the main thread; success shares
      // the short link, failure shares the long link and logs an event, and both paths dismiss the
      // dialog.
      @Override public void onShareClick(View view, VideoLink vi, int position) {
        shareVideoClick();
        startShareAnimation();
        compositeSubscription.add(dataSource.shortenUrl(
            ShareDeepLinkUtil.buildDeepLink(getApplicationContext(),
                Uri.parse("https://www.sharelink.example/" + vi.getVideoId()), vi.getVideoTitle(),
                vi.getHighThumbnail(), 0, false).toString())
            .subscribeOn(RxSchedulersUtil.getComputationThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(shortUrl -> {
              ShareDeepLinkUtil.shareDeepLink(PlayerActivity.this, shortUrl.getShortLink());
              stopShareAnimation();
            }, error -> {
              ShareDeepLinkUtil.shareDeepLink(PlayerActivity.this,
                  ShareDeepLinkUtil.buildDeepLink(getApplicationContext(),
                      Uri.parse("https://www.sharelink.example/" + vi.getVideoId()),
                      vi.getVideoTitle(), vi.getHighThumbnail(), 0, false).toString());
              shortenDynamicLinkError();
              stopShareAnimation();
            }));
      }
    });

    mRecycler.setAdapter(playerAdapter);
    // The adapter gets the current video before the suggested list arrives asynchronously.
    playerAdapter.setVideoLink(videoLink);
    // Fetched once per creation; on error only a crash log entry is written and the adapter keeps
    // whatever list it had.
    compositeSubscription.add(dataSource.getSuggestedVideos()
        .subscribeOn(RxSchedulersUtil.getComputationThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(suggestedVideoList -> {
          playerAdapter.setSuggestedVideoList(remoteConfigUtil, suggestedVideoList);
        }, throwable -> {
          FirebaseCrash.log("PlayerActivity Get Suggested Videos Error " + throwable);
        }));
  }

  /**
   * If the layout has no player fragment, nothing is initialized and youTubePlayer stays null.
   */
  void setUpVideo() {
    final YouTubePlayerSupportFragment youTubePlayerSupportFragment =
        (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(
            R.id.youtube_fragment);
    if (youTubePlayerSupportFragment != null) {
      // Retaining the fragment lets the player survive recreation, which the wasRestored flag
      // below reports.
      youTubePlayerSupportFragment.setRetainInstance(true);
      youTubePlayerSupportFragment.initialize("DEVELOPER_KEY", new YouTubePlayer.OnInitializedListener() {
        @Override public void onInitializationFailure(YouTubePlayer.Provider provider,
            com.google.android.youtube.player.YouTubeInitializationResult errorReason) {
          FirebaseCrash.log("PlayerActivity youTubePlayer Init Failure " + errorReason.toString());
          youTubePlayerInitFailureEvent(errorReason.toString());
        }

        @Override public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
            boolean wasRestored) {
          // A restored player keeps its video; this activity instance still takes it and its
          // fullscreen listener.
          youTubePlayer = player;
          youTubePlayer.setFullscreenControlFlags(8);
          youTubePlayer.setOnFullscreenListener(onFullscreenListener);
          if (!wasRestored) {
            youTubePlayer.cueVideo(videoLink.getVideoId());
            youTubePlayer.play();
          }
        }
      });
    }
  }

  /**
   * Only records an analytics event; dislike handling beyond that is not done here.
   */
  final void dislikeVideoClick() {
    Bundle dislikeButtonClickInfo = new Bundle();
    dislikeButtonClickInfo.putBoolean("dislike_video", true);
    mFirebaseAnalytics.logEvent("downVoteClickPlayer", dislikeButtonClickInfo);
  }

  final void likeVideoClick() {
    Bundle likeButtonClickInfo = new Bundle();
    likeButtonClickInfo.putBoolean("like_video", true);
    mFirebaseAnalytics.logEvent("upVoteClickPlayer", likeButtonClickInfo);
  }

  /**
   * Marks a request in flight, fetches on the computation thread and applies results on the main
   * thread; on failure the adapter is given an empty Comments and areCommentsLoaded stays false so
   * scrolling can retry.
   */
  final void loadComments(VideoLink vi) {
    loading = true;
    compositeSubscription.add(dataSource.getCommentsForVideo(vi.getVideoId())
        .subscribeOn(RxSchedulersUtil.getComputationThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(commentsList -> {
          playerAdapter.setComments(commentsList);
          loading = false;
          areCommentsLoaded = true;
        }, throwable -> {
          playerAdapter.setComments(new Comments());
          loading = false;
          areCommentsLoaded = false;
          FirebaseCrash.log("PlayerActivity Get Comments Error " + throwable);
        }));
  }

  private void recordScreenView(String screenName) {
    mFirebaseAnalytics.setCurrentScreen(this, screenName, null /* class override */);
  }

  /**
   * Logs a share click with a boolean flag in its bundle.
   */
  final void shareVideoClick() {
    Bundle shareButtonClickInfo = new Bundle();
    shareButtonClickInfo.putBoolean("play_video", true);
    mFirebaseAnalytics.logEvent("shareVideoFromPlayer", shareButtonClickInfo);
  }

  final void shortenDynamicLinkError() {
    Bundle shortenLinkError = new Bundle();
    shortenLinkError.putBoolean("shorten_dynamic_link_failed", true);
    mFirebaseAnalytics.logEvent("shortenLinkFailPlayer", shortenLinkError);
  }

  /**
   * Records which suggested video was started, with its id, title and channel.
   */
  final void suggestedVideoPlayEvent(VideoLink vi) {
    Bundle params = new Bundle();
    params.putString("playing_video_id", vi.getVideoId());
    params.putString("playing_video_name", vi.getVideoTitle());
    params.putString("playing_vid_channel_id", vi.getChannelId());
    params.putString("playing_vid_channel_name", vi.getChannelTitle());
    mFirebaseAnalytics.logEvent("suggestedVideoClick", params);
  }

  /**
   * Logs the intent's video as a view_item event, putting the title under the location key.
   */
  private void videoPlayEvent() {
    Bundle params = new Bundle();
    params.putString("item_id", videoLink.getVideoId());
    params.putString("item_location_id", videoLink.getVideoTitle());
    mFirebaseAnalytics.logEvent("view_item", params);
  }

  /**
   * The failure reason string is sent under the playing_video_id key.
   */
  private void youTubePlayerInitFailureEvent(String errorReason) {
    Bundle params = new Bundle();
    params.putString("playing_video_id", errorReason);
    mFirebaseAnalytics.logEvent("youtubePlayerInitFail", params);
  }

  // Show loading animation when share button send shortened deep link.
  public void startShareAnimation() {
    // Each call stores a new indeterminate dialog, replacing the reference to any earlier one.
    shareAnimation = ProgressDialog.show(PlayerActivity.this, "", "Loading. Please wait...", true);
  }

  // Stop the share time loading animation.
  public void stopShareAnimation() {
    // Dismisses the most recently shown dialog, so startShareAnimation must have run first.
    shareAnimation.dismiss();
  }
}
