// Stand-in for BidMachine's io.bidmachine.HeaderBiddingAdapter (base of header-bidding network adapters).
package io.bidmachine;

import io.bidmachine.unified.UnifiedAdRequestParams;
import io.bidmachine.unified.UnifiedBannerAd;
import io.bidmachine.unified.UnifiedFullscreenAd;

public abstract class HeaderBiddingAdapter {
    // Network key, versions and supported types are what the SDK lists the adapter under
    protected HeaderBiddingAdapter(String key, String version, String adapterVersion,
                                   int adapterVersionCode, AdsType... supportedTypes) {
    }

    public UnifiedBannerAd createBanner() {
        return null;
    }

    public UnifiedFullscreenAd createInterstitial() {
        return null;
    }

    public UnifiedFullscreenAd createRewarded() {
        return null;
    }

    public void clearAuction(NetworkAdUnit networkAdUnit) throws Throwable {
    }

    public void onLossAuction(NetworkAdUnit networkAdUnit) throws Throwable {
    }

    protected boolean isNetworkInitialized(ContextProvider contextProvider) throws Throwable {
        return false;
    }

    protected void onNetworkInitialize(ContextProvider contextProvider,
                                       InitializationParams initializationParams,
                                       NetworkConfigParams networkConfigParams,
                                       NetworkInitializationCallback callback) throws Throwable {
        callback.onSuccess();
    }

    protected void onCollectHeaderBiddingParams(ContextProvider contextProvider,
                                                UnifiedAdRequestParams adRequestParams,
                                                NetworkAdUnit networkAdUnit,
                                                HeaderBiddingAdRequestParams headerBiddingAdRequestParams,
                                                HeaderBiddingCollectParamsCallback callback) throws Throwable {
    }
}
