/*
 * Lets the user pick the country used for trending content and reports to the caller whether it
 * changed. onCreate reads the saved country code (default "IN") into originalRegionItem and
 * currentRegionItem, builds the adapter with that code selected, then loads the region list from
 * DataSource into it. A tap saves the new code to shared preferences and exits through
 * onBackPressed, which returns an "isRefreshNeeded" flag. onCreate must bind views and create the
 * adapter before setUpRecyclerView and getData run, and onDestroy cancels the pending load.
 */
package in.tank.corp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import in.tank.corp.R;
import in.tank.corp.adapter.TuneTrendingAdapter;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;
import in.tank.corp.util.SharedPreferenceUtil;

public class TuneTrendingActivity extends AppCompatActivity {

  /**
   * Collects the region-list subscription so onDestroy can cancel it and no callback touches views
   * after the activity is gone.
   */
  private CompositeSubscription compositeSubscription = new CompositeSubscription();
  private FirebaseAnalytics mFirebaseAnalytics;
  private DataSource dataSource;

  @BindView(R.id.tuneRecyclerView)
  RecyclerView mRecycler;

  @BindView(R.id.tune_trending_refresh_list)
  SwipeRefreshLayout pullToRefreshLayout;

  @BindView(R.id.emptyLayout)
  RelativeLayout emptyLayout;

  private TuneTrendingAdapter tuneTrendingAdapter;
  /**
   * Country code saved when the screen opened; onBackPressed compares currentRegionItem against
   * it.
   */
  private String originalRegionItem;
  /**
   * Starts equal to originalRegionItem and is replaced only by the code of a tapped row.
   */
  private String currentRegionItem;

  /**
   * Shows the spinner, fetches regions on the computation scheduler and handles the result on the
   * main thread so views can be changed. Success hides the empty layout and gives the items to the
   * adapter; failure shows the empty layout and logs the error. Both paths stop the spinner.
   */
  private void getData() {
    startRefreshAnimation();
    compositeSubscription.add(dataSource.getRegionList()
        .subscribeOn(RxSchedulersUtil.getComputationThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
          emptyLayout.setVisibility(View.GONE);
          tuneTrendingAdapter.setRegionList(list.getItems());
          stopRefreshAnimation();
        }, e -> {
          emptyLayout.setVisibility(View.VISIBLE);
          FirebaseCrash.log("TrendingSettingsActivity Get CountryList Error " + e);
          stopRefreshAnimation();
        }));
  }


  private void recordScreenView(String screenName) {
    mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
  }

  private void setUpRecyclerView() {
    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
    mRecycler.setLayoutManager(mLinearLayoutManager);
    mRecycler.setAdapter(tuneTrendingAdapter);
    // Marks the saved country as selected before any rows arrive.
    tuneTrendingAdapter.setSelectedItemCode(originalRegionItem);
    // The preference write uses apply, which returns before the disk write ends. currentRegionItem
    // is set first so the result built in onBackPressed sees the new code.
    tuneTrendingAdapter.setOnItemClickListener((view, item) -> {
      currentRegionItem = item.getSnippet().getGl();
      SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTrendingActivity.this)
          .edit();
      editor.putString("countryCodeValue", item.getSnippet().getGl());
      editor.apply();
      onBackPressed();
    });
  }

  private void setUserProperties() {
    mFirebaseAnalytics.setUserProperty("trending_country", currentRegionItem);
  }

  @Override
  public void onBackPressed() {
    // Back key, up arrow and row taps all end here, so the result is always RESULT_OK.
    setUserProperties();
    // Tell the caller whether the selected country changed
    Intent returnIntent = new Intent();
    // Opened with "IN" and "US" tapped: compareTo is nonzero, so the flag is true. Leaving without
    // a tap, or tapping "IN" again: false.
    returnIntent.putExtra("isRefreshNeeded", originalRegionItem.compareTo(currentRegionItem) != 0);
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_tune);
    ButterKnife.bind(this);
    pullToRefreshLayout.setColorSchemeResources(R.color.accent);
    // Swiping is disabled; the layout only serves as a loading indicator driven by getData.
    pullToRefreshLayout.setEnabled(false);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitleTextColor(ContextCompat.getColor(TuneTrendingActivity.this, R.color.white));
    toolbar.setTitle(R.string.activity_title_select_country);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    recordScreenView("Trending_Settings_Activity");
    dataSource = DataSource.getInstance(getApplicationContext());
    // Remote config is set on the shared DataSource before getData uses it.
    dataSource.setRemoteConfigUtil(new RemoteConfigUtil(this));
    mRecycler.setHasFixedSize(true);
    tuneTrendingAdapter = new TuneTrendingAdapter(TuneTrendingActivity.this);

    originalRegionItem = SharedPreferenceUtil.getSharedPref(TuneTrendingActivity.this)
        .getString("countryCodeValue", "IN");

    currentRegionItem = SharedPreferenceUtil.getSharedPref(TuneTrendingActivity.this)
        .getString("countryCodeValue", "IN");

    // The adapter and both codes must exist first; getData then fills the adapter.
    setUpRecyclerView();
    getData();

  }

  @Override
  public void onDestroy() {
    compositeSubscription.unsubscribe();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar up arrow takes the same path as the back key so the caller still gets a
      // result.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Posting defers setRefreshing to the view's message queue, so it runs after the current work,
   * such as onCreate, finishes. The null check skips it when the view field is unset.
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
