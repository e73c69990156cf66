/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.auth.api.signin;

/** Sign-in stand-in: a success only with an account. */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) { this.account = account; }

    public boolean isSuccess() { return account != null; }

    public GoogleSignInAccount getSignInAccount() { return account; }
}
