/*
 * Forwards a tap on a row's menu button to the adapter's listener, passing the entry bound to that
 * row and the holder's adapter position at the moment of the tap.
 */
package app.archive.adapter;

import android.view.View;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

public final class ArchiveItemMenuClickListener implements View.OnClickListener {
    public final ArchiveEntry item;
    public final ArchiveFilesAdapter adapter;
    public final ArchiveFilesGridViewHolder holder;

    public ArchiveItemMenuClickListener(ArchiveFilesAdapter adapter, ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onMenuClick(item, holder.getAdapterPosition());
    }
}
