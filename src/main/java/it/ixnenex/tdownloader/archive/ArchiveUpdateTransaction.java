package it.ixnenex.tdownloader.archive;

import io.realm.Realm;

import it.ixnenex.tdownloader.model.FileMetadataArchive;

/**
 * Writes one archive record: inserted when new, replaced when a record with its key exists.
 */
public final class ArchiveUpdateTransaction implements Realm.Transaction {

    public final FileMetadataArchive file;

    public ArchiveUpdateTransaction(FileMetadataArchive fileMetadataArchive) {
        this.file = fileMetadataArchive;
    }

    @Override
    public final void execute(Realm realm) {
        realm.insertOrUpdate(this.file);
    }
}
