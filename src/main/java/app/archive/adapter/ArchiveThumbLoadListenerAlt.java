/*
 * Glide listener used by the bordered video branch. On a failed string-URL load it shows the
 * default archive icon in the held holder's play icon slot. The holder is fixed at construction,
 * so callbacks affect that holder object whatever it is bound to when they run.
 */
package app.archive.adapter;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * Same behaviour as ArchiveThumbLoadListener. onException() shows the default archive icon in the
 * play icon slot, and onResourceReady() does nothing.
 */
public final class ArchiveThumbLoadListenerAlt implements RequestListener<String, GlideDrawable> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public ArchiveThumbLoadListenerAlt(ArchiveFilesGridViewHolder viewHolder) {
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
        // Returning false leaves the rest of the failure handling to Glide after the icon swap.
        return false;

    }
}
