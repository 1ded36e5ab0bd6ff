/*
 * Builds a share URI on the links.example host that carries the app's deep link, package name and
 * social preview fields. It also hands a link string to the system share chooser as plain text.
 * The two methods do not call each other, so a built URI must be turned into a string before it is
 * shared.
 */
package in.tank.corp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import in.tank.corp.R;

public class ShareDeepLinkUtil {

    public static Uri buildDeepLink(Context context, @NonNull Uri deepLink, String title, String imgUrl, int minVersion, boolean shouldFallbackToAds) {
        String appCode = context.getPackageName();
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("links.example")
                .path("/")
                .appendQueryParameter("link", deepLink.toString())
                .appendQueryParameter("apn", appCode);

        builder.appendQueryParameter("st", title);
        // The preview description is always the app name resource, not text from the caller.
        builder.appendQueryParameter("sd", context.getString(R.string.app_name));
        builder.appendQueryParameter("si", imgUrl);

        // The ad parameter is added only on request and always has the value 1.
        if(shouldFallbackToAds){
            int showAd = 1;
            builder.appendQueryParameter("ad",Integer.toString(showAd));
        }

        // A minimum version of 0 or below leaves amv out. For example, 42 appends amv=42.
        if(minVersion >0){
            builder.appendQueryParameter("amv", Integer.toString(minVersion));
        }

        return builder.build();
    }

    public static void shareDeepLink(Context context, String deepLink) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, deepLink);
        // Wrapping the intent in a chooser makes Android show the picker titled Share each time,
        // instead of a remembered default app.
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
