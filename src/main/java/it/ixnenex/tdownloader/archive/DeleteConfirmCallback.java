/*
 * Confirms a bulk delete: finishes the selection action mode, then hands the controller's selected
 * entries to the presenter.
 */
package it.ixnenex.tdownloader.archive;

import android.view.ActionMode;

import app.ads4.ClickListener;

import java.util.ArrayList;
import java.util.List;

public final class DeleteConfirmCallback implements ClickListener {

    public final SelectionActionCallback callback;

    public final ActionMode mode;

    public DeleteConfirmCallback(SelectionActionCallback callback, ActionMode mode) {

        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void onClick() {

        // Finishing first clears only the adapter's selection; controller.selectedItems is still
        // filled when read next.
        mode.finish();

        ArrayList items = new ArrayList<>(callback.controller.selectedItems.values());
        ((ArchiveFolderPresenter) callback.controller.presenter).deleteItems(items);
    }
}
