/*
 * Fills PlaylistSearchActivity's view fields, wires the close and back-arrow clicks to its
 * handlers, and undoes both in unbind.
 */
package in.tank.corp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class PlaylistSearchActivity_ViewBinding<T extends PlaylistSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the searchClose view so unbind can remove its click listener.
   */
  private View view2131624143;

  /**
   * Keeps the backArrow view, which has a click handler but no field in the activity.
   */
  private View view2131624141;

  /**
   * The description strings name the field or method that needs each view, for the error raised
   * when a required view is missing or of the wrong type.
   */
  public PlaylistSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.searchEditText = finder.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    view = finder.findRequiredView(source, R.id.searchClose, "field 'searchCloseButton' and method 'searchCloseButtonClick'");
    target.searchCloseButton = finder.castView(view, R.id.searchClose, "field 'searchCloseButton'", ImageButton.class);
    view2131624143 = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so
    // searchCloseButtonClick is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCloseButtonClick();
      }
    });
    target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.search_playlist_refresh, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'mRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.backArrow, "method 'backArrowButtonClick'");
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backArrowButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEditText = null;
    target.searchCloseButton = null;
    target.pullToRefreshLayout = null;
    target.mRecycler = null;

    // Listeners are detached before the references are dropped so the views no longer call into
    // the activity.
    view2131624143.setOnClickListener(null);
    view2131624143 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;

    this.target = null;
  }
}
