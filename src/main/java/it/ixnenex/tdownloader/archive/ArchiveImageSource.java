/*
 * Presents a FileMetadataArchive as an ImageSourceModel whose image path is the record's file
 * path.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;

public final class ArchiveImageSource extends ImageSourceModel<FileMetadataArchive> {
    public ArchiveImageSource(FileMetadataArchive fileMetadataArchive) {
        this.model = fileMetadataArchive;
    }

    @Override
    public final String getImageSourcePath() {
        // Reads the model set in the constructor.
        return ((FileMetadataArchive) this.model).getPathFile();
    }
}
