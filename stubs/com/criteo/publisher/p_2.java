/**
 * Stand-in for the close action of the storage-information dialog (an app lambda R8 placed in the
 * com.criteo.publisher package): it dismisses the dialog its holder has by the time it runs.
 */
package com.criteo.publisher;

import androidx.appcompat.app.AlertDialog;

import app.cookie.AlertDialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class p_2 implements Function0<Unit> {
    private final AlertDialogHolder holder;

    public p_2(AlertDialogHolder holder) {
        this.holder = holder;
    }

    /** Does nothing while the holder is still empty (the dialog is not shown yet). */
    @Override
    public Unit invoke() {
        AlertDialog dialog = holder.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
