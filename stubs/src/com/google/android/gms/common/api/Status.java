/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

/** Play services stand-in: whether a call succeeded. */
public class Status {
    private final boolean success;

    public Status(boolean success) { this.success = success; }

    public boolean isSuccess() { return success; }
}
