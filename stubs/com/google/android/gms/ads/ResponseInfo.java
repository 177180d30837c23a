// Stand-in for the AdMob SDK's ResponseInfo: which adapter served the loaded ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterClassName;

    ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
