/*
 * For one CloudAccount emitted by a flatMap over accounts, runs searchAll with the stored query on
 * that account's service and returns the outcome as an Observable, mapped by a handler that also
 * receives the account and manager.
 */
package app.archivesearch;

import android.util.Log;

import account.CloudAccount;
import app.dispatch.MultiTaskHandler;
import app.prefs.AppExecutor;
import app.callbacks.CallbackDispatcher;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import sessions.CloudServiceManager;

public final class AccountSearchMapper implements Function {
	public final CloudServiceManager manager;
	public final String query;

	public AccountSearchMapper(CloudServiceManager m, String query) {
		this.manager = m;
		this.query = query;
	}
	@Override
	public Object apply(Object param) throws Exception {
		CloudAccount acc = (CloudAccount) param;
		Log.d("searchAdvanced", "account: " + acc.accountInfo.getAccount_id());
		Single results = manager.getService(acc).searchAll(query);
		CallbackDispatcher onErrorReturn = new CallbackDispatcher(23);
		// onErrorReturn makes a failed account emit one fallback value instead of an error, so the
		// merged stream keeps running for the other accounts.
		Single fallback = results.onErrorReturn(onErrorReturn);
		MultiTaskHandler onNext = new MultiTaskHandler(21, acc, manager);
		Observable observable = fallback.map(onNext).toObservable();
		AppExecutor.getInstance();
		// Each account's stream is subscribed on Schedulers.io(), and the caller's flatMap merges the
		// streams.
		return observable.subscribeOn(Schedulers.io());
	}
}
