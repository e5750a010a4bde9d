package app.archivesearch;

public final class CloudSearchSubscriptionHandler implements xi.a_2, xi.g_2 {
	public final CloudSearchPresenter presenter;

	public CloudSearchSubscriptionHandler(CloudSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(Object param) {
		vi.b v = (vi.b) param;
		// Kept so the next search can dispose this one before starting.
		presenter.subscription = v;
	}

	@Override
	public void run() {
		// On completion, dialogs are cancelled only if a view is attached.
		if (presenter.getView() != null)
			presenter.getView().cancelDialogs();
	}

}
