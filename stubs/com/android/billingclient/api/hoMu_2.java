// Stand-in for the Play Billing library's internal log event (hoMu_2): failure reason, operation type and result.
package com.android.billingclient.api;

final class hoMu_2 {
    final int reason;
    final int operation;
    final BillingResult result;

    private hoMu_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    static hoMu_2 AFEXs(int reason, int operation, BillingResult result) {
        return new hoMu_2(reason, operation, result);
    }
}
