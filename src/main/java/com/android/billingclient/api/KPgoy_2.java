package com.android.billingclient.api;

import androidx.annotation.NonNull;

/**
 * Receives the result of the alternative-billing-only availability check.
 */
@zzg
public interface KPgoy_2
{

	/**
	 * Error results are delivered through this method as well.
	 */
	void AFEXs(@NonNull BillingResult result);
}
