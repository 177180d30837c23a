// Stand-in for BidMachine's io.bidmachine.unified.UnifiedAdRequestParams.
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedAdRequestParams {
    private final AdRequestParameters adRequestParameters;

    public UnifiedAdRequestParams(AdRequestParameters adRequestParameters) {
        this.adRequestParameters = adRequestParameters;
    }

    public AdRequestParameters getAdRequestParameters() {
        return adRequestParameters;
    }
}
