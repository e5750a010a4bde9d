package app.billing;

import completable.BillingClientSource;
import functions.Function2;
import operators.FileOperationObservable;
import reactive.Completion;
import reactive.Mapper;
import reactive.Single;
import tasks.StoreTask;

public final class BillingConnectionSource implements Mapper, Function2{

	public final BillingManager source;

	public BillingConnectionSource(BillingManager source) {
		this.source = source;
	}

	@Override
	public Object apply(Object obj) {
		Boolean bool = (Boolean) obj;
		BillingManager billingManager = this.source;
		billingManager.getClass();
		// TRUE resolves at once. FALSE defers to BillingStore task kind 2.
		if (bool.booleanValue()) {
			return Single.just(Boolean.TRUE);
		}
		BillingStore billingStore = BillingStore.getInstance(billingManager.context);
		billingStore.getClass();
		return new FileOperationObservable<>(new StoreTask(billingStore, 2));
	}

	@Override
	public void subscribe(Completion completion) {
		BillingManager billingManager = this.source;
		// While already connected, completes at once. Otherwise the completion is handed to the
		// BillingSetupListener passed to startConnection.
		if (billingManager.connected.get()) {
			((BillingClientSource.SetupCallback) completion).onComplete();
		} else {
			billingManager.billingClient.startConnection(new BillingSetupListener(billingManager, (BillingClientSource.SetupCallback) completion));
		}
	}
}
