/*
 * Fills a track picker's list from a loaded result. The two-argument accept ignores the error and
 * keeps the current tracks when no list arrives; the one-argument accept replaces the tracks with
 * whatever list it gets.
 */
package app.media2;

import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class PickTracksListConsumer implements Consumer, BiConsumer {
    public final PickTracksMediaStorageViewController controller;

    public PickTracksListConsumer(PickTracksMediaStorageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object tracks, Object error) {
        final ArrayList list = (ArrayList) tracks;
        final Throwable throwable = (Throwable) error;
        final PickTracksMediaStorageViewController controller = this.controller;
        // A null list, as on error, returns early, so the tracks shown before stay in place.
        if (list == null) {
            return;
        }
        controller.tracks.clear();
        // The adapter is told about the empty list first, and then again after the new items are
        // added.
        controller.adapter.notifyDataSetChanged();
        controller.tracks.addAll(list);
        controller.adapter.notifyDataSetChanged();
    }

    @Override
    public void accept(Object o) {
        final List list = (List)o;
        final PickTracksMediaStorageViewController controller = this.controller;
        controller.tracks.clear();
        // list must not be null, since ArrayList.addAll throws NullPointerException on a null
        // argument.
        controller.tracks.addAll(list);
        controller.adapter.notifyDataSetChanged();
    }
}
