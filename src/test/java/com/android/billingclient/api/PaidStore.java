package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test code only: fills the billing stand-in's package-private TestOnlyStore, as Play would for a
 * user who buys or owns the "premium_unlock" in-app product. The purchases carry a signature no
 * key verifies; the app's signature check is left as it is.
 */
public final class PaidStore {
    private PaidStore() {
    }

    /** The store sells "premium_unlock": a purchase flow completes with a purchase in the given state. */
    public static Purchase sellPremium(int wireState, String token) throws JSONException {
        SkuDetails product = new SkuDetails("{\"productId\":\"premium_unlock\",\"type\":\"inapp\",\"price\":\"4,99 €\"}");
        Purchase purchase = new Purchase("{\"productId\":\"premium_unlock\",\"purchaseToken\":\"" + token + "\","
                + "\"orderId\":\"GPA." + token + "\",\"purchaseState\":" + wireState + ",\"acknowledged\":false}", "unsigned");
        TestOnlyStore.offer(product);
        TestOnlyStore.completeFlowWith("premium_unlock", purchase);
        return purchase;
    }

    /** The store already owns a "premium_unlock" purchase in the given state (0 purchased, 1 cancelled, 2 pending). */
    public static Purchase ownPremium(int wireState, String token) throws JSONException {
        Purchase purchase = sellPremium(wireState, token);
        TestOnlyStore.buy(new SkuDetails("{\"productId\":\"premium_unlock\",\"type\":\"inapp\",\"price\":\"4,99 €\"}"));
        return purchase;
    }

    public static boolean isAcknowledged(Purchase purchase) {
        return TestOnlyStore.isAcknowledged(purchase.getPurchaseToken());
    }

    public static void reset() {
        TestOnlyStore.reset();
    }
}
