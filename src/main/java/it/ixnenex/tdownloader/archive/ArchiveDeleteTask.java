/*
 * Holds two RxJava roles chosen by constructor. As a Function it maps each archive entry to a
 * cloud operation Observable: kind 0 moves entries into the destination folder in payload, and
 * other kinds build a cloud task for an account and playlist entry. As a SingleOnSubscribe it
 * deletes a local archive item from disk and from the Realm database. It emits the item only after
 * both deletions are done. Each Realm instance it opens is closed in a finally block.
 */
package it.ixnenex.tdownloader.archive;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmError;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import account.CloudAccount;
import cloud.AbstractCloudService;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import app.consent.ErrorLogger;
import app.prefs.DownloadRxFactory;
import app.prefs.FileUtils;

import java.io.File;
import java.io.Serializable;

/**
 * Funzione che applica un'operazione cloud a ogni entry e sorgente
 * {@code Single} che cancella un file o una cartella locale dell'archivio
 * insieme ai relativi record Realm.
 */
public final class ArchiveDeleteTask implements Function, SingleOnSubscribe {
    /**
     * In apply, kind 0 moves entries to the payload destination through a ArchiveCloudFolderPresenter context,
     * and other kinds create cloud tasks. The method subscribe always expects a MediaFileItem payload and
     * an ArchiveFolderPresenter context.
     */
    public final int kind;
    public final Serializable payload;
    public final Object context;

    /**
     * Used for adding cloud items to a playlist: kind 1 sends apply to its default branch, with
     * the account in payload and the playlist entry in context.
     */
    public ArchiveDeleteTask(CloudAccount account, PlayListGroupEntry entry) {
        kind = 1;
        this.payload = account;
        this.context = entry;
    }
    public ArchiveDeleteTask(MvpBasePresenter presenter, Serializable payload, int kind) {
        this.kind = kind;
        this.context = presenter;
        this.payload = payload;
    }

    /**
     * Kind 0 swallows a failed move with onErrorResumeNext(empty), so a failing entry emits
     * nothing and the other entries still proceed. The default branch lets errors propagate.
     */
    @Override
    public final Object apply(Object objKT) {
        switch (this.kind) {
            case 0:
                ArchiveEntry entry = (ArchiveEntry) objKT;
                AbstractCloudService cloudRepository = ((ArchiveCloudFolderPresenter) this.context).cloudRepository;
                CloudServiceObject object = (CloudServiceObject)entry.getModel();
                CloudServiceObject destination = (CloudServiceObject)this.payload;
                return cloudRepository.moveItem(
                        destination,
                        object
                ).toObservable().onErrorResumeNext(Observable.empty());
            default:
                CloudServiceObject cloudObject = (CloudServiceObject) ((CloudArchiveItem)objKT).model;
                return DownloadRxFactory.createCloudTaskObservable(cloudObject, (CloudAccount) this.payload, (PlayListGroupEntry)this.context).toObservable();
        }
    }

    /**
     * Folder and file paths differ in what they clean up: a folder drops every matching Realm row
     * in one transaction, and a file drops its one record plus, for HLS, the shared segment
     * folder.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) throws Exception {
        MediaFileItem item = (MediaFileItem)this.payload;
        int id = item.getId();
        Realm realm = null;
        ArchiveFolderPresenter presenter = (ArchiveFolderPresenter)this.context;
        // entries with id 2 are handled as single files, the others as folders
        if (id != 2) {
            File folder = new File(((FileMetadataArchive)item.getModel()).getPathFile());
            // The folder is deleted from disk before the rows, so a failing transaction, rethrown
            // as a generic Exception, leaves the Single in error with the files already gone.
            FileUtils.deleteRecursively(folder);

            String folderPath = ((FileMetadataArchive)item.getModel()).getPathFolderRelativeToRoot();
            // Joins the parent's relative folder and the item path, then collapses doubled
            // slashes. For example, parent "/" and path "Music" give "//Music", which becomes
            // "/Music".
            folderPath = folderPath.concat("/").concat(item.getPath()).replace("//", "/");
            String absolutePath = folder.getAbsolutePath();
            try {
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
                    // executeTransaction commits the deletion as one unit or cancels it if the
                    // transaction throws.
                    realm.executeTransaction(new DeleteFolderArchivesTransaction(folderPath, absolutePath));
                } catch (RealmError | Exception e) {
                    ErrorLogger.logException(e);
                    e.printStackTrace();

                    throw new Exception("folder deletion error");
                }
            } finally {
                // close is attempted only if getInstance succeeded. A RealmError on close is
                // logged but not rethrown.
                if (realm != null) {
                    try {
                        realm.close();
                    } catch (RealmError e) {
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }
                }

            }
            emitter.onSuccess(item);
        } else {
            String pathFile = ((FileMetadataArchive)item.getModel()).getPathFile();
            FileMetadataArchive archive = FileMetadataArchiveRepository.findByPath(pathFile);
            File file = new File(((FileMetadataArchive)item.getModel()).getPathFile());
            if (file.isDirectory()) {
                FileUtils.deleteRecursively(file);
            } else if (!file.delete() && file.exists()) {
                throw new Exception("file deletion error");
            }

            // If the count query fails, counted stays false, which skips segment cleanup instead
            // of failing the delete.
            if (archive.getMimeTypeFile() != null && archive.getMimeTypeFile().equalsIgnoreCase("application/vnd.apple.mpegURL")) {
                boolean counted = false;
                int size = 0;
                try {
                    realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
                    RealmQuery query = realm.where(FileMetadataArchive.class);
                    query.equalTo("pathToHlsFileM3U8", archive.getPathToHlsFileM3U8(), Case.INSENSITIVE);
                    // The count includes this item's own record, which is deleted only later, so a
                    // size of 1 means no other record shares the playlist.
                    size = query.findAll().size();
                    counted = true;
                } catch (RealmError | Exception e) {
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                } finally {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (RealmError e) {
                            ErrorLogger.logException(e);
                            e.printStackTrace();
                        }
                    }

                }

                // the segment folder is removed only when no other record uses the same playlist
                if (counted && size == 1) {
                    File parentFile = new File(archive.getPathToHlsFileM3U8()).getParentFile();
                    if (parentFile.isDirectory()) {
                        File[] segments = parentFile.listFiles();
                        if (segments != null) {
                            // Segment deletions are not checked. Any file left behind makes the
                            // parentFile.delete below return false and throw.
                            for (File segment : segments) {
                                segment.delete();
                            }
                        }

                        if (!parentFile.delete()) {
                            throw new Exception("folder deletion error");
                        }
                    }
                }
            }

            // The record is removed only after disk cleanup; any exception above leaves it in
            // place.
            FileMetadataArchiveRepository.delete(archive);
            emitter.onSuccess(item);
        }

    }
}
