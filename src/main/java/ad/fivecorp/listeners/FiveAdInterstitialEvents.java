/*
 * Gives each interstitial ad event, including a shown event, a static entry point that takes the
 * event listener and the ad. All bodies are empty, so no call reaches the listener and the order
 * of calls does not matter.
 */
package ad.fivecorp.listeners;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;

/**
 * Static event hooks for FiveAdInterstitial ads; every hook is a no-op.
 */
public final class FiveAdInterstitialEvents {

    public static void notifyLoaded(final FiveAdInterstitialEventListener listener,
                                    @NonNull final FiveAdInterstitial interstitial) {
    }

    public static void notifyLoadFailed(final FiveAdInterstitialEventListener listener,
                                        @NonNull final FiveAdInterstitial interstitial) {
    }

    public static void notifyClicked(final FiveAdInterstitialEventListener listener,
                                     @NonNull final FiveAdInterstitial interstitial) {
    }

    public static void notifyImpression(final FiveAdInterstitialEventListener listener,
                                        @NonNull final FiveAdInterstitial interstitial) {
    }

    /**
     * Interstitials alone, apart from the reward hook of rewarded video, get a shown event here;
     * its body is empty like the others.
     */
    public static void notifyShown(final FiveAdInterstitialEventListener listener,
                                   @NonNull final FiveAdInterstitial interstitial) {
    }

    public static void notifyClosed(final FiveAdInterstitialEventListener listener,
                                    @NonNull final FiveAdInterstitial interstitial) {

    }

    public static void notifyStarted(final FiveAdInterstitialEventListener listener,
                                     @NonNull final FiveAdInterstitial interstitial) {
    }
}
