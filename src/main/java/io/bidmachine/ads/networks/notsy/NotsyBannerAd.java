package io.bidmachine.ads.networks.notsy;

import io.bidmachine.unified.UnifiedBannerAd;

/**
 * Banner served from a reserved notsy ad.
 */
class NotsyBannerAd extends UnifiedBannerAd {
}
