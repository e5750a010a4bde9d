/*
 * Click listener whose behaviour is picked by the integer action. Action 0 posts a
 * CloudAccountsInfoRunnable on the clicked view with a 350 ms delay and closes fabAddCloud right
 * away. Any other value pops the current controller from the router.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

public final class ArchiveCloudAccountsInfoClickListener implements View.OnClickListener {
    public final ArchiveCloudAccountsInfoViewController controller;

    public final int action;

    public ArchiveCloudAccountsInfoClickListener(ArchiveCloudAccountsInfoViewController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {

        switch (action){
            case 0: {
                // The runnable is only scheduled here, so fabAddCloud.close(false) on the next
                // line runs before it.
                view.postDelayed(new CloudAccountsInfoRunnable(controller), 350L);
                controller.fabAddCloud.close(false);
                break;
            }
            default: {
                // any other action is only used by the upload files info controller
                ((ArchiveCloudAccountsUploadFilesInfoViewController) controller).getRouter().popCurrentController();
            }
        }
    }
}
