package it.ixnenex.tdownloader.abstractclass;

import dialogs.AppDialog;

import app.ads4.StringCallback;

/**
 * Holds the StringCallback that showContentDialog passes to the input dialog.
 */
public final class ContentCallback implements AppDialog.DialogButtonCallback {
    public final StringCallback callback;

    public ContentCallback(StringCallback callback) {
        this.callback = callback;
    }
}
