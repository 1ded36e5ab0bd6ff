package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates a fresh binding for every bind call.
 */
public final class SearchActivity_ViewBinder implements c_2<SearchActivity> {
  @Override public Unbinder bind(b_2 finder, SearchActivity target, Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
