/*
 * Two callbacks bound to one controller: a dialog button that dismisses the controller's dialog
 * and then finishes its activity, and a result consumer that shows an error toast when the
 * operation failed.
 */
package app.search;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.functions.BiConsumer;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class CloseOnSuccess implements MaterialDialog.SingleButtonCallback, BiConsumer {
    public final BrowserViewController controller;

    public CloseOnSuccess(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public void onClick(MaterialDialog appDialog, DialogAction which) {
        this.controller.alertDialog.dismiss();
        this.controller.getActivity().finish();
    }

    @Override
    public void accept(Object o, Object o2) {
        // The second argument is the failure; null means success, which shows nothing.
        Throwable th = (Throwable) o2;
        if (th != null) {
            Toast.makeText(this.controller.activity, R.string.error_operation, Toast.LENGTH_SHORT).show();
        } else {
            this.controller.getClass();
        }
    }
}
