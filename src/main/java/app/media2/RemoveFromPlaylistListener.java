/*
 * Removes a track from the shared playback queue when the popup's remove entry is chosen, then
 * keeps playback consistent and tells the tracks view which position went. The removal touches
 * three lists on the PlaybackController singleton: queue and trackFiles by position, and
 * originalQueue by item with shuffle on or by position otherwise. If the removed track was
 * playing, playback moves to the track now at that position or to the new last track, and a queue
 * left empty stops playback.
 */
package app.media2;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import app.consent.ErrorLogger;
import app.ads4.PlaybackController;

public final class RemoveFromPlaylistListener implements PopupMenu.OnMenuItemClickListener {
    public final PlayListTracksViewControllerDismissable controller;
    public final MediaItem2 mediaItem;
    public final int position;

    public RemoveFromPlaylistListener(PlayListTracksViewControllerDismissable controller2, MediaItem2 mediaItem, int position) {
        this.controller = controller2;
        this.mediaItem = mediaItem;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = this.position;
        PlayListTracksViewControllerDismissable controller = this.controller;
        // The menu item is matched by its title against the remove string, ignoring case; any
        // other item does nothing here.
        if (item.getTitle().toString().equalsIgnoreCase(controller.hostActivity.getString(R.string.menu_remove_from_playlist))) {
            TracksPresenter presenter = (TracksPresenter) controller.presenter;
            PlaybackController playbackmanager = PlaybackController.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
            // Read before the removal: the queue moves currentIndex up when a track above it goes.
            boolean wasCurrent = playbackmanager.currentIndex == position;
            try {
                if (playbackmanager.queue.size() > 0) {
                    // Each removal is guarded only by its list being non-empty; an out-of-range
                    // position throws, is logged, and skips the removals after it in the try
                    // block.
                    playbackmanager.queue.remove(position);
                }
                if (playbackmanager.shuffle) {
                    final MediaItem2 removed = mediaItem;
                    // With shuffle on, originalQueue drops the item by equality rather than by
                    // position.
                    if (playbackmanager.originalQueue.size() > 0) {
                        playbackmanager.originalQueue.remove(removed);
                    }
                    if (playbackmanager.trackFiles.size() > 0) {
                        playbackmanager.trackFiles.remove(position);
                    }
                } else {
                    if (playbackmanager.trackFiles.size() > 0) {
                        playbackmanager.trackFiles.remove(position);
                    }
                    if (playbackmanager.originalQueue.size() > 0) {
                        playbackmanager.originalQueue.remove(position);
                    }
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            // Example with 5 tracks: removing the playing track at 2 leaves 4, and 2 < 4, so the
            // track now at 2 plays; removing the playing one at 4 leaves a position equal to the
            // size 4, so index 3 plays with false; removing the only track leaves 0 and stops
            // playback.
            if (wasCurrent && playbackmanager.queue.size() > 0 && position < playbackmanager.queue.size()) {
                playbackmanager.currentIndex = position;
                playbackmanager.playAt(playbackmanager.currentIndex, true);
            } else if (wasCurrent && position == playbackmanager.queue.size() && playbackmanager.queue.size() > 0) {
                playbackmanager.currentIndex = playbackmanager.queue.size() - 1;
                playbackmanager.playAt(playbackmanager.currentIndex, false);
            } else if (playbackmanager.queue.size() == 0) {
                playbackmanager.currentIndex = 0;
                playbackmanager.stop();
            }
            Object view;
            if ((view = presenter.getView()) != null) {
                ((ProgressView)view).showTrackRemoved(position);
            }
        }
        // Returns true for every item, so the click always counts as handled.
        return true;
    }
}
