/*
 * Bridges BillingManager into RxJava. Subscribed as a Completable, it completes at once when the
 * manager is already connected; otherwise it passes the emitter to a BillingSetupListener started
 * through the billing client. As a Function, it maps a Boolean to a Single.
 */
package app.billing;

import io.reactivex.functions.Function;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import app.archive.adapter.DispatchingCallback;

public final class BillingConnectionSource implements CompletableOnSubscribe, Function{

	public final BillingManager source;

	public BillingConnectionSource(BillingManager source) {
		this.source = source;
	}

	@Override
	public Object apply(Object obj) {
		Boolean bool = (Boolean) obj;
		BillingManager billingManager = this.source;
		billingManager.getClass();
		// A true input returns Single.just(TRUE) and never reaches ReferralLinkBuilder.
		if (bool.booleanValue()) {
			return Single.just(Boolean.TRUE);
		}
		ReferralLinkBuilder billingStore = ReferralLinkBuilder.getInstance(billingManager.context);
		billingStore.getClass();
		return Single.create(new DispatchingCallback(billingStore, 2));
	}

	@Override
	public void subscribe(CompletableEmitter completion) {
		BillingManager billingManager = this.source;
		if (billingManager.connected.get()) {
			completion.onComplete();
		} else {
			billingManager.billingClient.startConnection(new BillingSetupListener(billingManager, completion));
		}
	}
}
