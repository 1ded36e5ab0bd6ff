/*
 * Shows a search screen: pressing the keyboard's search action loads matching videos into a list,
 * and scrolling to the bottom fetches more pages. Each search checks connectivity on an I/O
 * thread, then asks the shared DataSource for results or substitutes a one-row no-internet marker
 * list. Results are delivered on the main thread, where ad rows are inserted at regular intervals
 * before the adapter either replaces or extends its list. Tapping a video resolves it through
 * DataSource and opens PlayerActivity with it. All Rx work is held in one CompositeSubscription
 * that is cancelled in onDestroy, and the loading and isProcessing flags keep a second page load
 * or a second tap from starting while one is pending.
 */
package in.tank.corp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import in.tank.corp.R;
import in.tank.corp.adapter.SearchAdapter;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.model.VideoLink;
import in.tank.corp.util.InternetConnectionUtil;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.searchRecyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.searchClose)
    ImageButton searchCloseButton;
    @BindView(R.id.search_playlist_refresh)
    SwipeRefreshLayout pullToRefreshLayout;

    /**
     * Holds every Rx request the screen starts, both search pages and video lookups, so onDestroy
     * can cancel them in one call.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * The most recent search request; a new query removes it from compositeSubscription, which in
     * RxJava 1 also unsubscribes it.
     */
    private Subscription searchSubscription;
    private DataSource dataSource;
    /**
     * True from the moment a page request starts until its result or error is handled; the scroll
     * listener will not start another page while it is set.
     */
    private boolean loading = false;
    private SearchAdapter searchAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The query captured when the search action fires; later page loads reuse it even if the text
     * box has changed since.
     */
    private String inputString = "";
    /**
     * Set while a tapped video is being resolved so further taps are ignored; reset in both the
     * success and the error callback.
     */
    private boolean isProcessing = false;
    private RemoteConfigUtil remoteConfigUtil;

    private void setUpRecyclerView() {

        // Set up Layout Manager
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mManager);
        mRecycler.setAdapter(searchAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Determine if the last item is visible.
                final int lastItem = mManager.findFirstVisibleItemPosition()
                        + mManager.getChildCount();

                // Only video rows count toward maxAvailableItemsInSearch; ad and loading rows do
                // not.
                if (dy > 0 //scrolling down
                        && !loading
                        && lastItem >= mManager.getItemCount() //last item
                        && searchAdapter.getVideoLinkCount() < dataSource.maxAvailableItemsInSearch) { //less than max available items
                    // Set before the loading row is added and the request starts, so scroll events
                    // during the fetch fail the check above.
                    loading = true;
                    searchAdapter.addLastLoadingVideoLink();
                    // false makes search append to the current list and remove this loading row
                    // when the results arrive.
                    search(false);
                }
            }
        });

        searchAdapter.setOnItemClickListener((view, videoLink) -> {
            if (!isProcessing) {
                isProcessing = true;

                startRefreshAnimation();
                // Resolves the tapped video's id into a VideoLink off the main thread, then opens
                // the player on the main thread.
                compositeSubscription.add(
                        dataSource.getDynamicLinkVideo(videoLink.getVideoId())
                                .subscribeOn(RxSchedulersUtil.getComputationThread())
                                .observeOn(AndroidSchedulers.mainThread())

                                .subscribe(new Action1<VideoLink>() {
                                    @Override
                                    public void call(VideoLink response) {
                                        stopRefreshAnimation();
                                        videoPlayClick();
                                        Intent intent;
                                        intent = new Intent(SearchActivity.this, PlayerActivity.class);
                                        // The resolved VideoLink, not the tapped row, is what
                                        // PlayerActivity receives.
                                        intent.putExtra("videoKey", response);
                                        intent.putExtra("isThisInvitationKey", false);
                                        startActivity(intent);
                                        isProcessing = false;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On failure only the spinner is stopped and the error
                                        // logged; no screen opens and taps are accepted again.
                                        stopRefreshAnimation();

                                        FirebaseCrash.log("PlaylistSearchActivity DeepLink Error " + throwable);
                                        isProcessing = false;
                                    }
                                })
                );
            }
        });

    }

    private void videoPlayClick() {
        Bundle params = new Bundle();
        params.putBoolean("play_video", true);
        mFirebaseAnalytics.logEvent("playVideoFromPlaylistSearch", params);
    }

    /**
     * Runs one search request for inputString. With refresh true it starts a new result list,
     * replacing the adapter contents and scrolling to the top; with false it fetches the next page
     * for the same query and appends it below the loading row added by the scroll listener.
     */
    private void search(final boolean refresh) {

        // A new query drops the request still pending for the previous one, so its rows and page
        // token never reach the new list.
        if (refresh && searchSubscription != null)
            compositeSubscription.remove(searchSubscription);
        // The field is assigned inside add so that the next refreshing call can find and remove
        // this request.
        compositeSubscription.add(searchSubscription =
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Runs on the io scheduler set below, so the connectivity check stays off
                        // the main thread.
                        return InternetConnectionUtil.isInternetOn(SearchActivity.this);
                    }
                })
                        .flatMap(new Func1<Boolean, Observable<List<VideoLink>>>() {
                            @Override
                            public Observable<List<VideoLink>> call(Boolean isNetworkConnected) {
                                if (isNetworkConnected) {
                                    // refresh is passed on so DataSource can tell a new query from
                                    // a next page.
                                    return dataSource.getSearchListRegular(inputString, refresh);
                                } else {
                                    VideoLink videoLink = new VideoLink();
                                    // Item type -1 marks this one-row list as the no-internet
                                    // result for the subscriber below.
                                    videoLink.setItemType(-1);
                                    videoLink.setErrorMessage(getString(R.string.no_internet));
                                    List<VideoLink> noInternet = new ArrayList<>();
                                    noInternet.add(videoLink);
                                    return Observable.just(noInternet);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<VideoLink>>() {
                            @Override
                            public void call(List<VideoLink> searchedList) {
                                // A single row of type -1 is the marker built above, not real
                                // search results.
                                if (searchedList.size() == 1 && searchedList.get(0).getItemType() == -1) {
                                    //no internet
                                    stopRefreshAnimation();
                                    if (!refresh) {
                                        //if from scrolling
                                        searchAdapter.removeLastLoadingVideoLink();
                                    } else {
                                        //if from refreshing or button
                                        searchAdapter.addEmptyViewVideoLink(getString(R.string.no_internet), false);
                                    }
                                    loading = false;
                                } else {
                                    //check for ads to add
                                    for (int i = remoteConfigUtil.getAdFrequencyInList(); i <= searchedList.size(); i = i + remoteConfigUtil.getAdFrequencyInList() + 1) {
                                        AdView adView;
                                        adView = new AdView(SearchActivity.this);

                                        Display display;
                                        display = getWindowManager().getDefaultDisplay();
                                        DisplayMetrics outMetrics = new DisplayMetrics();
                                        display.getMetrics(outMetrics);

                                        float density = getResources().getDisplayMetrics().density;
                                        // Dividing widthPixels by density gives the screen width
                                        // in dp; 1080 px at density 3.0 gives 360.
                                        float dpWidth = outMetrics.widthPixels / density;
                                        int adWidth = (int) dpWidth;

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) { //some devices (older) have padding in ads, added additional padding for those devices
                                            // Example: adWidth 360 gives an ad of 350 by round(350
                                            // × 0.8888) = 311.
                                            adView.setAdSize(new AdSize(adWidth - 10, (int) Math.round(((adWidth - 10) * 0.8888))));
                                        } else {
                                            // Example: adWidth 360 gives an ad of 360 by
                                            // round(319.968) = 320.
                                            adView.setAdSize(new AdSize(adWidth, (int) Math.round((adWidth * 0.8888))));
                                        }

                                        adView.setAdUnitId(getResources().getString(R.string.large_native_search));
                                        AdRequest adRequest = new AdRequest
                                                .Builder()
                                                .addTestDevice("E5F208D53CD7086F6D16A22083B87F36")
                                                .build();
                                        // The ad request starts here, before the row is handed to
                                        // the adapter.
                                        adView.loadAd(adRequest);

                                        VideoLink videoLink = new VideoLink();
                                        videoLink.setAdView(adView);
                                        videoLink.setItemType(SearchAdapter.AD_ITEM_TYPE);
                                        searchedList.add(i, videoLink);
                                    }

                                    //update the list depending on scrolled or not
                                    if (refresh) {
                                        // A refresh replaces the whole list, ads included, and
                                        // returns to the top.
                                        searchAdapter.setSearchVideoLinkList(searchedList);
                                        mRecycler.smoothScrollToPosition(0);
                                    } else {
                                        // The loading row is removed before the new page is
                                        // appended, so it never ends up in the middle of the list.
                                        searchAdapter.removeLastLoadingVideoLink();
                                        searchAdapter.addSearchVideoLinkList(searchedList);
                                    }
                                    stopRefreshAnimation();
                                    // Clearing loading last re-enables the scroll listener for the
                                    // next page.
                                    loading = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                FirebaseCrash.log("SearchActivity Observable Error " + error);
                                // Any failure, including one from DataSource, shows an error row
                                // in place of results.
                                searchAdapter.addEmptyViewVideoLink(getString(R.string.error), false);
                                if (!refresh) {
                                    //if from scrolling
                                    searchAdapter.removeLastLoadingVideoLink();
                                }
                                // loading is cleared so that a later scroll can retry the next
                                // page after an error.
                                loading = false;
                                stopRefreshAnimation();
                            }
                        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_search);
        // Binding has to happen before any of the bound views below are touched.
        ButterKnife.bind(this);

        pullToRefreshLayout.setColorSchemeResources(R.color.accent);
        // Pull gestures are off; the layout serves only as a progress indicator through
        // startRefreshAnimation and stopRefreshAnimation.
        pullToRefreshLayout.setEnabled(false);

        compositeSubscription = new CompositeSubscription();
        remoteConfigUtil = new RemoteConfigUtil(this);
        dataSource = DataSource.getInstance(getApplicationContext());
        // The shared DataSource gets its own RemoteConfigUtil, separate from the one this screen
        // reads the ad frequency from.
        dataSource.setRemoteConfigUtil(new RemoteConfigUtil(this));

        mRecycler.setHasFixedSize(true);
        // The adapter must exist before setUpRecyclerView runs, since that method attaches it and
        // sets its click listener.
        searchAdapter = new SearchAdapter(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "SearchActivity", null);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //hide keyboard
                    try {
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        FirebaseCrash.log("SearchActivitykeyboard hide Error " + e);
                    }

                    // The query is read once here; storing it before search(true) makes later page
                    // loads use the same text.
                    inputString = searchEditText.getText().toString();
                    startRefreshAnimation();
                    search(true);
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
                // The clear button is shown only while the box holds text.
                if (s.length() >= 1)
                    searchCloseButton.setVisibility(View.VISIBLE);
                else
                    searchCloseButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setUpRecyclerView();
    }

    @Override
    public void onDestroy() {
        // Cancelling every pending request keeps callbacks from touching views or starting
        // activities after the screen is gone.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Closes the screen after hiding the keyboard from the focused view; a failure while hiding it
     * is only logged and the screen still closes.
     */
    @OnClick(R.id.backArrow)
    void backArrowButtonClick() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            FirebaseCrash.log("SearchActivitykeyboard hide Error " + e);
        }
        SearchActivity.this.finish();
    }

    /**
     * Clears the query box and forces the keyboard open on the focused view; the current results
     * stay in the list.
     */
    @OnClick(R.id.searchClose)
    void searchCloseButtonClick() {
        // setText also fires onTextChanged, which hides the button as well.
        searchEditText.setText("");
        searchCloseButton.setVisibility(View.GONE);
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }
        } catch (Exception e) {
            FirebaseCrash.log("SearchActivitykeyboard show Error " + e);
        }
    }

    /**
     * method to start the refresh animation of pullToRefreshLayout
     */
    public void startRefreshAnimation() {
        if (this.pullToRefreshLayout != null) {
            // Posting queues the change on the view's message queue, so it runs on the UI thread
            // instead of immediately; the null check covers a view that is not bound.
            this.pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(true));
        }
    }

    /**
     * method to stop refreshlayout
     */
    public void stopRefreshAnimation() {
        if (this.pullToRefreshLayout != null) {
            // Posted to the same queue as the start call, so a start and a stop made back to back
            // take effect in call order.
            this.pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(false));
        }
    }
}
