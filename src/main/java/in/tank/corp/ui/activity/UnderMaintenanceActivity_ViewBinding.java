/*
 * Butterknife binding for UnderMaintenanceActivity: the constructor stores the maintenance message
 * view in emptyText, and unbind clears that field and the held activity.
 */
package in.tank.corp.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class UnderMaintenanceActivity_ViewBinding<T extends UnderMaintenanceActivity> implements Unbinder {
  protected T target;

  public UnderMaintenanceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.emptyText = finder.findRequiredViewAsType(source, R.id.tv_maintenance_message, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyText = null;

    this.target = null;
  }
}
