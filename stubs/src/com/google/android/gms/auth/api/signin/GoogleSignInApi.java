/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in stand-in. The sign-in intent is answered by whoever runs the app, with the picked account's
 * id, displayName, givenName, familyName, email and photoUrl as extras; the account read back from
 * that answer is the one silent sign-in gives, until sign-out.
 */
public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private GoogleSignInAccount lastAccount;

    public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data != null && data.getStringExtra("id") != null) {
            lastAccount = new GoogleSignInAccount(data.getExtras());
            return new GoogleSignInResult(lastAccount);
        }
        return new GoogleSignInResult(null);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(new GoogleSignInResult(lastAccount));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        lastAccount = null;
        return new PendingResult<>(new Status(true));
    }
}
