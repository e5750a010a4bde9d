/*
 * Forwards a dialog's dismissal to the stored callback, or does nothing when the callback is null;
 * the DialogInterface argument is not passed on.
 */
package app.storage;

import android.content.DialogInterface;

import app.ads4.DismissCallback;

public final class MigrationDismissListener implements DialogInterface.OnDismissListener {
    public final DismissCallback listener;

    public MigrationDismissListener(DismissCallback dismissCallback) {
        this.listener = dismissCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DismissCallback dismissCallback = this.listener;
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
