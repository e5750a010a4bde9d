/*
 * Serves two roles in the cloud search: as a Consumer it stores the subscription's Disposable in
 * the presenter for later disposal, as an Action it has an attached view cancel its dialogs.
 */
package app.archivesearch;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CloudSearchSubscriptionHandler implements Action, Consumer {
	public final CloudSearchPresenter presenter;

	public CloudSearchSubscriptionHandler(CloudSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(Object param) {
		Disposable v = (Disposable) param;
		presenter.subscription = v;
	}

	@Override
	public void run() {
		if (presenter.getView() != null)
			presenter.getView().cancelDialogs();
	}

}
