// Stand-in for the Play Billing library's internal table of BillingResults.
package com.android.billingclient.api;

final class BillingResults {
    // 6 = ERROR: the billing service answered without a bundle
    static final BillingResult NULL_BUNDLE = of(6, "Billing service returned a null bundle.");

    static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
