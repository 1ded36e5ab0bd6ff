/*
 * Shows the about screen. It binds the version label and the clickable rows through ButterKnife,
 * fills the label from the installed package's version name, and sends each row click to an
 * outside app or web page. Every link handler first logs an analytics event through
 * mFirebaseAnalytics and then starts an intent inside a try block. If no app can handle the
 * intent, the error is logged to crash reporting instead of closing the screen. mFirebaseAnalytics
 * is assigned in onCreate, so the click handlers depend on onCreate having run.
 */
package in.tank.corp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import in.tank.corp.R;

public class AboutUsActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(value = R.id.version_text)
    TextView versionText;

    /**
     * Logs a facebookLinkClick event with a single true flag. The other three link helpers follow
     * the same pattern with their own event and key names.
     */
    private void facebookLinkClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("facebook_link_click", true);
        mFirebaseAnalytics.logEvent("facebookLinkClick", bundle);
    }

    /**
     * Chooses the URI used to open the page. If the Facebook app is installed, its version code
     * picks between two app URI forms. If the app is not installed, the lookup throws and the
     * plain web address is returned. For example, an installed app at or above the threshold gets
     * the facewebmodal form, which wraps the web address.
     */
    private String getFacebookPageURL(Context context) {
        String pageId = "sampleapppage";
        String FACEBOOK_URL = "https://www.facebook.com/" + pageId;
        String FACEBOOK_PAGE_ID = pageId;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    private void privacyLinkClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("privacy_click", true);
        mFirebaseAnalytics.logEvent("privacyLinkClick", bundle);
    }

    private void rateUsLinkClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rate_us_click", true);
        mFirebaseAnalytics.logEvent("rateUsLinkClick", bundle);
    }

    /**
     * Passing null as the class override lets analytics record this activity's own class name
     * alongside screenName.
     */
    private void recordScreenView(String screenName) {
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null);
    }

    private void twitterLinkClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("twitter_link_click", true);
        mFirebaseAnalytics.logEvent("twitterLinkClick", bundle);
    }

    @Optional
    @OnClick(value = {R.id.email_rl, R.id.advertise_rl})
    void emailClick() {
        try {
            // ACTION_SENDTO with a mailto URI offers only apps that handle mail. If there are
            // none, startActivity throws and the catch logs the error.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@mail.example"));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.log("AboutUsActivity Email Click Error " + e);
        }
    }

    @OnClick(value = {R.id.facebook_rl})
    void facebookClick() {
        try {
            facebookLinkClick();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getFacebookPageURL runs on every click, so installing or removing the app between
            // clicks changes which URI opens.
            intent.setData(Uri.parse(getFacebookPageURL(this)));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.log("AboutUsActivity Facebook Click Error " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, because the views are looked up in that layout;
        // otherwise the required lookups fail.
        ButterKnife.bind(this);
        //Material Toolbar Code
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The empty title stops the toolbar from showing the activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up button is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must be assigned before recordScreenView, which uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recordScreenView("About_Us_Activity");

        // If looking up the app's own package fails, pInfo stays null and the label falls back to
        // "1.0": the app_version format string receives "1.0" instead of versionName.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception ignored) {
        }
        if (pInfo != null) {
            versionText.setText(String.format(getString(R.string.app_version), pInfo.versionName));
        } else
            versionText.setText(String.format(getString(R.string.app_version), "1.0"));

        // Records a second screen view for the same activity, this time under the name
        // AboutUsActivity.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "AboutUsActivity", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the toolbar shows no extra actions.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, and handling it just finishes this
        // activity. Any other item is passed to the superclass.
        boolean retVal;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @OnClick(value = R.id.privacy_policy_rl)
    void privacyClick() {
        try {
            privacyLinkClick();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.app-site.example/privacy.htm"));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.log("AboutUsActivity Privacy Click Error " + e);
        }
    }

    @OnClick(value = R.id.rate_us_rl)
    void rateUsClick() {
        try {
            rateUsLinkClick();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=in.tank.corp.videowale&hl=en"));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.log("AboutUsActivity RateUS Click Error " + e);
        }
    }

    @OnClick(value = R.id.twitter_rl)
    void twitterClick() {
        try {
            twitterLinkClick();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/sampleapppage"));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.log("AboutUsActivity Twitter Click Error " + e);
        }
    }
}
