package it.ixnenex.tdownloader.archive;

import app.prefs.PreferenceStore;

/**
 * Monitors the sorting of the archive items of the cloud and handles a boolean result
 */
public final class ArchiveCloudFolderSortListener implements xi.g_2, e.g_2.d_2 {
    // >--------------------------------[     attributes     ]--------------------------------> //
    public final ArchiveCloudFolderViewController controller;

    public ArchiveCloudFolderSortListener(final ArchiveCloudFolderViewController controller) {
        this.controller = controller;
    }

    /**
     * A false result reaches the handler only when one is set; a null result throws on unboxing.
     */
    @Override
    public void accept(final Object o) {
        Boolean result = (Boolean) o;
        if (result) {
            controller.handlePositiveResult();
        } else if (controller.negativeResultHandler != null) {
            controller.negativeResultHandler.a();
        }
    }

    /**
     * Saves the chosen index under "user.archive.last.order.by.files", then reloads the current
     * folder; always returns true, whatever the index.
     */
    @Override
    public boolean g(final e.g_2 dialog, final int which) {
        PreferenceStore.getInstance(controller.activity, "tdownloader_preference").putInt(which, "user.archive.last.order.by.files");
        ((ArchiveCloudFolderPresenter) controller.presenter).loadFolder(controller.folderPath, null, false);
        return true;
    }
}
