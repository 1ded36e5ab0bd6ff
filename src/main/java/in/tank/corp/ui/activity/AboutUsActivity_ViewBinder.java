package in.tank.corp.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class AboutUsActivity_ViewBinder implements c_2<AboutUsActivity> {

    public AboutUsActivity_ViewBinder() {
    }

    /**
     * Each bind returns a fresh binding whose unbind clears what it set.
     */
    public Unbinder bind(b_2 finder, AboutUsActivity target, Object source) {
        return new AboutUsActivity_ViewBinding(target, finder, source);
    }
}
