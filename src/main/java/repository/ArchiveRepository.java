package repository;

import app.dispatch.MultiTaskHandler;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import app.archivesearch.ArchiveQuerySource;
import app.archivesearch.ArchiveSearchPresenter;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.List;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;

/**
 * Use case that lists the local archive: the work is the kind-7 {@link MultiTaskHandler}. The
 * arguments are the relative folder path, the folders-only flag and, optionally, a custom root
 * folder.
 */
public final class ArchiveRepository extends io.realm.z_2 {
    public final FileMetadataArchiveRepository store;

    public ArchiveRepository(FileMetadataArchiveRepository store) {
        this.store = store;
    }

    @Override
    public final Single b(Object... args) {
        return Single.create(new MultiTaskHandler(7, this, args));
    }

    /**
     * Archive files whose name contains query, as list rows (the root screen's search stream);
     * the same name search and row building as the archive search screen.
     */
    public final Observable<List<ArchiveEntry>> search(String query) {
        return Single.create(new ArchiveQuerySource(query, false))
                .map(new Function<List<FileMetadataArchive>, List<ArchiveEntry>>() {
                    @Override
                    public List<ArchiveEntry> apply(List<FileMetadataArchive> files) {
                        return ArchiveSearchPresenter.buildArchiveItems(null, files);
                    }
                })
                .toObservable();
    }
}
