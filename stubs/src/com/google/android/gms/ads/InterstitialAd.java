/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.ads;

import android.content.Context;

/** Ads stand-in: no ad ever loads, so there is never one to show. */
public class InterstitialAd {
    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void loadAd(AdRequest request) { }

    public boolean isLoaded() { return false; }

    public void show() { }
}
