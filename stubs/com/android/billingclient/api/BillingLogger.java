// Stand-in for the Play Billing library's internal billing logger: receives failure events.
package com.android.billingclient.api;

interface BillingLogger {
    void log(BillingLogEvent event, int requestCode);
}
