/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

/** App-invite stand-in: reads the ids of the sent invitations from the invite screen's answer. */
public class AppInviteInvitation {
    public static String[] getInvitationIds(int resultCode, Intent data) {
        String[] ids = data == null ? null : data.getStringArrayExtra("ids");
        return resultCode == Activity.RESULT_OK && ids != null ? ids : new String[0];
    }
}
