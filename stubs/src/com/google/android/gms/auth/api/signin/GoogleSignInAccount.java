/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

/** Sign-in stand-in: the account that the sign-in screen picked, read from its answer's extras. */
public class GoogleSignInAccount {
    private final Bundle extras;

    GoogleSignInAccount(Bundle extras) { this.extras = extras; }

    public String getId() { return extras.getString("id"); }

    public String getDisplayName() { return extras.getString("displayName"); }

    public String getGivenName() { return extras.getString("givenName"); }

    public String getFamilyName() { return extras.getString("familyName"); }

    public String getEmail() { return extras.getString("email"); }

    public Uri getPhotoUrl() {
        String photo = extras.getString("photoUrl");
        return photo == null ? null : Uri.parse(photo);
    }
}
