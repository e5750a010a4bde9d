/*
 * Opens the entry menu for a playlist when its row is long-pressed. It casts the adapter's
 * controller to PlaylistsCatalogViewController and passes the playlist captured at bind time.
 */
package playlist.adapters;

import android.view.View;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PlayListCatalogItemHolder;

public final class PlaylistLongClickListener implements View.OnLongClickListener {

  public final PlaylistCatalogAdapter     adapter;
  public final PlayListGroupEntry         playlist;
  public final PlayListCatalogItemHolder  holder;

  public PlaylistLongClickListener(PlaylistCatalogAdapter _adapter, PlayListGroupEntry _playlist, PlayListCatalogItemHolder _holder) {
    this.adapter = _adapter;
    this.playlist = _playlist;
    this.holder = _holder;
  }

  @Override
  public boolean onLongClick(View v) {
    holder.getAdapterPosition();
    ((PlaylistsCatalogViewController) adapter.controller).showEntryMenu(playlist);
    // Returning true consumes the long press, so the row's ordinary click does not also fire.
    return true;
  }
}
