/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

/** Sign-in stand-in: a plain button; its label comes from the layout. */
public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setSize(int size) { }

    public void setScopes(Scope[] scopes) { }
}
