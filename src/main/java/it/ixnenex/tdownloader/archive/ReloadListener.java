package it.ixnenex.tdownloader.archive;

import androidx.annotation.NonNull;

import dialog.AppDialog;

/**
 * Confirming the dialog only forwards to onCreatePlaylistRequested. The dialog argument is not
 * used.
 */
public final class ReloadListener implements AppDialog.DialogActionCallback {

    public final PlaylistActionListener controller;

    public ReloadListener(ArchiveCallbackDispatcher controller) {
        this.controller = controller;
    }

    @Override
    public final void onConfirm(@NonNull AppDialog dialog) {
        controller.onCreatePlaylistRequested();
    }
}
