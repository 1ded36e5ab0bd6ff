/*
 * Gives ButterKnife a way to bind AboutUsActivity: each call to bind creates a new
 * AboutUsActivity_ViewBinding from the target, the finder and the source.
 */
package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {

    public AboutUsActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
        return new AboutUsActivity_ViewBinding(target, finder, source);
    }
}
