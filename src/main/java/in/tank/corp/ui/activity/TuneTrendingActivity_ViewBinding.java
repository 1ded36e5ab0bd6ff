/*
 * Fills the three @BindView fields of TuneTrendingActivity by looking up each id in source and
 * casting it to the field's type, and clears them in unbind. Because findRequiredViewAsType is
 * used, a missing or wrongly typed view fails the binding; the quoted field name goes into that
 * error.
 */
package in.tank.corp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class TuneTrendingActivity_ViewBinding<T extends TuneTrendingActivity> implements Unbinder {
  protected T target;

  public TuneTrendingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecycler = finder.findRequiredViewAsType(source, R.id.tuneRecyclerView, "field 'mRecycler'", RecyclerView.class);
    target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.tune_trending_refresh_list, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.pullToRefreshLayout = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
