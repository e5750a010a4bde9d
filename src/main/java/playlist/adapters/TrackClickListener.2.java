package playlist.adapters;

import android.view.View;

import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PLayListDetailTrackItemHolder;

public final class TrackClickListener implements View.OnClickListener {
  public final  PlayListTrackAdapter           adapter;
  public final  PLayListDetailTrackItemHolder  holder;
  public final  PlayListTrackEntry             entry;

  public TrackClickListener(PlayListTrackEntry entry, PLayListDetailTrackItemHolder holder, PlayListTrackAdapter adapter) {
    this.adapter = adapter;
    this.holder = holder;
    this.entry = entry;
  }

  @Override
  public void onClick(View v) {
    if (adapter.selectedTracks.get(holder.getAdapterPosition()) != null) {
      adapter.selectedTracks.remove(holder.getAdapterPosition());
    } else {
      adapter.selectedTracks.put(holder.getAdapterPosition(), entry);
    }

    ((PlayListCatalogDetailsTrackController)adapter.selectionCallback).updateSelection(adapter.selectedTracks, holder.getAdapterPosition());
    adapter.notifyDataSetChanged();
  }
}
