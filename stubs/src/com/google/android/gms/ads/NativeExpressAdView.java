/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Ads stand-in: a native ad row that stays empty. */
public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { }

    public void setAdSize(AdSize adSize) { }

    public void loadAd(AdRequest request) { }
}
