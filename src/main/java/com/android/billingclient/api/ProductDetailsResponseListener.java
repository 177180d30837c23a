package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback for a product details query.
 *
 * @see ProductDetails
 */
public interface ProductDetailsResponseListener {

    /**
     * Called with the result of the product details query.
     *
     * @param billingResult {@link BillingResult} that contains details of product detail fetching results.
     * @param productDetailsList {@link List} of fetched {@link ProductDetails}.
     */
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}
