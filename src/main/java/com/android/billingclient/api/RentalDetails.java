/*
 * Reads a rental's period fields from JSON.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class RentalDetails {
    /**
     * Value of "rentalPeriod".
     */
    private final String rentalPeriod;

    /**
     * Value of "rentalExpirationPeriod", or null when it is empty.
     */
    @Nullable
    private final String rentalExpirationPeriod;

    RentalDetails(JSONObject rentalInfo) throws JSONException {
        // This field is required: a missing "rentalPeriod" makes this constructor throw
        // JSONException.
        rentalPeriod = rentalInfo.getString("rentalPeriod");

        // optString gives an empty string when the key is absent, so an absent value and an empty
        // one both map to null.
        final String rentalExpirationPeriodString = rentalInfo.optString("rentalExpirationPeriod");
        rentalExpirationPeriod =
            rentalExpirationPeriodString.isEmpty() ? null : rentalExpirationPeriodString;
    }
}
