// Stand-in for the Play Billing library's internal table of BillingResults (nZOj_2).
package com.android.billingclient.api;

final class nZOj_2 {
    // 6 = ERROR: the billing service answered without a bundle
    static final BillingResult EAf = AFEXs(6, "Billing service returned a null bundle.");

    static BillingResult AFEXs(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
