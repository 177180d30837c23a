package com.android.billingclient.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzb;

final class Qyscy_2 extends com.google.android.gms.internal.play_billing.zzm {

    final KPgoy_2 jC;
    final TJ_2 m;
    final int VnA;

    Qyscy_2(
            KPgoy_2 listener,
            TJ_2 billingLogger,
            int requestCode,
            etpx_2 accessMarker) {
        this.jC = listener;
        this.m = billingLogger;
        this.VnA = requestCode;
    }

    @Override
    public final void zza(Bundle bundle)
        throws RemoteException
    {
        // A null bundle is logged and reported as nZOj_2.EAf. The listener is still notified.
        if(bundle == null)
        {
            m.Tt(hoMu_2.AFEXs(67, 14, nZOj_2.EAf), VnA);
            jC.AFEXs(nZOj_2.EAf);
            return;
        }
        // Response code and debug message are both read from the bundle under the "BillingClient"
        // tag.
        final int responseCode = zzb.zzb(bundle, "BillingClient");
        final String debugMessage = zzb.zzg(bundle, "BillingClient");
        final BillingResult billingResult = nZOj_2.AFEXs(responseCode, debugMessage);
        // A non-zero code is logged but not swallowed. Every path ends by calling the listener.
        if(responseCode != 0) {
            zzb.zzk("BillingClient", "isAlternativeBillingOnlyAvailableAsync() failed. Response code: " + responseCode);
            m.Tt(hoMu_2.AFEXs(23, 14, billingResult), VnA);
        }
        jC.AFEXs(billingResult);
    }
}
