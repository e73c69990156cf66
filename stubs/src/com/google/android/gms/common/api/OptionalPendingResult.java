/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

/** Play services stand-in: a pending result that can be read at once. */
public class OptionalPendingResult<R> extends PendingResult<R> {
    public OptionalPendingResult(R result) { super(result); }

    public boolean isDone() { return true; }

    public R get() { return result; }
}
