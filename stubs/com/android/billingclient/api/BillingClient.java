package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing 5.x BillingClient (not served on Maven Central). There is no
 * Play Store behind it, so it answers as a store where nothing has been bought: connecting
 * succeeds, owned purchases and purchase history come back empty, product detail queries find no
 * product (an empty list with OK), and a purchase flow reports BILLING_UNAVAILABLE to the
 * PurchasesUpdatedListener with no purchases. Nothing in app code can change that; only tests
 * can, through the package-private TestOnlyStore. As in the library, every listener is called
 * on the main thread, after the call that started it has returned.
 */
public class BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int connectionState = DISCONNECTED;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** True once startConnection has succeeded and until endConnection. */
    public boolean isReady() {
        return connectionState == CONNECTED;
    }

    /** Connects to the (stand-in) store; the listener hears the outcome. */
    public void startConnection(final BillingClientStateListener listener) {
        if (connectionState == CLOSED) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                            "Client was already closed and can't be reused."));
                }
            });
            return;
        }
        connectionState = CONNECTED;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    /** Closes the connection; the client cannot connect again afterwards. */
    public void endConnection() {
        connectionState = CLOSED;
    }

    /** Answers the purchases owned for the product type: none, outside tests. */
    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!isReady()) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryPurchasesResponse(notConnected(), new ArrayList<Purchase>());
                }
            });
            return;
        }
        final List<Purchase> owned = TestOnlyStore.owned(params.getProductType());
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
            }
        });
    }

    /** Answers the latest purchase of each product of the type: none, outside tests. */
    public void queryPurchaseHistoryAsync(final QueryPurchaseHistoryParams params,
            final PurchaseHistoryResponseListener listener) {
        if (!isReady()) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchaseHistoryResponse(notConnected(), null);
                }
            });
            return;
        }
        final List<PurchaseHistoryRecord> records = new ArrayList<PurchaseHistoryRecord>();
        try {
            for (Purchase purchase : TestOnlyStore.owned(params.getProductType())) {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            }
        } catch (org.json.JSONException e) {
            // Owned purchases were parsed once already, so their JSON always parses again.
            throw new IllegalStateException(e);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records);
            }
        });
    }

    /** Answers the details of the named products: none are on sale, outside tests. */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(notConnected(), null);
                }
            });
            return;
        }
        final List<SkuDetails> found = TestOnlyStore.details(params.getSkusList(), params.getSkuType());
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
            }
        });
    }

    /**
     * Starts a purchase. No store can take payment here, so the returned result and the
     * PurchasesUpdatedListener both report BILLING_UNAVAILABLE with no purchases (outside tests).
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            final BillingResult notConnected = notConnected();
            deliverUpdate(notConnected, null);
            return notConnected;
        }
        Purchase purchase = TestOnlyStore.buy(params.getSkuDetails());
        if (purchase == null) {
            BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE,
                    "Billing is not available on this device.");
            deliverUpdate(unavailable, null);
            return unavailable;
        }
        List<Purchase> bought = new ArrayList<Purchase>();
        bought.add(purchase);
        BillingResult ok = result(BillingResponseCode.OK, "");
        deliverUpdate(ok, bought);
        return ok;
    }

    /** Acknowledges an owned purchase; an unknown token is ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult outcome;
        if (!isReady()) {
            outcome = notConnected();
        } else if (TestOnlyStore.acknowledge(params.getPurchaseToken())) {
            outcome = result(BillingResponseCode.OK, "");
        } else {
            outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(outcome);
            }
        });
    }

    private void deliverUpdate(final BillingResult result, final List<Purchase> purchases) {
        deliver(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
            }
        });
    }

    /** Runs the callback later on the main thread, or at once when there is no main looper. */
    private static void deliver(Runnable callback) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            callback.run();
        } else {
            new Handler(main).post(callback);
        }
    }

    private static BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** Builds a BillingClient; a PurchasesUpdatedListener and pending purchases are required. */
    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    /** Response codes of BillingResult.getResponseCode. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types of the older SKU queries. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Product types of purchase queries. */
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
