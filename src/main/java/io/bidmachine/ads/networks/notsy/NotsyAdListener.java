/*
 * Combines the show and load callback contracts into one listener type, so a single object can
 * receive load results, display events and failures for an ad.
 */
package io.bidmachine.ads.networks.notsy;

import androidx.annotation.NonNull;

import io.bidmachine.utils.BMError;

interface NotsyAdListener extends NotsyAdShowCallback, NotsyAdLoadCallback {

    @Override
    void onAdClicked();

    @Override
    void onAdClosed();

    @Override
    void onAdComplete();

    @Override
    void onAdLoadFailed(@NonNull BMError error);

    @Override
    void onAdLoaded(@NonNull InternalNotsyAd ad);

    @Override
    void onAdShowFailed(@NonNull BMError error);

    @Override
    void onAdShown();
}
