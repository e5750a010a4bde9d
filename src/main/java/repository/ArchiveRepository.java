package repository;

import app.dispatch.MultiTaskHandler;

import io.reactivex.Single;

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
}
