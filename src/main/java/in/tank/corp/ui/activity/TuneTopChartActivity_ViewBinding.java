/*
 * Finds TuneTopChartActivity's views by id, assigns them to its fields and attaches debouncing
 * click listeners that call its handler methods. Several views share one handler: the start date
 * label, row and title all call onStartDateClick, and the three end date views call
 * onEndDateClick. The time span, order, length, location and category rows, and both date titles,
 * get a listener but no activity field. unbind reverses all of this and may be called only once.
 */
package in.tank.corp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class TuneTopChartActivity_ViewBinding<T extends TuneTopChartActivity> implements Unbinder {
  protected T target;

  /**
   * Every view that gets a listener is kept here, so unbind can remove that listener. For the
   * listener-only views this is the sole reference held.
   */
  private View selectSpecificLocationLabelRlView;
  private View selectSkipVideosCountLabelRlView;
  private View startDateValueView;
  private View endDateValueView;
  private View startDateRlView;
  private View endDateRlView;
  private View timeSpanRlView;
  private View orderRlView;
  private View lengthRlView;
  private View locationRlView;
  private View categoryRlView;
  private View startDateTitleView;
  private View endDateTitleView;

  /**
   * target is final because each anonymous listener below captures it to call the activity's
   * handler.
   */
  public TuneTopChartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: fetched once, cast into the activity field where there is
    // one, kept in its private field, then given a listener.
    View view;
    target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.top_chart_refresh_list, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.timeSpanLabel = finder.findRequiredViewAsType(source, R.id.time_span_label, "field 'timeSpanLabel'", TextView.class);
    target.orderLabel = finder.findRequiredViewAsType(source, R.id.order_label, "field 'orderLabel'", TextView.class);
    target.lengthLabel = finder.findRequiredViewAsType(source, R.id.length_label, "field 'lengthLabel'", TextView.class);
    target.categoryLabel = finder.findRequiredViewAsType(source, R.id.category_label, "field 'categoryLabel'", TextView.class);
    // The description names both the field and the method, because this one view fills
    // selectSpecificLocationLabelRl and also triggers onMapClick. It appears in the error raised
    // if the id is missing.
    view = finder.findRequiredView(source, R.id.select_specific_location_label_rl, "field 'selectSpecificLocationLabelRl' and method 'onMapClick'");
    // castView checks that the already-found view is a RelativeLayout, so the field and the click
    // target are the same object.
    target.selectSpecificLocationLabelRl = finder.castView(view, R.id.select_specific_location_label_rl, "field 'selectSpecificLocationLabelRl'", RelativeLayout.class);
    selectSpecificLocationLabelRlView = view;
    // The debouncing listener ignores repeat clicks in quick succession and forwards only doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMapClick();
      }
    });
    target.selectSpecificLocationLabel = finder.findRequiredViewAsType(source, R.id.select_specific_location_label, "field 'selectSpecificLocationLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.select_skip_videos_count_label_rl, "field 'selectSkipVideosCountLabelRl' and method 'onSkipVideosCountClick'");
    target.selectSkipVideosCountLabelRl = finder.castView(view, R.id.select_skip_videos_count_label_rl, "field 'selectSkipVideosCountLabelRl'", RelativeLayout.class);
    selectSkipVideosCountLabelRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSkipVideosCountClick();
      }
    });
    target.skipVideosCountLabel = finder.findRequiredViewAsType(source, R.id.select_skip_videos_count_label, "field 'skipVideosCountLabel'", TextView.class);
    target.locationLabel = finder.findRequiredViewAsType(source, R.id.location_label, "field 'locationLabel'", TextView.class);
    // The start date text is both a field and a click target, like the row and title bound further
    // down.
    view = finder.findRequiredView(source, R.id.start_date_label, "field 'startDateValue' and method 'onStartDateClick'");
    target.startDateValue = finder.castView(view, R.id.start_date_label, "field 'startDateValue'", TextView.class);
    startDateValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_label, "field 'endDateValue' and method 'onEndDateClick'");
    target.endDateValue = finder.castView(view, R.id.end_date_label, "field 'endDateValue'", TextView.class);
    endDateValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEndDateClick();
      }
    });
    // The second of three views that open the start date handler, so tapping anywhere in the row
    // works as well as tapping the text.
    view = finder.findRequiredView(source, R.id.start_date_rl, "field 'startDateRl' and method 'onStartDateClick'");
    target.startDateRl = finder.castView(view, R.id.start_date_rl, "field 'startDateRl'", RelativeLayout.class);
    startDateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_rl, "field 'endDateRl' and method 'onEndDateClick'");
    target.endDateRl = finder.castView(view, R.id.end_date_rl, "field 'endDateRl'", RelativeLayout.class);
    endDateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEndDateClick();
      }
    });
    // These two views only fill fields; they get no listener, so unbind has nothing to detach for
    // them.
    target.topChartRl = finder.findRequiredViewAsType(source, R.id.top_chart_rl, "field 'topChartRl'", RelativeLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    // This row has no field in the activity. The binding keeps the only reference, in
    // timeSpanRlView.
    view = finder.findRequiredView(source, R.id.time_span_rl, "method 'onRangeClick'");
    timeSpanRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_rl, "method 'onOrderClick'");
    orderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOrderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.length_rl, "method 'onLengthClick'");
    lengthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLengthClick();
      }
    });
    view = finder.findRequiredView(source, R.id.location_rl, "method 'onLocationClick'");
    locationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.category_rl, "method 'onCategoryClick'");
    categoryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCategoryClick();
      }
    });
    // The title ids are separate from the start_date_label and end_date_label ids bound above.
    // They reuse the same handlers.
    view = finder.findRequiredView(source, R.id.start_date_title, "method 'onStartDateClick'");
    startDateTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_title, "method 'onEndDateClick'");
    endDateTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEndDateClick();
      }
    });
  }

  /**
   * Undoes the constructor; it must be called at most once.
   */
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's references to its views so the activity no longer holds them after
    // unbinding.
    target.pullToRefreshLayout = null;
    target.timeSpanLabel = null;
    target.orderLabel = null;
    target.lengthLabel = null;
    target.categoryLabel = null;
    target.selectSpecificLocationLabelRl = null;
    target.selectSpecificLocationLabel = null;
    target.selectSkipVideosCountLabelRl = null;
    target.skipVideosCountLabel = null;
    target.locationLabel = null;
    target.startDateValue = null;
    target.endDateValue = null;
    target.startDateRl = null;
    target.endDateRl = null;
    target.topChartRl = null;
    target.emptyLayout = null;

    // Each listener captures target. Removing it before dropping the view reference stops the
    // views from calling into the activity after unbind.
    selectSpecificLocationLabelRlView.setOnClickListener(null);
    selectSpecificLocationLabelRlView = null;
    selectSkipVideosCountLabelRlView.setOnClickListener(null);
    selectSkipVideosCountLabelRlView = null;
    startDateValueView.setOnClickListener(null);
    startDateValueView = null;
    endDateValueView.setOnClickListener(null);
    endDateValueView = null;
    startDateRlView.setOnClickListener(null);
    startDateRlView = null;
    endDateRlView.setOnClickListener(null);
    endDateRlView = null;
    timeSpanRlView.setOnClickListener(null);
    timeSpanRlView = null;
    orderRlView.setOnClickListener(null);
    orderRlView = null;
    lengthRlView.setOnClickListener(null);
    lengthRlView = null;
    locationRlView.setOnClickListener(null);
    locationRlView = null;
    categoryRlView.setOnClickListener(null);
    categoryRlView = null;
    startDateTitleView.setOnClickListener(null);
    startDateTitleView = null;
    endDateTitleView.setOnClickListener(null);
    endDateTitleView = null;

    // Cleared last, so the guard at the top of unbind rejects any further call.
    this.target = null;
  }
}
