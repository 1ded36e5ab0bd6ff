package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Builds the binding that fills this activity's three bound views from the given source.
 */
public final class TuneTrendingActivity_ViewBinder implements c_2<TuneTrendingActivity> {
  @Override
  public Unbinder bind(b_2 finder, TuneTrendingActivity target, Object source) {
    return new TuneTrendingActivity_ViewBinding<>(target, finder, source);
  }
}
