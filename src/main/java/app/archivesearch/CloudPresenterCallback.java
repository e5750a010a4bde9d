/*
 * Routes values from the cloud search stream to the attached view: kind 0 passes a
 * CloudSearchSelection to showItem, any other kind passes a Boolean to setLoading; nothing happens
 * when no view is attached.
 */
package app.archivesearch;

import io.reactivex.functions.Consumer;

/** Callback of the cloud presenter */
public final class CloudPresenterCallback implements Consumer {

	public final CloudSearchPresenter presenter;
	public final int kind;

	public CloudPresenterCallback(CloudSearchPresenter presenter, int type) {
		this.kind = type;
		this.presenter = presenter;
	}
	@Override
	public void accept(Object param) {
		switch (kind) {
			case 0:
				CloudSearchSelection object = (CloudSearchSelection) param;
				if (presenter.getView() != null)
					presenter.getView().showItem(object);
				return;
			default:
				Boolean loading = (Boolean) param;
				if (presenter.getView() != null)
					presenter.getView().setLoading(loading);
				return;
		}
	}
}
