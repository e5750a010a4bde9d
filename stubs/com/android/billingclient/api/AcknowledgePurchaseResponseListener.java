package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 5.x AcknowledgePurchaseResponseListener (not served on Maven
 * Central): receives the outcome of BillingClient.acknowledgePurchase.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
