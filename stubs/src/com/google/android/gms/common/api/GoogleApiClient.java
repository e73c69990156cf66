/* Stand-in for Google Play services, which no registry here serves: called members only. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/** Play services stand-in: a client built with enableAutoManage is connected. */
public class GoogleApiClient {
    private final boolean connected;

    GoogleApiClient(boolean connected) { this.connected = connected; }

    public boolean isConnected() { return connected; }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private boolean autoManaged;

        public Builder(Context context) { }

        public Builder addApi(Api<?> api) { return this; }

        public <O> Builder addApi(Api<O> api, O options) { return this; }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManaged = true;
            return this;
        }

        public GoogleApiClient build() { return new GoogleApiClient(autoManaged); }
    }
}
