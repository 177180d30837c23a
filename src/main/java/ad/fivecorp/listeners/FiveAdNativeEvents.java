/*
 * Gives each native ad event a static entry point that takes the event listener and the ad. The
 * bodies are empty, so no call forwards anything to the listener or changes any state.
 */
package ad.fivecorp.listeners;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.FiveAdNativeEventListener;

/**
 * Static event hooks for FiveAdNative ads; every hook is a no-op.
 */
public final class FiveAdNativeEvents {

    public static void notifyLoaded(final FiveAdNativeEventListener listener,
                                    @NonNull final FiveAdNative nativeAd) {
    }

    public static void notifyLoadFailed(final FiveAdNativeEventListener listener,
                                        @NonNull final FiveAdNative nativeAd) {
    }

    public static void notifyClicked(final FiveAdNativeEventListener listener,
                                     @NonNull final FiveAdNative nativeAd) {
    }

    public static void notifyImpression(final FiveAdNativeEventListener listener,
                                        @NonNull final FiveAdNative nativeAd) {
    }

    public static void notifyClosed(final FiveAdNativeEventListener listener,
                                    @NonNull final FiveAdNative nativeAd) {

    }

    public static void notifyStarted(final FiveAdNativeEventListener listener,
                                     @NonNull final FiveAdNative nativeAd) {
    }
}
