/*
 * Wires up the views of AboutUsActivity. The constructor looks up the version label and each
 * clickable row, stores the rows, and attaches listeners that call the matching click method on
 * the target. Required lookups make the constructor fail when the layout lacks a view, while the
 * email and advertise rows may be absent. unbind undoes each step and clears target, so calling it
 * a second time throws.
 */
package in.tank.corp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.tank.corp.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to detect a repeated call.
     */
    protected T target;

    /**
     * The row fields are kept only so unbind can remove their listeners. The two optional rows
     * stay null when the layout lacks them.
     */
    private View advertiseRl;

    private View emailRl;

    private View facebookRl;

    private View privacyPolicyRl;

    private View rateUsRl;

    private View twitterRl;

    public AboutUsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.versionText = (TextView) finder.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
        View view = finder.findRequiredView(source, R.id.rate_us_rl, "method 'rateUsClick'");
        this.rateUsRl = view;
        // A debouncing listener ignores further clicks until a re-enable posted to the main thread
        // has run, so a quick double tap starts only one intent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.rateUsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_policy_rl, "method 'privacyClick'");
        this.privacyPolicyRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.privacyClick();
            }
        });
        // findOptionalView returns null instead of throwing, so emailClick gets a listener here
        // only when this row exists.
        view = finder.findOptionalView(source, R.id.email_rl);
        if (view != null) {
            this.emailRl = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.emailClick();
                }
            });
        }
        // The advertise row also calls emailClick, matching the two ids listed on that method.
        view = finder.findOptionalView(source, R.id.advertise_rl);
        if (view != null) {
            this.advertiseRl = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.emailClick();
                }
            });
        }
        view = finder.findRequiredView(source, R.id.twitter_rl, "method 'twitterClick'");
        this.twitterRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.twitterClick();
            }
        });
        view = finder.findRequiredView(source, R.id.facebook_rl, "method 'facebookClick'");
        this.facebookRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.facebookClick();
            }
        });
    }


    /**
     * Clears the label, detaches every listener and drops the stored views so they no longer point
     * back to the activity. The null checks match the two optional lookups.
     */
    public void unbind() {
        T target = this.target;
        if (target != null) {
            target.versionText = null;
            this.rateUsRl.setOnClickListener(null);
            this.rateUsRl = null;
            this.privacyPolicyRl.setOnClickListener(null);
            this.privacyPolicyRl = null;
            if (this.emailRl != null) {
                this.emailRl.setOnClickListener(null);
                this.emailRl = null;
            }
            if (this.advertiseRl != null) {
                this.advertiseRl.setOnClickListener(null);
                this.advertiseRl = null;
            }
            this.twitterRl.setOnClickListener(null);
            this.twitterRl = null;
            this.facebookRl.setOnClickListener(null);
            this.facebookRl = null;
            this.target = null;
            return;
        }

        // Reached only when target was already cleared, that is, when unbind is called twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
