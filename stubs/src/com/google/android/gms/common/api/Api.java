/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

/** Play services stand-in: names an API that a client uses. */
public class Api<O> {
}
