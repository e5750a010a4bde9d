/*
 * A click listener that stores three untyped objects and a kind, so one class can serve two
 * unrelated views. onClick casts the fields back to the types that the kind expects.
 */
package playlist.adapters;

import android.view.View;

import com.usercentrics.sdk.ui.components.UCImageView;

import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PLayListDetailTrackItemHolder;

public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DetailClickListener(final Object first, final Object second, final Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
    
    @Override
    public void onClick(View v) {
        // Kind 0 expects the fields in this order: a PlayListTrackAdapter, a PlayListTrackEntry
        // and a PLayListDetailTrackItemHolder. It casts the adapter's selection callback to
        // PlayListCatalogDetailsTrackController and asks it to show the menu for that entry.
        // Fields in another order throw ClassCastException.
        switch (kind) {
            case 0:
            {
                PlayListTrackAdapter adapter = (PlayListTrackAdapter)first;
                PlayListTrackEntry entry = (PlayListTrackEntry)second;
                PLayListDetailTrackItemHolder holder = (PLayListDetailTrackItemHolder)third;
                holder.getAdapterPosition();
                ((PlayListCatalogDetailsTrackController) adapter.selectionCallback).showTrackMenu(entry);
                return;
            }
            default:
            {
                // Any other kind expects the three fields in the order the static call below takes
                // them.
                qf.j_2 callbacks = (qf.j_2)first;
                pf.c_2 adTechProvider = (pf.c_2)second;
                final UCImageView v1 = (UCImageView)third;
                pf.c_2.b(callbacks, adTechProvider, v1);
                return;
            }
        }
    }
}
