/*
 * Carries out the choice made in the bottom-sheet menu for one entry of the cloud folder list,
 * passing that entry to the matching action on the folder controller.
 */
package it.ixnenex.tdownloader.archive;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import app.callbacks.CallbackDispatcher;
import app.media2.Dispatcher2;

public final class FolderMenuListener implements BottomSheetsMenu.BottomSheetsMenuInteractionListener {
    public final ArchiveCloudFolderViewController controller;
    public final ArchiveEntry item;
    /**
     * List position of the entry, used only by the delete action.
     */
    public final int index;
    public FolderMenuListener(ArchiveCloudFolderViewController controller, ArchiveEntry item, int index) {
        this.controller = controller;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onItemMenuSelected(BottomSheetsMenuItem item) {

        int idItem = item.getIdItem();
        ArchiveEntry entry = this.item;
        ArchiveCloudFolderViewController c = this.controller;
        // Ids 2 to 5 map to rename, move, copy and delete, 8 opens a folder picker, and any other
        // id does nothing.
        switch (idItem) {
            case 2:
                c.showRenameDialog(entry);
                break;
            case 3:
                c.selectFolderForMove(entry);
                break;
            case 4:
                c.selectFolderForCopy(entry);
                break;
            case 5:
                c.showDeleteDialog(entry, index);
                break;
            case 8:
                Bundle extras = new Bundle();
                extras.putString("path", "/");
                Router router = c.getRouter();
                // The picker gets this controller and the entry with action code 4. It is pushed
                // on this controller's router with a vertical transition under the tag
                // "select-folder-download-folder".
                CallbackDispatcher.pushVerticalWithTag(
                        Dispatcher2.withVerticalTransition(
                                RouterTransaction.with(
                                        new ArchiveSelectFolderForActionViewController(c, entry, 4)
                                )
                        ),
                        "select-folder-download-folder", router
                );

                break;
            default:
                break;
        }
    }
}
