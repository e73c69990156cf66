/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common;

import android.content.Context;

/** Play services stand-in: the services are always there. */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
}
