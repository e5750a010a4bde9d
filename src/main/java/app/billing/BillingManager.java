/*
 * Holds one process-wide Play Billing client for the one-time in-app product "premium_unlock" and
 * the flags derived from its purchases. getInstance builds the client with a
 * PurchaseUpdateListener and starts a cached connection Completable on a new thread.
 * loadProductDetails and launchPurchase build on that connection state. processPurchases
 * acknowledges purchases and sets premiumUnlocked and refunded. These flags and connected are
 * plain shared fields that the billing callbacks write and callers read, so each reader sees
 * whatever the last processed purchase left.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import it.ixnenex.tdownloader.TDownloadedApplication;

import app.consent.ErrorLogger;
import timber.log.Timber;
import io.reactivex.Completable;
import io.reactivex.Single;
import il.SignatureVerifier;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import app.prefs.AppExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingManager {
   public static BillingManager instance;
   public Context context;
   public BillingClient billingClient;
   /**
    * True from a successful setup in BillingSetupListener until a service disconnect;
    * launchPurchase and PurchaseUpdateListener test it before querying SKU details.
    */
   public AtomicBoolean connected;
   public boolean connecting;
   /**
    * Cached connection Completable. Its upstream subscribe body runs once, and each later
    * subscriber gets the replayed completion or error instead of a new attempt.
    */
   public Completable billingSource;
   public PublishSubject<String> purchaseSubject;
   /**
    * A BehaviorSubject, so a late subscriber still receives the last setup outcome: TRUE after a
    * successful setup, FALSE after a failed one.
    */
   public BehaviorSubject<Boolean> connectionSubject;
   public boolean premiumUnlocked;
   public boolean refunded;

   public static BillingManager getInstance() {
      if (instance == null) {
         BillingManager manager = new BillingManager();
         manager.connected = new AtomicBoolean(false);
         manager.premiumUnlocked = false;
         manager.refunded = false;
         final PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(manager);
         // Reads the context from TDownloadedApplication.appContext, so that field must already be
         // set when getInstance first runs.
         final Context appContext = manager.context = TDownloadedApplication.appContext;
         manager.purchaseSubject = PublishSubject.create();
         manager.connectionSubject = BehaviorSubject.create();
         manager.billingClient = BillingClient.newBuilder(appContext).enablePendingPurchases().setListener(purchaseUpdateListener).build();
         final BillingConnectionSource mraidBridge = new BillingConnectionSource(manager);
         final Completable source = Completable.create(mraidBridge);
         final Completable connectable = manager.billingSource = source.cache();
         AppExecutor.getInstance().getClass();
         // Subscribing here starts the connection as soon as the singleton exists, off the
         // caller's thread; loadProductDetails later subscribes to the same cached result.
         connectable.subscribeOn(Schedulers.newThread()).subscribe();
         instance = manager;
      }

      return instance;
   }

   /**
    * Checks the purchase JSON against its signature, using the key from PublicKeySource. Any
    * exception, including a failed key lookup, is reported and yields false, so an error never
    * counts as a valid purchase.
    */
   public static boolean verifyPurchase(final String signedData, final String signature) {
      try {
         return SignatureVerifier.verify((String) PublicKeySource.resolve(PublicKeySource.KeyType.defaultType()), signedData, signature);
      } catch (Exception ex) {
         ErrorLogger.report(ex);
         Timber.e("Got an exception trying to validate a purchase: " + ex);
         return false;
      }
   }

   /**
    * Builds a chain of the connection source (subscribed on a new thread), PurchaseHistoryFetcher,
    * BillingConnectionSource and a final mapper. Nothing runs until it is subscribed.
    */
   public final Single loadProductDetails() {
      final Completable billingSource = this.billingSource;
      AppExecutor.getInstance().getClass();
      final Completable connectedSource = billingSource.subscribeOn(Schedulers.newThread());
      PurchaseHistoryFetcher historyFetcher = new PurchaseHistoryFetcher(this);
      final Single operation = connectedSource.andThen(historyFetcher);
      BillingConnectionSource bridge = new BillingConnectionSource(this);
      Single flatSingle = operation.flatMap(bridge);
      android.support.v4.media.b mapper = new android.support.v4.media.b(20);
      return flatSingle.flatMap(mapper);
   }

   /**
    * Acknowledges each unacknowledged purchase, then maps the purchase's state onto the two flags.
    * When several purchases are passed, the last one that matches a branch decides the flags.
    */
   public final void processPurchases(final List<Purchase> purchases) {
      if (purchases != null) {
         Timber.d("processPurchases: " + purchases.size() + " purchase(s)");
      } else {
         Timber.d("processPurchases: with no purchases");
      }

      if (purchases != null) {
         for (Purchase purchase : purchases) {
            if (!purchase.isAcknowledged()) {
               String purchaseToken = purchase.getPurchaseToken();
               Timber.d("acknowledgePurchase");
               final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                  .setPurchaseToken(purchaseToken).build();
               final android.support.v4.media.a_2 listener = new android.support.v4.media.a_2(22);
               // Acknowledgement is asynchronous, so the isAcknowledged value read below is still
               // the one from before this request.
               this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }

            // An exception in this block, for example from analytics, skips that purchase's flag
            // update but not the remaining purchases.
            try {
               int purchaseState = purchase.getPurchaseState();
               boolean acknowledged = purchase.isAcknowledged();
               Context context = this.context;
               // State 1 (PURCHASED in Play Billing) unlocks premium. State 0 splits on whether
               // the purchase was already acknowledged. Any other state, such as 2 for pending,
               // leaves both flags unchanged.
               if (purchaseState == 1) {
                   AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                   tracker.getClass();
                   Bundle bundle = new Bundle();
                   tracker.firebase.logEvent("ok_state_buy", bundle);
                   this.premiumUnlocked = true;
                   this.refunded = false;
               } else if (purchaseState == 0 && !acknowledged) {
                   AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                   tracker.getClass();
                   Bundle bundle = new Bundle();
                   tracker.firebase.logEvent("refund_state_buy", bundle);
                   this.premiumUnlocked = false;
                   this.refunded = true;
               } else if (purchaseState == 0 && acknowledged) {
                   AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                   tracker.getClass();
                   Bundle bundle = new Bundle();
                   tracker.firebase.logEvent("refund_ack_state_buy", bundle);
                   this.premiumUnlocked = true;
                   this.refunded = false;
               }
            } catch (Exception ex) {
               ErrorLogger.report(ex);
            }
         }
      }
   }

   /**
    * Queries SKU details for "premium_unlock" and hands the result to ActionDispatcher. When not
    * connected, the listener's onError is called at once on the caller's thread.
    */
   public final void launchPurchase(final Activity activity, final PurchaseErrorListener purchaseErrorListener) {
      if (connected.get()) {
         ArrayList<String> list = new ArrayList<String>();
         list.add("premium_unlock");
         final SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(list).setType("inapp").build();
         final ActionDispatcher actionDispatcher = new ActionDispatcher(this, activity, purchaseErrorListener, 0);
         this.billingClient.querySkuDetailsAsync(skuDetailsParams, actionDispatcher);
      } else {
         purchaseErrorListener.onError();
      }
   }

   public interface PurchaseErrorListener {
      void onError();
   }
}
