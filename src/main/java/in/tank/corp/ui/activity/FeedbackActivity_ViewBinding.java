/*
 * Fills each view field of a FeedbackActivity from source and routes clicks on the send button to
 * addSuggestedLink. unbind nulls those fields and detaches the click listener. The constructor
 * must run before the activity uses its views, and unbind can succeed only once.
 */
package in.tank.corp.ui.activity;

import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class FeedbackActivity_ViewBinding<T extends in.tank.corp.ui.activity.FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the send button.
   */
  private View view2131624128;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // or of the wrong type.
    target.titleEditText = finder.findRequiredViewAsType(source, R.id.title_edittext, "field 'titleEditText'", TextInputEditText.class);
    target.descriptionEditText = finder.findRequiredViewAsType(source, R.id.description_edittext, "field 'descriptionEditText'", TextInputEditText.class);
    target.deviceInfoCheckbox = finder.findRequiredViewAsType(source, R.id.deviceInfo_checkbox, "field 'deviceInfoCheckbox'", CheckBox.class);
    target.suggestionViewRl = finder.findRequiredViewAsType(source, R.id.suggestion_rl, "field 'suggestionViewRl'", RelativeLayout.class);
    target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.suggestion_refresh, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.fab_send, "method 'addSuggestedLink'");
    view2131624128 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not push two
    // feedback entries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSuggestedLink();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleEditText = null;
    target.descriptionEditText = null;
    target.deviceInfoCheckbox = null;
    target.suggestionViewRl = null;
    target.pullToRefreshLayout = null;
    target.emptyLayout = null;

    view2131624128.setOnClickListener(null);
    view2131624128 = null;

    this.target = null;
  }
}
