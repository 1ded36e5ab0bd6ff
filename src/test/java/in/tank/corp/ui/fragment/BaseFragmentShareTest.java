/*
 * Robolectric test of sharing from an Exclusive tab row. With the Firebase web API key empty,
 * shortening fails, so the long link is shared and a failure event is logged. With a key set, the
 * other share area sends the shortened link. The test then checks that a share still pending on
 * the computation scheduler when the activity is destroyed delivers nothing and throws nothing.
 * share, shortened, shownRow and setConfigValue come from PlayerActivityTest.
 */
package in.tank.corp.ui.fragment;

import static in.tank.corp.TestEnv.logged;
import static in.tank.corp.ui.activity.PlayerActivityTest.setConfigValue;
import static in.tank.corp.ui.activity.PlayerActivityTest.share;
import static in.tank.corp.ui.activity.PlayerActivityTest.shortened;
import static in.tank.corp.ui.activity.PlayerActivityTest.shownRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.videowale.ui.activity.HomeActivity;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Sharing from a list row: both share areas of an Exclusive row. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentShareTest {

    @Test
    public void rowShareAreasSendShortLinkOrLongLinkWhenShorteningFails() {
        TestEnv.setUp();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        RecyclerView list = HomeTabs.list(HomeTabs.tab(home, ExclusiveFragment.class));
        // Waits until the adapter holds more than one item before row 0 is read.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        View row = shownRow(list, 0);

        // An empty web API key makes shortening fail, so share returns the long link.
        setConfigValue("firebase_webapi_key", "");
        Uri longLink = Uri.parse(share(home, row.findViewById(R.id.shareRl)));
        // The long link carries the video link in link, the title in st and the thumbnail URL in
        // si, built on the images host from TestEnv.
        assertEquals("https://www.share-host.example/3q15Glroper", longLink.getQueryParameter("link"));
        assertEquals("Hostel Diaries | Episode 1: Move-In Day", longLink.getQueryParameter("st"));
        assertEquals(TestEnv.images() + "vi/3q15Glroper/hqdefault.jpg", longLink.getQueryParameter("si"));
        // logged checks that the shortening failure was recorded under this event name.
        assertTrue(logged("shortenLinkFailExclusive_Tab"));

        setConfigValue("firebase_webapi_key", "standin-firebase-key");
        // addedShareRl, the second share area, sends the same long link shortened once a key is
        // set.
        assertEquals(shortened(longLink.toString()), share(home, row.findViewById(R.id.addedShareRl)));

        // A share still on its way when the screen goes away goes with it: no short link reaches
        // the gone screen, where it would crash the app.
        TestScheduler background = new TestScheduler();
        // Computation work goes to a TestScheduler, so the pending share runs only when
        // triggerActions is called, after the activity is destroyed.
        RxJavaHooks.setOnComputationScheduler(scheduler -> background);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught errors are collected instead of thrown, so a crash from the late delivery shows
        // up in the list.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            row.findViewById(R.id.shareRl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The activity goes through pause, stop and destroy in lifecycle order while the share
            // is still pending.
            controller.pause().stop().destroy();
            background.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Done in finally, so the scheduler hook and the thread's handler are restored even if
            // a step throws.
            RxJavaHooks.reset();
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // No crash was collected, and no activity was started from the destroyed screen.
        assertEquals(List.of(), crashes);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
