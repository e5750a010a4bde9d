package app.storage;

import androidx.annotation.NonNull;

import app.ads4.ClickListener;
import dialogs.AppDialog;
import handlers.ConfirmClickListener;

/**
 * Dialog action that forwards to the listener's onConfirm(). The listener must be non-null, or
 * onAction throws.
 */
public final class MigrationCompleteListener implements AppDialog.DialogActionCallback {
    public final ClickListener listener;

    public MigrationCompleteListener(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAction(@NonNull AppDialog appDialog) {
        this.listener.onConfirm();
    }
}
