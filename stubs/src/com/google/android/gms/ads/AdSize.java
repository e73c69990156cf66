/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.ads;

/** Ads stand-in: an ad's size in dp. */
public class AdSize {
    public AdSize(int width, int height) { }
}
