package app.archive.adapter;

import android.widget.ImageView;

import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * a() switches the thumbnail to CENTER_CROP. b() does nothing, so the CENTER_INSIDE scale set
 * before the load stays.
 */
public final class GridThumbLoadListener implements w0.c_2<j0.c_2, o0.b> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public GridThumbLoadListener(ArchiveFilesGridViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void a(Object obj1, Object obj2) {
        o0.b drawable = (o0.b) obj1;
        j0.c_2 model = (j0.c_2) obj2;
        this.viewHolder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void b(Object obj) {
        j0.c_2 model = (j0.c_2) obj;
    }
}
