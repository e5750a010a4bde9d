/*
 * Two settings actions chosen by kind. Kind 0 sends a support email whose subject combines the
 * localized support text, the device name and the app version. Any other kind shows a wait dialog
 * and runs a ReferralShareTask on the IO scheduler.
 */
package settings;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import app.billing.ReferralShareHelper;
import app.billing.ReferralShareTask;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.settings.SettingsViewController;

import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import utils.SupportMailer;

import io.reactivex.Completable;

import io.reactivex.schedulers.Schedulers;

public final class SupportClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsViewController controller;

    public SupportClickListener(SettingsViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                BaseController controller = this.controller;
                Activity activity = controller.activity;
                // The subject takes the form "<support subject> <device name> - App Version:
                // <versionName>".
                StringBuilder subject = new StringBuilder()
                        .append(controller.activity.getString(R.string.support_subject_mail))
                        .append(" ").append(AppUtils.getDeviceName()).append(" - App Version: ");
                Context context = controller.activity;
                String versionName;
                try {
                    // Reads versionName from the app's own package info. NameNotFoundException
                    // falls back to "n.d.", so a subject is always produced.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "n.d.";
                }
                SupportMailer.sendSupportMail(activity, subject.append(versionName).toString());
                break;
            }
            default: {
                BaseController controller = this.controller;
                // The wait dialog is shown before the task starts, and this method does not close
                // it.
                controller.showWaitDialog(R.color.colorPrimary, controller.activity);

                ReferralShareHelper.getInstance();
                Activity activity = controller.activity;
                ReferralShareTask task = new ReferralShareTask(activity, controller);
                Completable sp = Completable.fromAction(task);
                AppExecutor.getInstance();
                // Fire-and-forget: the subscription is not stored, and the Completable has no
                // error handler.
                sp.subscribeOn(Schedulers.io()).subscribe();
                break;
            }
        }
    }


}
