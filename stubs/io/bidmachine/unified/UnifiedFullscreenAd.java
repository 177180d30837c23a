// Stand-in for BidMachine's io.bidmachine.unified.UnifiedFullscreenAd (type only).
package io.bidmachine.unified;

public abstract class UnifiedFullscreenAd {
}
