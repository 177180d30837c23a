// Stand-in for the Play Billing library's internal marker annotation zzg.
package com.android.billingclient.api;

public @interface zzg {
}
