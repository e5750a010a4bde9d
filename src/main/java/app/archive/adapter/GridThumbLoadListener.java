/*
 * Glide listener for GlideUrl thumbnails that switches the holder's image view to CENTER_CROP once
 * a load succeeds. The real image then fills the view, while the placeholder and the error icon
 * stay centered inside.
 */
package app.archive.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * onResourceReady() switches the thumbnail to CENTER_CROP. onException() does nothing, so the
 * CENTER_INSIDE scale set before the load stays.
 */
public final class GridThumbLoadListener implements RequestListener<GlideUrl, GlideDrawable> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public GridThumbLoadListener(ArchiveFilesGridViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable obj1, GlideUrl obj2, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        GlideDrawable drawable = (GlideDrawable) obj1;
        GlideUrl model = (GlideUrl) obj2;
        // Glide calls this listener before the drawable is shown and, on false, then puts it into
        // the target, so the new scale applies to the image from its first frame.
        this.viewHolder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return false;
    }

    @Override
    public final boolean onException(Exception e, GlideUrl obj, Target<GlideDrawable> target, boolean isFirstResource) {
        GlideUrl model = (GlideUrl) obj;
        // Returning false lets Glide show the request's error drawable at the scale set before the
        // load.
        return false;
    }
}
