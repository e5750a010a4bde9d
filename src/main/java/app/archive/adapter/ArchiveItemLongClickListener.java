/*
 * Starts selection mode on a long press: it records the pressed entry under its adapter position
 * in the adapter's selectedItems, tells the listener, and rebinds every row so each switches to
 * selection listeners and check icons.
 */
package app.archive.adapter;

import android.view.View;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

public final class ArchiveItemLongClickListener implements View.OnLongClickListener {
    public final ArchiveEntry item;
    public final ArchiveFilesAdapter adapter;
    public final ArchiveFilesGridViewHolder holder;

    public ArchiveItemLongClickListener(ArchiveFilesAdapter adapter, ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (item.getId() == 3) { //related
            // Returning false keeps related folders out of selection and leaves the long press
            // unconsumed.
            return false;
        }
        else {
            adapter.selectionMode = true;
            adapter.selectedItems.put(holder.getAdapterPosition(), item);
            adapter.listener.onSelectionModeStarted();
            adapter.listener.onSelectionChanged(adapter.selectedItems, holder.getAdapterPosition());
            adapter.notifyDataSetChanged();
            return true;
        }
    }
}
