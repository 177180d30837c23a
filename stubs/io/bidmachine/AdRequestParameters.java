// Stand-in for BidMachine's request parameters, as returned by UnifiedAdRequestParams.getAdRequestParameters().
package io.bidmachine;

public class AdRequestParameters {
    private final AdsFormat adsFormat;

    public AdRequestParameters(AdsFormat adsFormat) {
        this.adsFormat = adsFormat;
    }

    public AdsFormat getAdsFormat() {
        return adsFormat;
    }
}
