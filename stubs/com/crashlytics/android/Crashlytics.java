// Stand-in for the Crashlytics Fabric kit: it only has to be handed to Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
