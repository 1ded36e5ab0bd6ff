/*
 * Shows a fixed list of ten categories and lets the user pick one, storing the chosen name in
 * shared preferences under "handpickedCategoryCodeValue". onCreate reads the stored name into both
 * originalCategoryItem and currentCategoryItem, wires the adapter with that name as the selected
 * code, then fills the list only when the connectivity check passes. A tap updates
 * currentCategoryItem, writes the preference and leaves through onBackPressed. The toolbar up
 * button takes the same exit. Either way the activity records an analytics user property and
 * returns RESULT_OK, with "isRefreshNeeded" true only if the name changed.
 */
package in.tank.corp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import in.tank.corp.R;
import in.tank.corp.adapter.TuneCategoryAdapter;
import in.tank.corp.model.CategoryItem;
import in.tank.corp.util.InternetConnectionUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TuneHandpickedActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.categoryRecyclerView)
    RecyclerView mRecycler;

    @BindView(R.id.emptyLayout)
    RelativeLayout emptyLayout;

    private TuneCategoryAdapter tuneCategoryAdapter;

    /**
     * Name that was stored when the screen opened; it is never reassigned, so it stays the
     * baseline for the change check on exit.
     */
    private String originalCategoryItem;

    /**
     * Starts equal to originalCategoryItem and changes only when a list item is clicked.
     */
    private String currentCategoryItem;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Up navigation and item clicks both end here, so every exit sets the same result. For
     * example, if the screen opened on "Handpicked" and the user taps "Food", the extra is true.
     * Tapping "Handpicked" again makes it false. Pressing back without a tap also makes it false.
     */
    @Override
    public void onBackPressed() {
        setUserProperties();
        Intent intent = new Intent();
        // For strings, compareTo returning non-zero is the same test as the two names being
        // unequal.
        intent.putExtra("isRefreshNeeded", originalCategoryItem.compareTo(currentCategoryItem) != 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Must run before setUpRecyclerView and getData, which use mRecycler and emptyLayout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitle(R.string.activity_title_select_category);
        setSupportActionBar(toolbar);
        // The action bar set a line earlier is checked for null before the up arrow is enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recordScreenView("Handpicked_Settings_Activity");

        mRecycler.setHasFixedSize(true);
        tuneCategoryAdapter = new TuneCategoryAdapter(this);
        // Both fields read the same key with the same default, so they start equal and the exit
        // result is false unless a click changes currentCategoryItem.
        originalCategoryItem = SharedPreferenceUtil.getSharedPref(this).getString("handpickedCategoryCodeValue", "Handpicked");
        currentCategoryItem = SharedPreferenceUtil.getSharedPref(this).getString("handpickedCategoryCodeValue", "Handpicked");
        // The adapter is attached and given the selected name before getData hands it the list.
        setUpRecyclerView();
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void getData() {
        // getData runs only from onCreate, so when it is offline the empty layout stays and the
        // list is not loaded again on this screen.
        if (InternetConnectionUtil.isInternetOn(this)) {

            emptyLayout.setVisibility(View.GONE);
            // The items are added in display order. Their names are also the values stored in
            // preferences and passed as the selected code, so renaming one would stop a stored
            // choice from matching. "Handpicked" matches the default used when nothing has been
            // stored yet.
            List<CategoryItem> categoryItemList = new ArrayList<>();
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setCategoryUrl("https://i.ytimg.com/vi/1JEibvlMAWk/sddefault.jpg");
            categoryItem.setCategoryName("Handpicked");
            CategoryItem categoryItem2 = new CategoryItem();
            categoryItem2.setCategoryUrl("https://i.ytimg.com/vi/x8HQuGUQwbQ/sddefault.jpg");
            categoryItem2.setCategoryName("Stand Up");
            CategoryItem categoryItem3 = new CategoryItem();
            categoryItem3.setCategoryUrl("https://i.ytimg.com/vi/rKDW1of2TOs/mqdefault.jpg");
            categoryItem3.setCategoryName("Sketches");
            CategoryItem categoryItem4 = new CategoryItem();
            categoryItem4.setCategoryUrl("https://i.ytimg.com/vi/lrv2b6KElDc/mqdefault.jpg");
            categoryItem4.setCategoryName("Web Series");
            CategoryItem categoryItem5 = new CategoryItem();
            categoryItem5.setCategoryUrl("https://i.ytimg.com/vi/deMCcGkJsjc/mqdefault.jpg");
            categoryItem5.setCategoryName("Short Films");
            CategoryItem categoryItem6 = new CategoryItem();
            categoryItem6.setCategoryUrl("https://i.ytimg.com/vi/G62HrubdD6o/mqdefault.jpg");
            categoryItem6.setCategoryName("Trailers");
            CategoryItem categoryItem7 = new CategoryItem();
            categoryItem7.setCategoryUrl("https://i.ytimg.com/vi/hln7YsVaU1c/mqdefault.jpg");
            categoryItem7.setCategoryName("Food");
            CategoryItem categoryItem8 = new CategoryItem();
            categoryItem8.setCategoryUrl("https://i.ytimg.com/vi/tj9d6aBOzDo/mqdefault.jpg");
            categoryItem8.setCategoryName("Fitness");
            CategoryItem categoryItem9 = new CategoryItem();
            categoryItem9.setCategoryUrl("https://i.ytimg.com/vi/gFMaxP6cHh8/mqdefault.jpg");
            categoryItem9.setCategoryName("News");
            CategoryItem categoryItem10 = new CategoryItem();
            categoryItem10.setCategoryUrl("https://i.ytimg.com/vi/LDwS31OE7ak/mqdefault.jpg");
            categoryItem10.setCategoryName("How It's Made");

            categoryItemList.add(categoryItem);
            categoryItemList.add(categoryItem2);
            categoryItemList.add(categoryItem3);
            categoryItemList.add(categoryItem4);
            categoryItemList.add(categoryItem5);
            categoryItemList.add(categoryItem6);
            categoryItemList.add(categoryItem7);
            categoryItemList.add(categoryItem8);
            categoryItemList.add(categoryItem9);
            categoryItemList.add(categoryItem10);
            tuneCategoryAdapter.setCategoryList(categoryItemList);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void recordScreenView(String screenName) {
        // The null third argument leaves the screen class name unset, so only screenName is
        // passed.
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
    }

    private void setUpRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(TuneHandpickedActivity.this);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(tuneCategoryAdapter);
        // The selected code is the category name read from preferences, not an index.
        tuneCategoryAdapter.setSelectedItemCode(originalCategoryItem);
        tuneCategoryAdapter.setOnItemClickListener((view, categoryItem) -> {
            currentCategoryItem = categoryItem.getCategoryName();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the name is readable as soon as onBackPressed returns.
            SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(this).edit();
            editor.putString("handpickedCategoryCodeValue", categoryItem.getCategoryName());
            editor.apply();

            // Selecting any item, including the one already selected, closes the screen
            // immediately.
            onBackPressed();
        });
    }

    private void setUserProperties() {
        // Runs on every exit, so the property is set even when the category did not change.
        mFirebaseAnalytics.setUserProperty("handpicked_category_type", currentCategoryItem);
    }
}
