/*
 * Robolectric tests that build HomeActivity and check its toolbar title, its four tab icons, its
 * drawer and how activity results reload the tabs. HomeTabs.setUp returns the SharedPreferences
 * the tests write to, both before the activity is built and after its tabs have loaded. Each
 * reload test keeps the rows that HomeTabs.loaded returns before the settings change and passes
 * them to HomeTabs.changedFrom as the baseline. It then sends an activity result with request code
 * 21, 22 or 23 and checks that only the matching tab's rows changed.
 */
package in.tank.corp.videowale.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import in.tank.corp.HomeTabs;
import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.ui.fragment.TopChartFragment;
import in.tank.corp.ui.fragment.TrendingFragment;
import in.tank.corp.videowale.R;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;
import in.tank.corp.videowale.ui.fragment.HandpickedFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensOnExclusiveWithDrawerAndFourIconTabsAndTitlesFollowTheTab() {
        // The category is committed before the activity is built so that the handpicked tab's
        // title, checked below as "Food", comes from it.
        HomeTabs.setUp().edit().putString("handpickedCategoryCodeValue", "Food").commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Exclusive", toolbar.getTitle());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        int[] icons = {R.drawable.exclusive_icon, R.drawable.handpicked_icon, R.drawable.trending_icon,
                R.drawable.top_chart_icon};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            View icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            // Each tab's icon is found by the resource its background was inflated from, so the
            // icons array must follow tab order.
            assertEquals(icons[i], shadowOf(icon.getBackground()).getCreatedFromResId());
        }
        // The handpicked title is the stored category.
        String[] titles = {"Exclusive", "Food", "Trending", "Top Charts"};
        // The first tab is already shown, so it is visited last and each select changes the title.
        // For example, 0 → 2 gives "Trending", and the final 2 → 0 must bring "Exclusive" back.
        for (int i : new int[]{2, 1, 3, 0}) {
            tabs.getTabAt(i).select();
            // Page-change callbacks are posted to the main looper, so it is run before the title
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], toolbar.getTitle());
        }

        // The toolbar's drawer button slides the drawer open as frames are drawn.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Each ImageButton child of the toolbar is clicked, which includes the drawer toggle.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides only as frames are drawn: 20 frames 50 ms apart advance the clock by
        // one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void refreshResultsReloadTheTabOfTheirRequestCode() {
        SharedPreferences settings = HomeTabs.setUp();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BaseFragment handpicked = HomeTabs.tab(activity, HandpickedFragment.class);
        BaseFragment trending = HomeTabs.tab(activity, TrendingFragment.class);
        BaseFragment topChart = HomeTabs.tab(activity, TopChartFragment.class);
        List<String> handpickedRows = HomeTabs.loaded(handpicked);
        List<String> trendingRows = HomeTabs.loaded(trending);
        List<String> topChartRows = HomeTabs.loaded(topChart);
        HomeTabs.loaded(HomeTabs.tab(activity, ExclusiveFragment.class));
        // The settings change after every tab has loaded, so only a tab that reloads can show
        // them.
        settings.edit().putString("handpickedCategoryCodeValue", "News").putString("countryCodeValue", "GB")
                .putString("videoOrderValue", "Most Relevant Videos First").commit();

        // Without isRefreshNeeded (or without an intent) nothing reloads.
        shadowOf(activity).callOnActivityResult(22, Activity.RESULT_OK, new Intent());
        // A null result intent also reloads nothing.
        shadowOf(activity).callOnActivityResult(23, Activity.RESULT_OK, null);
        // Code 21 reloads the top chart. It is expected for "US" in data order, so the new country
        // does not reach it.
        shadowOf(activity).callOnActivityResult(21, Activity.RESULT_OK,
                new Intent().putExtra("isRefreshNeeded", true));
        // Relevance with no query keeps the stand-in's data order.
        assertEquals(HomeTabs.withAds(HomeTabs.inDataOrder("US", video -> true).subList(0, 8)),
                HomeTabs.changedFrom(topChart, topChartRows));
        // Results for codes 21 to 23 so far have reloaded only the top chart.
        assertEquals(trendingRows, HomeTabs.ids(trending));
        assertEquals(handpickedRows, HomeTabs.ids(handpicked));

        shadowOf(activity).callOnActivityResult(22, Activity.RESULT_OK,
                new Intent().putExtra("isRefreshNeeded", true));
        // Code 22 reloads trending with the new country: the 8 most viewed GB videos, with ads
        // mixed in.
        assertEquals(HomeTabs.withAds(HomeTabs.mostViewed("GB", video -> true).subList(0, 8)),
                HomeTabs.changedFrom(trending, trendingRows));

        shadowOf(activity).callOnActivityResult(23, Activity.RESULT_OK,
                new Intent().putExtra("isRefreshNeeded", true));
        // Code 23 reloads handpicked from the playlist of the new category.
        assertEquals(HomeTabs.withAds(HomeTabs.playlist("PLnews").subList(0, 8)),
                HomeTabs.changedFrom(handpicked, handpickedRows));
        // After that reload the toolbar shows the new category.
        assertEquals("News", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** After a recreation, as on rotation, a refresh result reloads the tab that the pager shows. */
    @Test
    public void afterARecreationRefreshResultsReloadTheShownTab() {
        SharedPreferences settings = HomeTabs.setUp();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The recreated activity is a new instance, so it and its tabs are fetched from the
        // controller only after recreate.
        controller.recreate();
        HomeActivity activity = controller.get();
        BaseFragment trending = HomeTabs.tab(activity, TrendingFragment.class);
        List<String> rows = HomeTabs.loaded(trending);
        settings.edit().putString("countryCodeValue", "GB").commit();

        shadowOf(activity).callOnActivityResult(22, Activity.RESULT_OK,
                new Intent().putExtra("isRefreshNeeded", true));
        // The result still reaches the trending fragment held by the recreated pager.
        assertEquals(HomeTabs.withAds(HomeTabs.mostViewed("GB", video -> true).subList(0, 8)),
                HomeTabs.changedFrom(trending, rows));
    }
}
