/*
 * Realm transaction that deletes the first FileMetadataArchive whose pathFile equals,
 * case-sensitively, the path of the given file.
 */
package it.ixnenex.tdownloader.archive;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import it.ixnenex.tdownloader.model.FileMetadataArchive;

public final class DeleteArchiveFileTransaction implements Realm.Transaction {

    public final FileMetadataArchive file;

    public DeleteArchiveFileTransaction(FileMetadataArchive fileMetadataArchive) {
        this.file = fileMetadataArchive;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery query = realm.where(FileMetadataArchive.class);
        query.equalTo("pathFile", this.file.getPathFile(), Case.SENSITIVE);
        // findFirst returns null when nothing matches, and then nothing is deleted. When several
        // records share the path, only one is removed.
        FileMetadataArchive record = (FileMetadataArchive) query.findFirst();
        if (record != null) {
            record.deleteFromRealm();
        }
    }
}
