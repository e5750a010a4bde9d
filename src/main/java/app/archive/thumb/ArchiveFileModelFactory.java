package app.archive.thumb;

import app.archivesearch.CloudSearchState;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

/**
 * Creates the data fetcher for the thumbnail of a cloud search item.
 */
public final class ArchiveFileModelFactory implements StreamModelLoader<GlideUrl> {
    /**
     * Fetchers built here read archiveItem.folderModel, which must be non-null when getResourceFetcher() runs.
     */
    public final CloudSearchState archiveItem;
    public ArchiveFileModelFactory (CloudSearchState archiveItem){
        this.archiveItem = archiveItem;
    }

    @Override
    public final DataFetcher getResourceFetcher(GlideUrl model, int width, int height) {
        return new com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher(archiveItem.folderModel.httpClient, model);
    }
}
