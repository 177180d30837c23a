package io.bidmachine.ads.networks.notsy;

import androidx.annotation.NonNull;

import io.bidmachine.utils.BMError;

/**
 * Load result of one notsy ad.
 */
interface NotsyAdLoadCallback {

    /**
     * Returns the ad itself, whose GAM object has already been stored.
     */
    void onAdLoaded(@NonNull InternalNotsyAd ad);

    void onAdLoadFailed(@NonNull BMError error);
}
