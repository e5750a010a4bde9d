package it.ixnenex.tdownloader.archive;

/**
 * Posted once the root list has been refreshed: scrolls the list to the file that was asked for.
 */
public final class ArchiveRootScrollListener implements Runnable {
    public final ArchiveRootFilesViewController controller;

    public final int position;

    public ArchiveRootScrollListener(ArchiveRootFilesViewController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        // The view may have been destroyed during the delay.
        if (controller.rvArchiveFiles != null) {
            controller.rvArchiveFiles.smoothScrollToPosition(position);
        }
    }
}
