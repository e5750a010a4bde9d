package app.media2;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

/**
 * Mutable holder pairing a file's archive metadata and cloud object with label, progress and
 * state.
 */
public final class FileItemState {
    public MediaItem callback;
    public FileMetadataArchive archive;
    public CloudServiceObject cloudObject;
    public String label;
    public int progress;
    public int state;
    public boolean cancelled;
}
