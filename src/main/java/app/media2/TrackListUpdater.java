/*
 * Writes a new track list into a PickTracksArchiveAppController, either as a BiConsumer for a
 * Single result or as a plain Consumer, and then redraws its adapter.
 */
package app.media2;

import it.ixnenex.tdownloader.playlists.PickTracksArchiveAppController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;

public final class TrackListUpdater implements BiConsumer, Consumer {
    public final PickTracksArchiveAppController controller;

    public TrackListUpdater(PickTracksArchiveAppController pickTracksArchiveAppController) {
        this.controller = pickTracksArchiveAppController;
    }

    /**
     * Replaces the controller's tracks and redraws; the error argument is not read, and a null
     * list (a failed load) leaves the tracks as they are.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        ArrayList arrayList = (ArrayList) obj;
        Throwable error = (Throwable) obj2;
        PickTracksArchiveAppController pickTracksArchiveAppController = this.controller;
        if (arrayList == null) {
            return;
        }
        // The existing tracks list is cleared and refilled instead of replaced, so every reference
        // to controller.tracks sees the new contents.
        pickTracksArchiveAppController.tracks.clear();
        pickTracksArchiveAppController.tracks.addAll(arrayList);
        pickTracksArchiveAppController.adapter.notifyDataSetChanged();
    }

    /**
     * One-argument form: the list is expected to be non-null and replaces the tracks in the same
     * way, followed by a full adapter redraw.
     */
    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        PickTracksArchiveAppController pickTracksArchiveAppController = this.controller;
        pickTracksArchiveAppController.tracks.clear();
        pickTracksArchiveAppController.tracks.addAll(list);
        pickTracksArchiveAppController.adapter.notifyDataSetChanged();
    }
}
