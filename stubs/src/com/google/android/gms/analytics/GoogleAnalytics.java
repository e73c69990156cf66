/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/** Analytics stand-in: it records nothing. */
public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) { return INSTANCE; }

    public Tracker newTracker(String trackingId) { return new Tracker(); }

    public void reportActivityStart(Activity activity) { }

    public void reportActivityStop(Activity activity) { }
}
