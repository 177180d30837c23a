package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

public final class Vjzet_2 implements Runnable {

    /**
     * The future that should get cancelled if it takes too long to run.
     */
    public final Future jC;

    /**
     * An optional action run after the future has been cancelled.
     */
    public final Runnable m;

    public Vjzet_2(Future future, Runnable timeoutAction) {
        this.jC = future;
        this.m = timeoutAction;
    }

    @Override
    public final void run() {
        // Takes the necessary steps to mark the future to close down.
        Future asyncWork = jC;

        // Nothing to do once the work has finished or was cancelled. The timeout action is skipped
        // too.
        if (asyncWork.isDone() || asyncWork.isCancelled()) {
            return;
        }

        Runnable timeoutAction = this.m;

        // true interrupts the worker thread if the task is already running.
        asyncWork.cancel(true);
        zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");

        // Optional. It runs only after a cancellation attempt.
        if (timeoutAction != null) {
            timeoutAction.run();
        }
    }
}
