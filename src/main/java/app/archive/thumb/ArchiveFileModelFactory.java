package app.archive.thumb;

import app.archivesearch.CloudSearchState;

import l0.d_2;

/**
 * Creates the data fetcher for the thumbnail of a cloud search item.
 */
public final class ArchiveFileModelFactory implements d_2<j0.c_2> {
    /**
     * Fetchers built here read archiveItem.folderModel, which must be non-null when a() runs.
     */
    public final CloudSearchState archiveItem;
    public ArchiveFileModelFactory (CloudSearchState archiveItem){
        this.archiveItem = archiveItem;
    }

    @Override
    public final e0.c_2 a(int height, int width, Object objec) {
        // The model must be a j0.c_2, or the cast throws ClassCastException.
        j0.c_2 model = (j0.c_2) objec;
        return new c0.a_2(archiveItem.folderModel.tempFolder, model);
    }
}
