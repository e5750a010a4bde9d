package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 5.x PurchaseHistoryResponseListener (not served on Maven
 * Central): receives the answer of BillingClient.queryPurchaseHistoryAsync. The list may be null
 * when the query failed.
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
