/*
 * Handles a new track index from the player. It zeroes both progress bars and both time labels,
 * refreshes the artwork, title and play/pause icon for that index, and scrolls the list to the
 * track while the player is maximized.
 */
package it.ixnenex.tdownloader.playlists;

import io.reactivex.functions.Consumer;

public final class PlaybackPositionConsumer implements Consumer {
    public final PlayListTracksViewControllerDismissable controller;

    public PlaybackPositionConsumer(PlayListTracksViewControllerDismissable controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object o) {
        Integer value = (Integer) o;
        this.controller.progressbarPlayng.setProgress(0);
        this.controller.progressbarPlayngFull.setProgress(0);
        this.controller.tvTime.setText(this.controller.formatTime(0L).concat(" - ").concat(this.controller.formatTime(0L)));
        this.controller.tvTimeFull.setText(this.controller.formatTime(0L).concat(" - ").concat(this.controller.formatTime(0L)));
        this.controller.updateArtworkVisibility(value);
        this.controller.updateTitle(value);
        this.controller.updatePlayPauseIcon();
        if (this.controller.isMaximized()) {
            // The track is placed 5 pixels below the list's top edge; no scrolling happens while
            // the player is minimized.
            this.controller.layoutManager.scrollToPositionWithOffset(value, 5);
        }
    }
}
