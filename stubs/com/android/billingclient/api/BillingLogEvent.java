// Stand-in for the Play Billing library's internal log event: failure reason, operation type and result.
package com.android.billingclient.api;

final class BillingLogEvent {
    final int reason;
    final int operation;
    final BillingResult result;

    private BillingLogEvent(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    static BillingLogEvent of(int reason, int operation, BillingResult result) {
        return new BillingLogEvent(reason, operation, result);
    }
}
