/*
 * Receives the service's answer to an alternative-billing-only availability check and forwards it
 * to the app's listener. A null bundle is reported as a fixed NULL_BUNDLE result. Otherwise the
 * response code and debug message are read from the bundle and combined into a BillingResult.
 * Non-zero codes are also logged, and the listener is notified exactly once on every path.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzb;

final class AlternativeBillingOnlyAvailabilityCallback extends com.google.android.gms.internal.play_billing.zzm {

    final AlternativeBillingOnlyAvailabilityListener listener;
    final BillingLogger billingLogger;
    /**
     * Attached to every log event so entries can be matched to the originating request.
     */
    final int requestCode;

    AlternativeBillingOnlyAvailabilityCallback(
            AlternativeBillingOnlyAvailabilityListener listener,
            BillingLogger billingLogger,
            int requestCode,
            AccessMarker accessMarker) {
        this.listener = listener;
        this.billingLogger = billingLogger;
        this.requestCode = requestCode;
    }

    @Override
    public final void zza(Bundle bundle)
        throws RemoteException
    {
        // A null bundle is logged and reported as BillingResults.NULL_BUNDLE. The listener is still notified.
        if(bundle == null)
        {
            billingLogger.log(BillingLogEvent.of(67, 14, BillingResults.NULL_BUNDLE), requestCode);
            listener.onAlternativeBillingOnlyAvailabilityResponse(BillingResults.NULL_BUNDLE);
            return;
        }
        final int responseCode = zzb.zzb(bundle, "BillingClient");
        final String debugMessage = zzb.zzg(bundle, "BillingClient");
        final BillingResult billingResult = BillingResults.of(responseCode, debugMessage);
        // A code of 0 counts as success and is passed to the listener without logging; only other
        // codes are logged.
        if(responseCode != 0) {
            zzb.zzk("BillingClient", "isAlternativeBillingOnlyAvailableAsync() failed. Response code: " + responseCode);
            billingLogger.log(BillingLogEvent.of(23, 14, billingResult), requestCode);
        }
        // Called for both success and failure, so the listener must check the response code
        // itself.
        listener.onAlternativeBillingOnlyAvailabilityResponse(billingResult);
    }
}
