package com.android.billingclient.api;

import androidx.annotation.NonNull;

/**
 * Receives the result of the alternative-billing-only availability check.
 */
@zzg
public interface AlternativeBillingOnlyAvailabilityListener
{

	/**
	 * Error results are delivered through this method as well.
	 */
	void onAlternativeBillingOnlyAvailabilityResponse(@NonNull BillingResult result);
}
