/*
 * Handles the video-to-audio conversion dialog for a root archive entry. Dismissing closes the
 * dialog, logs a convert_video_to_audio analytics event with an empty bundle and opens the entry's
 * file through the presenter. Declining logs and opens without closing the dialog here. Accepting
 * only closes it. Both opening paths cast the entry to MediaFileItem and its model to
 * FileMetadataArchive.
 */
package it.ixnenex.tdownloader.archive;

import android.os.Bundle;

import app.billing.AnalyticsTracker;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

/**
 * Callback del dialog di conversione video-audio nell'archivio radice.
 *
 * <p>Chiude il dialog e, dove previsto, registra l'evento e apre il file.</p>
 */
public final class ArchiveDialogCallbacks implements BaseController.ViewListener {
    public final ArchiveRootFilesViewController controller;
    public final ArchiveEntry item;

    public ArchiveDialogCallbacks(ArchiveRootFilesViewController controller, ArchiveEntry item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void onDecline() {
        ArchiveRootFilesViewController controller = this.controller;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(controller.context);
        Bundle bundle = new Bundle();
        tracker.firebase.logEvent("convert_video_to_audio", bundle);
        ((ArchiveFolderPresenter)controller.presenter).openFile((FileMetadataArchive)((MediaFileItem)this.item).getModel());
    }

    @Override
    public final void onAccept() {
        this.controller.dismissCurrentDialog();
    }

    @Override
    public final void onDismiss() {
        ArchiveRootFilesViewController controller = this.controller;
        controller.dismissCurrentDialog();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(controller.context);
        Bundle bundle = new Bundle();
        tracker.firebase.logEvent("convert_video_to_audio", bundle);
        ((ArchiveFolderPresenter)controller.presenter).openFile((FileMetadataArchive)((MediaFileItem)this.item).getModel());
    }
}
