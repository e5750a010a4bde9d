/*
 * Shows archive entries without per-row actions: it binds each row through the inherited logic of
 * ArchiveFilesThumbAdapter, then hides the menu button and the subtitle; constructor arguments are
 * forwarded unchanged.
 */
package app.archive.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesListViewHolder;

import java.util.ArrayList;

public final class ArchiveFilesReadOnlyAdapter extends ArchiveFilesThumbAdapter {
    public ArchiveFilesReadOnlyAdapter(Context context, ArrayList<ArchiveEntry> arrayList, ArchiveFilesListener archiveFilesListener, boolean z) {
        super(context, arrayList, archiveFilesListener, z);
    }

    @Override
    public final void bindItemView(ArchiveEntry item, RecyclerView.ViewHolder viewHolder) {
        ArchiveFilesGridViewHolder itemHolder;
        // The parent bind runs first because it sets btnMenuItem and tvSubTitle visible; hiding
        // them afterwards makes these the final values for every entry.
        super.bindItemView(item, viewHolder);
        if (viewType == 1) {
            itemHolder = (ArchiveFilesGridViewHolder) viewHolder;
        } else {
            itemHolder = (ArchiveFilesListViewHolder) viewHolder;
        }
        itemHolder.btnMenuItem.setVisibility(View.INVISIBLE);
        itemHolder.tvSubTitle.setVisibility(View.GONE);
    }
}
