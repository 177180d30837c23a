// Stand-in for the AdMob SDK's OnPaidEventListener: told the value an impression earned.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
