// Stand-in for the Play Billing library's ProductDetails (only used as a type by the project's listeners).
package com.android.billingclient.api;

public final class ProductDetails {
}
