/*
 * Supplies ButterKnife's binder for PlayerActivity, returning a PlayerActivity_ViewBinding that
 * binds the target's views from the given source.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerActivity_ViewBinder implements ViewBinder<PlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayerActivity target,
      Object source) {
    return new PlayerActivity_ViewBinding<>(target, finder, source);
  }
}
