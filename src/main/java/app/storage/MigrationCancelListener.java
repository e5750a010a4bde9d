package app.storage;

import androidx.annotation.NonNull;

import app.ads4.VoidCallback;
import dialogs.AppDialog;

/**
 * Dialog action that reports completion to the callback. With a null callback the action does
 * nothing.
 */
public final class MigrationCancelListener implements AppDialog.DialogActionCallback {
    public final VoidCallback listener;

    public MigrationCancelListener(com.applovin.mediation.adapters.b callback) {
        this.listener = callback;
    }

    @Override
    public final void onAction(@NonNull AppDialog appDialog) {
        VoidCallback voidCallback = this.listener;
        if (voidCallback != null) {
            voidCallback.notifyDone();
        }
    }
}
