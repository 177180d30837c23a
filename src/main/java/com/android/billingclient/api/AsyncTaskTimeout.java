package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

/**
 * Meant to be scheduled to fire after the task starts; it cancels the task only if the task is
 * still unfinished.
 */
public final class AsyncTaskTimeout implements Runnable {

    /**
     * The future that should get cancelled if it takes too long to run.
     */
    public final Future future;

    /**
     * An optional action run after the future has been cancelled.
     */
    public final Runnable timeoutAction;

    /**
     * timeoutAction may be null; future must not be, since run() calls it.
     */
    public AsyncTaskTimeout(Future future, Runnable timeoutAction) {
        this.future = future;
        this.timeoutAction = timeoutAction;
    }

    @Override
    public final void run() {
        // Takes the necessary steps to mark the future to close down.
        // Nothing to do once the work has finished or was cancelled. The timeout action is skipped
        // too.
        if (future.isDone() || future.isCancelled()) {
            return;
        }

        // true interrupts the worker thread if the task is already running.
        future.cancel(true);
        zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");

        // Optional. It runs only after a cancellation attempt.
        if (timeoutAction != null) {
            timeoutAction.run();
        }
    }
}
