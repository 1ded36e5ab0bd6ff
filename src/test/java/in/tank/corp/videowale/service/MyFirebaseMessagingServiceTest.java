/*
 * Tests MyFirebaseMessagingService by building it with a message intent, starting it, and waiting
 * until it stops itself. The posted notification is then read through Robolectric's notification
 * manager shadow, checking its text, big-picture style and the intent its tap opens. Setup starts
 * the API server whose base URL serves the image request.
 */
package in.tank.corp.videowale.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import in.tank.corp.TestEnv;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import youtubeapi.YouTubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The server from TestEnv.setUp provides the base URL for the notification image.
     */
    private YouTubeApiServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        server = TestEnv.setUp();
        // This shadow records each notification the service posts, so tests can count them and
        // read them back.
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers one message the way the messaging stand-in does and waits until it is handled. */
    private void deliver(Intent message) {
        // The controller's create and startCommand run the service as the system would, with flags
        // 0 and start id 1. Waiting for isStoppedBySelf makes the assertions run only after the
        // service has finished the message.
        ServiceController<MyFirebaseMessagingService> controller =
                Robolectric.buildService(MyFirebaseMessagingService.class, message).create();
        controller.startCommand(0, 1);
        TestEnv.waitUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void messagePostsNotificationThatOpensTheVideo() {
        // Messages reach the service the manifest declares for the messaging event.
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the messaging action within this package shows that the manifest declares this
        // service for it.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), declared.serviceInfo.name);
        // The image url is on the stand-in server but serves no image (404), so the blank bitmap stays.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("title", "New on VideoWale")
                .putExtra("message", "Quick Butter Chicken Recipe in 15 Minutes")
                .putExtra("url", server.firebaseBaseUrl() + "images/d3NgcvSkHi7.jpg")
                .putExtra("videoId", "d3NgcvSkHi7");
        deliver(message);

        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("New on VideoWale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Quick Butter Chicken Recipe in 15 Minutes",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The platform scales the big picture down to its maximum size, keeping the 640x480 shape.
        assertEquals(Notification.BigPictureStyle.class.getName(),
                notification.extras.getString(Notification.EXTRA_TEMPLATE));
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        // Height is checked as width * 480 / 640, rounded, so the 4:3 shape is confirmed whatever
        // width the platform scaled to.
        assertEquals(Math.round(picture.getWidth() * 480 / 640f), picture.getHeight());
        // sameAs against a freshly created bitmap of the same size confirms that every pixel is
        // still blank.
        assertTrue(picture.sameAs(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
        // The saved intent is the one wrapped in the notification's PendingIntent, which is what a
        // tap would open.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("d3NgcvSkHi7", tap.getStringExtra("videoId"));

        // A second message replaces the notification; its tap opens the second video.
        deliver(message.putExtra("videoId", "5ehZylqH5Ow"));
        tap = shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent();
        assertEquals("5ehZylqH5Ow", tap.getStringExtra("videoId"));
    }

    @Test
    public void messageWithoutDataPostsNothing() {
        // An intent with no extras must end with the service stopped and nothing posted.
        deliver(new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class));

        assertEquals(0, notifications.size());
    }
}
