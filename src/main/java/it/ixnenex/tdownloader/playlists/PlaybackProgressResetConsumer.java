/*
 * Resets the playing progress bars of the playlist tracks screen when a
 * SessionPlaylistManagerEvent of type INIT arrives. Every other event type is ignored.
 */
package it.ixnenex.tdownloader.playlists;

import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;

import it.ixnenex.tdownloader.model.SessionPlaylistManagerEvent;

public final class PlaybackProgressResetConsumer implements Consumer {
	public final PlayListTracksViewControllerDismissable controller;

	public PlaybackProgressResetConsumer(final PlayListTracksViewControllerDismissable controller) {
		this.controller = controller;
	}

	@Override
	public final void accept(final Object p0) throws Exception {
		// The consumer is raw, so an item of any other type throws ClassCastException here.
		final SessionPlaylistManagerEvent sessionPlaylistManagerEvent = (SessionPlaylistManagerEvent) p0;
		final SessionPlaylistManagerEvent.TypeEvent eventType = sessionPlaylistManagerEvent.getEventType();
		final SessionPlaylistManagerEvent.TypeEvent typeEvent = SessionPlaylistManagerEvent.TypeEvent.INIT;
		// Only INIT resets the bars. Other events leave their current progress in place.
		if (eventType == typeEvent) {
			final PlayListTracksViewControllerDismissable controller = this.controller;
			final ProgressBar progressbarPlayng = controller.progressbarPlayng;
			// Either bar may be null, so each is checked on its own, and a missing one does not
			// stop the other from being reset to 0.
			if (progressbarPlayng != null) {
				progressbarPlayng.setProgress(0);
			}
			final ProgressBar progressbarPlayngFull = controller.progressbarPlayngFull;
			if (progressbarPlayngFull != null) {
				progressbarPlayngFull.setProgress(0);
			}
		}
	}
}
