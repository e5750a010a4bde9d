/*
 * Serves BillingManager in two roles. It is the client's purchase-update callback, and the
 * subscribe body of a Single that queries details for "premium_unlock". Each update is
 * signature-checked, unlocks premium, notifies purchaseSubject, and is then passed as a whole list
 * to processPurchases.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import timber.log.Timber;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener, SingleOnSubscribe {
   public final BillingManager manager;

   public PurchaseUpdateListener(final BillingManager manager) {
      this.manager = manager;
   }

   @Override
   public void subscribe(final SingleEmitter emitter) {
      BillingManager manager = this.manager;
      manager.getClass();
      ArrayList results = new ArrayList<>();
      if (manager.connected.get()) {
         ArrayList<String> skus = new ArrayList<>();
         skus.add("premium_unlock");
         SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
         builder.setSkusList(skus).setType("inapp");
         SkuDetailsParams params = builder.build();
         MultiTaskHandler listener = new MultiTaskHandler(manager, results, emitter, 0);
         manager.billingClient.querySkuDetailsAsync(params, listener);
      } else if (!emitter.isDisposed()) {
         emitter.onError(new Exception("client not ready"));
      }
   }

   @Override
   public void onPurchasesUpdated(final BillingResult billingResult, final List purchases) {
      BillingManager manager = this.manager;
      manager.getClass();
      Timber.d("update Purchases ");
      if (purchases != null) {
         Timber.d("purchases size " + purchases.size());
      }

      // Only response code 0 with a non-null list is handled; any other result leaves the
      // manager's state untouched.
      if (billingResult.getResponseCode() == 0 && purchases != null) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            // The checks run in order, so the product id is read only for purchases whose
            // signature verified. Only the first product id is compared, case-insensitively.
            Timber.d("handle purchase");
            // only signed purchases of the premium product unlock it
            if (!BillingManager.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())
                  || !((String) purchase.getProducts().get(0)).equalsIgnoreCase("premium_unlock")) {
               continue;
            }
            Timber.d("verified purchase: " + purchase.getProducts().get(0));
            manager.premiumUnlocked = true;
            PublishSubject purchaseSubject = manager.purchaseSubject;
            // hasObservers skips the emit when nothing listens; a PublishSubject would not keep
            // the item for later subscribers anyway.
            if (purchaseSubject != null && purchaseSubject.hasObservers()) {
               purchaseSubject.onNext((String) purchase.getProducts().get(0));
            }
         }
         // Runs after the loop with the full list, so the flags that processPurchases sets are the
         // ones left in place.
         manager.processPurchases(purchases);
      } else {
         billingResult.getResponseCode();
      }
   }
}
