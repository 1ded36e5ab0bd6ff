/*
 * Checks the About Us screen: the version label, and where each link row sends the user. tap()
 * clicks a row, runs the main looper, and returns the next started activity's intent. The Facebook
 * row's target depends on the installed Facebook app's version code, which the second test sets
 * through the shadow package manager.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import in.tank.corp.R;
import in.tank.corp.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    /**
     * Idling the main looper lets click work posted to it start its activity before the intent is
     * read.
     */
    private static Intent tap(AboutUsActivity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndRowsOpenTheirLinks() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());

        int[] rows = {R.id.email_rl, R.id.advertise_rl, R.id.facebook_rl, R.id.twitter_rl,
                R.id.privacy_policy_rl, R.id.rate_us_rl};
        String[] links = {"mailto:support@mail.example", "mailto:support@mail.example",
                "https://www.facebook.com/sampleapppage", "https://twitter.com/sampleapppage",
                "https://www.app-site.example/privacy.htm",
                "https://play.google.com/store/apps/details?id=in.tank.corp.videowale&hl=en"};
        // The first two rows, email and advertise, both send mail with ACTION_SENDTO; the other
        // rows open their links with ACTION_VIEW. Each link doubles as the failure message.
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(activity, rows[i]);
            assertEquals(links[i], i < 2 ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
    }

    @Test
    public void facebookRowOpensTheAppByItsVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/sampleapppage",
                tap(activity, R.id.facebook_rl).getDataString());

        facebook.versionCode = 3002849;
        // Installing the same package again updates its version code before the next tap.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/sampleapppage", tap(activity, R.id.facebook_rl).getDataString());
    }
}
