/*
 * Loads and sorts tracks for a track picker. As a SingleOnSubscribe it emits a sorted copy of the
 * controller's current tracks. As an Action it starts a media search through the SearchPresenter
 * when the picker has no tracks and no search is running, and it stores the resulting subscription
 * on the presenter.
 */
package app.media2;

import app.prefs.AppExecutor;
import app.billing.TaskCallback;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;
import app.callbacks.CallbackDispatcher;
import sorting.ItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public final class TracksLoader implements Action, SingleOnSubscribe
{
    public final PickTracksMediaStorageViewController controller;

    public TracksLoader(PickTracksMediaStorageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void subscribe(SingleEmitter fileOperationEmitter) {
        final PickTracksMediaStorageViewController controller = this.controller;
        controller.getClass();
        // Sorting a copy leaves controller.tracks in its own order; the caller gets a new list,
        // which is empty when there are no tracks.
        final ArrayList list = new ArrayList();
        list.addAll(controller.tracks);
        Collections.sort(list, new ItemComparator(7));
        fileOperationEmitter.onSuccess(list);
    }

    @Override
    public void run() {
        final PickTracksMediaStorageViewController controller = this.controller;
        // Both guards apply: tracks already present, or a search in flight, make run do nothing.
        if (controller.tracks.isEmpty()) {
            final SearchPresenter presenter = (SearchPresenter) controller.presenter;
            if (!presenter.searching) {
                // searching is set before the request starts, so a second run in the meantime
                // returns early; this method does not clear it.
                presenter.searching = true;
                final Object view;
                if ((view = presenter.getView()) != null) {
                    ((TrackListView)view).getClass();
                }
                final ArrayList<Object> list = new ArrayList<Object>();
                final MediaQueryLoader loader = presenter.mediaQueryLoader;
                loader.getClass();
                // Subscription is delayed by 600 ms. The work then runs on Schedulers.io() and is
                // filtered and sorted before presenter.subscription receives it.
                final Observable delayed = Observable.create(new TaskCallback(loader, 17)).delaySubscription(600L, TimeUnit.MILLISECONDS);
                AppExecutor.getInstance().getClass();
                final Single sorted = delayed.subscribeOn(Schedulers.io()).filter(new CallbackDispatcher(6)).toSortedList(new ItemComparator(6));
                AppExecutor.getInstance().getClass();
                presenter.subscription = sorted.observeOn(AndroidSchedulers.mainThread()).subscribe(new androidx.activity.result.a_2(presenter, 17));
            }
        }
    }
}
