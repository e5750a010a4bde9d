/*
 * Bundles three archive operations behind one class with loosely typed fields. As a
 * Realm.Transaction, execute copies a playlist track into a group and removes the original from
 * its old group. As a SingleOnSubscribe, kind 0 uploads an archive file to a cloud folder through
 * the transfer manager. Any other kind moves a local file into a destination folder and then
 * passes the new path to a Realm transaction. The four fields change meaning with the entry point
 * and kind, so constructor arguments must fit the path that will run.
 */
package it.ixnenex.tdownloader.archive;

import android.webkit.MimeTypeMap;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.exceptions.RealmError;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import account.CloudAccount;
import io.reactivex.schedulers.Schedulers;
import app.billing.MultiTaskHandler;
import app.download.UploadTask;
import timber.log.Timber;
import naming.NameSanitizer;
import io.reactivex.SingleEmitter;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import app.consent.ErrorLogger;
import cloud.AbstractCloudService;
import cloud.LocalFileSource;
import sessions.CloudServiceManager;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.Serializable;
import java.util.ListIterator;
import java.util.UUID;

public final class PlayListCopyOperation implements SingleOnSubscribe, Realm.Transaction {

    public final int kind;

    /**
     * Roles by path. For execute, groupEntry is the receiving PlayListGroupEntry, trackEntry the
     * track to copy, otherTrackEntry an optional track supplying archive metadata, and payload the
     * old group. For subscribe kind 0, groupEntry is an ArchiveFolderPresenter, trackEntry a
     * MediaFileItem, otherTrackEntry the CloudAccount, and payload the destination
     * CloudServiceObject. For other kinds, trackEntry is a MediaFileItem, otherTrackEntry the
     * destination folder String or null, and payload the action label String.
     */
    public final Object       groupEntry;
    public final Object       trackEntry;
    public final Object       otherTrackEntry;
    public final Serializable payload;

    public PlayListCopyOperation(Object groupEntry, Object trackEntry, Object otherTrackEntry, Serializable payload, int kind) {
        this.kind = kind;
        this.groupEntry = groupEntry;
        this.trackEntry = trackEntry;
        this.otherTrackEntry = otherTrackEntry;
        this.payload = payload;
    }

    /**
     * realm execution
     *
     * @param realm realm
     */
    @Override
    public void execute(Realm realm) {
        PlayListGroupEntry pGroupEntry = (PlayListGroupEntry) groupEntry;
        // The list is created when missing so the add below never meets null.
        if (pGroupEntry.getTrackEntryList() == null) pGroupEntry.setTrackEntryList(new RealmList<>());
        //create a new entry with old track's data
        PlayListTrackEntry newPlaylistEntry = new PlayListTrackEntry();
        // A new random id keeps the copy distinct from the original, which is later found by its
        // own id and removed.
        newPlaylistEntry.setId(UUID.randomUUID().toString());
        PlayListTrackEntry oldPlayListEntry = (PlayListTrackEntry) trackEntry;
        newPlaylistEntry.setFileCloudMetadata(oldPlayListEntry.getFileCloudMetadata());
        newPlaylistEntry.setTitleTrack(oldPlayListEntry.getTitleTrack());
        newPlaylistEntry.setFileMediaStorage(oldPlayListEntry.getFileMediaStorage());
        PlayListTrackEntry otherTrackEntry = (PlayListTrackEntry) this.otherTrackEntry;
        // Archive metadata comes from otherTrackEntry rather than the copied track, and only when
        // that entry and its metadata exist.
        if (otherTrackEntry != null && otherTrackEntry.getFileMetadataArchive() != null) {
            newPlaylistEntry.setFileMetadataArchive(otherTrackEntry.getFileMetadataArchive());
        }
        newPlaylistEntry.setSourceType(oldPlayListEntry.getSourceType());
        //execute copy
        newPlaylistEntry = realm.copyToRealm(newPlaylistEntry);
        // The managed object returned by copyToRealm, not the unmanaged one, is what goes into the
        // group's list.
        pGroupEntry.getTrackEntryList().add(newPlaylistEntry);
        //delete old playlist item
        PlayListGroupEntry oldPlaylistEntry = (PlayListGroupEntry) payload;
        // Removes the first track of the old group whose id equals the moved one, ignoring case.
        // The removal goes through the list rather than the iterator, and the break right after it
        // keeps the iterator from advancing over the changed list. No match leaves the old group
        // unchanged.
        ListIterator<PlayListTrackEntry> iterator = oldPlaylistEntry.getTrackEntryList().listIterator();
        while (iterator.hasNext()) {
            PlayListTrackEntry item = iterator.next();
            if (item.getId()
                    .equalsIgnoreCase(oldPlayListEntry.getId())) {
                oldPlaylistEntry.getTrackEntryList()
                        .remove(item);
                break;
            }
        }
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        Serializable p0 = payload;
        Object p1 = otherTrackEntry;
        Object p2 = trackEntry;
        Object p3 = groupEntry;
        switch (kind) {
            case 0: {

                ArchiveEntry archiveEntry = (MediaFileItem) p2;
                CloudAccount cAccount = (CloudAccount) p1;
                CloudServiceObject cloudFolder = (CloudServiceObject) p0;

                // The presenter's CloudServiceManager resolves the account's service and owns the
                // transfer manager used to create and queue the task.
                CloudServiceManager accountsManager = ((ArchiveFolderPresenter) p3).cloudServiceManager;

                // Errors while preparing the task go to onError; errors while adding or running it
                // end in success with FALSE instead.
                try {
                    //audio or video split into blocks
                    LocalFileSource fsource;
                    String name;
                    boolean isMultiPartVideo;
                    String contentType;
                    // Files with extension "mpv" are joined into one file first (blocking) and
                    // uploaded as a transport stream. The name is lowercased and a trailing ".mpv"
                    // is replaced with ".ts", so "Clip.MPV" becomes "clip.ts".
                    if (((FileMetadataArchive) (archiveEntry.model)).getExtensionFile() != null && ((FileMetadataArchive) (archiveEntry.model)).getExtensionFile()
                            .equalsIgnoreCase("mpv")) {
                        FileMetadataArchive source = (FileMetadataArchive) archiveEntry.model;
                        ArchiveFileExporter arch = new ArchiveFileExporter(source, 2);
                        // The exporter's emitted String is used as the local path of the file to
                        // upload.
                        String concatPath = (String) Single.create(arch).blockingGet();
                        fsource = new LocalFileSource(concatPath);
                        name = ((FileMetadataArchive) archiveEntry.model).getNameFile()
                                .toLowerCase()
                                .replaceAll("\\.mpv$", ".ts");
                        isMultiPartVideo = true;
                        contentType = "video/MP2T";
                    } else {
                        fsource = new LocalFileSource(((FileMetadataArchive) archiveEntry.model).getPathFile());
                        name = ((FileMetadataArchive) archiveEntry.model).getNameFile();
                        isMultiPartVideo = false;
                        MimeTypeMap mime = MimeTypeMap.getSingleton();                             //check if content type is allow and set it
                        // A MIME type unknown to MimeTypeMap is sent as an empty string.
                        if (mime.hasMimeType(((FileMetadataArchive) archiveEntry.model).getMimeTypeFile())) {
                            contentType = ((FileMetadataArchive) archiveEntry.model).getMimeTypeFile();
                        } else {
                            contentType = "";
                        }
                    }

                    AbstractCloudService source = accountsManager.getService(cAccount);

                    //if is not have any extension set it
                    if (!FileNameHelper.hasExtension(name) && ((FileMetadataArchive) archiveEntry.model).getExtensionFile() != null && !((FileMetadataArchive) archiveEntry.model).getExtensionFile().equalsIgnoreCase(""))
                        name = NameSanitizer.sanitize(name.concat(".")
                                .concat(((FileMetadataArchive) archiveEntry.model).getExtensionFile()));

                    //get an instance of network task
                    UploadTask uploadTask = accountsManager.resolutionTransferManager.createTask(
                            source, fsource, name, cloudFolder, contentType,
                            cAccount.id, "", true, isMultiPartVideo
                    );
                    //add task to upload service
                    try {
                        //register observable
                        Single<Boolean> observable = accountsManager.resolutionTransferManager.addTask(uploadTask);
                        // The upload Single is subscribed on a new thread, but blockingGet holds
                        // this subscription until it yields its Boolean, which becomes this
                        // Single's result.
                        AppExecutor.getInstance();
                        //execute task
                        emitter.onSuccess((Boolean) observable.subscribeOn(Schedulers.newThread())
                                .blockingGet());

                    } catch (Exception e) {

                        // A failed upload is not an error for subscribers: they receive FALSE.
                        e.printStackTrace();
                        emitter.onSuccess(Boolean.FALSE);
                    }

                } catch (Exception e) {
                    //an error is occurred on preparing upload task
                    emitter.onError(e);
                }


                break;
            }
            default: {

                ArchiveEntry archiveEntry = (MediaFileItem) p2;
                String fileNewName;

                String oldPath = ((FileMetadataArchive) (archiveEntry.model)).getPathFile();
                // oldFolder must occur inside oldPath; the part after its last occurrence is kept
                // as the path beneath the destination.
                String oldFolder = ((FileMetadataArchive) (archiveEntry.model)).getPathFolderRelativeToRoot();
                // throws when the relative folder is not part of the path
                oldPath.substring(0, oldPath.lastIndexOf(oldFolder));

                //define destination folder
                String destinationFolder = (String) p1;
                // With no destination given, the app's download directory is used.
                if (destinationFolder == null) {
                    destinationFolder = AppUtils.getDownloadDirectory();
                }

                // For oldPath "/root/Music/a/song.mp3", oldFolder "Music", destination "/dl/" and
                // label "Moved", newPath starts as "/a/song.mp3" and result is "/dl/Moved/".
                // Joining gives "/dl/Moved//a/song.mp3", which replace turns into
                // "/dl/Moved/a/song.mp3". replace collapses pairs only, so "///" becomes "//".
                int indxFolder = oldPath.lastIndexOf(oldFolder);
                String newPath = oldPath.substring(indxFolder + oldFolder.length());
                String actionLabel = (String) p0;
                String result = destinationFolder.concat(actionLabel.concat("/"));
                newPath = result.concat(newPath)
                        .replace("//", "/");

                File newFile = new File(newPath);
                // A file already at the target is not replaced: its last segment is swapped for
                // the name from AppUtils.uniqueFileName in the same parent, and the metadata's
                // file name is updated to match.
                if (newFile.exists()) {

                    String absolutePath = newFile.getAbsolutePath();
                    String currentName;
                    if (absolutePath == null) {
                        currentName = null;
                    } else {
                        currentName = absolutePath.substring(FileNameHelper.indexOfLastSeparator(absolutePath) + 1);
                    }
                    String uniqueName = AppUtils.uniqueFileName(newFile.getParentFile(), currentName);
                    fileNewName = newPath.substring(0, FileNameHelper.indexOfLastSeparator(newPath) + 1)
                            .concat(uniqueName);
                    ((FileMetadataArchive) (archiveEntry.model)).setNameFile(uniqueName);
                    newFile = new File(fileNewName);
                }

                // renameTo can fail, for example across file systems; the contents are then copied
                // and the source deleted.
                boolean renamed = new File(oldPath).renameTo(newFile);

                if (!renamed) {
                    File oldFile = new File(((FileMetadataArchive) (archiveEntry.model)).getPathFile());

                    //if is not possible to rename,  copy old file to new file
                    try (Source input = Okio.source(oldFile)) {
                        // Both streams close through try-with-resources, and renamed turns true
                        // only if the original is deleted after the full copy.
                        try (BufferedSink output = Okio.buffer(Okio.sink(newFile))) {
                            output.writeAll(input);
                            renamed = oldFile.delete();
                        }
                    } catch (Exception e) {
                        // The method carries on after a copy error. Since onError leaves the
                        // emitter disposed, the isDisposed check below keeps a second error from
                        // being sent.
                        emitter.onError(e);
                        ErrorLogger.logError(e);
                    }
                }
                if (renamed) {
                    Timber.d(actionLabel);
                    //move file in archive
                    fileNewName = newFile.getPath();

                    FileMetadataArchive fMetadata = (FileMetadataArchive) (archiveEntry.model);
                    boolean updated = false;
                    Realm realm = null;
                    try {
                        // A Realm instance is opened just for this update and closed in finally
                        // whenever it was obtained.
                        realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(Boolean.FALSE));
                        // updated turns true only if the transaction, given the metadata, new
                        // path, label and kind 4, returns without throwing.
                        realm.executeTransaction(new MultiTaskHandler(fMetadata, fileNewName, actionLabel, 4));
                        updated = true;
                    } catch (RealmError | Exception e) {
                        ErrorLogger.logError(e);
                        e.printStackTrace();
                    } finally {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (RealmError e) {
                                ErrorLogger.logError(e);
                                e.printStackTrace();
                            }
                        }
                    }
                    // TRUE is emitted only when both the file move and the Realm update succeed; a
                    // moved file whose record failed to update is reported as an error.
                    if (updated) {
                        emitter.onSuccess(Boolean.TRUE);
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("error move"));
                    }
                } else {
                    if (!emitter.isDisposed()) emitter.onError(new Exception("error move"));
                }
                break;
            }
        }
    }
}
