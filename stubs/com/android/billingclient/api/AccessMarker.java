// Stand-in for the Play Billing library's internal access marker (passed, never read).
package com.android.billingclient.api;

final class AccessMarker {
}
