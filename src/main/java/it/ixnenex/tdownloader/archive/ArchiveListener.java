/*
 * Listener for archive file list events that is also told when the selection changes.
 */
package it.ixnenex.tdownloader.archive;

import app.archive.adapter.ArchiveFilesAdapter;

public interface ArchiveListener extends ArchiveFilesAdapter.ArchiveFilesListener {

    void onSelectionChanged();

}
