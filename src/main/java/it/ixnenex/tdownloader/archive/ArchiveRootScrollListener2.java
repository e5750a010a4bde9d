package it.ixnenex.tdownloader.archive;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the root list's floating button while the list scrolls down and shows it again when it
 * scrolls up, as the cloud accounts screen does with its menu.
 */
public final class ArchiveRootScrollListener2 extends RecyclerView.OnScrollListener {
    public final ArchiveRootFilesViewController controller;

    public ArchiveRootScrollListener2(ArchiveRootFilesViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (controller.fab == null) {
            return;
        }
        if (dy > 0) {
            controller.fab.hide(true);
        } else {
            controller.fab.show(true);
        }
    }
}
