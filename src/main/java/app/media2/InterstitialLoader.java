package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import app.prefs.AppExecutor;
import scheduling.SchedulerProvider;

import java.util.concurrent.TimeUnit;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.BiConsumer;

public final class InterstitialLoader extends MvpBasePresenter<PlaylistView> {
    public final PlaylistRepository cache = PlaylistRepository.getInstance();
    public boolean started;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void detachView(boolean init) {
        // Disposes pending subscriptions, skipped when the container is already disposed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        // A load disposed here never ends, so it no longer blocks the next one.
        started = false;
        super.detachView(init);
    }

    public final void load(String id) {
        // A call while a load is pending returns at once; the load's end or detachView clears the flag.
        if (started) {
            return;
        }
        started = true;
        // The loading indicator is skipped when getView() returns null.
        if (getView() != null) {
            getView().showProgress();
        }
        final TrackGroupLookup loadTask = new TrackGroupLookup(this, id);
        final Single source = Single.create(loadTask);
        final Single ignoreState = source.flatMap(new LoadedGroupFunction(id));
        final Observable secondSource = Observable.timer(600L, TimeUnit.MILLISECONDS, Schedulers.computation());
        ObjectHelper.requireNonNull(secondSource, "other is null");
        final Single withTimeout = ignoreState.delaySubscription(secondSource);

        SchedulerProvider.getInstance();
        final Single scheduled = withTimeout.subscribeOn(Schedulers.io());
        final Single mainThread = AppExecutor.observeOnMainThread(scheduled);
        final Disposable subscription = mainThread.subscribe((BiConsumer) new PlayListUpdateConsumer(this, 0));
        // Tracked in disposables so that detachView() can dispose the pending load.
        disposables.add(subscription);
    }

    /**
     * Saves the swap of two tracks of group on the single scheduler, so the swaps of one drag are
     * stored one after another in drag order (swaps do not commute). The work is not disposed in
     * detachView, so queued swaps are still stored after the screen leaves.
     */
    public final void moveTrack(PlayListGroupEntry group, int fromIndex, int toIndex) {
        Single.create(new TrackSaveSubscriber(this, group, fromIndex, toIndex))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }
}
