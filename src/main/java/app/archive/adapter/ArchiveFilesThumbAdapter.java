package app.archive.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveItem;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

import java.util.ArrayList;

/**
 * Loads thumbnails straight from the item's URL string, without the OkHttpClient fetcher the grid
 * adapter uses.
 */
public class ArchiveFilesThumbAdapter extends ArchiveFilesAdapter {

    public ArchiveFilesThumbAdapter(final Context mContext, final ArrayList<ArchiveItem> mItems, final ArchiveFilesListener listener, boolean allowSelection) {
        super(mContext, mItems, listener, allowSelection);
    }

    @Override
    public final void loadThumbnail(ArchiveItem item, ArchiveFilesGridViewHolder holder) {
        // The URL is passed on as is, with no null or empty check, unlike in
        // showPlaceholderThumbnail.
        if (this.viewType == 1) {
            y.c_2 build = t0.g_2.e.b(this.context)
                    .a(item.getUrl());
            build.n();
            build.e(holder.ivThumbMultimedia);
        } else {
            y.c_2 build = t0.g_2.e.b(this.context)
                    .a(item.getUrl());
            build.o();
            build.e(holder.ivThumbMultimedia);
        }
    }

    @Override
    public final void showPlaceholderThumbnail(ArchiveItem item, ArchiveFilesGridViewHolder holder) {
        if (this.viewType == 1) {
            Log.d("archive", "thumb: " + item.getUrl());
            // A null or empty URL shows the default archive icon centred and starts no load.
            if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The play icon is set before the load starts. If the listener's b() callback
                // fires, it replaces the play icon with the default archive icon.
                holder.ivPlayIcon.setImageResource(R.drawable.ic_play_arrow_black);

                y.d_2 build = t0.g_2.e.b(this.context)
                        .a(item.getUrl());
                build.m = new ArchiveThumbLoadListener(holder);
                build.e(holder.ivThumbMultimedia);
                holder.ivPlayIcon.setVisibility(View.VISIBLE);

            } else {
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.ivThumbMultimedia.setImageResource(R.drawable.ic_file_archive_default);
            }
        } else {
            // Same as the viewType 1 branch, except for the listener type and the extra
            // transformations passed to m().
            if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.ivPlayIcon.setImageResource(R.drawable.ic_play_arrow_black);

                y.d_2 build = t0.g_2.e.b(this.context)
                        .a(item.getUrl());
                build.m = new ArchiveThumbLoadListenerAlt(holder);
                build.m(new n0.e_2(context), new bm.a_2(context));
                build.e(holder.ivThumbMultimedia);
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.ivThumbMultimedia.setImageResource(R.drawable.ic_file_archive_default);
            }

        }
    }
}
