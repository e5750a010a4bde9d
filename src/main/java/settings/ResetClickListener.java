/*
 * Handles two destructive settings actions by kind, each behind a confirmation dialog. Kind 0
 * offers to delete cookies and uses CookieClearListener as the confirm action. Any other kind
 * first logs a database_reset analytics event that carries the device name, then offers the
 * database reset.
 */
package settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.settings.SettingsViewController;

import app.billing.AnalyticsTracker;

import app.prefs.AppUtils;

public final class ResetClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsViewController controller;

    public ResetClickListener(SettingsViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SettingsViewController controller = this.controller;
                Context context = controller.activity;
                // Cookies are cleared only if the user confirms, when the dialog calls
                // CookieClearListener's onClick.
                controller.showNegativeDialog(context,
                        R.string.confirm_action,
                        context.getString(R.string.confirm_delete_cookies_content),
                        new CookieClearListener(controller),
                        R.color.settings_primary,
                        R.string.delete);
                break;
            }
            default: {
                BaseController controller = this.controller;
                // The tracker is obtained with the application context, not the controller's
                // activity.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(TDownloadedApplication.appContext);
                String deviceName = AppUtils.getDeviceName();
                Bundle bundle = new Bundle();
                bundle.putString("phone", deviceName);
                // The event is logged when the dialog opens, before the user decides, so resets
                // the user cancels are counted too.
                tracker.firebase.logEvent("database_reset", bundle);
                Context context = controller.activity;

                // On confirm, SettingsEventHandler.onClick runs the reset on the IO scheduler
                // and reports the result to the view; kind 1 is not read there.
                controller.showNegativeDialog(context,
                        R.string.confirm_action,
                        context.getString(R.string.confirm_db_reset),
                        new SettingsEventHandler(controller, 1),
                        R.color.settings_primary,
                        R.string.delete);
                break;
            }
        }
    }
}
