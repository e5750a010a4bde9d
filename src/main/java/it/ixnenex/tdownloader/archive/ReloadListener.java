/*
 * Dialog button callback that asks its controller to start creating a playlist, whichever button
 * was pressed.
 */
package it.ixnenex.tdownloader.archive;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ReloadListener implements MaterialDialog.SingleButtonCallback {

    public final PlaylistActionListener controller;

    /**
     * The field's type would accept any PlaylistActionListener, but the constructor takes only an
     * ArchiveCallbackDispatcher, which must therefore implement it.
     */
    public ReloadListener(ArchiveCallbackDispatcher controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        controller.onCreatePlaylistRequested();
    }
}
