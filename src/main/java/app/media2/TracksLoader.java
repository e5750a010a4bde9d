package app.media2;

import app.prefs.AppExecutor;
import app.billing.TaskCallback;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;
import app.callbacks.CallbackDispatcher;
import sorting.ItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Loads tracks for the pick-tracks screen, either by sorting the controller's list or by starting
 * a media query.
 */
public final class TracksLoader implements xi.a_2, ti.b0_2
{
    public final PickTracksMediaStorageViewController controller;

    public TracksLoader(PickTracksMediaStorageViewController controller) {
        this.controller = controller;
    }

    /**
     * A copy is sorted so controller.tracks keeps its order; only the sorted copy reaches the
     * emitter.
     */
    @Override
    public void e(hj.a_2.a_3 fileOperationEmitter) {
        final PickTracksMediaStorageViewController controller = this.controller;
        controller.getClass();
        final ArrayList list = new ArrayList();
        list.addAll(controller.tracks);
        Collections.sort(list, new ItemComparator(7));
        fileOperationEmitter.b(list);
    }

    @Override
    public void run() {
        final PickTracksMediaStorageViewController controller = this.controller;
        // The query runs only when no tracks are held and no search is running. Setting searching
        // keeps a second query from starting.
        if (controller.tracks.isEmpty()) {
            final TrackListPresenter presenter = (TrackListPresenter) controller.presenter;
            if (!presenter.searching) {
                presenter.searching = true;
                final Object view;
                if ((view = presenter.c()) != null) {
                    ((TrackListView)view).getClass();
                }
                final ArrayList<Object> list = new ArrayList<Object>();
                final MediaQueryLoader loader = presenter.mediaLoader;
                loader.getClass();
                // Subscription is delayed by 600 ms. The work then runs on rj.a_2.c and is
                // filtered and sorted before presenter.subscription receives it.
                final ti.p_2 delayed = ti.p_2.create(new TaskCallback(loader, 17)).delaySubscription(600L, TimeUnit.MILLISECONDS);
                AppExecutor.getInstance().getClass();
                final ti.y_2 sorted = delayed.subscribeOn(rj.a_2.c).filter(new CallbackDispatcher(6)).toSortedList(new ItemComparator(6));
                AppExecutor.getInstance().getClass();
                presenter.subscription = sorted.g(ui.a_2.a()).j(new androidx.activity.result.a_2(presenter, 17));
            }
        }
    }
}
