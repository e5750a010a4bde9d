package app.search;

import android.widget.Toast;

import app.prefs.FileOpenHelper;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class ShowResultToast implements e.g_2.f_2, xi.b {
    public final BrowserViewController controller;

    public ShowResultToast(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public void a(e.g_2 appDialog) {
        FileOpenHelper.open(this.controller.getActivity());
    }

    /**
     * o is ignored; a toast reports failure or success depending on o2.
     */
    @Override
    public void accept(Object o, Object o2) {
        Throwable th = (Throwable) o2;
        if (th != null) {
            Toast.makeText(this.controller.activity, R.string.error_operation, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.controller.activity, R.string.operation_taken, Toast.LENGTH_SHORT).show();
        }
    }
}
