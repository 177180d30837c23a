// Stand-in for AppLovin MAX's internal com.applovin.impl.mediation.ads.MaxFullscreenAdImpl (its display callbacks).
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl {

    // Result of showing a fullscreen ad
    public interface ShowResultCallback {
        void onShowFailed(MaxError maxError);

        void onShown();
    }

    // The ad's display listener: told when the ad was shown or failed to show
    public static class DisplayListener {
        protected void onAdDisplayed(MaxAd maxAd) {
        }

        protected void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        }

        public static void notifyDisplayed(DisplayListener listener, MaxAd maxAd) {
            listener.onAdDisplayed(maxAd);
        }
    }
}
