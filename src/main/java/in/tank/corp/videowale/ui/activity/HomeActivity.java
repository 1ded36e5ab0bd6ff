/*
 * Runs the app's main screen: four content pages in a swipeable pager with matching icon tabs,
 * plus a navigation drawer for settings, sharing and other screens. A video id from the launch
 * intent, or the short code in an app invite deep link, is resolved through DataSource into a
 * VideoLink that opens PlayerActivity. The unit type and image quality settings are kept in the
 * "VideoWale" preferences, shown in the drawer titles and pushed to the pages through
 * updateAdapters when they change. The fragment fields, preferences and analytics instance are set
 * in onCreate before any drawer, dialog or result callback uses them, and pending fetches are
 * cancelled in onDestroy.
 */
package in.tank.corp.videowale.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import in.tank.corp.datasource.DataSource;
import in.tank.corp.model.VideoLink;
import in.tank.corp.ui.activity.AboutUsActivity;
import in.tank.corp.ui.activity.FeedbackActivity;
import in.tank.corp.ui.activity.PlayerActivity;
import in.tank.corp.ui.activity.SearchActivity;
import in.tank.corp.ui.activity.UnderMaintenanceActivity;
import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.ui.fragment.TopChartFragment;
import in.tank.corp.ui.fragment.TrendingFragment;
import in.tank.corp.util.ClearCacheUtil;
import in.tank.corp.util.InviteUtil;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;
import in.tank.corp.videowale.R;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;
import in.tank.corp.videowale.ui.fragment.HandpickedFragment;
import io.fabric.sdk.android.Fabric;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the connection-failure listener because enableAutoManage in onCreate needs one;
 * onConnectionFailed is empty, so a failed Play services connection is ignored.
 */
public class HomeActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Pager pages in tab order: index 0 is the exclusive page, and a pager position indexes this
     * array directly. onPageSelected casts every element to BaseFragment, so each entry must
     * extend it.
     */
    private Fragment[] mFragments;

    /**
     * The same instances as in mFragments, so onActivityResult and the settings dialogs act on the
     * pages the pager actually shows.
     */
    private ExclusiveFragment exclusiveFragment;
    private HandpickedFragment handpickedFragment;
    private TrendingFragment trendingFragment;
    private TopChartFragment topChartFragment;

    private DrawerLayout drawer;
    private Toolbar toolbar;
    private NavigationView navigationView;
    /**
     * Drawer items whose titles show the saved setting; null when the menu has no such item, which
     * is why each use is null-checked.
     */
    private MenuItem navImageQuality;
    private MenuItem navUnitType;

    /**
     * Private "VideoWale" store; this activity reads and writes unitTypeValue and
     * pictureQualityValue, and reads handpickedCategoryCodeValue.
     */
    private android.content.SharedPreferences sharedpreferences;

    /**
     * Holds the deep-link fetches so onDestroy can cancel them and their callbacks cannot start
     * PlayerActivity for a destroyed activity.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private FirebaseAnalytics mFirebaseAnalytics;
    private RemoteConfigUtil remoteConfigUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Answers());
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        remoteConfigUtil = new RemoteConfigUtil(this);
        // When maintenance is on, the maintenance screen is started over this one, and this
        // activity is finished only if the app is also marked unusable. finish() does not return,
        // so the rest of onCreate still runs in both cases.
        if(remoteConfigUtil.getUnderMaintenanceStatus()) {
            startActivity(new Intent(this, UnderMaintenanceActivity.class));
            if (!remoteConfigUtil.getIsAppUsable())
                finish();
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // Sets the first page's title here because the pager does not call onPageSelected for the
        // page shown when the adapter is first attached.
        toolbar.setTitle("Exclusive");
        setSupportActionBar(toolbar);

        // Must be assigned before setUpNavigationView and the settings dialogs read it.
        sharedpreferences = getSharedPreferences("VideoWale", MODE_PRIVATE);

        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // reports failures to onConnectionFailed.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .build();

        // The extra is read as Serializable and cast, so a non-String value under "videoId" would
        // throw ClassCastException; null or an empty id skips the fetch.
        String videoId = (String) getIntent().getSerializableExtra("videoId");
        if (videoId != null && !videoId.isEmpty()) {
            DataSource dataSource = DataSource.getInstance(getApplicationContext());
            dataSource.setRemoteConfigUtil(remoteConfigUtil);
            // The lookup runs on the computation scheduler and its result is delivered on the main
            // thread, where startActivity is called. A failure is only logged, and the user stays
            // on this screen.
            Subscription subscription = dataSource.getDynamicLinkVideo(videoId)
                    .subscribeOn(RxSchedulersUtil.getComputationThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((VideoLink link) -> {
                        Intent intent = new Intent(this, PlayerActivity.class);
                        intent.putExtra("videoKey", link);
                        intent.putExtra("isThisInvitationKey", true);
                        startActivity(intent);
                    }, throwable -> {
                        FirebaseCrash.log("HomeActivityNotification Error " + throwable);
                    });
            compositeSubscription.add(subscription);
        }

        // Passing false stops the invite API from launching the deep link itself; the callback
        // below resolves it instead.
        PendingResult<AppInviteInvitationResult> invitationPendingResult = AppInvite.AppInviteApi.getInvitation(googleApiClient, this, false);
        invitationPendingResult.setResultCallback(appInviteInvitationResult -> {
            if (appInviteInvitationResult.getStatus().isSuccess()) {
                //Deep Link
                String deepLink = AppInviteReferral.getDeepLink(appInviteInvitationResult.getInvitationIntent());
                // Only the prefix length is compared, so the first that many characters are cut
                // off whatever they are. A link of the prefix followed by "abc7" yields shortCode
                // "abc7"; a link no longer than the prefix is ignored.
                if (deepLink != null && !deepLink.isEmpty() && deepLink.length() > "https://www.app-links.example/".length()) {
                    String shortCode = deepLink.substring("https://www.app-links.example/".length(), deepLink.length());

                    DataSource dataSource = DataSource.getInstance(getApplicationContext());
                    dataSource.setRemoteConfigUtil(remoteConfigUtil);
                    Subscription deepLinkSubscription = dataSource.getDynamicLinkVideo(shortCode)
                            .subscribeOn(RxSchedulersUtil.getComputationThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((VideoLink link) -> {
                                Intent intent = new Intent(this, PlayerActivity.class);
                                intent.putExtra("videoKey", link);
                                intent.putExtra("isThisInvitationKey", true);
                                startActivity(intent);
                            }, throwable -> {
                                FirebaseCrash.log("HomeActivity DeepLink Error " + throwable);
                            });
                    compositeSubscription.add(deepLinkSubscription);
                }
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Subscribes this install to the "video" messaging topic.
        FirebaseMessaging.getInstance().subscribeToTopic("video");

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        exclusiveFragment = new ExclusiveFragment();
        handpickedFragment = new HandpickedFragment();
        trendingFragment = new TrendingFragment();
        topChartFragment = new TopChartFragment();
        // After a recreation the pager shows the fragments the manager restored, so the fields
        // take those.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExclusiveFragment) exclusiveFragment = (ExclusiveFragment) fragment;
            if (fragment instanceof HandpickedFragment) handpickedFragment = (HandpickedFragment) fragment;
            if (fragment instanceof TrendingFragment) trendingFragment = (TrendingFragment) fragment;
            if (fragment instanceof TopChartFragment) topChartFragment = (TopChartFragment) fragment;
        }

        // Order here fixes both the page positions and the tab icons added below; changing one
        // requires changing the other.
        mFragments = new Fragment[]{
                exclusiveFragment,
                handpickedFragment,
                trendingFragment,
                topChartFragment,
        };

        // The fragment manager calls getItem only for a position it has not already restored, so
        // the restored instances adopted above are the ones it keeps.
        FragmentPagerAdapter mSectionsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                // Show total pages.
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // No text titles, since each tab shows a custom icon view instead.
                return null;
            }
        };

        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = findViewById(R.id.container);
        // With four pages, a limit of 4 keeps every page attached, so updateAdapters and refresh
        // calls reach pages that are not visible.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_70), ContextCompat.getColor(this, R.color.white));

        // Tabs are added by hand rather than from the adapter, one icon layout per page, in the
        // same order as mFragments.
        View exclusiveTabView = getLayoutInflater().inflate(R.layout.tab_icon_layout, tabLayout, false);
        View exclusiveTabIcon = exclusiveTabView.findViewById(R.id.tab_icon);
        exclusiveTabIcon.setBackgroundResource(R.drawable.exclusive_icon);
        tabLayout.addTab(tabLayout.newTab().setCustomView(exclusiveTabView));

        View handpickedTabView = getLayoutInflater().inflate(R.layout.tab_icon_layout, tabLayout, false);
        View handpickedTabIcon = handpickedTabView.findViewById(R.id.tab_icon);
        handpickedTabIcon.setBackgroundResource(R.drawable.handpicked_icon);
        tabLayout.addTab(tabLayout.newTab().setCustomView(handpickedTabView));

        View trendingTabView = getLayoutInflater().inflate(R.layout.tab_icon_layout, tabLayout, false);
        View trendingTabIcon = trendingTabView.findViewById(R.id.tab_icon);
        trendingTabIcon.setBackgroundResource(R.drawable.trending_icon);
        tabLayout.addTab(tabLayout.newTab().setCustomView(trendingTabView));

        View topChartTabView = getLayoutInflater().inflate(R.layout.tab_icon_layout, tabLayout, false);
        View topChartTabIcon = topChartTabView.findViewById(R.id.tab_icon);
        topChartTabIcon.setBackgroundResource(R.drawable.top_chart_icon);
        tabLayout.addTab(tabLayout.newTab().setCustomView(topChartTabView));

        // These two listeners keep tab selection and pager position in step in both directions.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the toolbar title and the analytics screen name from the page that
                // became current, for example position 2 reports the trending page's tab name.
                setActionBarTitle(((BaseFragment) mFragments[position]).getActionBarTitle());
                recordScreenView(((BaseFragment) mFragments[position]).getTabNameForAnalytics());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Navigation View
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Runs last because it needs drawer, navigationView, toolbar and the preferences already
        // assigned.
        setUpNavigationView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each page's request code is matched separately; a page reloads only when the returned
        // data carries isRefreshNeeded set to true, and a null data intent is skipped.
        if (requestCode == PreferenceKeys.TRENDING_FRAGMENT && data != null && data.getBooleanExtra("isRefreshNeeded", false)) {
            trendingFragment.startRefreshAnimation();
            trendingFragment.getDataFromPlayList(true, true);
        }
        if (requestCode == PreferenceKeys.TOP_CHART_FRAGMENT && data != null && data.getBooleanExtra("isRefreshNeeded", false)) {
            topChartFragment.startRefreshAnimation();
            topChartFragment.getDataFromPlayList(true, true);
        }
        if (requestCode == PreferenceKeys.HANDPICKED_FRAGMENT && data != null && data.getBooleanExtra("isRefreshNeeded", false)) {
            // The handpicked page also retitles the toolbar from the saved category, falling back
            // to "Handpicked".
            setActionBarTitle(sharedpreferences.getString("handpickedCategoryCodeValue", "Handpicked"));
            handpickedFragment.startRefreshAnimation();
            handpickedFragment.getDataFromPlayList(true, true);
        }
    }

    private void recordScreenView(String screenName) {
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
    }

    private void setActionBarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Converts the saved unit into the checked row of the unit dialog, whose items are in the same
     * order: "Lakh" gives 0, "Million" gives 1, and any other value stays at 0.
     */
    private int getRadioButtonLocationForUnitType() {
        String unitTypeValue = sharedpreferences.getString("unitTypeValue", "Lakh");
        int location = 0;
        switch (unitTypeValue) {
            case "Lakh":
                location = 0;
                break;
            case "Million":
                location = 1;
                break;
        }
        return location;
    }

    /**
     * Converts the saved quality into the checked row of the quality dialog. "HD" is both the
     * stored default and the fallback for an unknown value, giving row 2; "Low" gives 4.
     */
    private int getRadioButtonLocationForImageQuality() {
        String pictureQualityValue = sharedpreferences.getString("pictureQualityValue", "HD");
        int location = 0;
        switch (pictureQualityValue) {
            case "1080p":
                location = 0;
                break;
            case "720p":
                location = 1;
                break;
            case "HD":
                location = 2;
                break;
            case "Medium":
                location = 3;
                break;
            case "Low":
                location = 4;
                break;
            default:
                location = 2;
                break;
        }
        return location;
    }

    @Override
    public void onDestroy() {
        // Cancels any deep-link fetch still running before the activity is torn down.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Fills the drawer titles from the preferences, then wires each item so the drawer closes at
     * once and the chosen action runs on the drawer's handler 200 ms later (100 ms for rating),
     * after the close has begun.
     */
    private void setUpNavigationView() {
        /**
         * Show the saved image quality and unit type in the menu item titles
         */
        Menu menu = navigationView.getMenu();
        navImageQuality = menu.findItem(R.id.nav_image_quality);
        if (navImageQuality != null)
            navImageQuality.setTitle("Image Quality : " + sharedpreferences.getString("pictureQualityValue", "HD"));
        navUnitType = menu.findItem(R.id.nav_unit_type);
        if (navUnitType != null)
            navUnitType.setTitle("Unit Type : " + sharedpreferences.getString("unitTypeValue", "Lakh"));

        /**
         * Sets item selected on Navidation Menu
         **/
        navigationView.setNavigationItemSelectedListener(
                item -> {
                    //Closing drawer on item click
                    drawer.closeDrawers();
                    switch (item.getItemId()) {
                        case R.id.nav_invite_friends:
                            drawer.postDelayed(() -> {
                                // Invites open only when Play services reports SUCCESS; the
                                // analytics event is logged either way.
                                int googlePlayStatus = GoogleApiAvailability.getInstance()
                                        .isGooglePlayServicesAvailable(HomeActivity.this);
                                if (googlePlayStatus == ConnectionResult.SUCCESS) {
                                    InviteUtil.onInviteClicked(HomeActivity.this);
                                }
                                drawerItemClickEvent("invite");
                            }, 200);
                            break;
                        case R.id.nav_unit_type:
                            drawer.postDelayed(() -> {
                                unitTypeAlertDialogView();
                                drawerItemClickEvent("unitType");
                            }, 200);
                            break;
                        case R.id.nav_image_quality:
                            drawer.postDelayed(() -> {
                                imageQualitySelectAlertDialogView();
                                drawerItemClickEvent("imageQuality");
                            }, 200);
                            break;
                        case R.id.nav_clear_cache:
                            drawer.postDelayed(() -> {
                                // Deletes the cache directory on the main thread before showing
                                // the toast.
                                File cacheDir = ClearCacheUtil.getCacheDirLocal(HomeActivity.this);
                                ClearCacheUtil.deleteDir(cacheDir);
                                Toast.makeText(HomeActivity.this, "Cleared Cache",
                                        Toast.LENGTH_SHORT).show();
                                drawerItemClickEvent("clearCache");
                            }, 200);
                            break;
                        case R.id.nav_rate_app:
                            drawer.postDelayed(() -> {
                                // The analytics event is logged first; if no app can open the
                                // store page, the exception is logged and nothing else happens.
                                try {
                                    drawerItemClickEvent("rateApp");
                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=in.tank.corp.videowale&hl=en"));
                                    startActivity(i);
                                } catch (Exception e) {
                                    FirebaseCrash.log("HomeActivityRateUS Click Error " + e);
                                }
                            }, 100);
                            break;
                        case R.id.nav_search:
                            drawer.postDelayed(() -> {
                                //Start the Search Activity
                                Intent i = new Intent(HomeActivity.this, SearchActivity.class);
                                startActivity(i);
                                drawerItemClickEvent("search");
                            }, 200);
                            break;
                        case R.id.nav_feedback:
                            drawer.postDelayed(() -> {
                                Intent i = new Intent(HomeActivity.this, FeedbackActivity.class);
                                startActivity(i);
                                drawerItemClickEvent("feedback");
                            }, 200);
                            break;
                        case R.id.nav_about_us:
                            drawer.postDelayed(() -> {
                                //Start the About Us Activity
                                Intent i = new Intent(HomeActivity.this, AboutUsActivity.class);
                                startActivity(i);
                                drawerItemClickEvent("aboutUs");
                            }, 200);
                            break;
                        default:
                            break;
                    }

                    // Returning true marks the tapped item as handled and selected.
                    return true;
                });


        // Lets Extend the ActionBarDrawerToggle
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.openDrawer,
                R.string.closeDrawer) {

            // Both overrides only call super, so the toggle behaves as the stock drawer toggle.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };

        //Setting Drawer up
        drawer.addDrawerListener(mDrawerToggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        mDrawerToggle.syncState();

    }

    /**
     * Shows the unit choices with the saved one checked; which is the index into items.
     */
    private void unitTypeAlertDialogView() {
        final CharSequence[] items = {"Lakh", "Million"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_unit_type);
        builder.setSingleChoiceItems(items, getRadioButtonLocationForUnitType(), (dialog, which) -> {
            String selectedUnitType = (items[which].toString());
            if (navUnitType != null)
                navUnitType.setTitle("Unit Type : " + selectedUnitType);
            // Compares against the stored value before it is overwritten below, so all four pages
            // refresh only on a real change: stored "Lakh" with "Million" picked refreshes them,
            // picking "Lakh" again does not.
            if (selectedUnitType.compareTo(sharedpreferences.getString("unitTypeValue", "Lakh")) != 0) {
                exclusiveFragment.updateAdapters();
                handpickedFragment.updateAdapters();
                trendingFragment.updateAdapters();
                topChartFragment.updateAdapters();
            }
            drawerItemClickEvent("unitType" + selectedUnitType);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("unitTypeValue", selectedUnitType);
            // apply writes asynchronously, but later reads through the same preferences object see
            // the new value at once.
            editor.apply();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same flow as the unit dialog, for image quality.
     */
    private void imageQualitySelectAlertDialogView() {
        final CharSequence[] items = {"1080p", "720p", "HD", "Medium", "Low"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_image_quality);
        builder.setSingleChoiceItems(items, getRadioButtonLocationForImageQuality(), (dialog, which) -> {
            String selectedImageQuality = (items[which].toString());
            if (navImageQuality != null)
                navImageQuality.setTitle("Image Quality : " + selectedImageQuality);
            // Checked before the new value is saved, so a change refreshes the handpicked,
            // trending and top chart pages; the exclusive page is not refreshed here.
            if (selectedImageQuality.compareTo(sharedpreferences.getString("pictureQualityValue", "HD")) != 0) {
                handpickedFragment.updateAdapters();
                trendingFragment.updateAdapters();
                topChartFragment.updateAdapters();
            }
            drawerItemClickEvent("imageQuality" + selectedImageQuality);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("pictureQualityValue", selectedImageQuality);
            editor.apply();
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Logs one analytics event per drawer action, naming it with a prefix, so "unitTypeMillion"
     * becomes "dwrItemClick_unitTypeMillion", with the same name in its bundle.
     */
    private void drawerItemClickEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("drawer_item_name", eventName);
        mFirebaseAnalytics.logEvent("dwrItemClick_" + eventName, bundle);
    }
}
