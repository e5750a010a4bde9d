/*
 * Supplies a button callback that does nothing; showContentDialog uses it for cancel, so
 * auto-dismiss alone closes the dialog.
 */
package it.ixnenex.tdownloader.abstractclass;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class EmptyDialogCallback implements MaterialDialog.SingleButtonCallback {
    @Override
    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

    }
}
