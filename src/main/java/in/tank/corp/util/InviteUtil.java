/*
 * Opens the Google app-invite flow with the title, message, deep link, image and button text taken
 * from string resources. The result comes back under FIREBASE_INVITE_REQUEST.
 */
package in.tank.corp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.appinvite.AppInviteInvitation;

import in.tank.corp.R;

public class InviteUtil {
    /**
     * context must be an Activity, since it is cast to one to start the intent for a result.
     */
    public static void onInviteClicked(final Context context) {
        Intent inviteIntent = new AppInviteInvitation.IntentBuilder(context.getString(R.string.invitation_title))
                .setMessage(context.getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(context.getString(R.string.invitation_deep_link)))
                .setCustomImage(Uri.parse(context.getString(R.string.invitation_custom_image)))
                .setCallToActionText(context.getString(R.string.invitation_cta))
                .build();

        ((Activity)context).startActivityForResult(inviteIntent, PreferenceKeys.FIREBASE_INVITE_REQUEST);
    }
}
