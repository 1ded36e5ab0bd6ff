package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class UnderMaintenanceActivity_ViewBinder implements c_2<UnderMaintenanceActivity> {
  @Override
  public Unbinder bind(b_2 finder, UnderMaintenanceActivity target, Object source) {
    return new UnderMaintenanceActivity_ViewBinding<>(target, finder, source);
  }
}
