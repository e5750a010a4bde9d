package it.ixnenex.tdownloader.abstractclass;

import androidx.annotation.NonNull;

import dialogs.AppDialog;

/**
 * Cancel action that deliberately does nothing; closing relies on autoDismiss.
 */
public final class EmptyDialogCallback implements AppDialog.DialogActionCallback {
    @Override
    public final void onAction(@NonNull AppDialog dialog) {

    }
}
