/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

/** Play services stand-in: one permission that sign-in asks for. */
public class Scope {
    final String name;

    public Scope(String name) { this.name = name; }
}
