// Stand-in for Google Play services' AppInviteInvitation and its IntentBuilder: the built Intent carries what was set, as extras under the keys below.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {

    public static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DEEP_LINK = "deepLink";
    public static final String EXTRA_CUSTOM_IMAGE = "customImage";
    public static final String EXTRA_CALL_TO_ACTION_TEXT = "callToActionText";

    private AppInviteInvitation() {
    }

    public static final class IntentBuilder {

        private final Intent intent = new Intent(ACTION_APP_INVITE);

        public IntentBuilder(String title) {
            intent.putExtra(EXTRA_TITLE, title);
        }

        /**
         * Any message length is accepted here, unlike Play services, which throws
         * IllegalArgumentException for messages over 100 characters.
         */
        public IntentBuilder setMessage(String message) {
            intent.putExtra(EXTRA_MESSAGE, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra(EXTRA_DEEP_LINK, deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri customImage) {
            intent.putExtra(EXTRA_CUSTOM_IMAGE, customImage);
            return this;
        }

        public IntentBuilder setCallToActionText(String callToActionText) {
            intent.putExtra(EXTRA_CALL_TO_ACTION_TEXT, callToActionText);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
