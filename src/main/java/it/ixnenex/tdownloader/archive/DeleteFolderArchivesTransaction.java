/*
 * Realm transaction that deletes the archive records under folderPath whose leading path matches
 * the one in otherFolderPath, ignoring case.
 */
package it.ixnenex.tdownloader.archive;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.Iterator;

public final class DeleteFolderArchivesTransaction implements Realm.Transaction {
    public final String folderPath;
    public final String otherFolderPath;

    public DeleteFolderArchivesTransaction(String folderPath, String otherFolderPath) {
        this.folderPath = folderPath;
        this.otherFolderPath = otherFolderPath;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery query = realm.where(FileMetadataArchive.class);
        // contains is a substring match, so this query only narrows the candidates; the loop makes
        // the real check.
        query.contains("pathFile", this.folderPath);
        RealmResults results = query.findAll();
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            // Example: folderPath "/Music" and otherFolderPath "/root/Music" give the prefix
            // "/root", so "/root/Music/a.mp3" is deleted and "/other/Music/a.mp3" is kept.
            // otherFolderPath must contain folderPath, or substring receives -1 and throws.
            FileMetadataArchive fileMetadataArchive = (FileMetadataArchive) iterator.next();
            // Only archives whose path prefix before the folder matches the given one
            if (fileMetadataArchive.getPathFile().substring(0, fileMetadataArchive.getPathFile().lastIndexOf(this.folderPath)).equalsIgnoreCase(this.otherFolderPath.substring(0, this.otherFolderPath.lastIndexOf(this.folderPath)))) {
                fileMetadataArchive.deleteFromRealm();
            }
        }
    }
}
