package io.bidmachine.ads.networks.notsy;

import androidx.annotation.NonNull;

import io.bidmachine.utils.BMError;

/**
 * Show events of a loaded notsy ad.
 */
interface NotsyAdShowCallback {

    /**
     * Each show event has its own callback; only a failed show carries an error.
     */
    void onAdShown();

    void onAdShowFailed(@NonNull BMError error);

    void onAdClicked();

    void onAdClosed();

    void onAdComplete();
}
