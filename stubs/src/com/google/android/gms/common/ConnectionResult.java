/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common;

/** Play services stand-in: the outcome of a connection. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
