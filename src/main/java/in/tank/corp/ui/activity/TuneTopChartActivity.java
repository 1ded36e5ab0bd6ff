/*
 * Edits the settings of a chart screen (time span with optional start and end dates, category,
 * sort order, length, location, and how many leading videos to skip) and reports to the caller
 * whether any of them changed. onCreate reads each setting from shared preferences twice: once
 * into an original snapshot and once into an editable current value. Each dialog or picker then
 * updates the current value, its label and its stored preference in one step. Categories load
 * asynchronously through DataSource, and setUpView fills every label once they arrive. Leaving by
 * the back key or the toolbar home button sends analytics user properties and returns an
 * isRefreshNeeded extra computed by comparing the current values with the originals.
 */
package in.tank.corp.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import in.tank.corp.R;
import in.tank.corp.datasource.DataSource;
import in.tank.corp.model.videoCategory.VideoCategoryItem;
import in.tank.corp.util.InternetConnectionUtil;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.RemoteConfigUtil;
import in.tank.corp.util.RxSchedulersUtil;
import in.tank.corp.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Each setting is kept twice. The original* fields are assigned only in onCreate. The current*
 * fields follow the user's edits. isDataChanged compares the two sets when the screen is left.
 */
public class TuneTopChartActivity extends AppCompatActivity {

    @BindView(R.id.location_label)
    TextView locationLabel;

    @BindView(R.id.select_specific_location_label)
    TextView selectSpecificLocationLabel;

    @BindView(R.id.top_chart_rl)
    RelativeLayout topChartRl;

    @BindView(R.id.category_label)
    TextView categoryLabel;

    /**
     * Serves only as a busy indicator while categories load, because onCreate disables pulling.
     */
    @BindView(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout pullToRefreshLayout;

    @BindView(R.id.select_skip_videos_count_label_rl)
    RelativeLayout selectSkipVideosCountLabelRl;

    @BindView(R.id.select_specific_location_label_rl)
    RelativeLayout selectSpecificLocationLabelRl;

    @BindView(R.id.order_label)
    TextView orderLabel;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @BindView(R.id.skip_videos_count_label)
    TextView skipVideosCountLabel;

    @BindView(R.id.start_date_rl)
    RelativeLayout startDateRl;

    @BindView(R.id.end_date_rl)
    RelativeLayout endDateRl;

    @BindView(R.id.start_date_value)
    TextView startDateValue;

    @BindView(R.id.end_date_value)
    TextView endDateValue;

    @BindView(R.id.time_span_label)
    TextView timeSpanLabel;

    @BindView(R.id.length_label)
    TextView lengthLabel;

    private DataSource dataSource;

    /**
     * Set by onActivityResult when the map screen's result asks for a refresh. It counts in
     * isDataChanged only while the specific-location option is selected.
     */
    private boolean isDataChangedInMapSelection = false;

    /**
     * Empty until getData succeeds. Until then the category dialog has no items, and lookups by id
     * find nothing.
     */
    private List<VideoCategoryItem> videoCategoryItemList = new ArrayList<VideoCategoryItem>();

    /**
     * Pattern with day, short month name and year. It is assigned in onCreate before getData,
     * because setUpView, the date pickers and setUserProperties all format with it.
     */
    private DateTimeFormatter dtf;

    /**
     * Editable values. Each one is written to shared preferences, under the same key onCreate
     * reads it from, as soon as it changes.
     */
    private int currentSkipVideosCount;

    private String currentTimeSpanItem;

    private String currentLocationValue;

    private String currentOrderValue;

    private String currentLengthValue;

    private int currentVideoCategoryId;

    /**
     * Bounds of the specific-date range in epoch milliseconds. The pickers keep the start strictly
     * before the end when compared by calendar day.
     */
    private long currentStartDateUtc;

    private long currentEndDateUtc;

    /**
     * Snapshot of the settings as they were when the screen opened.
     */
    private int originalSkipVideosCount;

    private String originalTimeSpanItem;

    private String originalLocationValue;

    private String originalOrderValue;

    private String originalLengthValue;

    private int originalVideoCategoryId;

    private long originalStartDateUtc;

    private long originalEndDateUtc;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the category request, so onDestroy can unsubscribe it and its callbacks never touch
     * views after the activity is destroyed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @OnClick(R.id.category_rl)
    void onCategoryClick() {
        categorySelectAlertDialogView();
    }

    /**
     * The map screen opens only when a connection is available, and its result comes back through
     * onActivityResult.
     */
    @OnClick(R.id.map_rl)
    void onMapClick() {
        if (InternetConnectionUtil.isInternetOn(this)) {
            startActivityForResult(new Intent(this,MapActivity.class),1234);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.skip_videos_count_rl)
    void onSkipVideosCountClick() {
        onSkipVideosCountClickInternal();
    }

    @OnClick(R.id.location_rl)
    void onLocationClick() {
        locationSelectAlertDialogView();
    }

    @OnClick(R.id.time_span_rl)
    void onRangeClick() {
        durationSelectAlertDialogView();
    }

    @OnClick(R.id.order_rl)
    void onOrderClick() {
        orderSelectAlertDialogView();
    }

    @OnClick(R.id.length_rl)
    void onLengthClick() {
        lengthSelectAlertDialogView();
    }

    /**
     * Opens a picker at the current start date. A chosen day is accepted only if it falls before
     * the current end day; otherwise an explanation dialog appears and nothing changes.
     */
    @OnClick(R.id.start_date_rl)
    void onStartDateClick() {
        DateTime currentStartDate = new DateTime().withMillis(currentStartDateUtc);
        // DatePickerDialog months are zero-based while Joda months are one-based, hence the +1
        // here and the -1 in the constructor arguments. Picking March gives month 2, which becomes
        // withDate(year, 3, day).
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // withDate keeps the time of day of new DateTime(), so the stored milliseconds carry
            // the current clock time on the chosen day.
            DateTime selectedDate = new DateTime().withDate(year, month + 1, dayOfMonth);
            DateTime endDate = new DateTime().withMillis(currentEndDateUtc);
            // The date-only comparator ignores the time of day. A start on the same calendar day
            // as the end compares as 0 and is rejected, the same as a later start.
            DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
            if (comparator.compare(selectedDate, endDate) >= 0) {
                showAlertDialogDateProblem(getString(R.string.date_problem_message),
                        getString(R.string.date_problem_title), getString(R.string.date_problem_negative));
            } else {
                startDateValue.setText(selectedDate.toString(dtf));
                currentStartDateUtc = selectedDate.getMillis();
                // Stored under the key onCreate reads, so the picked date is still there when the
                // screen is reopened.
                SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
                editor.putLong("startDateValue", currentStartDateUtc);
                editor.apply();
            }
        }, currentStartDate.getYear(), currentStartDate.getMonthOfYear() - 1, currentStartDate.getDayOfMonth());
        // The selectable range runs from this fixed earliest date up to the current moment.
        DateTime youtubeBirthDate = new DateTime().withDate(2005, 4, 23);
        DateTime today = new DateTime();
        datePickerDialog.getDatePicker().setMinDate(youtubeBirthDate.getMillis());
        datePickerDialog.getDatePicker().setMaxDate(today.getMillis());
        datePickerDialog.show();
    }

    /**
     * Mirrors onStartDateClick for the end date, keeping start and end in strict day order.
     */
    @OnClick(R.id.end_date_rl)
    void onEndDateClick() {
        DateTime currentEndDate = new DateTime().withMillis(currentEndDateUtc);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            DateTime selectedDate = new DateTime().withDate(year, month + 1, dayOfMonth);
            DateTime startDate = new DateTime().withMillis(currentStartDateUtc);
            DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
            // Start before the argument here means the end must be a later day. With a start on
            // the 5th, picking the 5th or any earlier day gives a result of 0 or more and is
            // refused.
            if (comparator.compare(startDate, selectedDate) >= 0) {
                showAlertDialogDateProblem(getString(R.string.date_problem_message),
                        getString(R.string.date_problem_title), getString(R.string.date_problem_negative));
            } else {
                endDateValue.setText(selectedDate.toString(dtf));
                currentEndDateUtc = selectedDate.getMillis();
                SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
                editor.putLong("endDateValue", currentEndDateUtc);
                editor.apply();
            }
        }, currentEndDate.getYear(), currentEndDate.getMonthOfYear() - 1, currentEndDate.getDayOfMonth());
        DateTime youtubeBirthDate = new DateTime().withDate(2005, 4, 23);
        DateTime today = new DateTime();
        datePickerDialog.getDatePicker().setMinDate(youtubeBirthDate.getMillis());
        datePickerDialog.getDatePicker().setMaxDate(today.getMillis());
        datePickerDialog.show();
    }

    /**
     * Single-choice dialog preselected by getRadioButtonLocationForLocation. The tapped option's
     * text is stored verbatim, so these strings must match those compared in setUpView,
     * isDataChanged and getRadioButtonLocationForLocation, and the default in onCreate.
     */
    private void locationSelectAlertDialogView() {
        final CharSequence[] items = { "Videos From Entire World", "Videos From Specific Location" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_location);
        builder.setSingleChoiceItems(items, getRadioButtonLocationForLocation(), (dialog, which) -> {
            String itemSelected = items[which].toString();
            currentLocationValue = itemSelected;
            locationLabel.setText(itemSelected);
            SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
            editor.putString("locationOptionValue", itemSelected);
            editor.apply();
            // Only the specific-location option shows the row that holds the geocoded place name.
            if (currentLocationValue.compareTo("Videos From Entire World") == 0) {
                selectSpecificLocationLabelRl.setVisibility(View.GONE);
            } else {
                selectSpecificLocationLabelRl.setVisibility(View.VISIBLE);
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same flow as the location dialog. The chosen text goes to videoDurationValue and must match
     * the cases in getRadioButtonLocationForLength and the default in onCreate.
     */
    private void lengthSelectAlertDialogView() {
        final CharSequence[] items = { "Any Length Videos", "Short Videos, Less Than 4 Minutes" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_length);
        builder.setSingleChoiceItems(items, getRadioButtonLocationForLength(), (dialog, which) -> {
            String itemSelected = items[which].toString();
            currentLengthValue = itemSelected;
            lengthLabel.setText(itemSelected);
            SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
            editor.putString("videoDurationValue", itemSelected);
            editor.apply();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same flow, storing under videoOrderValue. The two texts must match
     * getRadioButtonLocationForOrder and the default in onCreate.
     */
    private void orderSelectAlertDialogView() {
        final CharSequence[] items = { "Most Viewed Videos First", "Most Relevant Videos First" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_sorting_order);
        builder.setSingleChoiceItems(items,getRadioButtonLocationForOrder(), (dialog, which) -> {
            String itemSelected = items[which].toString();
            currentOrderValue = itemSelected;
            orderLabel.setText(itemSelected);
            SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
            editor.putString("videoOrderValue", itemSelected);
            editor.apply();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Item titles come from videoCategoryItemList in list order, so the tapped index maps straight
     * back to the same entry. The category id is stored, not the title.
     */
    private void categorySelectAlertDialogView() {
        final CharSequence[] items = getItems();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_category);
        builder.setSingleChoiceItems(items, getRadioButtonLocationForVideoCategory(), (dialog, which) -> {
            // The id in the field and in preferences is what setUpView, isDataChanged and
            // setUserProperties match against later.
            currentVideoCategoryId = videoCategoryItemList.get(which).getId();
            categoryLabel.setText(videoCategoryItemList.get(which).getSnippet().getTitle());
            SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
            editor.putInt("videoCategoryCodeValue", videoCategoryItemList.get(which).getId());
            editor.apply();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Keeps the list's order, which the category dialog's index mapping depends on. An empty list
     * yields an empty array.
     */
    private CharSequence[] getItems() {
        CharSequence[] items = new CharSequence[videoCategoryItemList.size()];
        for (int i = 0 ; i < videoCategoryItemList.size() ; i++) {
            items[i] = videoCategoryItemList.get(i).getSnippet().getTitle();
        }
        return items;
    }

    /**
     * The order of these seven items must match the positions returned by
     * getRadioButtonLocationForRange.
     */
    private void durationSelectAlertDialogView() {
        final CharSequence[] items = {
                "Since The Birth Of YouTube", "Specific Dates", "Past 5 Years", "Past 1 Year", "Past 1 Month",
                "Past 1 Week", "Past 1 Day"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.video_time_span);
        builder.setSingleChoiceItems(items, getRadioButtonLocationForRange(), (dialog, which) -> {
            String itemSelected = items[which].toString();
            currentTimeSpanItem = itemSelected;
            timeSpanLabel.setText(itemSelected);
            SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
            editor.putString("timeSpanValue", itemSelected);
            editor.apply();
            // Only Specific Dates shows the start and end rows. Under any other span they are
            // hidden, and date edits stop counting in isDataChanged.
            if (currentTimeSpanItem.compareTo("Specific Dates") != 0) {
                startDateRl.setVisibility(View.GONE);
                endDateRl.setVisibility(View.GONE);
            } else {
                startDateRl.setVisibility(View.VISIBLE);
                endDateRl.setVisibility(View.VISIBLE);
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows and stores the current start date, so a date picked earlier on this screen stays.
     */
    private void updateStartDate() {
        DateTime dateTime = new DateTime().withMillis(currentStartDateUtc);
        startDateValue.setText(dateTime.toString(dtf));
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(this).edit();
        editor.putLong("startDateValue", currentStartDateUtc);
        editor.apply();
    }

    /**
     * Counterpart of updateStartDate. Because setUpView calls both, the date defaults chosen in
     * onCreate reach preferences on the first successful category load.
     */
    private void updateEndDate() {
        DateTime dateTime = new DateTime().withMillis(currentEndDateUtc);
        endDateValue.setText(dateTime.toString(dtf));
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(this).edit();
        editor.putLong("endDateValue", currentEndDateUtc);
        editor.apply();
    }

    /**
     * Order matters here. Views are bound before they are used, analytics is set up before
     * recordScreenView, and dtf and the date defaults are set before getData, whose callback runs
     * setUpView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_chart);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.white));
        toolbar.setTitle(R.string.activity_title_filters);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recordScreenView("Top_Chart_Settings_Activity");

        pullToRefreshLayout.setColorSchemeResources(R.color.accent);
        // Pulling is disabled, so the indicator moves only through startRefreshAnimation and
        // stopRefreshAnimation.
        pullToRefreshLayout.setEnabled(false);

        dataSource = DataSource.getInstance(getApplicationContext());
        dataSource.setRemoteConfigUtil(new RemoteConfigUtil(this));

        // Every setting is read twice with the same key and default. The string defaults must
        // equal one of the corresponding dialog texts for the preselection and visibility checks
        // to line up.
        originalSkipVideosCount = SharedPreferenceUtil.getSharedPref(this).getInt("skipVideosCount", 0);
        currentSkipVideosCount = SharedPreferenceUtil.getSharedPref(this).getInt("skipVideosCount", 0);

        originalTimeSpanItem = SharedPreferenceUtil.getSharedPref(this)
                .getString("timeSpanValue", "Since The Birth Of YouTube");
        currentTimeSpanItem = SharedPreferenceUtil.getSharedPref(this)
                .getString("timeSpanValue", "Since The Birth Of YouTube");

        originalOrderValue = SharedPreferenceUtil.getSharedPref(this)
                .getString("videoOrderValue", "Most Viewed Videos First");
        currentOrderValue = SharedPreferenceUtil.getSharedPref(this)
                .getString("videoOrderValue", "Most Viewed Videos First");

        originalLengthValue = SharedPreferenceUtil.getSharedPref(this)
                .getString("videoDurationValue", "Any Length Videos");
        currentLengthValue = SharedPreferenceUtil.getSharedPref(this)
                .getString("videoDurationValue", "Any Length Videos");

        originalVideoCategoryId = SharedPreferenceUtil.getSharedPref(this).getInt("videoCategoryCodeValue", 0);
        currentVideoCategoryId = SharedPreferenceUtil.getSharedPref(this).getInt("videoCategoryCodeValue", 0);

        originalLocationValue = SharedPreferenceUtil.getSharedPref(this)
                .getString("locationOptionValue", "Videos From Entire World");
        currentLocationValue = SharedPreferenceUtil.getSharedPref(this)
                .getString("locationOptionValue", "Videos From Entire World");

        originalStartDateUtc = SharedPreferenceUtil.getSharedPref(this)
                        .getLong("startDateValue", 0);
        currentStartDateUtc = SharedPreferenceUtil.getSharedPref(this)
                .getLong("startDateValue", 0);

        originalEndDateUtc = SharedPreferenceUtil.getSharedPref(this)
                .getLong("endDateValue", 0);
        currentEndDateUtc = SharedPreferenceUtil.getSharedPref(this)
                .getLong("endDateValue", 0);

        // A stored 0 means no date has been saved. The start then defaults to one year before now
        // and the end to now, so the default range is already valid for the pickers' ordering
        // rule.
        if (originalStartDateUtc == 0) {
            DateTime oneYearBack = new DateTime().minusYears(1);
            originalStartDateUtc = oneYearBack.getMillis();
            currentStartDateUtc = oneYearBack.getMillis();
        }

        if (originalEndDateUtc == 0) {
            DateTime today = new DateTime();
            originalEndDateUtc = today.getMillis();
            currentEndDateUtc = today.getMillis();
        }

        dtf = DateTimeFormat.forPattern("dd-MMM-yyyy");

        // Only the category request is started here; the labels are filled when it completes.
        getData();
    }

    /**
     * When the map screen asks for a refresh, the flag is raised for isDataChanged. setUpView then
     * runs again and reads the coordinates from preferences anew.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data.getBooleanExtra("isRefreshNeeded",false)) {
            isDataChangedInMapSelection = true;
            setUpView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    /**
     * The toolbar home button goes through onBackPressed, so it returns the same result as the
     * back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_help:
                startActivity(new Intent(this, TopChartHelpActivity.class));
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Unsubscribing before the superclass call stops a late category result from updating
     * destroyed views.
     */
    @Override
    public void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Loads categories on the computation scheduler and handles the outcome on the main thread.
     * Success hides the empty view and builds the screen, failure shows the empty view and logs,
     * and both stop the indicator.
     */
    private void getData() {
        startRefreshAnimation();
        compositeSubscription.add(dataSource.getVideoCategoryList()
                .subscribeOn(RxSchedulersUtil.getComputationThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    emptyLayout.setVisibility(View.GONE);
                    // Replaces the whole list, so later dialogs and id lookups see exactly this
                    // result.
                    videoCategoryItemList = categories;
                    setUpView();
                    stopRefreshAnimation();
                }, throwable -> {
                    emptyLayout.setVisibility(View.VISIBLE);
                    FirebaseCrash.log("TopChartSettingsActivity Get Categories Error " + throwable);
                    stopRefreshAnimation();
                }));
    }

    /**
     * Pushes every current value into its label and row visibility, then resolves the stored
     * coordinates to a place name. It runs after categories load and again when the map screen
     * returns with a refresh.
     */
    private void setUpView() {

        timeSpanLabel.setText(currentTimeSpanItem);

        // These calls also write the dates back to preferences, including any defaults from
        // onCreate.
        updateStartDate();
        updateEndDate();

        if (currentTimeSpanItem.compareTo("Specific Dates") != 0) {
            startDateRl.setVisibility(View.GONE);
            endDateRl.setVisibility(View.GONE);
        } else {
            startDateRl.setVisibility(View.VISIBLE);
            endDateRl.setVisibility(View.VISIBLE);
        }

        // There is no break, so if ids repeat the last match wins. With no match the label keeps
        // its previous text.
        for (int i = 0 ; i < videoCategoryItemList.size() ; i++) {
            if (currentVideoCategoryId == videoCategoryItemList.get(i).getId()) {
                categoryLabel.setText(videoCategoryItemList.get(i).getSnippet().getTitle());
            }
        }

        orderLabel.setText(currentOrderValue);

        lengthLabel.setText(currentLengthValue);

        // A count of 0 shows the not-skipping text; a count of 5 formats 5 into the skipping text.
        if (currentSkipVideosCount > 0) {
            skipVideosCountLabel.setText(String.format(getString(R.string.ninja_will_skip_first_videos),
                    currentSkipVideosCount));
        } else {
            skipVideosCountLabel.setText(getString(R.string.ninja_will_not_skip_first_videos));
        }

        locationLabel.setText(currentLocationValue);

        if (currentLocationValue.compareTo("Videos From Entire World") == 0) {
            selectSpecificLocationLabelRl.setVisibility(View.GONE);
        } else {
            selectSpecificLocationLabelRl.setVisibility(View.VISIBLE);
        }

        // Without a connection the lookup is skipped and the fallback name is shown.
        if (InternetConnectionUtil.isInternetOn(this)) {
            List<Address> addressList = new ArrayList<Address>();
            Geocoder geocoder = new Geocoder(this);
            try {
                // Requests at most one address for the stored latitude and longitude, using the
                // PreferenceKeys defaults when none are stored.
                addressList = geocoder.getFromLocation(SharedPreferenceUtil.getSharedPref(this)
                                .getFloat("latValue", PreferenceKeys.DEFAULT_LATITUDE_VALUE),
                        SharedPreferenceUtil.getSharedPref(this)
                                .getFloat("longValue", PreferenceKeys.DEFAULT_LONGITUDE_VALUE), 1);
            } catch (Exception e) {
                // A lookup failure is only logged. The list stays empty, so the fallback name
                // below is used.
                FirebaseCrash.log("TuneTopChartActivity Geo coder Error " + e);
            }
            // Prefers the locality, then the feature name, each followed by a comma and the
            // country, and finally the country alone. An address with a locality shows as
            // "locality, country".
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                if (address.getLocality() != null) {
                    selectSpecificLocationLabel.setText(address.getLocality() + ", "
                            + address.getCountryName());
                } else if (address.getFeatureName() != null) {
                    selectSpecificLocationLabel.setText(address.getFeatureName() + ", "
                            + address.getCountryName());
                } else {
                    selectSpecificLocationLabel.setText(address.getCountryName());
                }
            } else {
                selectSpecificLocationLabel.setText(R.string.magical_land);
            }
        } else {
            selectSpecificLocationLabel.setText(R.string.magical_land);
        }
        // The settings panel is made visible only here, after its labels are filled.
        topChartRl.setVisibility(View.VISIBLE);
    }

    /**
     * Returns whether the caller should reload. The | operator evaluates every check, and each
     * line ORs its own result into the running flag.
     */
    private boolean isDataChanged() {
        boolean isDataChanged = false;

        // isDataChanged value will change to true if any condition satisfies
        isDataChanged = originalTimeSpanItem.compareTo(currentTimeSpanItem) != 0 | isDataChanged;
        // Date differences count only under Specific Dates. If the original span was Past 1 Week
        // and the user sets new dates under Specific Dates and then returns to Past 1 Week, every
        // check is false and no refresh is requested.
        isDataChanged = (originalStartDateUtc != currentStartDateUtc
                && currentTimeSpanItem.compareTo("Specific Dates") == 0) | isDataChanged;
        isDataChanged = (originalEndDateUtc != currentEndDateUtc
                && currentTimeSpanItem.compareTo("Specific Dates") == 0) | isDataChanged;

        isDataChanged = originalOrderValue.compareTo(currentOrderValue) != 0 | isDataChanged;
        isDataChanged = originalLengthValue.compareTo(currentLengthValue) != 0 | isDataChanged;
        isDataChanged = originalVideoCategoryId != currentVideoCategoryId | isDataChanged;
        isDataChanged = originalLocationValue.compareTo(currentLocationValue) != 0 | isDataChanged;
        // A map change counts only while the specific-location option is selected.
        isDataChanged = (isDataChangedInMapSelection &&
                currentLocationValue.compareTo("Videos From Specific Location") == 0) | isDataChanged;
        isDataChanged = originalSkipVideosCount != currentSkipVideosCount | isDataChanged;
        return isDataChanged;
    }

    /**
     * Maps the stored text to its index in the length dialog. Any text not listed falls to 0, the
     * first item.
     */
    private int getRadioButtonLocationForLength() {
        int position = 0;
        switch (currentLengthValue) {
            case "Any Length Videos":
                // already 0
                break;
            case "Short Videos, Less Than 4 Minutes":
                position = 1;
                break;
        }
        return position;
    }

    /**
     * Index in the location dialog, falling back to the first item for unknown text.
     */
    private int getRadioButtonLocationForLocation() {
        int position = 0;
        switch (currentLocationValue) {
            case "Videos From Entire World":
                // already 0
                break;
            case "Videos From Specific Location":
                position = 1;
                break;
        }
        return position;
    }

    /**
     * Index in the order dialog, falling back to the first item for unknown text.
     */
    private int getRadioButtonLocationForOrder() {
        int position = 0;
        switch (currentOrderValue) {
            case "Most Viewed Videos First":
                // already 0
                break;
            case "Most Relevant Videos First":
                position = 1;
                break;
        }
        return position;
    }

    /**
     * Positions follow the item order in durationSelectAlertDialogView. For example, Past 1 Year
     * is the fourth item, so it returns 3; unknown text selects the first item.
     */
    private int getRadioButtonLocationForRange() {
        int position = 0;
        switch (currentTimeSpanItem) {
            case "Since The Birth Of YouTube":
                // already 0
                break;
            case "Specific Dates":
                position = 1;
                break;
            case "Past 5 Years":
                position = 2;
                break;
            case "Past 1 Year":
                position = 3;
                break;
            case "Past 1 Month":
                position = 4;
                break;
            case "Past 1 Week":
                position = 5;
                break;
            case "Past 1 Day":
                position = 6;
                break;
        }
        return position;
    }

    /**
     * Index of the first category whose id matches, or 0 when none matches or the list is empty.
     */
    private int getRadioButtonLocationForVideoCategory() {
        int position = 0;
        for (int i = 0 ; i < videoCategoryItemList.size() ; i++) {
            if (currentVideoCategoryId == videoCategoryItemList.get(i).getId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Sends each current setting to analytics as a user property. The skip count goes as text and
     * the dates are formatted with dtf.
     */
    private void setUserProperties() {
        mFirebaseAnalytics.setUserProperty("time_span", currentTimeSpanItem);
        mFirebaseAnalytics.setUserProperty("video_length", currentLengthValue);
        mFirebaseAnalytics.setUserProperty("skip_video_count", "" + currentSkipVideosCount);
        mFirebaseAnalytics.setUserProperty("video_location", currentLocationValue);
        mFirebaseAnalytics.setUserProperty("video_order", currentOrderValue);

        DateTime dateTime = new DateTime().withMillis(currentStartDateUtc);
        mFirebaseAnalytics.setUserProperty("start_date_timespan", dateTime.toString(dtf));

        dateTime = new DateTime().withMillis(currentEndDateUtc);
        mFirebaseAnalytics.setUserProperty("end_date_timespan", dateTime.toString(dtf));

        // The category property is sent only when the current id is found in the loaded list. This
        // loop also refreshes the category label.
        for (int i = 0 ; i < videoCategoryItemList.size() ; i++) {
            if (currentVideoCategoryId == videoCategoryItemList.get(i).getId()) {
                categoryLabel.setText(videoCategoryItemList.get(i).getSnippet().getTitle());
                mFirebaseAnalytics.setUserProperty("video_category",
                        videoCategoryItemList.get(i).getSnippet().getTitle());
            }
        }
    }

    /**
     * Preferences were already written as each setting changed. This step only records analytics,
     * returns RESULT_OK with isRefreshNeeded taken from isDataChanged, and finishes.
     */
    @Override
    public void onBackPressed() {
        setUserProperties();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isRefreshNeeded", isDataChanged());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The change is posted to the view's queue instead of applied at once. The null check guards
     * against an unbound field.
     */
    public void startRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(true));
        }
    }

    /**
     * Posted the same way as the start, so the two run in the order they were posted.
     */
    public void stopRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(() -> pullToRefreshLayout.setRefreshing(false));
        }
    }

    /**
     * Cancelable dialog whose single button only dismisses it. Both date pickers use it when a
     * choice would leave the start on or after the end.
     */
    public void showAlertDialogDateProblem(String dialogMsg, String dialogTitle, String buttonText) {
        new AlertDialog.Builder(this)
                .setMessage(dialogMsg)
                .setTitle(dialogTitle)
                .setCancelable(true)
                .setNegativeButton(buttonText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Slider dialog for the skip count, from 0 to PreferenceKeys.MAX_SKIPPABLE_VIDEOS_COUNT. Each
     * movement updates the field, the preference, the dialog's label and the screen's label, so
     * the select button only needs to close the dialog.
     */
    private void onSkipVideosCountClickInternal() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View sliderView = getLayoutInflater().inflate(R.layout.skip_videos_picker_dialog,null);
        SeekBar slider = (SeekBar) sliderView.findViewById(R.id.seekBar);
        // The dialog's own label for the count. The int field of the activity is still reached
        // through this. and TuneTopChartActivity.this.
        final TextView currentSkipVideoCountText = (TextView) sliderView.findViewById(R.id.current_skip_video_count);
        // Starts from the stored count, which equals currentSkipVideosCount because every change
        // writes both.
        slider.setProgress(SharedPreferenceUtil.getSharedPref(this).getInt("skipVideosCount",0));
        slider.setMax(PreferenceKeys.MAX_SKIPPABLE_VIDEOS_COUNT);
        if (this.currentSkipVideosCount > 0) {
            currentSkipVideoCountText.setText(String.format(getString(R.string.ninja_will_skip_first_videos),
                    SharedPreferenceUtil.getSharedPref(this).getInt("skipVideosCount",0)));
        } else {
            currentSkipVideoCountText.setText(R.string.ninja_will_not_skip_first_videos);
        }
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as the count directly, so 0 means nothing is skipped.
                TuneTopChartActivity.this.currentSkipVideosCount = progress;
                SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).edit();
                editor.putInt("skipVideosCount", progress);
                editor.apply();
                if (TuneTopChartActivity.this.currentSkipVideosCount > 0) {
                    // The dialog label reads back the preference that apply just updated in
                    // memory, so it shows the same number as progress.
                    currentSkipVideoCountText.setText(String.format(getString(R.string.ninja_will_skip_first_videos),
                            SharedPreferenceUtil.getSharedPref(TuneTopChartActivity.this).getInt("skipVideosCount",0)));
                    skipVideosCountLabel.setText(String.format(getString(R.string.ninja_will_skip_first_videos),
                            TuneTopChartActivity.this.currentSkipVideosCount));
                } else {
                    currentSkipVideoCountText.setText(R.string.ninja_will_not_skip_first_videos);
                    skipVideosCountLabel.setText(getString(R.string.ninja_will_not_skip_first_videos));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // do nothing
            }
        });
        // No positive action is needed, because the value is already saved by the time the button
        // is pressed.
        alertDialogBuilder.setView(sliderView)
                .setNegativeButton(R.string.select, (dialog, which) -> dialog.dismiss());

        alertDialogBuilder.show();
    }

    /**
     * Needs mFirebaseAnalytics to be assigned first, which onCreate does just before calling this.
     */
    private void recordScreenView(String screenName) {
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
    }
}
