package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Builds the binding for FeedbackActivity; the returned Unbinder later clears it.
 */
public final class FeedbackActivity_ViewBinder implements c_2<in.tank.corp.ui.activity.FeedbackActivity> {
  @Override
  public Unbinder bind(b_2 finder, in.tank.corp.ui.activity.FeedbackActivity target,
      Object source) {
    return new in.tank.corp.ui.activity.FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
