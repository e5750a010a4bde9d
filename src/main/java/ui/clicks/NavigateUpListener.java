package ui.clicks;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.ArchiveSelectFolderForActionViewController;

/**
 * Click listener shared by several screens; kind selects the action on target. Kind 13 (request
 * storage access) asks the migration screen's user for read access to the shared storage; the
 * screen's onResume switches to the migration panel once it is granted. Kinds 10 (send mail
 * feedback) and 18 (buy now) have no declared action on their screens and do nothing.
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
