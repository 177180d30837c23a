/*
 * Gives each custom layout ad event a static entry point that takes the event listener and the
 * layout. The bodies are empty, so a call has no effect, the listener is never called, and the
 * order of calls does not matter.
 */
package ad.fivecorp.listeners;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;

/**
 * Static event hooks for custom layout ads; every hook is a no-op.
 */
public final class FiveAdCustomLayoutEvents {

    public static void notifyLoaded(final FiveAdCustomLayoutEventListener listener,
                                    @NonNull final FiveAdCustomLayout layout) {
    }

    public static void notifyLoadFailed(final FiveAdCustomLayoutEventListener listener,
                                        @NonNull final FiveAdCustomLayout layout) {
    }

    public static void notifyClicked(final FiveAdCustomLayoutEventListener listener,
                                     @NonNull final FiveAdCustomLayout layout) {
    }

    public static void notifyImpression(final FiveAdCustomLayoutEventListener listener,
                                        @NonNull final FiveAdCustomLayout layout) {
    }

    public static void notifyClosed(final FiveAdCustomLayoutEventListener listener,
                                    @NonNull final FiveAdCustomLayout layout) {
    }

    public static void notifyStarted(final FiveAdCustomLayoutEventListener listener,
                                     @NonNull final FiveAdCustomLayout layout) {
    }
}
