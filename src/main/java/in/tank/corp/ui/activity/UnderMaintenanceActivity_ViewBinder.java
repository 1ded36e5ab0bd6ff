/*
 * ButterKnife entry point for UnderMaintenanceActivity: bind hands the view lookups to
 * UnderMaintenanceActivity_ViewBinding and returns it as the Unbinder.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnderMaintenanceActivity_ViewBinder implements ViewBinder<UnderMaintenanceActivity> {
  @Override
  public Unbinder bind(Finder finder, UnderMaintenanceActivity target, Object source) {
    return new UnderMaintenanceActivity_ViewBinding<>(target, finder, source);
  }
}
