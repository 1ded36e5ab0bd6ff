// Stand-in for Google Play services' app invites API (AppInvite.AppInviteApi): the invitation
// is the activity's launch intent when it carries a deep link (its data Uri).
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {

    /**
     * autoLaunchDeepLink is not acted on: the deep link is only reported.
     */
    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client,
            Activity activity, boolean autoLaunchDeepLink) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getData() != null) {
            return new PendingResult<>(new AppInviteInvitationResult(new Status(true), intent));
        }
        return new PendingResult<>(new AppInviteInvitationResult(new Status(false), null));
    }
}
