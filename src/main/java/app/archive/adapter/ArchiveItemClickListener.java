/*
 * Handles a tap on a row outside selection mode: ids 1 and 3 go to the listener's onFolderClick,
 * and every other id goes to onItemClick with the row's position.
 */
package app.archive.adapter;

import android.view.View;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

public final class ArchiveItemClickListener implements View.OnClickListener {
    public final ArchiveEntry item;
    public final ArchiveFilesAdapter adapter;
    public final ArchiveFilesGridViewHolder holder;

    public ArchiveItemClickListener(ArchiveFilesAdapter adapter, ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (item.getId() == 1 || item.getId() == 3) {
            adapter.listener.onFolderClick(item);
        } else {
            // The position is read when the tap happens, not at bind time, so it follows moves of
            // the row.
            adapter.listener.onItemClick(item, holder.getAdapterPosition());
        }
    }
}
