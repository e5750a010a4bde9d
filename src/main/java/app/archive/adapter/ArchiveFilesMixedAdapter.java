/*
 * Grid adapter variant that, after the parent binds a row, hides the row's menu button and
 * subtitle in both view types. Thumbnail loading and the load-more request work as they do in
 * ArchiveFilesGridAdapter.
 */
package app.archive.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveListener;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesListViewHolder;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class ArchiveFilesMixedAdapter extends ArchiveFilesGridAdapter {

    public ArchiveFilesMixedAdapter(Context mContext, ArrayList<ArchiveEntry> mItems, OkHttpClient client, ArchiveListener listener, boolean allowSelection) {
        super(mContext, mItems, client, listener, allowSelection);
    }

    @Override
    public final void bindItemView(ArchiveEntry archiveItem, RecyclerView.ViewHolder viewHolder) {
        // The parent bind runs first, so these visibility changes override whatever it set.
        super.bindItemView(archiveItem, viewHolder);

        //Caso 1: Griglia
        ArchiveFilesGridViewHolder entry;

        if (viewType == 1) {
            entry = (ArchiveFilesGridViewHolder) viewHolder;
            entry.btnMenuItem.setVisibility(View.INVISIBLE);
            entry.tvSubTitle.setVisibility(View.GONE);
        } else {
            // The list holder can be assigned to a grid holder variable, so it is a subclass with
            // the same btnMenuItem and tvSubTitle fields; the two branches differ only in the
            // cast.
            entry = (ArchiveFilesListViewHolder) viewHolder;
            // INVISIBLE keeps the menu button's space in the layout, while GONE removes the
            // subtitle's space.
            entry.btnMenuItem.setVisibility(View.INVISIBLE);
            entry.tvSubTitle.setVisibility(View.GONE);
        }

    }

}
