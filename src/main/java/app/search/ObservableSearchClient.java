package app.search;

import ad.consumers.RealmSuggestionConsumer;
import app.ads.AdDispatcher;
import app.ads4.SuggestionListener;
import app.billing.MultiTaskHandler;
import app.rx.Single;
import app.rx.disposables.DisposeUtil;
import app.rx.internal.CallbackObserver;
import app.rx.operators.FileOperationObservable;
import app.suggestions.SuggestionProvider;
import util.concurrent.SchedulerHolder;

/**
 * Gets suggestions from a local lookup that runs on a new thread.
 */
public final class ObservableSearchClient implements SuggestionProvider {
    public CallbackObserver pendingCall;

    @Override
    public final void search(String str, SuggestionListener callback) {
        CallbackObserver previous = pendingCall;
        if (previous != null) {
            // Disposes the previous subscription so its result does not arrive after a newer
            // query.
            DisposeUtil.dispose(previous);
        }
        RealmSuggestionConsumer lookup = new RealmSuggestionConsumer(str, 2);
        FileOperationObservable fileObservable = new FileOperationObservable<>(lookup);
        Single single = fileObservable.subscribeOn(SchedulerHolder.newThreadScheduler);
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler(this, callback, str, 2);
        AdDispatcher adDispatcher = new AdDispatcher(10);
        CallbackObserver observer = new CallbackObserver<>(multiTaskHandler, adDispatcher);
        single.subscribe(observer);
        pendingCall = observer;
    }

    @Override
    public final void cancel() {

    }
}
