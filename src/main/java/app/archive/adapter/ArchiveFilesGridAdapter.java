package app.archive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveItem;
import it.ixnenex.tdownloader.archive.ArchiveListener;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * Grid adapter that loads thumbnails through the shared OkHttpClient and asks for more items when
 * the last one is bound.
 */
public class ArchiveFilesGridAdapter extends ArchiveFilesAdapter {

    public final ArchiveListener loadMoreListener;

    public final y.j_2.a_2<j0.c_2> thumbnailLoader;
    /**
     * Both flags are set from outside. This class only ever sets loadingMore to true, so the owner
     * must reset it after a page arrives or no further request is made.
     */
    public boolean hasMore;
    public boolean loadingMore;

    public ArchiveFilesGridAdapter(Context context, ArrayList<ArchiveItem> items, OkHttpClient client, ArchiveListener listener, boolean allowSelection) {
        super(context, items, listener, allowSelection);
        y.j_2 mRequestManager = t0.g_2.e.b(context);
        ThumbnailFetcherFactory entryMapper = new ThumbnailFetcherFactory(client);
        this.thumbnailLoader = mRequestManager.new a_2<>(entryMapper);
        this.loadMoreListener = listener;
    }


    @Override
    public final void loadThumbnail(ArchiveItem item, ArchiveFilesGridViewHolder holder) {
        // Items without a URL get no load request.
        if (item.getUrl() == null) {
            return;
        }
        j0.c_2 gpi = new j0.c_2(item.getUrl(), new j0.h_2.a_2().a());
        //Caricamento thumbnails (riquadri anteprima)
        if (this.viewType == 1) {
            y.c_2 build = this.thumbnailLoader.a(gpi);
            build.m(new n0.e_2(this.context));
            build.e(holder.ivThumbMultimedia);
        } else {
            y.c_2 build = this.thumbnailLoader.a(gpi);
            build.n();
            build.m(new n0.e_2(this.context), new bm.a_2(this.context));
            build.e(holder.ivThumbMultimedia);
        }
    }

    @Override
    public final void showPlaceholderThumbnail(ArchiveItem item, ArchiveFilesGridViewHolder holder) {

        // Without a URL the default archive icon is shown centred and no load is started.
        if (item.getUrl() == null) {
            holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.ivThumbMultimedia.setImageResource(R.drawable.ic_file_archive_default);
            return;
        }

        // CENTER_INSIDE suits the placeholder. The attached listener switches the view to
        // CENTER_CROP in its a() callback.
        holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        j0.c_2 gpi = new j0.c_2(item.getUrl(), new j0.h_2.a_2().a());
        //Caricamento thumbnails (riquadri anteprima)
        if (this.viewType == 1) {
            y.d_2 build = this.thumbnailLoader.a(gpi);
            build.m = new GridThumbLoadListener(holder);
            build.l = R.drawable.ic_file_archive_default;
            build.k = R.drawable.ic_file_archive_default;
            build.e(holder.ivThumbMultimedia);
            holder.ivPlayIcon.setVisibility(View.VISIBLE);
        } else {
            y.d_2 build = this.thumbnailLoader.a(gpi);
            build.l = R.drawable.ic_file_archive_default;
            build.m = new GridThumbLoadListenerAlt(holder);
            build.k = R.drawable.ic_file_archive_default;

            build.m(new n0.e_2(this.context), new bm.a_2(this.context));
            build.e(holder.ivThumbMultimedia);
            holder.ivPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Richiede altri elementi quando viene mostrato l'ultimo
        if (!this.loadingMore && this.hasMore) {
            // Only the last position triggers the request, and loadingMore blocks repeats until it
            // is reset. With an empty list the index -1 never matches.
            boolean lastPosition = position == super.items.size() - 1;
            if (lastPosition) {
                this.loadingMore = true;
                // The next page is requested through onSelectionChanged on the listener.
                this.loadMoreListener.onSelectionChanged();
            }
        }

    }

}
