/*
 * Moves a finished download from its temporary path into place, records it in the file metadata
 * archive, updates the stored task and reports the outcome through DownloadCallback and
 * TransferIdRegistry. run chooses one of two routes by extension. Media files are stored on disk
 * under fileName plus ".bin", and their display name is made unique in the archive with an [n]
 * counter. Other files keep a real name that is made unique on disk. A DownloadTask marked for
 * audio conversion is moved to a hidden conversion folder and handed to
 * TranscodeCompletionHandler; callback is read during run, so it must be set before start.
 */
package app.download4;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.ads4.CastSupportChecker;
import app.ads4.StartupState;
import app.callbacks.CallbackDispatcher;
import app.download.BaseTransferTask;
import app.download.DownloadEnums;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;
import app.prefs.FileUtils;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.transfermanager.TransferTask;

import io.reactivex.Single;

import java.io.File;

import timber.log.Timber;

public final class DownloadFileWorker extends Thread {
    public final String destinationDir;
    public final String sourcePath;
    public final String mimeType;
    public final String extension;
    /**
     * Gets removeIdentifier with the task's id when run ends a move, whether the move succeeded or
     * failed.
     */
    public final TransferIdRegistry finishedListener;
    public final TransferTask task;
    /**
     * Optional and set after construction; when null, outcomes are not reported, but the file is
     * still moved and archived.
     */
    public DownloadCallback callback;
    /**
     * On-disk name for media files, which run extends with ".bin"; the non-media branch saves the
     * file under name instead.
     */
    public String fileName;
    /**
     * Display name; run trims and sanitizes it and may add an extension or an [n] counter, and its
     * final value is what the archive and the task record.
     */
    public String name;
    public boolean inCustomStorage; //default -> false == storage interno

    /**
     * pathFrom is the file to move and pathTo the target directory; extension may be null, in
     * which case run derives one from mime.
     */
    public DownloadFileWorker(TransferTask task, String pathFrom, String pathTo, String obfuscated, String name, String mime, String extension, TransferIdRegistry finishedListener) {
        super();
        destinationDir = pathTo;
        sourcePath = pathFrom;
        mimeType = mime;
        fileName = obfuscated;
        this.name = name;
        this.extension = extension; //potrebbe essere nullo
        this.task = task;
        this.finishedListener = finishedListener;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void run() {
        super.run();
        String filePathTo = this.destinationDir;
        Log.d("workerObfusctaror", "pathTo: " + filePathTo + " , obfuscated: " + fileName);
        String filePathFrom = this.sourcePath;
        Log.d("workerObfusctaror", "pathFrom: " + filePathFrom);
        File from = new File(filePathFrom);
        File to = new File(filePathTo);

        // Creates the target directory first so that renameTo into it can work; the mkdirs result
        // is not checked, so a failure only shows up later as a failed rename.
        if (!to.exists()) {
            to.mkdirs();
        }

        // A name of 255 or more characters is cut to its first 200, so a 300-character name
        // becomes 200 characters before it is sanitized.
        if (this.name.length() >= 255) {
            this.name = this.name.substring(0, Math.min(this.name.length(), 200));
        }
        this.name = FileUtils.sanitizeName(this.name);

        CastSupportChecker.getInstance();

        // Uses the given extension when there is one, otherwise asks Android's MimeTypeMap for one
        // from mimeType; the result can still be null, which sends the file to the non-media
        // branch.
        String extension = this.extension;
        if (extension == null) {
            final MimeTypeMap myMime = MimeTypeMap.getSingleton();
            extension = myMime.getExtensionFromMimeType(mimeType);
        }
        //ora posso controllare la mimetipe
        if (extension != null && AppUtils.isMediaFile(extension)) {
            //come estensione fissa il bin in questo caso
            this.fileName += ".bin";

            // A media file is written to disk as fileName + ".bin", so "abc" becomes "abc.bin",
            // while name is the value the archive and the task record.
            File newDestination;
            boolean moved;
            // A DownloadTask with convertToAudio set goes to the hidden
            // "TDownloader/.ConversionsToAudio" folder. That folder sits on external storage when
            // the source path starts with the external storage path, otherwise under the startup
            // storage directory. inCustomStorage also picks how the folder path is built further
            // down.
            if (task instanceof DownloadTask
                    && ((DownloadTask) task).convertToAudio) {
                // True only when an external storage path exists and the source file already lives
                // under it.
                inCustomStorage = AppUtils.getExternalStoragePath(TDownloadedApplication.appContext) != null
                        && from.getAbsolutePath().startsWith(AppUtils.getExternalStoragePath(TDownloadedApplication.appContext));
                final File outDir;
                if (!inCustomStorage) {
                    File convertedDir1 = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
                    File convertedOutDir = new File(convertedDir1, ".ConversionsToAudio");
                    outDir = convertedOutDir;
                } else {
                    File convertedDir1 = new File(AppUtils.getExternalStoragePath(TDownloadedApplication.appContext), "TDownloader");
                    File convertedOutDir = new File(convertedDir1, ".ConversionsToAudio");
                    outDir = convertedOutDir;
                }
                // Creates the hidden folder when it is missing so that the rename below has
                // somewhere to go.
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                newDestination = new File(outDir.getAbsolutePath(), fileName); //cartella "speciale" per conversioni
                // renameTo returns false instead of throwing when the move fails, and that result
                // decides between archiving and the failure callbacks.
                moved = from.renameTo(newDestination);
            } else {
                newDestination = new File(filePathTo, fileName);
                moved = from.renameTo(newDestination);
            }

            if (moved) {
                // Folder of the moved file, with an empty result turned into "/", so that the
                // lookup and the insert below use the same form.
                String pathFolderToSearch = FileUtils.getRelativePath(newDestination.getAbsolutePath());
                if (pathFolderToSearch.equalsIgnoreCase("")) {
                    pathFolderToSearch = "/";
                }
                // nameCounter counts the suffixes added in this run, and countNameGen keeps the
                // loop going until a free name has been handled.
                long nameCounter = 0L;
                int countNameGen = 1;
                // finché il nome è già in archivio nella stessa cartella, aggiunge o incrementa un contatore [n]
                while (countNameGen != 0) {
                    // Each pass looks up the current name in this folder. A match whose folder is
                    // equal, ignoring case, means the name is taken and gets a new counter.
                    // Otherwise the file is recorded under that name and the loop ends.
                    FileMetadataArchive archive = FileMetadataArchiveRepository.getInstance().findByNameAndFolder(name, pathFolderToSearch);
                    if (archive != null
                            && pathFolderToSearch.equalsIgnoreCase(archive.getPathFolderRelativeToRoot())) {
                        String extname;
                        // Cuts the name at its last dot so the counter goes before that point;
                        // whatever FileNameHelper.getName returned is added back after a dot once
                        // the counter is set.
                        if (FileNameHelper.hasExtension(name)) {
                            extname = FileNameHelper.getName(name);
                            int lastDotPosition = name.lastIndexOf(".");
                            name = name.substring(0, lastDotPosition);
                        } else {
                            extname = "";
                        }
                        int countNameGenin = 0;
                        boolean avoidVerifyDuplicate = false;
                        // A name that ends in "[d]" with a single digit d already has a counter,
                        // which is bumped in place, so "clip[1]" becomes "clip[2]".
                        int lastIndexStart = name.lastIndexOf("[");
                        int lastIndexDtop = name.lastIndexOf("]");
                        if (lastIndexStart == (name.length() - 3) //ultimo carattere tra [ ]
                                && lastIndexDtop == (name.length() - 1) //ultimo carattere tra [ ]
                                && Character.isDigit(name.charAt(name.length() - 2))) {
                            String _carattereInteressante = String.valueOf(name.charAt(name.length() - 2)); //penultimo
                            countNameGenin = Integer.valueOf(_carattereInteressante);
                            avoidVerifyDuplicate = true;
                        }
                        //nel nome ho già un count nel nome, lo rimuovo e cambio il number
                        if (avoidVerifyDuplicate) {
                            name = name.replace("[" + countNameGenin + "]", "[" + (countNameGenin + 1) + "]");
                        } else {
                            // Otherwise the first collision appends "[1]", so "clip" becomes
                            // "clip[1]"; that name now ends in "[1]", so any further collision
                            // goes through the single-digit branch above on the next pass.
                            if (nameCounter == 0L) {
                                name = name.concat("[" + (nameCounter + 1L) + "]");
                            } else {
                                name = name.replace("[" + nameCounter + "]", "[" + (nameCounter + 1L) + "]");
                            }
                            nameCounter += 1L;
                        }
                        if (!extname.equalsIgnoreCase("")) {
                            name = name.concat(".").concat(extname);
                        }
                    } else { //non esiste questo nominativo
                        // Only a DownloadTask can ask for audio conversion; other task types go
                        // straight to the archive insert in the outer else.
                        if (task instanceof DownloadTask) {
                            DownloadTask downloadTask = (DownloadTask) task;
                            // DownloadTask to convert to audio: the folder path is built relative to the
                            // download directory or the external storage root, and the file is
                            // handed to TranscodeCompletionHandler. On success no archive entry,
                            // callback or listener removal happens here.
                            if (downloadTask.convertToAudio) {
                                try {
                                    DownloadTask conversionTask = (DownloadTask) task;
                                    String constructedFolderPath;
                                    if (!inCustomStorage) {
                                        // Builds the folder relative to the download directory by
                                        // replacing that prefix with "/" and dropping the last
                                        // segment. With a download directory of "/d/", the
                                        // destination "/d/Music/a" gives "/Music", and "/d/a"
                                        // gives "", which becomes "/" below.
                                        constructedFolderPath = conversionTask.getDestinationPath().replace(AppUtils.getDownloadDirectory(), "/");
                                        if (!constructedFolderPath.equalsIgnoreCase("/")) {
                                            int lastSlesh = constructedFolderPath.lastIndexOf("/");
                                            constructedFolderPath = constructedFolderPath.substring(0, lastSlesh);
                                        }
                                    } else {
                                        // Same derivation, but relative to the external storage
                                        // path, used when the source file was on external storage.
                                        constructedFolderPath = conversionTask.getDestinationPath().replace(AppUtils.getExternalStoragePath(TDownloadedApplication.appContext), "/");
                                        if (!constructedFolderPath.equalsIgnoreCase("/")) {
                                            int lastSlesh = constructedFolderPath.lastIndexOf("/");
                                            constructedFolderPath = constructedFolderPath.substring(0, lastSlesh);
                                        }
                                    }
                                    if (constructedFolderPath.equalsIgnoreCase("")) {
                                        constructedFolderPath = "/";
                                    }
                                    File targetFile = newDestination;
                                    // Built from the moved file's path, the destination directory,
                                    // the final name and the folder path. Single.create runs it on
                                    // subscription, and TranscodeCompletionHandler gets this
                                    // worker and the moved file to handle the result.
                                    final com.applovin.impl.mediation.debugger.ui.a.g_2 archiveTask = new com.applovin.impl.mediation.debugger.ui.a.g_2(
                                            targetFile.getPath(),
                                            destinationDir,
                                            name,
                                            constructedFolderPath,
                                            4
                                    );
                                    Single.create(archiveTask).subscribe(new TranscodeCompletionHandler(this, targetFile));
                                } catch (Exception e) {
                                    // If setting up the conversion throws, the file counts as
                                    // failed: the callback is told and the task's uuid is removed
                                    // from the registry.
                                    if (callback != null) {
                                        callback.onFileFailed();
                                    }
                                    BaseTransferTask baseTask = (DownloadTask) task;
                                    finishedListener.removeIdentifier(baseTask.uuid);
                                }
                            } else {
                                // The archive entry takes the display name, the on-disk path, the
                                // ".bin" fileName, the file size and the folder, and then the task
                                // item is updated to match.
                                FileMetadataArchiveRepository.getInstance().insertArchive(name, newDestination.getPath(),
                                        mimeType,
                                        fileName,
                                        newDestination.length(),
                                        pathFolderToSearch,
                                        CallbackDispatcher.currentTimeMillis(),
                                        this.extension,
                                        false,
                                        "");
                                downloadTask.item.setNameFile(name);
                                downloadTask.item.setFinalPath(newDestination.getAbsolutePath());
                                // The task update is fire-and-forget: subscribe() with no handlers
                                // starts the write on the IO scheduler, and run goes on without
                                // waiting for it.
                                TDownloadedApplication.getInstance().dataStore.updateTask(task).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getIoScheduler()).subscribe();
                                if (callback != null) {
                                    callback.onFileReady(newDestination, mimeType);
                                }
                                if (finishedListener != null) {
                                    BaseTransferTask baseTask = downloadTask;
                                    finishedListener.removeIdentifier(baseTask.uuid);
                                }
                            }
                        } else {
                            FileMetadataArchiveRepository.getInstance().insertArchive(name, newDestination.getPath(),
                                    mimeType,
                                    fileName,
                                    newDestination.length(),
                                    pathFolderToSearch,
                                    CallbackDispatcher.currentTimeMillis(),
                                    this.extension,
                                    false,
                                    "");
                            // Cloud-item tasks record the final name and path on their service
                            // object and are saved through appState.
                            if (task instanceof DownloadEnums) {
                                DownloadEnums downloadEnum = (DownloadEnums) task;
                                CloudServiceObject obj = downloadEnum.serviceObject;
                                obj.setName(name);
                                obj.setPath(newDestination.getAbsolutePath());
                                TDownloadedApplication.getInstance().appState.updateTask(task).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getIoScheduler()).subscribe();
                            } else if (task instanceof DownloadTask) {
                                DownloadTask downloadTask = (DownloadTask) task;
                                downloadTask.item.setNameFile(name);
                                downloadTask.item.setFinalPath(newDestination.getAbsolutePath());
                                TDownloadedApplication.getInstance().dataStore.updateTask(task).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getIoScheduler()).subscribe();
                            }
                            if (callback != null) {
                                callback.onFileReady(newDestination, mimeType);
                            }
                            // Here the id comes from task.info().getIdentifier(), not from the
                            // uuid used in the DownloadTask branches.
                            if (finishedListener != null) finishedListener.removeIdentifier(task.info().getIdentifier());
                        }
                        // Ends the while loop; it is reached only after a free name has been found
                        // and handled.
                        countNameGen = 0;
                    }
                }
            } else { //file non creato
                // The rename failed, so failure is reported and the id released, and nothing is
                // written to the archive.
                if (callback != null) {
                    callback.onFileFailed();
                }
                if (finishedListener != null) finishedListener.removeIdentifier(task.info().getIdentifier());
            }
        } else {
            // Non-media files keep a real name on disk. If name has no extension, one is added,
            // taking the MIME-derived extension first, then the given one, then "bin"; if
            // getFileExtension returns "pdf", "report" becomes "report.pdf".
            String mimeExtension = AppUtils.getFileExtension(name, mimeType);
            if (!FileNameHelper.hasExtension(name)) {
                if (mimeExtension != null && !mimeExtension.isEmpty()) {
                    name = name.concat(".").concat(mimeExtension);
                } else if (this.extension != null && !this.extension.isEmpty()) {
                    name = name.concat(".").concat(this.extension);
                } else {
                    name = name.concat(".").concat("bin");
                }
            }
            // Makes the name unique among the files in the target folder; if this throws, the
            // trace is printed and the name is used unchanged.
            try {
                name = AppUtils.uniqueFileName(new File(filePathTo), name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            File newDestination = new File(filePathTo, name);
            if (from.renameTo(newDestination)) {
                final String pathFolderToSearch = FileUtils.getRelativePath(newDestination.getAbsolutePath());
                // The archive and the task record take the base name from
                // FileNameHelper.getBaseName, and fall back to the full name if that throws.
                String baseName = name;
                try {
                    baseName = FileNameHelper.getBaseName(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike in the media branch, the stored-name argument fileName is the constructor
                // value, while the file itself is saved under name.
                FileMetadataArchiveRepository.getInstance()
                        .insertArchive(baseName,
                                newDestination.getPath(),
                                mimeType,
                                fileName,
                                newDestination.length(),
                                pathFolderToSearch,
                                CallbackDispatcher.currentTimeMillis(),
                                this.extension,
                                false,
                                "");

                if (task instanceof DownloadEnums) {
                    DownloadEnums downloadTask = (DownloadEnums) task;
                    CloudServiceObject obj = downloadTask.serviceObject;
                    obj.setName(baseName);
                    obj.setPath(newDestination.getAbsolutePath());
                    TDownloadedApplication.getInstance().appState.updateTask(task).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getIoScheduler()).subscribe();
                } else if (task instanceof DownloadTask) {
                    DownloadTask downloadTask = (DownloadTask) task;
                    downloadTask.item.setNameFile(baseName);
                    downloadTask.item.setFinalPath(newDestination.getAbsolutePath());
                    TDownloadedApplication.getInstance().dataStore.updateTask(task).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getIoScheduler()).subscribe();
                }
                if (this.callback != null) {
                    this.callback.onFileReady(newDestination, mimeType);
                }
            } else { //file non creato
                Timber.e("file not created");
                if (this.callback != null) {
                    this.callback.onFileFailed();
                }
            }
            // In this branch the id is released after success and after failure alike.
            if (finishedListener != null) finishedListener.removeIdentifier(task.info().getIdentifier());
        }
    }

    /**
     * Called directly from run, so on this worker thread, for every outcome except the conversion
     * hand-off.
     */
    public interface DownloadCallback {
        void onFileReady(final File file, final String mimeType);

        void onFileFailed();
    }
}
