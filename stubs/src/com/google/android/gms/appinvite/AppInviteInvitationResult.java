/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/** App-invite stand-in: the answer that no invitation was found. */
public class AppInviteInvitationResult {
    public Status getStatus() { return new Status(false); }

    public Intent getInvitationIntent() { return null; }
}
