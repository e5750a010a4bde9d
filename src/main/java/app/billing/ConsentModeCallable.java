/*
 * Builds, on each call, the Completable that prepares ConsentManager2 for the active consent
 * variant.
 */
package app.billing;

import app.dispatch.ActionRunnable;
import app.consent.ConsentSdkProvider;
import io.reactivex.Completable;
import java.util.concurrent.Callable;
import variants.ActiveVariant;

public final class ConsentModeCallable implements Callable {

	public final ConsentManager2 source;

	public ConsentModeCallable(ConsentManager2 source) {
		this.source = source;
	}

	@Override
	public final Object call() {
		ConsentManager2 consentManager = this.source;
		consentManager.getClass();
		// The TCF flag is stored on the manager as a side effect. With TCF active the result
		// completes without running either runnable; otherwise f_2 and then ActionRunnable run in
		// order.
		consentManager.tcfEnabled = ConsentSdkProvider.getSdk().getCmpData().getActiveVariant() == ActiveVariant.TCF;
		if (consentManager.tcfEnabled) {
			return Completable.complete();
		}
		return Completable.fromRunnable(new androidx.activity.f_2(consentManager, 3)).andThen(Completable.fromRunnable(new ActionRunnable(consentManager, 4)));
	}
}
