/*
 * Serves two callbacks for the controller it wraps. As a Consumer it takes playback statistics and
 * refreshes the mini and full-screen progress bars, the time labels and the next/previous buttons
 * of a PlayListTracksViewControllerDismissable. As a BiConsumer it writes a title string into the
 * tvTypeElements label of a PlayListCatalogDetailsTrackController. Each path casts the stored
 * controller to its own type, so the instance must wrap the controller type that matches the
 * callback it is given to.
 */
package it.ixnenex.tdownloader.playlists;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.PlayerPlayngStatistics;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class PlayerStatusUpdater implements BiConsumer, Consumer {
    public final BaseController controller;
    public PlayerStatusUpdater(BaseController controller) {
        this.controller = controller;
    }
    @Override
    public void accept(Object o) {
        PlayListTracksViewControllerDismissable dismissable = (PlayListTracksViewControllerDismissable) controller;
        PlayerPlayngStatistics status = (PlayerPlayngStatistics) o;
        long position = status.getPosition();
        long duration = status.getDuration();
        // -9223372036854775807L marks an unknown duration
        dismissable.progressbarPlayng.setProgress(duration != -9223372036854775807L && duration != 0L
                ? (int) (position * 1000L / duration) : 0);
        long positionFull = status.getPosition();
        long durationFull = status.getDuration();
        dismissable.progressbarPlayngFull.setProgress(durationFull != -9223372036854775807L && durationFull != 0L
                ? (int) (positionFull * 1000L / durationFull) : 0);
        if (status.isSeekable())
            dismissable.progressbarPlayng.setEnabled(true);
        else
            dismissable.progressbarPlayng.setEnabled(false);
        // Both labels read "position - duration", each formatted by the controller's formatTime.
        dismissable.tvTime.setText(dismissable.formatTime(status.getPosition()).concat(" - ").concat(dismissable.formatTime(status.getDuration())));
        dismissable.tvTimeFull.setText(dismissable.formatTime(status.getPosition()).concat(" - ").concat(dismissable.formatTime(status.getDuration())));
        // The next and previous buttons are enabled or disabled together in both layouts,
        // following the statistics flags.
        if (status.isCanNext()) {
            dismissable.btnNext.setEnabled(true);
            dismissable.btnNextFull.setEnabled(true);
        } else {
            dismissable.btnNext.setEnabled(false);
            dismissable.btnNextFull.setEnabled(false);
        }
        if (status.isCanPrevious()) {
            dismissable.btnPrevius.setEnabled(true);
            dismissable.btnPreviusFull.setEnabled(true);
        } else {
            dismissable.btnPrevius.setEnabled(false);
            dismissable.btnPreviusFull.setEnabled(false);
        }
    }
    @Override
    public void accept(Object o, Object throwable) {
        String title = (String) o;
        PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController) this.controller;
        // If the label is null, the title is dropped.
        if(controller.tvTypeElements!=null)
            controller. tvTypeElements.setText(title);
    }
}
