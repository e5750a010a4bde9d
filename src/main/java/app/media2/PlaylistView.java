/*
 * Callbacks a presenter uses to update a view showing one playlist: progress, dialogs, playlist
 * contents, and messages for outcomes such as loading, adding, moving, sorting and deleting
 * tracks.
 */
package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

public interface PlaylistView extends MvpView {

  void showEmptyTracks();

  void updatePlaylist(PlayListGroupEntry playlist);

  void showDeleteSuccess();

  void showMoveError();

  void showTrackMoved();

  void showProgress();

  void hideProgress();

  void showPlaylistDetail(PlayListGroupEntry playlist);

  void showSortError();

  void showEmptyPlaylists();

  void closeDialogs();

  void showNotFound();

  void showAddError();

  void showRemovedToast();

  void showTracksLoaded();

  void showLoadError();

  void restoreThemeColor();
}
