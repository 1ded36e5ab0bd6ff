/*
 * Supplies the binding for PlaylistSearchActivity: bind returns a
 * PlaylistSearchActivity_ViewBinding that fills the activity's fields from source through finder.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaylistSearchActivity_ViewBinder implements ViewBinder<PlaylistSearchActivity> {
  @Override public Unbinder bind(Finder finder, PlaylistSearchActivity target, Object source) {
    return new PlaylistSearchActivity_ViewBinding<>(target, finder, source);
  }
}
