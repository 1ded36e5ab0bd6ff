package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class PlayerActivity_ViewBinder implements c_2<PlayerActivity> {
  @Override
  public Unbinder bind(b_2 finder, PlayerActivity target,
      Object source) {
    // Builds a PlayerActivity_ViewBinding for target from finder and source.
    return new PlayerActivity_ViewBinding<>(target, finder, source);
  }
}
