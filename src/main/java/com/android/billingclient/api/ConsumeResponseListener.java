package com.android.billingclient.api;

import androidx.annotation.NonNull;

/**
 * Listener notified when a consume operation has finished.
 */
public interface ConsumeResponseListener
{

	/**
	 * Called to notify that a consume operation has finished.
	 *
	 * @param billingResult result of the consume operation
	 * @param purchaseToken purchase token of the consumed purchase
	 */
	void onConsumeResponse(@NonNull BillingResult billingResult,
			@NonNull String purchaseToken);
}
