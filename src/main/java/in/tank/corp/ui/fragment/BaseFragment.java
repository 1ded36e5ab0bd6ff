/*
 * Shows a pull-to-refresh feed of video links with paging, inline ads, sharing and analytics, as a
 * base that subclasses configure. onViewCreated wires the recycler, adapter, scroll listener and
 * services, then starts the first load. Pull-to-refresh and scrolling to the end both call
 * getDataFromPlayList, which checks connectivity, fetches from the DataSource, tags row types,
 * inserts ad rows, and then either replaces or appends the adapter contents. The abstract getters
 * steer menu visibility, which tune screen opens, whether ads are inserted and how analytics
 * events are named. One CompositeSubscription holds both loads and share requests, and isLoading
 * keeps the scroll listener from starting a second page load while one is pending.
 */
package in.tank.corp.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import in.tank.corp.R;
import in.tank.corp.adapter.VideoLinkAdapter;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.model.VideoLink;
import in.tank.corp.ui.activity.PlaylistSearchActivity;
import in.tank.corp.ui.activity.TuneHandpickedActivity;
import in.tank.corp.ui.activity.TuneTopChartActivity;
import in.tank.corp.ui.activity.TuneTrendingActivity;
import in.tank.corp.util.InternetConnectionUtil;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;
import in.tank.corp.util.ShareDeepLinkUtil;
import in.tank.corp.ui.activity.PlayerActivity;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe layout's refresh listener in onViewCreated, so a pull gesture ends
 * up in onRefresh.
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned only in onViewCreated from DataSource.getInstance, so loads and share clicks must
     * not run before the view is created.
     */
    public DataSource dataSource;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SwipeRefreshLayout pullToRefreshLayout;
    private RecyclerView mRecycler;
    private VideoLinkAdapter videoLinkAdapter;
    /**
     * Holds page loads and share-link requests together, so the clear() at the start of each load
     * also cancels a pending share shortening.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Assigned inside a posted runnable in startShareAnimation, so it stays null until the first
     * share dialog has actually been shown.
     */
    private ProgressDialog shareAnimation;
    /**
     * Set true only by the scroll listener and reset on every completion path of
     * getDataFromPlayList, including offline and error.
     */
    private boolean isLoading;
    /**
     * Supplies the ad interval used when building the list and is also handed to dataSource in
     * onViewCreated.
     */
    private RemoteConfigUtil remoteConfigUtil;

    /**
     * Each analytics helper builds the event name as a fixed prefix plus the tab name, for example
     * "downVoteClick" followed by getTabNameForAnalytics().
     */
    final void dislikeButtonClick() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("dislike_video", true);
        mFirebaseAnalytics.logEvent("downVoteClick" + getTabNameForAnalytics(), bundle);
    }

    final void likeButtonClick() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("like_video", true);
        mFirebaseAnalytics.logEvent("upVoteClick" + getTabNameForAnalytics(), bundle);
    }

    /**
     * Unlike the click events, this name puts an underscore between prefix and tab name and sends
     * the tab name as a parameter.
     */
    private void pullToRefreshEvent() {

        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", getTabNameForAnalytics());
        mFirebaseAnalytics.logEvent("pullToRefresh_" + getTabNameForAnalytics(), bundle);
    }

    /**
     * Reports getItemCount(), which is not the video-only count the scroll listener compares with
     * the playlist maximum.
     */
    private void scrollElementSize() {

        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", getTabNameForAnalytics());
        bundle.putInt("scroll_element_size", videoLinkAdapter.getItemCount());
        mFirebaseAnalytics.logEvent("scrlDnIn_" + getTabNameForAnalytics(), bundle);
    }

    final void shareVideoClick() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("share_video", true);
        mFirebaseAnalytics.logEvent("shareVideoFrom" + getTabNameForAnalytics(), bundle);
    }

    final void shortenDynamicLinkError() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("shorten_dynamic_link_failed", true);
        mFirebaseAnalytics.logEvent("shortenLinkFail" + getTabNameForAnalytics(), bundle);
    }

    final void videoPlayClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_video", true);
        mFirebaseAnalytics.logEvent("playVideoFrom" + getTabNameForAnalytics(), bundle);
    }

    public abstract String getActionBarTitle();

    /**
     * isRefresh chooses between replacing the list (pull or first load) and appending a page
     * (scroll); forceReload is passed through to the data source.
     */
    public void getDataFromPlayList(final boolean isRefresh, final boolean forceReload) {

        // Cancels any pending load so that a late result from an older request cannot land in the
        // adapter after a newer one starts.
        compositeSubscription.clear();
        compositeSubscription.add(
                Observable.fromCallable(() -> InternetConnectionUtil.isInternetOn(getActivity()))
                        .flatMap(isInternet -> {
                            Observable<List<VideoLink>> observable;
                            // The connectivity check runs inside fromCallable, so it happens on
                            // the computation thread rather than the caller's thread.
                            if (isInternet) {
                                observable = dataSource.getDataForFragments(
                                        getFragmentType(),
                                        getPlayListType(),
                                        forceReload
                                );
                            } else {
                                // A single item of type -1 marks the missing connection
                                VideoLink videoLink = new VideoLink();
                                videoLink.setItemType(-1);
                                videoLink.setErrorMessage(getString(R.string.no_internet_message));
                                List<VideoLink> errorList = new ArrayList<>();
                                errorList.add(videoLink);
                                observable = Observable.just(errorList);
                            }
                            return observable;
                        })
                        .subscribeOn(RxSchedulersUtil.getComputationThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // This check runs before the item types are rewritten, so only the
                            // offline marker from the else branch above, or a one-item source list
                            // already typed -1, takes this path.
                            if (list.size() == 1 && list.get(0).getItemType() == -1) {
                                stopRefreshAnimation();
                                // When paging, the loading row added by the scroll listener is
                                // removed; on refresh the list is replaced with a no-internet
                                // empty view.
                                if (!isRefresh) {
                                    videoLinkAdapter.removeLastLoadingVideoLink();
                                } else {
                                    videoLinkAdapter.addEmptyViewVideoLink(getString(R.string.no_internet_message), false);
                                }
                                isLoading = false;
                            } else {

                                // Overwrites whatever type the source set, so every fetched row
                                // becomes exclusive for the exclusive playlist and regular
                                // otherwise.
                                if (getPlayListType() == PreferenceKeys.EXCLUSIVE_PLAYLIST) {
                                    for (int i = 0; i < list.size(); ++i) {
                                        list.get(i).setItemType(VideoLinkAdapter.EXCLUSIVE_ITEM_TYPE);
                                    }
                                } else {
                                    for (int i = 0; i < list.size(); ++i) {
                                        list.get(i).setItemType(VideoLinkAdapter.REGULAR_ITEM_TYPE);
                                    }
                                }

                                // Insert an ad view at the remotely configured interval
                                if (getPlayListType() != PreferenceKeys.EXCLUSIVE_PLAYLIST) {
                                    // With a frequency of 5 and 12 videos, ads go in at index 5
                                    // (size becomes 13) and then at 11 (size 14); the next index,
                                    // 17, stops the loop. The condition uses <=, so with 10 videos
                                    // the second ad is appended at the very end.
                                    for (int i = remoteConfigUtil.getAdFrequencyInList(); i <= list.size(); i += (remoteConfigUtil.getAdFrequencyInList() + 1)) {

                                        AdView adView = new AdView(getActivity());
                                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                                        DisplayMetrics outMetrics = new DisplayMetrics();
                                        display.getMetrics(outMetrics);
                                        float density = getActivity().getResources().getDisplayMetrics().density;
                                        // Converts the screen width from pixels to dp; a 1080 px
                                        // wide screen at density 3 gives 360, so the ad is 360 by
                                        // round(360 * 0.8888) = 320 dp.
                                        int adWidth = (int) (outMetrics.widthPixels / density);
                                        // Before Lollipop MR1 the width is reduced by 10 dp first,
                                        // so 360 becomes 350 and the height becomes 311.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            adWidth -= 10;
                                            adView.setAdSize(new AdSize(adWidth, (int) Math.round(adWidth * 0.8888)));
                                        } else

                                            adView.setAdSize(new AdSize(adWidth, (int) Math.round(adWidth * 0.8888)));
                                        // The unit id comes from a string resource; each inserted
                                        // row gets its own AdView and its own request, issued
                                        // immediately.
                                        adView.setAdUnitId(getActivity().getResources().getString(R.string.large_native_stream));
                                        AdRequest adRequest = new AdRequest.Builder()
                                                .addTestDevice("E5F208D53CD7086F6D16A22083B87F36")
                                                .build();
                                        adView.loadAd(adRequest);
                                        VideoLink videoLink = new VideoLink();
                                        videoLink.setAdView(adView);
                                        videoLink.setItemType(VideoLinkAdapter.AD_ITEM_TYPE);

                                        // Inserting shifts later rows up by one, which is why the
                                        // step adds one to the frequency.
                                        list.add(i, videoLink);
                                    }
                                }

                                // A refresh with no rows shows the no-results empty view instead
                                // of an empty list.
                                if (isRefresh) {
                                    if (list.size() <= 0) {
                                        videoLinkAdapter.addEmptyViewVideoLink(getString(R.string.no_results_message), true);
                                    } else {
                                        videoLinkAdapter.setVideoLinkList(list);
                                        // A refresh replaces every row, so the view jumps back to
                                        // the first item.
                                        mRecycler.smoothScrollToPosition(0);
                                    }
                                } else {
                                    // Paging removes the loading placeholder before appending, so
                                    // the new page follows the last real row.
                                    videoLinkAdapter.removeLastLoadingVideoLink();
                                    videoLinkAdapter.addVideoLinkList(list);
                                }
                                stopRefreshAnimation();
                                // Reached only on success, so each successful load logs one
                                // list-size event.
                                scrollElementSize();
                                isLoading = false;

                            }
                        }, e -> {
                            // Any failure from the connectivity check, the data source or the ad
                            // building above lands here and shows the generic error empty view.
                            FirebaseCrash.log(getTabNameForAnalytics() + " Observable Error " + e);
                            videoLinkAdapter.addEmptyViewVideoLink(getString(R.string.error_message), false);
                            if (!isRefresh) {
                                videoLinkAdapter.removeLastLoadingVideoLink();
                            }
                            stopRefreshAnimation();
                            isLoading = false;
                        })
        );
    }

    /**
     * Passed as the request code when a tune screen is started through the host activity.
     */
    public abstract int getFragmentCode();

    /**
     * Type 1, 2, 3 or 4 decides menu visibility and the tune screen; it is also passed to the data
     * source.
     */
    public abstract int getFragmentType();

    /**
     * Compared against the number of video rows, without ad and loading rows.
     */
    public abstract int getMaxAvailableVideosInPlayList();

    /**
     * Compared with PreferenceKeys.EXCLUSIVE_PLAYLIST to pick row types and skip ads, and sent to
     * search as "playlistCode".
     */
    public abstract int getPlayListType();

    /**
     * Suffix, or parameter value, for every analytics event logged here, and a prefix for crash
     * log lines.
     */
    public abstract String getTabNameForAnalytics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
        final MenuItem tuneMenuItem = menu.findItem(R.id.action_tune);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The tune item is shown for types 1 to 4, and search only for types 3 and 4; any other
        // type hides both.
        boolean isVisible = (getFragmentType() == 1);
        isVisible |= (getFragmentType() == 2);
        isVisible |= (getFragmentType() == 3);
        boolean isVisibleSearch = false;
        tuneMenuItem.setVisible((getFragmentType() == 4) | isVisible);
        isVisibleSearch |= (getFragmentType() == 3);
        isVisibleSearch |= (getFragmentType() == 4);
        searchMenuItem.setVisible(isVisibleSearch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        pullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.base_fragment_refresh_list);
        mRecycler = (RecyclerView) rootView.findViewById(R.id.mainRecyclerView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        compositeSubscription.clear();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items first check connectivity and only show a toast when offline.
        switch (item.getItemId()) {
            case R.id.action_tune:
                if (!InternetConnectionUtil.isInternetOn(getActivity())) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Type 3 shows the tune item, but no branch here starts an activity for it.
                if (getFragmentType() == 2) {
                    Intent intent = new Intent(getActivity(), TuneTopChartActivity.class);
                    // Started on the host activity, so the result is delivered to the activity's
                    // onActivityResult with getFragmentCode() as the request code.
                    getActivity().startActivityForResult(intent, getFragmentCode());
                }
                if (getFragmentType() == 1) {
                    Intent intent = new Intent(getActivity(), TuneTrendingActivity.class);
                    getActivity().startActivityForResult(intent, getFragmentCode());
                }
                if (getFragmentType() == 4) {
                    Intent intent = new Intent(getActivity(), TuneHandpickedActivity.class);
                    getActivity().startActivityForResult(intent, getFragmentCode());
                }
                break;
            case R.id.action_search:
                if (!InternetConnectionUtil.isInternetOn(getActivity())) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), PlaylistSearchActivity.class);
                    intent.putExtra("playlistCode", getPlayListType());
                    getActivity().startActivity(intent);
                }
        }
        // Returns the superclass result even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        pullToRefreshEvent();
        // A pull always replaces the list and forces a reload.
        getDataFromPlayList(true, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullToRefreshLayout.setColorSchemeResources(R.color.accent);
        // Takes the swipe distance in pixels needed to trigger a refresh.
        pullToRefreshLayout.setDistanceToTriggerSync(500);
        mRecycler.setHasFixedSize(true);
        videoLinkAdapter = new VideoLinkAdapter(getActivity());
        videoLinkAdapter.setOnItemClickListener(new VideoLinkAdapter.OnItemClickListener() {
            @Override
            public void onDislikeClick() {
                dislikeButtonClick();
            }

            @Override
            public void onItemClick(View view, VideoLink videoLink) {
                videoPlayClick();
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                // The player receives a new VideoLink built from the clicked one, along with a
                // false invitation flag.
                intent.putExtra("videoKey", new VideoLink(videoLink));
                intent.putExtra("isThisInvitationKey", false);
                startActivity(intent);
            }

            @Override
            public void onLikeClick() {
                likeButtonClick();
            }

            @Override
            public void onShareClick(View view, VideoLink videoLink) {
                shareVideoClick();
                startShareAnimation();
                // Builds the long deep link from the video id, title and thumbnail, then asks the
                // data source to shorten it off the main thread.
                compositeSubscription.add(dataSource.shortenUrl(
                        ShareDeepLinkUtil.buildDeepLink(
                                getActivity().getApplicationContext(),
                                Uri.parse("https://www.share-host.example/" + videoLink.getVideoId()),
                                videoLink.getVideoTitle(),
                                videoLink.getHighThumbnail(),
                                0,
                                false
                        ).toString()
                )
                        .subscribeOn(RxSchedulersUtil.getComputationThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                link -> {
                                    // On success the short link is shared and the progress dialog
                                    // is dismissed.
                                    ShareDeepLinkUtil.shareDeepLink(
                                            getActivity(),
                                            link.getShortLink()
                                    );
                                    stopShareAnimation();
                                },
                                error -> {
                                    // Fall back to sharing the long deep link
                                    ShareDeepLinkUtil.shareDeepLink(
                                            getActivity(),
                                            ShareDeepLinkUtil.buildDeepLink(
                                                    getActivity().getApplicationContext(),
                                                    Uri.parse("https://www.share-host.example/" + videoLink.getVideoId()),
                                                    videoLink.getVideoTitle(),
                                                    videoLink.getHighThumbnail(),
                                                    0,
                                                    false
                                            ).toString()
                                    );
                                    // The failure is logged as an analytics event after the long
                                    // link has already been shared.
                                    shortenDynamicLinkError();
                                    stopShareAnimation();
                                }
                        ));
            }
        });
        final LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(mManager);
        mRecycler.setAdapter(videoLinkAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reacts only to downward scrolls, and only when no page load is pending.
                if (dy > 0) {
                    if (!isLoading) {
                        // Continues only once the last item is visible; with 20 items, 5 on screen
                        // and the first visible at 15, 5 + 15 = 20 reaches the end.
                        if (!((mManager.getChildCount() + mManager.findFirstVisibleItemPosition()) >= mManager.getItemCount())) {
                            return;
                        }
                        // Only video rows count toward the total; ad and loading rows do not.
                        if (videoLinkAdapter.getVideoLinkCount() >= getMaxAvailableVideosInPlayList()) {
                            return;
                        }
                        // When offline nothing is added and isLoading stays false, so the next
                        // downward scroll tries again.
                        if (InternetConnectionUtil.isInternetOn(getActivity())) {
                            videoLinkAdapter.addLastLoadingVideoLink();
                            isLoading = true;
                            getDataFromPlayList(false, false);
                        }
                    }
                }
            }
        });
        // These are assigned after the adapter listener is installed but before the first load at
        // the end of this method, which needs dataSource, remoteConfigUtil and mFirebaseAnalytics.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        remoteConfigUtil = new RemoteConfigUtil(getActivity());
        dataSource = DataSource.getInstance(getActivity().getApplicationContext());
        dataSource.setRemoteConfigUtil(remoteConfigUtil);
        // Shows an empty-view row with the refresh spinner until the first load replaces it.
        videoLinkAdapter.addEmptyViewVideoLink("", true);
        startRefreshAnimation();
        getDataFromPlayList(true, true);
    }

    public void removeAds() {
        // Posting to the recycler runs the adapter change on its UI message queue after pending
        // layout work.
        mRecycler.post(() -> videoLinkAdapter.removeAds());
    }

    public void startRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            // Posted so the spinner change also works when called before the swipe layout has been
            // laid out.
            pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(true));
        }
    }

    public void startShareAnimation() {
        if (getView() != null) {
            getView().post(() -> {
                // Shows an indeterminate, non-cancelable-by-default dialog with no title.
                shareAnimation = ProgressDialog.show(
                        getActivity(),
                        "",
                        "Loading. Please wait...",
                        true
                );
            });
        }
    }

    public void stopRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(false));
        }
    }

    public void stopShareAnimation() {
        if (getView() != null && shareAnimation != null) {
            // The dismiss is posted to the same view queue as the show, so it runs after a show
            // that was posted earlier.
            getView().post(() -> shareAnimation.dismiss());
        }
    }

    public void updateAdapters() {
        // Redraws every row, for example after ad or purchase state has changed elsewhere.
        mRecycler.post(() -> videoLinkAdapter.notifyDataSetChanged());
    }

}
