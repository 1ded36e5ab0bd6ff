// Stand-in for Google Play services' AppInviteInvitation (obfuscated c_2) and its IntentBuilder
// (c_2.a_2): the built Intent carries what was set, as extras under the keys below.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class c_2 {

    public static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DEEP_LINK = "deepLink";
    public static final String EXTRA_CUSTOM_IMAGE = "customImage";
    public static final String EXTRA_CALL_TO_ACTION_TEXT = "callToActionText";

    private c_2() {
    }

    public static final class a_2 {

        private final Intent intent = new Intent(ACTION_APP_INVITE);

        public a_2(String title) {
            intent.putExtra(EXTRA_TITLE, title);
        }

        /** Message. */
        public a_2 a(String message) {
            intent.putExtra(EXTRA_MESSAGE, message);
            return this;
        }

        /** Deep link. */
        public a_2 a(Uri deepLink) {
            intent.putExtra(EXTRA_DEEP_LINK, deepLink);
            return this;
        }

        /** Custom image. */
        public a_2 b(Uri customImage) {
            intent.putExtra(EXTRA_CUSTOM_IMAGE, customImage);
            return this;
        }

        /** Call-to-action text. */
        public a_2 b(String callToActionText) {
            intent.putExtra(EXTRA_CALL_TO_ACTION_TEXT, callToActionText);
            return this;
        }

        /** Builds the Intent. */
        public Intent a() {
            return new Intent(intent);
        }
    }
}
