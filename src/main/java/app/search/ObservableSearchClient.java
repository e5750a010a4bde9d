/*
 * Suggestion provider that runs each lookup as an RxJava Single on a new thread and keeps at most
 * one subscription. MultiTaskHandler receives the success value and AdDispatcher receives the
 * error.
 */
package app.search;

import ad.consumers.RealmSuggestionConsumer;
import app.ads.AdDispatcher;
import services.SuggestionsFetcher;
import app.billing.MultiTaskHandler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import app.suggestions.SuggestionProvider;
import io.reactivex.schedulers.Schedulers;

public final class ObservableSearchClient implements SuggestionProvider {
    public Disposable pendingCall;

    @Override
    public final void search(String str, SuggestionsFetcher.FetchCallback callback) {
        // Disposing the previous subscription lets a newer query supersede an unfinished one,
        // whose result is then not delivered.
        Disposable previous = pendingCall;
        if (previous != null) {
            previous.dispose();
        }
        RealmSuggestionConsumer lookup = new RealmSuggestionConsumer(str, 2);
        Single fileObservable = Single.create(lookup);
        Single single = fileObservable.subscribeOn(Schedulers.newThread());
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler(this, callback, str, 2);
        AdDispatcher adDispatcher = new AdDispatcher(10);
        Disposable observer = single.subscribe(multiTaskHandler, adDispatcher);
        pendingCall = observer;
    }

    @Override
    public final void cancel() {

    }
}
