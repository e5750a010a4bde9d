package app.storage;

import androidx.annotation.NonNull;

import app.ads4.ClickListener;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog action that forwards to the listener's onClick(). The listener must be non-null, or
 * onAction throws.
 */
public final class MigrationCompleteListener implements MaterialDialog.SingleButtonCallback {
    public final ClickListener listener;

    public MigrationCompleteListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(@NonNull MaterialDialog appDialog, @NonNull DialogAction which) {
        this.listener.onClick();
    }
}
