package app.archive.adapter;

import android.view.View;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;

/**
 * b() puts the default archive icon in the play icon slot and keeps it visible. a() changes
 * nothing, and the main thumbnail's scale is never touched.
 */
public final class ArchiveThumbLoadListener implements w0.c_2<String, o0.b> {

    public final ArchiveFilesGridViewHolder viewHolder;

    public ArchiveThumbLoadListener(ArchiveFilesGridViewHolder viewHolder) {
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
        // The icon goes into ivPlayIcon, not ivThumbMultimedia, so the thumbnail view keeps
        // whatever it showed before.
        holder.ivPlayIcon.setImageResource(R.drawable.ic_file_archive_default);
        holder.ivPlayIcon.setVisibility(View.VISIBLE);
    }
}
