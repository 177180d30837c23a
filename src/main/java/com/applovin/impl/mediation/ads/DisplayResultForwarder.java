/*
 * Adapts a fullscreen ad's show outcome into calls on a display listener. It keeps the listener
 * and the ad together so either callback can say which ad it concerns. A failed show is handed to
 * a separate notifier along with this forwarder; a successful show notifies the listener directly
 * with the stored ad.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class DisplayResultForwarder implements MaxFullscreenAdImpl.ShowResultCallback {
    public final MaxFullscreenAdImpl.DisplayListener listener;
    public final MaxAd ad;

    public DisplayResultForwarder(MaxFullscreenAdImpl.DisplayListener listener, MaxAd maxAd) {
        this.listener = listener;
        this.ad = maxAd;
    }

    @Override
    public void onShowFailed(MaxError maxError) {
        DisplayFailureNotifier.notifyDisplayFailed(this, maxError);
    }

    @Override
    public final void onShown() {
        MaxFullscreenAdImpl.DisplayListener.notifyDisplayed(this.listener, this.ad);
    }
}
