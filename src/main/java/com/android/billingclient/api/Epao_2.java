package com.android.billingclient.api;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Epao_2 {
    /**
     * Value of "rentalPeriod".
     */
    private final String AFEXs;

    /**
     * Value of "rentalExpirationPeriod", or null when it is empty.
     */
    @Nullable
    private final String LrVz;

    /**
     * getString throws JSONException when "rentalPeriod" is missing. A missing or empty expiration
     * becomes null, because optString returns "".
     */
    Epao_2(JSONObject rentalInfo) throws JSONException {
        AFEXs = rentalInfo.getString("rentalPeriod");

        final String rentalExpirationPeriodString = rentalInfo.optString("rentalExpirationPeriod");
        LrVz =
            rentalExpirationPeriodString.isEmpty() ? null : rentalExpirationPeriodString;
    }
}
