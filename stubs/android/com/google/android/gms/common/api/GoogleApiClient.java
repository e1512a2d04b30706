// Stand-in for Google Play services base (com.google.android.gms:play-services-base): a client of this device's services.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {
    private GoogleApiClient() {
    }

    public void connect() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
