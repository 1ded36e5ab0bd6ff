/*
 * Looks up the recycler and empty layout by id in the source and stores them in the activity's
 * fields. unbind nulls both fields and drops its own target reference.
 */
package in.tank.corp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class TuneHandpickedActivity_ViewBinding<T extends TuneHandpickedActivity> implements Unbinder {
  protected T target;

  public TuneHandpickedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.categoryRecyclerView, "field 'mRecycler'", RecyclerView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
