/*
 * Listens to the bottom sheet menu shown for one archive entry and to the button of a dialog. Menu
 * id 7 passes the entry to selectFolderForDownload. Id 23 treats the entry as a CloudArchiveItem
 * and starts loading its file details through the presenter, with presenter.loadingDetails
 * guarding against overlapping loads; other ids do nothing. The dialog button opens a new-playlist
 * name dialog handled by a MultiTaskHandler with task code 12.
 */
package it.ixnenex.tdownloader.archive;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.dispatch.MultiTaskHandler;
import app.prefs.DownloadRxFactory;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

/**
 * Monitors user actions on the bottom sheet menu and on the dialog
 */
public final class ArchiveCloudFolderMenuListener implements MaterialDialog.SingleButtonCallback, BottomSheetsMenu.BottomSheetsMenuInteractionListener {
    // >--------------------------------[     attributes     ]--------------------------------> //
    public final ArchiveCloudFolderViewController controller;
    /**
     * The entry the menu was opened for; id 23 casts it to CloudArchiveItem, so any other entry
     * type throws ClassCastException there.
     */
    public final ArchiveEntry playlistCallback;

    public ArchiveCloudFolderMenuListener(final ArchiveCloudFolderViewController controller, final ArchiveEntry playlistCallback) {
        this.controller = controller;
        this.playlistCallback = playlistCallback;
    }

    @Override
    public void onItemMenuSelected(final BottomSheetsMenuItem item) {

        switch (item.getIdItem()) {

            case 7:
                controller.selectFolderForDownload(playlistCallback);
                break;

            case 23: {
                CloudArchiveItem cloudItem = (CloudArchiveItem) playlistCallback;
                ArchiveCloudFolderPresenter presenter = (ArchiveCloudFolderPresenter) controller.presenter;
                // A tap while a load is in flight is dropped; the flag is set before the request
                // starts, so repeated taps cannot start a second load.
                if (!presenter.loadingDetails) {
                    presenter.loadingDetails = true;
                    // The view may be detached, so the loading indicator is shown only when one is
                    // attached, while the request is still started either way.
                    if (presenter.getView() != null) {
                        presenter.getView().showLoading();
                    }
                    // The item result (ArchiveResultCallback2 with the item) clears loadingDetails; kept in the presenter's disposables.
                    presenter.disposables.add(DownloadRxFactory.loadFileDetails(cloudItem, controller.account).subscribe(new ArchiveResultCallback2(presenter, cloudItem)));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        // MultiTaskHandler receives task code 12 with the controller and the entry; the dialog
        // opens with an empty prefill, the playlist colour and a Create button.
        controller.showContentDialog(controller.activity, R.string.title_new_playlist, controller.activity.getResources().getString(R.string.new_playlist_hint), "",
                new MultiTaskHandler(12, controller, playlistCallback), R.color.playlist_primary, R.string.create);
    }
}
