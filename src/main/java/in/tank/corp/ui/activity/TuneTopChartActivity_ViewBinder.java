/*
 * Gives ButterKnife a way to bind TuneTopChartActivity, returning a binding object that fills its
 * views and click handlers.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TuneTopChartActivity_ViewBinder
  implements ViewBinder<TuneTopChartActivity> {
  @Override public Unbinder bind(Finder finder, TuneTopChartActivity target, Object source) {
    return new TuneTopChartActivity_ViewBinding<>(target, finder, source);
  }
}
