package io.bidmachine.ads.networks.notsy;

import io.bidmachine.unified.UnifiedFullscreenAd;

/**
 * Interstitial served from a reserved notsy ad.
 */
class NotsyInterstitialAd extends UnifiedFullscreenAd {
}
