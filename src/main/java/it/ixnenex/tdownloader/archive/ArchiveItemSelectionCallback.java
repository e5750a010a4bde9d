package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

public interface ArchiveItemSelectionCallback {
    /**
     * Receives a cloud object, its list position and the matching ArchiveEntry together.
     */
    void onItemSelected(CloudServiceObject cloudServiceObject, int position, ArchiveEntry archiveItem);
}
