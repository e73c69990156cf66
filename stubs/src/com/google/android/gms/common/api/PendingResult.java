/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Play services stand-in: a result already at hand, handed to its callback on the main thread. */
public class PendingResult<R> {
    final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { callback.onResult(result); }
        });
    }
}
