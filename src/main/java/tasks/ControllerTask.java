package tasks;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.SelectAccountCloudPickTracksController;

/**
 * Posted by the Google Drive button of the cloud-account picker's add menu, so the sign-in starts
 * after the menu has closed: asks the controller to connect a Google Drive account. kind is the
 * caller's tag; 1, the only one used, is this connection.
 */
public final class ControllerTask implements Runnable {
    public final SelectAccountCloudPickTracksController controller;
    public final int kind;

    public ControllerTask(SelectAccountCloudPickTracksController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // connectCloudService matches the name against the same label, giving service type 3.
        controller.connectCloudService(controller.activity.getString(R.string.google_drive_label));
    }
}
