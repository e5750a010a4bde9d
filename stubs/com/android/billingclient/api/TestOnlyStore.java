package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Test-only hook of the stand-in for Google Play Billing 5.x (not served on Maven Central).
 * Set only by tests: the class and its members are package-private, so app code (which lives in
 * other packages) cannot reach them; only a test placed in com.android.billingclient.api can.
 * Left alone, the store sells nothing and nobody owns anything, which is how the app always runs.
 * A test that fills it supplies both the product JSON and the already-signed purchases; the
 * stand-in signs nothing, so a purchase passes the app's signature check only if the test signed
 * it with a key that check trusts.
 */
final class TestOnlyStore {
    /** Products the store answers to detail queries, keyed by product id. */
    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<String, SkuDetails>();
    /** Signed purchases a purchase flow for a product id hands back, keyed by product id. */
    private static final Map<String, Purchase> SIGNED_PURCHASES = new LinkedHashMap<String, Purchase>();
    /** Purchases owned so far, with their product type. */
    private static final Map<Purchase, String> OWNED = new LinkedHashMap<Purchase, String>();
    /** Tokens acknowledged through BillingClient.acknowledgePurchase. */
    private static final Set<String> ACKNOWLEDGED = new HashSet<String>();

    private TestOnlyStore() {
    }

    /** Test use: offers a product; its JSON carries "productId", "type" and "price". */
    static synchronized void offer(SkuDetails product) {
        PRODUCTS.put(product.getSku(), product);
    }

    /** Test use: the signed purchase a flow for productId completes with. */
    static synchronized void completeFlowWith(String productId, Purchase signedPurchase) {
        SIGNED_PURCHASES.put(productId, signedPurchase);
    }

    /** Test use: whether acknowledgePurchase was called for the token. */
    static synchronized boolean isAcknowledged(String purchaseToken) {
        return ACKNOWLEDGED.contains(purchaseToken);
    }

    /** Test use: back to the unpaid store. */
    static synchronized void reset() {
        PRODUCTS.clear();
        SIGNED_PURCHASES.clear();
        OWNED.clear();
        ACKNOWLEDGED.clear();
    }

    static synchronized List<SkuDetails> details(List<String> productIds, String type) {
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (String id : productIds) {
            SkuDetails product = PRODUCTS.get(id);
            if (product != null && product.getType().equals(type)) {
                found.add(product);
            }
        }
        return found;
    }

    /** Completes a flow: the purchase handed back, now owned, or null when none is set up. */
    static synchronized Purchase buy(SkuDetails product) {
        if (!PRODUCTS.containsKey(product.getSku())) {
            return null;
        }
        Purchase purchase = SIGNED_PURCHASES.get(product.getSku());
        if (purchase != null) {
            OWNED.put(purchase, product.getType());
        }
        return purchase;
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> found = new ArrayList<Purchase>();
        for (Map.Entry<Purchase, String> entry : OWNED.entrySet()) {
            if (entry.getValue().equals(type)) {
                found.add(entry.getKey());
            }
        }
        return found;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (Purchase purchase : OWNED.keySet()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                ACKNOWLEDGED.add(purchaseToken);
                return true;
            }
        }
        return false;
    }
}
