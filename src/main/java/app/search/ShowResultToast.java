/*
 * Two callbacks on one controller: a dialog button that hands the controller's activity to
 * FileOpenHelper.open, and a result consumer that toasts an error when the Throwable argument is
 * non-null and a success message otherwise.
 */
package app.search;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.functions.BiConsumer;

import app.prefs.FileOpenHelper;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class ShowResultToast implements MaterialDialog.SingleButtonCallback, BiConsumer {
    public final BrowserViewController controller;

    public ShowResultToast(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public void onClick(MaterialDialog appDialog, DialogAction which) {
        FileOpenHelper.open(this.controller.getActivity());
    }

    @Override
    public void accept(Object o, Object o2) {
        // Only the second argument is read; the first, the result value, is ignored.
        Throwable th = (Throwable) o2;
        if (th != null) {
            Toast.makeText(this.controller.activity, R.string.error_operation, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.controller.activity, R.string.operation_taken, Toast.LENGTH_SHORT).show();
        }
    }
}
