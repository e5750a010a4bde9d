/*
 * Starts multiselect on a long-pressed track row. It turns on the adapter's selection mode,
 * records the entry under the row's adapter position, opens a TracksActionModeCallback action mode
 * on the controller's activity, reports the selection to the controller, and rebinds every row.
 */
package playlist.adapters;

import android.view.View;

import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.TracksActionModeCallback;
import it.ixnenex.tdownloader.playlists.adapters.holders.PLayListDetailTrackItemHolder;

public final class TrackLongClickListener implements View.OnLongClickListener {
  public final      PlayListTrackAdapter              adapter;
  public final      PLayListDetailTrackItemHolder     holder;
  public final      PlayListTrackEntry                entry;

  public TrackLongClickListener(PlayListTrackEntry entry, PLayListDetailTrackItemHolder holder, PlayListTrackAdapter adapter) {
    this.adapter = adapter;
    this.holder = holder;
    this.entry = entry;
  }

  @Override
  public boolean onLongClick(View v) {
    adapter.inSelectionMode = true;
    adapter.selectedTracks.put(holder.getAdapterPosition(), entry);

    // selectionCallback must hold a PlayListCatalogDetailsTrackController, whose getActivity()
    // provides the activity that starts the action mode.
    final var fragment = ((PlayListCatalogDetailsTrackController)adapter.selectionCallback);
    fragment.getActivity().startActionMode(new TracksActionModeCallback(fragment));

    ((PlayListCatalogDetailsTrackController)adapter.selectionCallback).updateSelection(adapter.selectedTracks, holder.getAdapterPosition());
    // A full rebind is needed because every visible row switches to the multiselect layout, not
    // just this one; returning true consumes the press.
    adapter.notifyDataSetChanged();
    return true;
  }
}
