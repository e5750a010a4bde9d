package playlist.adapters;

import android.view.View;

import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PLayListDetailTrackItemHolder;

/**
 * A tap on a playlist-detail track row outside selection mode: plays the playlist in its own
 * order, starting at the tapped row.
 */
public final class TrackPlayClickListener implements View.OnClickListener {
    public final PlayListTrackEntry entry;
    public final PLayListDetailTrackItemHolder holder;
    public final PlayListTrackAdapter adapter;

    public TrackPlayClickListener(PlayListTrackEntry entry, PLayListDetailTrackItemHolder holder, PlayListTrackAdapter adapter) {
        this.entry = entry;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ((PlayListCatalogDetailsTrackController) adapter.selectionCallback).loadTracks(holder.getAdapterPosition(), false);
    }
}
