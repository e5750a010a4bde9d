/*
 * Supplies the premium flag as a Single. While the manager is connecting, it emits the cached
 * premiumUnlocked value at once. Otherwise it queries in-app purchase history and passes the
 * observer to the MultiTaskHandler listener, which is left to signal it.
 */
package app.billing;

import com.android.billingclient.api.QueryPurchaseHistoryParams;

import app.dispatch.MultiTaskHandler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class PurchaseHistoryFetcher implements SingleSource {
    public final BillingManager billingManager;

    public PurchaseHistoryFetcher(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void subscribe(SingleObserver observer) {
        BillingManager billingManager = this.billingManager;
        if (billingManager.connecting) {
            observer.onSuccess(billingManager.premiumUnlocked);
        } else {
            QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build();
            MultiTaskHandler historyHandler = new MultiTaskHandler(4, billingManager, observer);
            billingManager.billingClient.queryPurchaseHistoryAsync(params, historyHandler);
        }
    }
}
