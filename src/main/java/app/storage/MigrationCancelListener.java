/*
 * Dialog button callback that signals completion to the stored callback when clicked; with a null
 * callback the click does nothing.
 */
package app.storage;

import androidx.annotation.NonNull;

import app.ads4.VoidCallback;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class MigrationCancelListener implements MaterialDialog.SingleButtonCallback {
    public final VoidCallback listener;

    /**
     * The argument is stored in the VoidCallback field, so it must be assignable to that type.
     */
    public MigrationCancelListener(com.applovin.mediation.adapters.b callback) {
        this.listener = callback;
    }

    @Override
    public final void onClick(@NonNull MaterialDialog appDialog, @NonNull DialogAction which) {
        VoidCallback voidCallback = this.listener;
        if (voidCallback != null) {
            voidCallback.notifyDone();
        }
    }
}
