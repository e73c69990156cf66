/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/** App-invite stand-in: there is never an invitation waiting. */
public class AppInvite {
    public static final Api<Void> API = new Api<>();
    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    public static class AppInviteApi {
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean autoLaunchDeepLink) {
            return new PendingResult<>(new AppInviteInvitationResult());
        }
    }
}
