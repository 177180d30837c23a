package io.bidmachine.ads.networks.notsy;

import io.bidmachine.unified.UnifiedFullscreenAd;

/**
 * Rewarded ad served from a reserved notsy ad.
 */
class NotsyRewardedAd extends UnifiedFullscreenAd {
}
