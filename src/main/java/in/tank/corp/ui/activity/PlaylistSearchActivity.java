/*
 * Loads one playlist's search entries, lets the user filter them with typed text, and opens a
 * tapped entry in PlayerActivity. onCreate binds the views, reads the playlist type from the
 * intent, sets the hint and creates the adapter, then getData loads the list off the main thread
 * while setUpRecyclerView attaches the adapter and its click handling. The keyboard's search
 * action copies the field text into searchString and calls search, which filters only once the
 * adapter reports its data has loaded. Every Rx subscription goes into compositeSubscription,
 * which onDestroy unsubscribes, and the swipe layout serves only as a busy spinner because pulling
 * is disabled.
 */
package in.tank.corp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import in.tank.corp.R;
import in.tank.corp.adapter.PlaylistSearchAdapter;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;

public class PlaylistSearchActivity extends AppCompatActivity {

    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.searchClose)
    ImageButton searchCloseButton;
    @BindView(R.id.search_playlist_refresh)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(R.id.searchRecyclerView)
    RecyclerView mRecycler;

    /**
     * Read from the "playlistCode" intent extra, compared against PreferenceKeys constants to pick
     * the hint, and passed to getPlayListSearch.
     */
    private int playListType;
    private PlaylistSearchAdapter playlistSearchAdapter;
    /**
     * Holds the text from the last keyboard search action; it starts empty, so a load that
     * finishes before any search hands the adapter "".
     */
    private String searchString = "";
    private CompositeSubscription compositeSubscription;
    private DataSource dataSource;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Lets only one dynamic-link request run at a time; it is cleared on both success and failure,
     * so a failed lookup does not block later taps.
     */
    private boolean isProcessing = false;

    /**
     * Fetches on the io scheduler and delivers on the main thread because the adapter updates
     * views; on error the adapter gets an empty list instead, and the spinner stops in both paths.
     */
    private void getData() {
        compositeSubscription.add(dataSource.getPlayListSearch(playListType).subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(searchVideoLinkList -> {
                    playlistSearchAdapter.setSearchVideoLinkList(searchVideoLinkList, searchString);
                    stopRefreshAnimation();
                }, throwable -> {
                    FirebaseCrash.log("PlaylistSearchActivityGetData Error " + throwable);
                    playlistSearchAdapter.setSearchVideoLinkList(new ArrayList<>(), searchString);
                    stopRefreshAnimation();
                }));
    }

    /**
     * If the adapter has no data yet, nothing is filtered here and the spinner keeps running until
     * getData's callback passes the list with the current searchString and stops it.
     */
    private void search() {
        startRefreshAnimation();
        if (playlistSearchAdapter.isDataLoadedOnce()) {
            playlistSearchAdapter.filter(searchString);
            stopRefreshAnimation();
        }
    }

    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setAdapter(playlistSearchAdapter);
        playlistSearchAdapter.setOnItemClickListener((v, playlistSearchVideoLink) -> {
            // Ignore further clicks while a video link is being resolved
            if (!isProcessing) {
                isProcessing = true;
                startRefreshAnimation();
                // Resolves the tapped entry's video id into a link on the computation scheduler;
                // the result becomes the "videoKey" extra for PlayerActivity.
                compositeSubscription.add(dataSource.getDynamicLinkVideo(playlistSearchVideoLink.getVideoId()).subscribeOn(RxSchedulersUtil.getComputationThread())
                        .observeOn(
                                AndroidSchedulers.mainThread())
                        .subscribe(videoLink -> {
                            stopRefreshAnimation();
                            videoPlayClick();
                            Intent intent = new Intent(PlaylistSearchActivity.this, PlayerActivity.class);
                            intent.putExtra("videoKey", videoLink);
                            // Marks the link as coming from a playlist search rather than an
                            // invitation.
                            intent.putExtra("isThisInvitationKey", false);
                            startActivity(intent);
                            // Cleared only after startActivity so a second tap during the lookup
                            // is ignored.
                            isProcessing = false;
                        }, throwable -> {
                            stopRefreshAnimation();
                            FirebaseCrash.log("PlaylistSearchActivity " + "DeepLink " + "Error " + throwable);
                            isProcessing = false;
                        }));
            }
        });
    }

    /**
     * Logs the "playVideoFromPlaylistSearch" analytics event with play_video set to true; it is
     * called only after a link resolves.
     */
    private void videoPlayClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_video", true);
        mFirebaseAnalytics.logEvent("playVideoFromPlaylistSearch", bundle);
    }

    /**
     * Hides the keyboard from the focused view before closing; a failure there is logged and
     * finish still runs.
     */
    @OnClick(R.id.backArrow)
    void backArrowButtonClick() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            FirebaseCrash.log("PlaylistSearchActivity" + "keyboard hide Error " + ex);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_search);
        ButterKnife.bind(this);
        // The starting intent must carry an Integer under "playlistCode"; it is unboxed into the
        // int field here.
        playListType = (Integer) getIntent().getSerializableExtra("playlistCode");
        pullToRefreshLayout.setColorSchemeResources(R.color.accent);
        // Disabling the layout blocks pull gestures, leaving it driven only by
        // startRefreshAnimation and stopRefreshAnimation.
        pullToRefreshLayout.setEnabled(false);
        compositeSubscription = new CompositeSubscription();
        dataSource = DataSource.getInstance(getApplicationContext());
        // DataSource comes from getInstance, so this sets the remote config on an instance that
        // may be shared.
        dataSource.setRemoteConfigUtil(new RemoteConfigUtil(this));
        // Uses the stored category name with a fixed fallback; any other playlist type keeps the
        // layout's hint.
        if (playListType == PreferenceKeys.HANDPICKED_PLAYLIST) {
            searchEditText.setHint("Search From " + SharedPreferenceUtil.getSharedPref(this).getString("handpickedCategoryCodeValue", "Handpicked"));
        } else if (playListType == PreferenceKeys.CATEGORIES_PLAYLIST) {
            searchEditText.setHint("Search From " + SharedPreferenceUtil.getSharedPref(this).getString("categoryCodeValue", "Trailers"));
        }
        // A second RemoteConfigUtil instance, given to the adapter.
        RemoteConfigUtil remoteConfigUtil = new RemoteConfigUtil(this);
        mRecycler.setHasFixedSize(true);
        playlistSearchAdapter = new PlaylistSearchAdapter(this, remoteConfigUtil);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "PlaylistSearchActivity", null);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default editor handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        View view = PlaylistSearchActivity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception ex) {
                        FirebaseCrash.log("PlaylistSearchActivity" + "keyboard hide Error " + ex);
                    }
                    // searchString changes only here, so typing alone does not filter the list.
                    searchString = searchEditText.getText().toString();
                    search();
                    handled = true;
                }
                return handled;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close button shows whenever the field holds at least one character.
                if (s.length() >= 1) {
                    searchCloseButton.setVisibility(View.VISIBLE);
                } else {
                    searchCloseButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The result is delivered through the main-thread scheduler, so it arrives after onCreate
        // returns and setUpRecyclerView has attached the adapter.
        getData();
        setUpRecyclerView();
    }

    @Override
    public void onDestroy() {
        // Stops pending loads and link lookups from calling back into views after the activity is
        // gone.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Empties the field but leaves searchString unchanged, so the list stays as last filtered
     * until the next search action.
     */
    @OnClick(R.id.searchClose)
    void searchCloseButtonClick() {
        searchEditText.setText("");
        searchCloseButton.setVisibility(View.GONE);
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the keyboard with SHOW_FORCED, only when some view has focus.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception ex) {
            FirebaseCrash.log("PlaylistSearchActivity" + "keyboard show Error " + ex);
        }
    }

    /**
     * Posting defers setRefreshing to the layout's message queue; the null check covers a layout
     * field that is not bound.
     */
    public void startRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(true));
        }
    }

    public void stopRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(false));
        }
    }
}
