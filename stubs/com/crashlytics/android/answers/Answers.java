// Stand-in for the Answers Fabric kit: it only has to be handed to Fabric.with.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
