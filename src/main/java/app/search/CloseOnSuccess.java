package app.search;

import android.widget.Toast;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class CloseOnSuccess implements e.g_2.f_2, xi.b {
    public final BrowserViewController controller;

    public CloseOnSuccess(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public void a(e.g_2 appDialog) {
        // Requires alertDialog to be set; the dialog is dismissed before the activity finishes.
        this.controller.alertDialog.dismiss();
        this.controller.getActivity().finish();
    }

    @Override
    public void accept(Object o, Object o2) {
        Throwable th = (Throwable) o2;
        // Only the error in o2 matters; success shows nothing.
        if (th != null) {
            Toast.makeText(this.controller.activity, R.string.error_operation, Toast.LENGTH_SHORT).show();
        } else {
            this.controller.getClass();
        }
    }
}
