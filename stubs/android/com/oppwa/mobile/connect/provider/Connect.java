// Stand-in for the OPPWA / HyperPay mobile SDK (com.oppwa.mobile:connect).
package com.oppwa.mobile.connect.provider;

public final class Connect {
    private Connect() {
    }

    public enum ProviderMode {
        TEST,
        LIVE
    }
}
