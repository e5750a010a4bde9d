/*
 * Dialog button callback that, when pressed, asks for a new playlist name and passes the archive
 * entry along with the answer.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dispatch.MultiTaskHandler;
import it.appideas.totaldownloader.R;

public final class CreatePlaylistListener implements MaterialDialog.SingleButtonCallback {

    public final ArchiveCloudFolderViewController controller;
    public final ArchiveEntry item;

    public CreatePlaylistListener(ArchiveCloudFolderViewController controller, ArchiveEntry item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        ArchiveCloudFolderViewController c = controller;
        Context context = c.context;
        // The input starts empty under the new-playlist hint, is tinted with the playlist colour
        // and confirms with the Create label. The entered text goes to a MultiTaskHandler built
        // with 12, the controller and the item.
        c.showContentDialog(context, R.string.title_new_playlist,
                context.getResources().getString(R.string.new_playlist_hint),
                "", new MultiTaskHandler(12, c, item), R.color.playlist_primary,
                R.string.create);
    }
}
