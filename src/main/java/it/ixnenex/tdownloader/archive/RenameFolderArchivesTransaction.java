/*
 * Realm transaction that rewrites the stored paths of archive records after a folder rename. It
 * picks records whose pathFile contains folderPath followed by a slash. Their part before that
 * occurrence must equal, ignoring case, the part of otherFolderPath before its last folderPath.
 * For each such record, the last oldName in folderPath becomes newName, and both pathFile and
 * pathFolderRelativeToRoot are rebuilt and written back.
 */
package it.ixnenex.tdownloader.archive;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.util.Iterator;

public final class RenameFolderArchivesTransaction implements Realm.Transaction {
    public final String folderPath;
    public final String newName;
    public final String oldName;
    public final String otherFolderPath;

    public RenameFolderArchivesTransaction(String folderPath, String otherFolderPath, String oldName, String newName) {
        this.folderPath = folderPath;
        this.otherFolderPath = otherFolderPath;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery query = realm.where(FileMetadataArchive.class);
        // The trailing slash keeps "/Music" from matching a sibling such as "/Musical/x".
        query.contains("pathFile", this.folderPath + "/");
        RealmResults results = query.findAll();
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            FileMetadataArchive fileMetadataArchive = (FileMetadataArchive) iterator.next();
            String pathFile = fileMetadataArchive.getPathFile();
            fileMetadataArchive.getPathFolderRelativeToRoot();
            String substring = pathFile.substring(0, pathFile.lastIndexOf(this.folderPath + "/"));
            // otherFolderPath must contain folderPath, or lastIndexOf gives -1 and substring
            // throws.
            if (substring.equalsIgnoreCase(this.otherFolderPath.substring(0, this.otherFolderPath.lastIndexOf(this.folderPath)))) {
                // Replace the renamed folder segment in both the full and the relative path
                String substring2 = pathFile.substring(this.folderPath.length() + pathFile.lastIndexOf(this.folderPath + "/"));
                // The last occurrence of oldName in folderPath is replaced. Example: folderPath
                // "/Music", old "Music", new "Songs" and pathFile "/root/Music/a/b.mp3" give
                // prefix "/root" and rest "/a/b.mp3". The new pathFile is "/root/Songs/a/b.mp3"
                // and the relative folder is "/Songs/a".
                String replace = replaceLast(this.folderPath, this.oldName, this.newName);
                // substring2 always starts with the slash that followed folderPath, so
                // lastIndexOf("/") is never -1 here.
                String relativeFolder = replace.concat(substring2.substring(0, substring2.lastIndexOf("/")));
                fileMetadataArchive.setPathFile(substring.concat(replace).concat(substring2));
                fileMetadataArchive.setPathFolderRelativeToRoot(relativeFolder);
                realm.insertOrUpdate(fileMetadataArchive);
            }
        }
    }

    /**
     * Replaces only the last occurrence: "/a/Music/Music" with "Music" replaced by "Songs" gives
     * "/a/Music/Songs". A missing target returns s unchanged.
     */
    private static String replaceLast(String s, String target, String replacement) {
        int index = s.lastIndexOf(target);
        return index < 0 ? s : s.substring(0, index).concat(replacement).concat(s.substring(index + target.length()));
    }
}
