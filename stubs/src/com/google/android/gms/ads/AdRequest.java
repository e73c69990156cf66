/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.ads;

/** Ads stand-in: a request that no ad ever answers. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
