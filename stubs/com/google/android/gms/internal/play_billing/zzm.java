// Stand-in for Play Billing's internal callback base (zzm) that the Play Store calls with a result bundle.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

public abstract class zzm {
    public abstract void zza(Bundle bundle) throws RemoteException;
}
