/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

/** Play services stand-in: receives a result on the main thread. */
public interface ResultCallback<R> {
    void onResult(R result);
}
