package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 5.x PurchasesUpdatedListener (not served on Maven Central):
 * receives the outcome of a purchase flow. The list is null when nothing was bought.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
