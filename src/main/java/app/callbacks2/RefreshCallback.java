package app.callbacks2;

import app.ads4.ClickListener;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback that refreshes the given listener when the dialog action fires.
 */
public final class RefreshCallback implements MaterialDialog.SingleButtonCallback {
    
    public final ClickListener target;
    public final int mode;

    public RefreshCallback(ClickListener target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // Every mode value, 0 or any other, runs the same target.onClick() call, so mode never
        // changes the outcome.
        switch (mode) {
            case 0:
                target.onClick();
                break;
            default:
                target.onClick();
                break;
        }
    }
}
