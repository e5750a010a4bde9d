package app.archivesearch;

import android.util.Log;

import app.accounts.CloudAccount;
import app.dispatch.MultiTaskHandler;
import app.prefs.AppExecutor;
import app.ui.UiHelpers;
import sessions.CloudServiceManager;

public final class AccountSearchMapper implements xi.o_2 {
	public final CloudServiceManager manager;
	public final String query;

	public AccountSearchMapper(CloudServiceManager m, String query) {
		this.manager = m;
		this.query = query;
	}
	@Override
	public Object apply(Object param) throws Exception {
		// Called once for each account emitted by the cloud search.
		CloudAccount acc = (CloudAccount) param;
		Log.d("searchAdvanced", "account: " + acc.info.getAccount_id());
		CloudServiceManager cloudManager = manager;
		hj.n_2 sync = cloudManager.getService(acc).search(query);
		UiHelpers onErrorReturn = new UiHelpers(23);
		hj.p_2 fallback = new hj.p_2<>(sync, onErrorReturn, null);
		MultiTaskHandler onNext = new MultiTaskHandler(21, acc, cloudManager);
		ti.p_2 flowable = new hj.n_2<>(fallback, onNext).o();
		AppExecutor.getInstance();
		// Each account's stream is subscribed on rj.a_2.c, and the caller's flatMap merges the
		// streams.
		return flowable.subscribeOn(rj.a_2.c);
	}
}
