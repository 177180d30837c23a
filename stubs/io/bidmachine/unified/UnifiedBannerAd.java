// Stand-in for BidMachine's io.bidmachine.unified.UnifiedBannerAd (type only).
package io.bidmachine.unified;

public abstract class UnifiedBannerAd {
}
