/*
 * Receives a chosen folder path, action code, archive entry and folder name.
 */
package it.ixnenex.tdownloader.archive;

public interface ArchiveFolderSelectionTarget {
    void onArchiveFolderSelected(String folderPath, int action, ArchiveEntry archiveItem, String folderName);
}
