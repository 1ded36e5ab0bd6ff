/*
 * Turns each incoming push message that has a data payload into a system notification.
 * onMessageReceived reads the title, message, image URL and video id from the data map and passes
 * them to sendNotification. sendNotification downloads the image synchronously with Glide and
 * builds a big-picture notification whose tap opens HomeActivity with the video id. It posts the
 * notification under a fixed id, so each new one replaces the one before.
 */
package in.tank.corp.videowale.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.tank.corp.videowale.R;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.util.concurrent.ExecutionException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void sendNotification(String title,String messageBody,String largeIconUrl,String videoId) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("videoId",videoId);
        // Request code 0 with FLAG_ONE_SHOT means the tap intent can fire only once;
        // FLAG_UPDATE_CURRENT gives it the newest message's video id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);



        // If the download fails or is interrupted, this blank 640x480 bitmap stays as both the
        // large icon and the big picture.
        Bitmap largeIcon = Bitmap.createBitmap(640,480, Bitmap.Config.ARGB_8888);
        Canvas largeIconCanvas = new Canvas(largeIcon);
        try {
            // get() blocks the calling thread until the 640x480 bitmap is ready or the load fails.
            largeIcon = (Bitmap) Glide.with(this).load(largeIconUrl)
                    .asBitmap()
                    .into(640,480)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            FirebaseCrash.log("FCMServiceGlide Bitmap Error "+e);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_buddha_head)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeIcon)
                        .setSummaryText(messageBody));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, a newer message replaces the notification on screen instead of
        // stacking beside it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map post nothing. Keys missing from a non-empty map arrive
        // as null values.
        if (remoteMessage.getData().size() > 0) {
            sendNotification((String) remoteMessage.getData().get("title"),(String) remoteMessage.getData().get("message"),(String) remoteMessage.getData().get("url"),(String) remoteMessage.getData().get("videoId"));

        }

    }
}
