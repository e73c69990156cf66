/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** Sign-in stand-in: what sign-in asks for. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new Scope[] {new Scope("profile")});

    private final Scope[] scopes;

    GoogleSignInOptions(Scope[] scopes) { this.scopes = scopes; }

    public Scope[] getScopeArray() { return scopes.clone(); }

    public static class Builder {
        private Scope[] scopes;

        public Builder(GoogleSignInOptions options) { scopes = options.scopes; }

        public Builder requestEmail() {
            scopes = java.util.Arrays.copyOf(scopes, scopes.length + 1);
            scopes[scopes.length - 1] = new Scope("email");
            return this;
        }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(scopes); }
    }
}
