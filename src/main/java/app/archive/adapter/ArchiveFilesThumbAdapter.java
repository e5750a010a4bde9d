/*
 * Loads archive thumbnails by passing each entry's URL string straight to Glide's default loader,
 * with no custom HTTP client. Images get a center crop or a cross-fade depending on viewType.
 * Videos with a non-empty URL get CENTER_CROP, a play icon and a listener that replaces that icon
 * on failure. Videos with a null or empty URL get the default archive icon instead.
 */
package app.archive.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

import java.util.ArrayList;

public class ArchiveFilesThumbAdapter extends ArchiveFilesAdapter {

    public ArchiveFilesThumbAdapter(final Context mContext, final ArrayList<ArchiveEntry> mItems, final ArchiveFilesListener listener, boolean allowSelection) {
        super(mContext, mItems, listener, allowSelection);
    }

    @Override
    public final void loadImageThumbnail(ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        // viewType 1 center-crops the image. The other branch only adds a cross-fade and keeps the
        // view's own scale type.
        if (this.viewType == 1) {
            DrawableRequestBuilder build = Glide.with(this.context)
                    .load(item.getUrl());
            build.centerCrop();
            build.into(holder.ivThumbMultimedia);
        } else {
            DrawableRequestBuilder build = Glide.with(this.context)
                    .load(item.getUrl());
            build.crossFade();
            build.into(holder.ivThumbMultimedia);
        }
    }

    @Override
    public final void loadVideoThumbnail(ArchiveEntry item, ArchiveFilesGridViewHolder holder) {
        if (this.viewType == 1) {
            // Logs every video thumbnail URL under the "archive" tag, null included.
            Log.d("archive", "thumb: " + item.getUrl());
            // Null and empty URLs both take the placeholder branch, and no request is made for
            // them.
            if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The play icon is set before the load starts. If the listener's onException()
                // callback fires, it replaces the play icon with the default archive icon.
                holder.ivPlayIcon.setImageResource(R.drawable.ic_play_arrow_black);

                DrawableTypeRequest build = Glide.with(this.context)
                        .load(item.getUrl());
                build.listener(new ArchiveThumbLoadListener(holder));
                build.into(holder.ivThumbMultimedia);
                // The play icon is made visible right after the load is queued; this request sets
                // no placeholder or error drawable.
                holder.ivPlayIcon.setVisibility(View.VISIBLE);

            } else {
                // CENTER_INSIDE shows the default icon whole, without cropping it to fill the
                // view.
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.ivThumbMultimedia.setImageResource(R.drawable.ic_file_archive_default);
            }
        } else {
            // Same as the viewType 1 branch, except for the listener type and the extra
            // transformations passed to bitmapTransform().
            if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.ivPlayIcon.setImageResource(R.drawable.ic_play_arrow_black);

                DrawableTypeRequest build = Glide.with(this.context)
                        .load(item.getUrl());
                build.listener(new ArchiveThumbLoadListenerAlt(holder));
                // The center crop runs before MyBorderTransformation.
                build.bitmapTransform(new CenterCrop(context), new app.transform.MyBorderTransformation(context));
                build.into(holder.ivThumbMultimedia);
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                // The play icon is not changed in this branch.
                holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.ivThumbMultimedia.setImageResource(R.drawable.ic_file_archive_default);
            }

        }
    }
}
