package ui.clicks;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.billing.BillingManager;
import app.prefs.AppUtils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.askreview.AskReviewAppViewController;
import it.ixnenex.tdownloader.referral.ReferralAcquiredUpdateController;
import ui.toast.ToastHelper;
import utils.SupportMailer;

import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.ArchiveSelectFolderForActionViewController;

/**
 * Click listener shared by several screens; kind selects the action on target. Kind 13 (request
 * storage access) asks the migration screen's user for read access to the shared storage; the
 * screen's onResume switches to the migration panel once it is granted. Kind 10 (the rating
 * prompt's send mail feedback) opens a mail with the support subject, as Settings' support entry
 * does; kind 18 (the referral progress' buy now) starts the purchase, as the remove-ads price sheet
 * does, with its error toast.
 */
public final class NavigateUpListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigateUpListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 10: {
                Activity activity = ((AskReviewAppViewController) target).hostActivity;
                SupportMailer.sendSupportMail(activity, activity.getString(R.string.support_subject_mail) + " "
                        + AppUtils.getDeviceName());
                break;
            }
            case 18: {
                final Activity activity = ((ReferralAcquiredUpdateController) target).activity;
                BillingManager.getInstance().launchPurchase(activity, () ->
                        ToastHelper.makeToast(activity, activity.getString(R.string.error_start_purchase)).show());
                break;
            }
            case 11:
                ((ArchiveRootFilesViewController) target).createNewFolder();
                break;
            case 12:
                ((ArchiveSelectFolderForActionViewController) target).getRouter().popCurrentController();
                break;
            case 13:
                ActivityCompat.requestPermissions((Activity) target, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 13);
                break;
            case 21:
                ((AdvancedSearchViewController) target).performSearch();
                break;
            case 22:
                ((CloudArchivesSearchAdvancedViewController) target).showAddAccountDialog();
                break;
            default:
                break;
        }
    }
}
