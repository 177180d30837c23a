// Stand-in for the Play Billing library's internal access marker etpx_2 (passed, never read).
package com.android.billingclient.api;

final class etpx_2 {
}
