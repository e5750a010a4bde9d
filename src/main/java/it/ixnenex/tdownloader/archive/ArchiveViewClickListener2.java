/*
 * Click listener shared by two controllers, so the stored BaseController is cast to the type each
 * branch needs. Action 0 posts an ArchiveCloudAccountsInfoRunnable with code 1 after 350 ms and
 * closes fabAddCloud at once. Any other action pops the cloud folder controller from its router.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import it.ixnenex.tdownloader.abstractclass.BaseController;

public final class ArchiveViewClickListener2 implements View.OnClickListener {
    public final BaseController controller;

    public final int action;

    public ArchiveViewClickListener2(BaseController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        switch (action){
            case 0: {
                // If the controller is of another type, this cast throws ClassCastException.
                ArchiveCloudAccountsInfoViewController ctrl = (ArchiveCloudAccountsInfoViewController) controller;
                view.postDelayed(new ArchiveCloudAccountsInfoRunnable(ctrl, 1), 350L);
                ctrl.fabAddCloud.close(false);
                break;
            }
            default: {
                ArchiveCloudFolderViewController ctrl = (ArchiveCloudFolderViewController) controller;
                ctrl.getRouter().popCurrentController();
                break;
            }
        }
    }
}
