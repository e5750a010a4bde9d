/*
 * Loads archive thumbnails into grid rows through Glide, fetching each URL with a shared OkHttp
 * client, and asks for more items when the last row is bound. The constructor wires a Glide
 * request manager to a ThumbnailFetcherFactory, so every thumbnail load goes through that client.
 * Image and video loads choose their transformations by viewType, and video loads attach a
 * listener that changes the scale type once the image arrives. The hasMore and loadingMore flags
 * gate the load-more request; this class sets loadingMore but never clears it, and never sets
 * hasMore.
 */
package app.archive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveListener;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class ArchiveFilesGridAdapter extends ArchiveFilesAdapter {

    /**
     * The same listener is passed to the superclass; it is kept here so onBindViewHolder can
     * signal that the end of the list was reached.
     */
    public final ArchiveListener loadMoreListener;

    /**
     * Glide request builder bound to the OkHttp-backed model loader; each load(GlideUrl) call in
     * this class starts from it.
     */
    public final RequestManager.ImageModelRequest<GlideUrl> thumbnailLoader;
    /**
     * Both flags are public and start false, so no load-more request fires until hasMore is set to
     * true.
     */
    public boolean hasMore;
    public boolean loadingMore;

    public ArchiveFilesGridAdapter(Context context, ArrayList<ArchiveEntry> items, OkHttpClient client, ArchiveListener listener, boolean allowSelection) {
        super(context, items, listener, allowSelection);
        RequestManager mRequestManager = Glide.with(context);
        ThumbnailFetcherFactory modelLoader = new ThumbnailFetcherFactory(client);
        this.thumbnailLoader = mRequestManager.using(modelLoader);
        this.loadMoreListener = listener;
    }


    @Override
    public final void loadImageThumbnail(ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        // A null URL returns without touching the view, so a recycled holder keeps whatever image
        // it last showed.
        if (item.getUrl() == null) {
            return;
        }
        // The empty LazyHeaders builder means the request carries no extra HTTP headers.
        GlideUrl gpi = new GlideUrl(item.getUrl(), new LazyHeaders.Builder().build());
        //Caricamento thumbnails (riquadri anteprima)
        if (this.viewType == 1) {
            DrawableRequestBuilder build = this.thumbnailLoader.load(gpi);
            build.bitmapTransform(new CenterCrop(this.context));
            build.into(holder.ivThumbMultimedia);
        } else {
            DrawableRequestBuilder build = this.thumbnailLoader.load(gpi);
            build.centerCrop();
            // For any viewType other than 1, the image is center-cropped first and then passed
            // through MyBorderTransformation, in that order.
            build.bitmapTransform(new CenterCrop(this.context), new app.transform.MyBorderTransformation(this.context));
            build.into(holder.ivThumbMultimedia);
        }
    }

    @Override
    public final void loadVideoThumbnail(ArchiveEntry item, ArchiveFilesGridViewHolder holder) {

        // Without a URL, the default archive icon is shown centered inside the view, no request is
        // made, and the play icon is left as it was.
        if (item.getUrl() == null) {
            holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.ivThumbMultimedia.setImageResource(R.drawable.ic_file_archive_default);
            return;
        }

        // CENTER_INSIDE suits the placeholder. The attached listener switches the view to
        // CENTER_CROP in its onResourceReady() callback.
        holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GlideUrl gpi = new GlideUrl(item.getUrl(), new LazyHeaders.Builder().build());
        //Caricamento thumbnails (riquadri anteprima)
        if (this.viewType == 1) {
            DrawableTypeRequest build = this.thumbnailLoader.load(gpi);
            // GridThumbLoadListener switches the view to CENTER_CROP when the image arrives; on
            // failure the error drawable stays at CENTER_INSIDE.
            build.listener(new GridThumbLoadListener(holder));
            build.error(R.drawable.ic_file_archive_default);
            build.placeholder(R.drawable.ic_file_archive_default);
            build.into(holder.ivThumbMultimedia);
            // The play icon is shown as soon as the load is queued, not when it succeeds.
            holder.ivPlayIcon.setVisibility(View.VISIBLE);
        } else {
            DrawableTypeRequest build = this.thumbnailLoader.load(gpi);
            build.error(R.drawable.ic_file_archive_default);
            build.listener(new GridThumbLoadListenerAlt(holder));
            build.placeholder(R.drawable.ic_file_archive_default);

            build.bitmapTransform(new CenterCrop(this.context), new app.transform.MyBorderTransformation(this.context));
            build.into(holder.ivThumbMultimedia);
            holder.ivPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Richiede altri elementi quando viene mostrato l'ultimo
        if (!this.loadingMore && this.hasMore) {
            // Example: with 20 items, binding position 19 sends the request. loadingMore is set
            // first, so later binds of the last row do not send it again.
            boolean lastPosition = position == super.items.size() - 1;
            if (lastPosition) {
                this.loadingMore = true;
                // onSelectionChanged is the call this adapter uses to ask for more items.
                this.loadMoreListener.onSelectionChanged();
            }
        }

    }

}
