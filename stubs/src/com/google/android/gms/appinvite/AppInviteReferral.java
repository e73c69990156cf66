/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.appinvite;

import android.content.Intent;

/** App-invite stand-in: reads an invitation's link and id from its intent. */
public class AppInviteReferral {
    public static String getDeepLink(Intent intent) { return intent.getStringExtra("deepLink"); }

    public static String getInvitationId(Intent intent) { return intent.getStringExtra("invitationId"); }
}
