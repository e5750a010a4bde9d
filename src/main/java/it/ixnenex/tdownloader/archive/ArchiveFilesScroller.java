/*
 * Runnable that scrolls the root archive list smoothly toward the given row and does nothing when
 * the list is not there.
 */
package it.ixnenex.tdownloader.archive;

import androidx.recyclerview.widget.RecyclerView;

public final class ArchiveFilesScroller implements Runnable {
 public final ArchiveRootFilesViewController controller;
 public final int position;

 public ArchiveFilesScroller(ArchiveRootFilesViewController controller, int position) {
 this.controller = controller;
 this.position = position;
 }

 @Override
 public final void run() {
 RecyclerView rvArchiveFiles = this.controller.rvArchiveFiles;
 // For position 10 the target is row 13, so the chosen row comes into view with rows below it.
 if (rvArchiveFiles != null) {
 // scrolls three rows past the given position
 rvArchiveFiles.smoothScrollToPosition(this.position + 3);
 }
 }
}
