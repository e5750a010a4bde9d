/*
 * Glide listener for string-URL video thumbnails that marks a failed load by putting the default
 * archive icon in the holder's play icon slot. It keeps the holder it was built with, so its
 * callbacks act on that holder object even after the view has been bound to another entry.
 */
package app.archive.adapter;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * onException() puts the default archive icon in the play icon slot and keeps it visible.
 * onResourceReady() changes nothing, and the main thumbnail's scale is never touched.
 */
public final class ArchiveThumbLoadListener implements RequestListener<String, GlideDrawable> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public ArchiveThumbLoadListener(ArchiveFilesGridViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable obj1, String obj2, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        GlideDrawable drawable = (GlideDrawable) obj1;
        String model = (String) obj2;
        // Returning false lets Glide put the loaded drawable into the target as usual.
        return false;
    }

    @Override
    public final boolean onException(Exception e, String obj, Target<GlideDrawable> target, boolean isFirstResource) {
        String model = (String) obj;
        ArchiveFilesGridViewHolder holder = this.viewHolder;
        holder.ivPlayIcon.setImageResource(R.drawable.ic_file_archive_default);
        holder.ivPlayIcon.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on with its own failure handling for the target after the
        // icon swap.
        return false;
    }
}
