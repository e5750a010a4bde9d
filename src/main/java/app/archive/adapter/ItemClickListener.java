package app.archive.adapter;

import android.view.View;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import playlist.adapters.PlaylistCatalogAdapter;

/**
 * Row click of a list item. kind 2 is a playlist row of the catalog: adapter is the
 * PlaylistCatalogAdapter, item the tapped playlist, and the click opens that playlist's details,
 * as the row's indicator does.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object item;

    public ItemClickListener(int kind, Object adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ((PlaylistsCatalogViewController) ((PlaylistCatalogAdapter) adapter).controller)
                .openPlaylistDetails((PlayListGroupEntry) item);
    }
}
