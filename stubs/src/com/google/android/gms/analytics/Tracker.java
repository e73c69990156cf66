/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.analytics;

import java.util.Map;

/** Analytics stand-in: hits are dropped. */
public class Tracker {
    public void setScreenName(String screenName) { }

    public void send(Map<String, String> hit) { }
}
