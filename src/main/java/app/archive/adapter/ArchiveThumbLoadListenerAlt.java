package app.archive.adapter;

import android.view.View;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * Same behaviour as ArchiveThumbLoadListener. b() shows the default archive icon in the play icon
 * slot, and a() does nothing.
 */
public final class ArchiveThumbLoadListenerAlt implements w0.c_2<String, o0.b> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public ArchiveThumbLoadListenerAlt(ArchiveFilesGridViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void a(Object obj1, Object obj2) {
        o0.b drawable = (o0.b) obj1;
        String model = (String) obj2;
    }

    @Override
    public final void b(Object obj) {
        String model = (String) obj;
        ArchiveFilesGridViewHolder holder = this.viewHolder;
        // The icon goes into ivPlayIcon and is made visible. The thumbnail view itself is left
        // unchanged.
        holder.ivPlayIcon.setImageResource(R.drawable.ic_file_archive_default);
        holder.ivPlayIcon.setVisibility(View.VISIBLE);

    }
}
