package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 5.x PurchasesResponseListener (not served on Maven Central):
 * receives the purchases the user owns, as answered by BillingClient.queryPurchasesAsync. The
 * list is never null.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
