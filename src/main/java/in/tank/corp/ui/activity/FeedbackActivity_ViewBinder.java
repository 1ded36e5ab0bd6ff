/*
 * Lets ButterKnife bind a FeedbackActivity: bind hands the target, finder and source to a new
 * FeedbackActivity_ViewBinding, which does every lookup and is returned as the Unbinder.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<in.tank.corp.ui.activity.FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, in.tank.corp.ui.activity.FeedbackActivity target,
      Object source) {
    return new in.tank.corp.ui.activity.FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
