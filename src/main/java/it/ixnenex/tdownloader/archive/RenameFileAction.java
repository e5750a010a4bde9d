/*
 * Works as a Single source. Files are renamed first in the repository record and then, for
 * external files, on disk; folders are renamed on disk first and then in the repository. Errors
 * reach the subscriber either as thrown exceptions, which Single.create turns into onError, or
 * through emitter.onError.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.SingleEmitter;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

/**
 * Renames an archive entry on disk and in the repository. On success it emits the same
 * MediaFileItem with its path set to the new name.
 */
public final class RenameFileAction implements SingleOnSubscribe<MediaFileItem> {

    public final ArchiveFolderPresenter presenter;
    public final MediaFileItem item;
    public final String newName;

    public RenameFileAction(ArchiveFolderPresenter presenter, MediaFileItem item, String newName) {
        this.presenter = presenter;
        this.item = item;
        this.newName = newName;
    }

    @Override
    public final void subscribe(SingleEmitter<MediaFileItem> emitter) throws Exception {
        String oldFileName;
        String oldFolderName;
        MediaFileItem i = item;
        String s = newName;
        ArchiveFolderPresenter p = presenter;

        // type 2 is a file, anything else a folder
        if (i.id == 2) {
            // The stored record is found by the model's current name and relative folder; a
            // missing record fails the whole rename.
            FileMetadataArchive fileMetadataArchive = p.archiveRepository.findByNameAndFolder(
                    ((FileMetadataArchive) i.model).getNameFile(),
                    ((FileMetadataArchive) i.model).getPathFolderRelativeToRoot()
            );

            if (fileMetadataArchive == null) throw new Exception("realm error");
            else {
                // The extension is kept: newName song with extension mp3 becomes song.mp3, while
                // an empty extension leaves song as given.
                if (!fileMetadataArchive.getExtensionFile().equalsIgnoreCase("")) {
                    fileMetadataArchive.setNameFile(
                            s.concat(".")
                                    .concat(fileMetadataArchive.getExtensionFile()));
                } else {
                    fileMetadataArchive.setNameFile(s);
                }
                // path takes the bare new name, without the extension.
                i.path = s;

                boolean result = p.archiveRepository.saveArchive(fileMetadataArchive);
                if (!result) throw new Exception("realm error");
                else {
                    // Only files flagged isFromExt are renamed on disk; for the rest only the
                    // in-memory model name changes.
                    if (((FileMetadataArchive) i.model).isFromExt()) {
                        File f = new File(((FileMetadataArchive) i.model).getPathFile());
                        String newPath;

                        if (((FileMetadataArchive) i.model).getExtensionFile() != null) {
                            // The new path swaps the model's current name within its path for the
                            // new name plus extension.
                            newPath = ((FileMetadataArchive) i.model).getPathFile().replace(
                                    ((FileMetadataArchive) i.model).getNameFile(),
                                    s
                                            .concat(".")
                                            .concat(((FileMetadataArchive) i.model).getExtensionFile())
                            );
                        } else {
                            newPath = ((FileMetadataArchive) i.model).getPathFile()
                                    .replace(((FileMetadataArchive) i.model).getNameFile(), s);
                        }

                        if (!f.renameTo(new File(newPath))) throw new Exception("error rename");

                    } else {
                        ((FileMetadataArchive) i.model).setNameFile(s);
                    }

                    emitter.onSuccess(i);
                }
            }

        } else {
            oldFileName = ((FileMetadataArchive) i.model).getPathFile();
            oldFolderName = ((FileMetadataArchive) i.model).getPathFolderRelativeToRoot();
            // Builds the repository key of the old folder: relative folder, slash, old name, with
            // double slashes collapsed, so / plus old gives /old and /music plus old gives
            // /music/old.
            String folderPath = ((FileMetadataArchive) i.model).getPathFolderRelativeToRoot()
                    .concat("/")
                    .concat(i.path).replace("//", "/");

            String oldName = i.path;

            File oldFile = new File(oldFileName);

            // The new path keeps the old parent directory: /sd/Archive/old becomes /sd/Archive/new
            // for newName new. The old path must contain a slash, or substring throws.
            String newFile = oldFileName.substring(0, oldFileName.lastIndexOf("/"));
            newFile = newFile.concat("/").concat(s);

            File newFileObj = new File(newFile);

            // The disk rename runs before the repository update, so if it fails nothing is stored.
            boolean result = oldFile.renameTo(newFileObj);
            if (result) {

                // Rewrites the stored records under the old folder to the new name; a false result
                // reports an error while the folder on disk keeps its new name.
                result = p.archiveRepository.updateRelativePathAndNameFolder(
                        folderPath, oldFileName, oldName, s
                );

                if (result) {
                    i.path = s;
                    // The row now points at the renamed folder, so later actions on it find it.
                    ((FileMetadataArchive) i.model).setPathFile(newFile);
                    emitter.onSuccess(i);
                } else {
                    emitter.onError(new Exception("error rename"));
                }
            } else {
                emitter.onError(new Exception("error rename"));
            }
        }
    }
}
