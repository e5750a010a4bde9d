package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 5.x SkuDetailsResponseListener (not served on Maven Central):
 * receives the product details answered by BillingClient.querySkuDetailsAsync. The list may be
 * null when the query failed.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
