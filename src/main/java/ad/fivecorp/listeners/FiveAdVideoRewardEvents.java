/*
 * Gives each rewarded video ad event, including the reward grant, a static entry point that takes
 * the event listener and the ad. With empty bodies, no call reaches the listener or changes any
 * state.
 */
package ad.fivecorp.listeners;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;

/**
 * Static event hooks for FiveAdVideoReward ads; every hook is a no-op.
 */
public final class FiveAdVideoRewardEvents {

    /**
     * Neither argument is read, so null values pass without error in this hook and every other
     * one.
     */
    public static void notifyLoaded(final FiveAdVideoRewardEventListener listener,
                                    @NonNull final FiveAdVideoReward videoReward) {
    }

    public static void notifyLoadFailed(final FiveAdVideoRewardEventListener listener,
                                        @NonNull final FiveAdVideoReward videoReward) {
    }

    public static void notifyClicked(final FiveAdVideoRewardEventListener listener,
                                     @NonNull final FiveAdVideoReward videoReward) {
    }

    public static void notifyImpression(final FiveAdVideoRewardEventListener listener,
                                        @NonNull final FiveAdVideoReward videoReward) {
    }

    /**
     * The reward hook has no body either, so calling it grants nothing and notifies no listener.
     */
    public static void notifyRewarded(final FiveAdVideoRewardEventListener listener,
                                      @NonNull final FiveAdVideoReward videoReward) {
    }

    public static void notifyClosed(final FiveAdVideoRewardEventListener listener,
                                    @NonNull final FiveAdVideoReward videoReward) {

    }

    public static void notifyStarted(final FiveAdVideoRewardEventListener listener,
                                     @NonNull final FiveAdVideoReward videoReward) {
    }
}
