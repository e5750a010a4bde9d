/*
 * Receives the outcome of a Play Billing connection attempt, records it on the BillingManager and
 * ends the CompletableEmitter it was given. Success sets connected, publishes TRUE and starts an
 * asynchronous in-app purchase query, while failure only publishes FALSE.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import timber.log.Timber;
import io.reactivex.CompletableEmitter;

public final class BillingSetupListener implements BillingClientStateListener {
   public final BillingManager manager;
   public final CompletableEmitter emitter;

   public BillingSetupListener(final BillingManager billingManager, final CompletableEmitter callback) {
      this.manager = billingManager;
      this.emitter = callback;
   }

   @Override
   public final void onBillingServiceDisconnected() {
      this.manager.connected.set(false);
      Timber.d("disconnected iap");
      this.emitter.onComplete();
   }

   @Override
   public final void onBillingSetupFinished(final BillingResult billingResult) {
      int responseCode = billingResult.getResponseCode();
      BillingManager manager = this.manager;
      // Response codes 0 and 3 both take the connected branch; any other code publishes FALSE and
      // leaves connected unchanged.
      if (responseCode != 0 && billingResult.getResponseCode() != 3) {
         manager.connectionSubject.onNext(Boolean.FALSE);
      } else {
         manager.connected.set(true);
         Timber.d("end setup iap");
         manager.connectionSubject.onNext(Boolean.TRUE);
         final BillingClient billingClient = manager.billingClient;
         // A client that is not ready is only logged; the purchase query below still runs.
         if (!billingClient.isReady()) {
            Timber.e("queryPurchases: BillingClient is not ready");
         }

         Timber.d("queryPurchases: SUBS");
         billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
               new androidx.core.view.inputmethod.a_2(manager, 1));
      }

      // Reached on both branches, so the Completable completes even after a failed setup; callers
      // learn the outcome from connected or connectionSubject.
      this.emitter.onComplete();
   }
}
