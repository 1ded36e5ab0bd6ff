/*
 * Gives ButterKnife a way to bind TuneHandpickedActivity, returning a binding object that fills
 * its view fields from the source.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TuneHandpickedActivity_ViewBinder
  implements ViewBinder<TuneHandpickedActivity> {
  @Override public Unbinder bind(Finder finder, TuneHandpickedActivity target, Object source) {
    return new TuneHandpickedActivity_ViewBinding<>(target, finder, source);
  }
}
