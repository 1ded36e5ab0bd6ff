// Stand-in for a Fabric kit: the type of what Fabric.with takes (Crashlytics, Answers).
package io.fabric.sdk.android;

public abstract class Kit {
}
