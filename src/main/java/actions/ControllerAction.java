package actions;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.SelectAccountCloudPickTracksController;

/**
 * Posted by the Dropbox button of the cloud-account picker's add menu, so the sign-in starts after
 * the menu has closed: asks the controller to connect a Dropbox account. kind is the caller's tag;
 * 26, the only one used, is this connection.
 */
public final class ControllerAction implements Runnable {
    public final SelectAccountCloudPickTracksController controller;
    public final int kind;

    public ControllerAction(SelectAccountCloudPickTracksController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // connectCloudService matches the name against the same label, giving service type 1.
        controller.connectCloudService(controller.activity.getString(R.string.dropbox_label));
    }
}
