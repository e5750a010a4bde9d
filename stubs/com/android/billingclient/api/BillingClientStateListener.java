package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 5.x BillingClientStateListener (not served on Maven Central):
 * told when BillingClient.startConnection finishes or the connection is lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
