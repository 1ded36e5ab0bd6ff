package in.tank.corp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.appinvite.c_2;

import in.tank.corp.R;

public class InviteUtil {
    /**
     * context must be an Activity because it is cast to start the invite. The result comes back to
     * that Activity's onActivityResult under FIREBASE_INVITE_REQUEST.
     */
    public static void onInviteClicked(final Context context) {
        Intent inviteIntent = new c_2.a_2(context.getString(R.string.invitation_title))
                .a(context.getString(R.string.invitation_message))
                .a(Uri.parse(context.getString(R.string.invitation_deep_link)))
                .b(Uri.parse(context.getString(R.string.invitation_custom_image)))
                .b(context.getString(R.string.invitation_cta))
                .a();

        ((Activity)context).startActivityForResult(inviteIntent, PreferenceKeys.FIREBASE_INVITE_REQUEST);
    }
}
