/*
 * Serves two roles for the cloud folder screen. As an Rx Consumer it takes a Boolean: true calls
 * handlePositiveResult, and false runs negativeResultHandler when one is set. As a single-choice
 * dialog callback it saves the chosen sort index to preferences and reloads the current folder.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.prefs.PreferenceStore;

import io.reactivex.functions.Consumer;

/**
 * Monitors the sorting of the archive items of the cloud and handles a boolean result
 */
public final class ArchiveCloudFolderSortListener implements Consumer, MaterialDialog.ListCallbackSingleChoice {
    // >--------------------------------[     attributes     ]--------------------------------> //
    public final ArchiveCloudFolderViewController controller;

    public ArchiveCloudFolderSortListener(final ArchiveCloudFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(final Object o) {
        // The value must be a Boolean, because a null would throw on unboxing in the test below.
        Boolean result = (Boolean) o;
        if (result) {
            controller.handlePositiveResult();
        } else if (controller.negativeResultHandler != null) {
            controller.negativeResultHandler.run();
        }
    }

    @Override
    public boolean onSelection(final MaterialDialog dialog, final View itemView, final int which, final CharSequence text) {
        // The index is saved under user.archive.last.order.by.files in the tdownloader_preference
        // store before the reload is triggered.
        PreferenceStore.getInstance(controller.activity, "tdownloader_preference").putInt(which, "user.archive.last.order.by.files");
        ((ArchiveCloudFolderPresenter) controller.presenter).loadFolder(controller.folderPath, null, false);
        // Returning true accepts the selection in MaterialDialog's single-choice callback.
        return true;
    }
}
