/*
 * When subscribed, copies one archived file into a target folder, writes a matching record and
 * ends the Single with true or an error. The target path keeps the part of the source path after
 * its relative folder and places it under destinationRoot, or under the download directory when
 * that is null. A name clash with an existing file is resolved by picking a unique name. A file
 * already in the target folder on the same kind of storage is left alone.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import timber.log.Timber;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;

import java.io.File;
import java.util.Date;
import java.util.UUID;

public final class FileCopyEmitter implements SingleOnSubscribe<Boolean> {

    public final ArchiveEntry item;
    public final String relativeFolder;
    public final String destinationRoot;
    public final ArchiveFolderPresenter presenter;

    public FileCopyEmitter(ArchiveFolderPresenter p, ArchiveEntry to, String folder, String root) {
        presenter = p;
        item = to;
        relativeFolder = folder;
        destinationRoot = root;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {

        // The base path is the source path before its relative folder: "/ext/music/a.mp3" with
        // "/music" gives "/ext".
        String oldFileBasePath = ((FileMetadataArchive) item.getModel()).getPathFile().substring(0, ((FileMetadataArchive) item.getModel()).getPathFile().lastIndexOf(((FileMetadataArchive) item.getModel()).getPathFolderRelativeToRoot()));
        boolean isExternal = false;
        // The source counts as external only when that base equals the external storage path,
        // ignoring case. A null external path means not external.
        if (AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext()) != null
                && oldFileBasePath.equalsIgnoreCase(AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext())))
            isExternal = true;

        // nothing to copy when the file is already in the target folder on the same storage
        if(! (relativeFolder.equalsIgnoreCase(((FileMetadataArchive) item.getModel()).getPathFolderRelativeToRoot())
                && ((destinationRoot != null && isExternal) || destinationRoot == null && !isExternal))) {
            String filename = ((FileMetadataArchive) ((MediaFileItem) item).getModel()).getPathFile();

            String folderPath = ((FileMetadataArchive) ((MediaFileItem) item).getModel()).getPathFolderRelativeToRoot();

            File file = new File(((FileMetadataArchive) ((MediaFileItem) item).getModel()).getPathFile());
            String oldPath = filename;
            String newPath;

            oldPath.substring(0, oldPath.lastIndexOf(folderPath));

            String startPath;

            // A non-null destinationRoot is paired with external storage in the check above; null
            // falls back to the download directory.
            if (destinationRoot != null)
                startPath = destinationRoot;
            else
                startPath = AppUtils.getDownloadDirectory();

            Timber.d("first pathfile: " +  startPath);

            int index = oldPath.lastIndexOf(folderPath);

            String restOldPath = oldPath.substring(index + folderPath.length());

            // Same derivation as moveFolder: rest "/a.mp3" with root "/dl" and folder "/videos"
            // gives "/dl/videos//a.mp3", which is cleaned to "/dl/videos/a.mp3".
            newPath = startPath.concat(relativeFolder.concat("/")).concat(restOldPath);
            newPath = newPath.replace("//","/");
            Timber.d("pathfile final: ".concat(startPath));
            File f = new File(newPath);

            String copyName = ((FileMetadataArchive) item.getModel()).getNameFile();
            // An existing target gets a unique name in the same folder. The new record
            // takes that name so it matches the file on disk.
            if(f.exists()) {

                String filenameToCheck = f.getAbsolutePath() == null ? null : f.getAbsolutePath().substring(FileNameHelper.indexOfLastSeparator(f.getAbsolutePath()) + 1);

                // The name is checked against the target's parent folder, and only the last path
                // segment changes.
                String newFileName = AppUtils.uniqueFileName(f.getParentFile(), filenameToCheck);

                String newFilePath = newPath.substring(0, FileNameHelper.indexOfLastSeparator(newPath) + 1).concat(newFileName);

                copyName = newFileName;
                f = new File(newFilePath);
            }

            File in = file;
            File out = f;
            // The sink is flushed, so buffered bytes reach the file before the record is inserted.
            try (Source src = Okio.source(in); BufferedSink dst = Okio.buffer(Okio.sink(out))) {
                dst.writeAll(src);
                dst.flush();

                // The new record takes a fresh UUID, the current time and the target folder.
                // Everything else comes from the source record, apart from the possibly renamed
                // file name.
                if (FileMetadataArchiveRepository.insertArchive(copyName, f.getAbsolutePath(),
                        ((FileMetadataArchive) item.getModel()).getMimeTypeFile(), UUID.randomUUID().toString(),
                        ((FileMetadataArchive) item.getModel()).getSizeFile(), relativeFolder, new Date().getTime(),
                        ((FileMetadataArchive) item.getModel()).getExtensionFile(), ((FileMetadataArchive) item.getModel()).isFromExt(),((FileMetadataArchive) item.getModel()).getPathToHlsFileM3U8())) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onError(new Exception("error copy"));
                }
            } catch (Exception e) {
                // Stream errors, and any error thrown by the insert, end the Single with that
                // error. A partly written target file is not removed.
                emitter.onError(e);
            }
        } else {
            // A skipped copy still reports success.
            emitter.onSuccess(true);
        }
    }
}
