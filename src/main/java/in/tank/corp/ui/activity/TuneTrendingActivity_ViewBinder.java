/*
 * ButterKnife entry point for TuneTrendingActivity: bind hands the lookups to
 * TuneTrendingActivity_ViewBinding and returns it as the Unbinder.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TuneTrendingActivity_ViewBinder implements ViewBinder<TuneTrendingActivity> {
  @Override
  public Unbinder bind(Finder finder, TuneTrendingActivity target, Object source) {
    return new TuneTrendingActivity_ViewBinding<>(target, finder, source);
  }
}
