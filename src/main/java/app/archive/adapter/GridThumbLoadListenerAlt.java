package app.archive.adapter;

import android.widget.ImageView;

import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * Same behaviour as GridThumbLoadListener. a() sets CENTER_CROP and b() leaves the scale as it
 * was.
 */
public final class GridThumbLoadListenerAlt implements w0.c_2<j0.c_2, o0.b> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public GridThumbLoadListenerAlt(ArchiveFilesGridViewHolder viewHolder) {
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
