/*
 * Maps a ConsentResult to a Single, with kind choosing the step. Kind 0 first checks whether
 * consent is required, and any other kind always creates ServiceStarter with mode 1.
 */
package app.billing;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class ConsentStateMapper implements Function {

	public final int kind;

	public final ConsentManager2 consentManager;

	public ConsentStateMapper(ConsentManager2 consentManager2, int kind) {
		this.kind = kind;
		this.consentManager = consentManager2;
	}

	@Override
	public final Object apply(Object obj) {
		int kind = this.kind;
		ConsentManager.ConsentResult consentStatus = (ConsentManager.ConsentResult) obj;
		ConsentManager2 consentManager = this.consentManager;
		switch (kind) {
			case 0:
				consentManager.getClass();
				// When no consent is needed, it emits a fresh result marked not required, keeping
				// the items, with a null third argument, and starts nothing.
				if (!consentStatus.consentRequired) {
					ConsentManager.ConsentResult consentDetails = new ConsentManager.ConsentResult(false, consentStatus.items, null);
					return Single.just(consentDetails);
				}
				return Single.create(new ServiceStarter(consentManager, 0));
			default:
				consentManager.getClass();
				return Single.create(new ServiceStarter(consentManager, 1));
		}
	}
}
