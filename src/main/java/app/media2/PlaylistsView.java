/*
 * Callbacks a presenter uses to update the view of all playlists: progress, dialogs, the playlist
 * list, an opened playlist, and messages for saving, copying, deleting and load failures.
 */
package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import java.util.List;

public interface PlaylistsView extends MvpView {

  void showPlaylistsLoading();

  void showCopyError();

  void showEmptyError();

  void showDeleteError();

  void showEmptyState();

  void showPlaylistSaved();

  void closeDialogs();

  void showProgress();

  void showPlaylists(List<PlayListGroupEntry> groupEntries);

  void showPlaylistOpened(PlayListGroupEntry playlist);

  void showCreateDialog();

  void showLoadFailure();
}
