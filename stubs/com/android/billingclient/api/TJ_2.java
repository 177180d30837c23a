// Stand-in for the Play Billing library's internal billing logger (TJ_2): receives failure events.
package com.android.billingclient.api;

interface TJ_2 {
    void Tt(hoMu_2 event, int requestCode);
}
