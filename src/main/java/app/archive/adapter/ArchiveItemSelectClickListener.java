/*
 * While selection mode is on, toggles an entry in the adapter's selectedItems, keyed by the
 * holder's adapter position. It then reports the changed map to the listener and rebinds all rows
 * so the check icons follow.
 */
package app.archive.adapter;

import android.view.View;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

public final class ArchiveItemSelectClickListener implements View.OnClickListener {
    public final ArchiveEntry item;
    public final ArchiveFilesAdapter adapter;
    public final ArchiveFilesGridViewHolder holder;

    public ArchiveItemSelectClickListener(ArchiveFilesAdapter adapter, ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // A present key means the row was selected, so a second tap removes it; for example,
        // tapping position 2 twice leaves no entry for 2.
        if (adapter.selectedItems.get(holder.getAdapterPosition()) != null) {
            adapter.selectedItems.remove(holder.getAdapterPosition());
        }
        else {
            adapter.selectedItems.put(holder.getAdapterPosition(), item);
        }
        adapter.listener.onSelectionChanged(adapter.selectedItems, holder.getAdapterPosition());
        adapter.notifyDataSetChanged();
    }
}
