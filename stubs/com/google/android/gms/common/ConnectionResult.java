// Stand-in for Google Play services' ConnectionResult: the outcome of a Play services check or
// connection. Only the SUCCESS code is used.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
