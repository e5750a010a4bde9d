/*
 * Builds the playable list for a playlist controller inside an RxJava Single. Each
 * PlayListTrackEntry in controller.tracks becomes an archive, local or cloud item according to its
 * source type, kept in list order. Entries that throw, and entries whose type is not 1, 2 or 3,
 * are left out, so the result may be shorter than tracks or even empty. The finished list is
 * optionally shuffled and then emitted once through onSuccess. invoke instead reuses b as an event
 * time and a as the flag for a_2.j.
 */
package com.applovin.exoplayer2.a;


import sessions.CloudServiceManager;

import io.reactivex.SingleEmitter;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import cloud.AbstractCloudService;

import app.media2.ArchiveFileSource;
import app.media2.ArchiveMediaItem;
import app.media2.CloudObjectItem;
import app.media2.LocalTrackItem;

import app.consent.ErrorLogger;

import io.reactivex.SingleOnSubscribe;

public final class t_2 implements SingleOnSubscribe {
    public final Object b;
    public final boolean a;

    public t_2(Object controller, boolean shuffle) {
        this.b = controller;
        this.a = shuffle;
    }

    @Override
    public void subscribe(SingleEmitter emitter)  {
        PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController) this.b;

        ArrayList mediaItems = new ArrayList();
        Iterator iterator = controller.tracks.iterator();

        while(iterator.hasNext()) {
            PlayListTrackEntry item = (PlayListTrackEntry) iterator.next();

            FileMetadataArchive archiveItem;

            try {
                // Source type 2 is an archived file; an entry with no archive record is logged and
                // skipped.
                if (item.getSourceType() == 2) {
                    archiveItem = item.getFileMetadataArchive();
                    if (archiveItem == null) {
                        ErrorLogger.logMessage("element in playlist not valid");
                        continue;
                    }

                    FileMetadataArchiveRepository.getInstance();
                    String uuidFile = item.getFileMetadataArchive().getUuidFile();
                    FileMetadataArchive archiveFromDB = FileMetadataArchiveRepository.findByUuid(uuidFile);
                    // Prefers the stored record found by uuid and falls back to the entry's own
                    // copy when none is found.
                    if (archiveFromDB != null) {
                        archiveItem = archiveFromDB;
                    }

                    // Writes the chosen record's path back onto the entry's copy, so both branches
                    // below see the same path; when no stored record was found, this sets the path
                    // to itself.
                    item.getFileMetadataArchive().setPathFile(archiveItem.getPathFile());
                    // The extension match ignores case, so mpv and MPV both qualify. Those become
                    // an ArchiveMediaItem built from the chosen record, and all other extensions
                    // become an ArchiveFileSource built from the entry's copy. A null extension
                    // throws here, and the outer catch drops the entry.
                    if (archiveItem.getExtensionFile().equalsIgnoreCase("mpv")) {
                        String titleTrack = item.getTitleTrack();
                        ArchiveMediaItem archiveMediaItem = new ArchiveMediaItem(archiveItem);
                        archiveMediaItem.customTitle = titleTrack;
                        mediaItems.add(archiveMediaItem);
                    } else {
                        FileMetadataArchive originalArchive = item.getFileMetadataArchive();
                        String titleTrack = item.getTitleTrack();
                        ArchiveFileSource archiveFileSource = new ArchiveFileSource(originalArchive);
                        archiveFileSource.customTitle = titleTrack;
                        mediaItems.add(archiveFileSource);
                    }
                } else {
                    AbstractCloudService cloudService;
                    // Type 3 wraps the local media-store metadata as it is. Type 1 rebuilds a
                    // cloud object from the stored cloud metadata and uses the track title as its
                    // name.
                    if (item.getSourceType() == 3) {
                        PlaylistTrackMetadataMediaStore fileMediaStorage = item.getFileMediaStorage();
                        mediaItems.add(new LocalTrackItem(fileMediaStorage));
                    } else if (item.getSourceType() == 1) {
                        CloudServiceObject cloudServiceObject = new CloudServiceObject();
                        cloudServiceObject.setUrlShowOrStream(item.getFileCloudMetadata().getUrlStreamFileCloud());
                        cloudServiceObject.setPath(item.getFileCloudMetadata().getPathCloudObject());
                        cloudServiceObject.setId(item.getFileCloudMetadata().getIdCloudFile());
                        cloudServiceObject.setMimeType(item.getFileCloudMetadata().getCloudMimeType());
                        cloudServiceObject.setName(item.getTitleTrack());
                        cloudServiceObject.setUrlThumbFile(item.getFileCloudMetadata().getUrlThumbFileCloud());

                        // Any failure while resolving the account or its service counts as having
                        // no service, so the track is still added, just without one.
                        try {
                            cloudService = CloudServiceManager.getInstance(controller.activity)
                                    .getService(CloudServiceManager
                                            .getInstance(controller.activity)
                                            .resolveAccount(item.getFileCloudMetadata().getAccountCloudName()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            cloudService = null;
                        }

                        if (cloudService == null) {
                            mediaItems.add(new CloudObjectItem(cloudServiceObject, null));
                        } else {
                            cloudService = CloudServiceManager.getInstance(controller.activity).
                                getService(
                                   CloudServiceManager.getInstance(controller.activity).
                                       resolveAccount(item.getFileCloudMetadata().getAccountCloudName())
                            );
                            CloudObjectItem cloudObjectItem = new CloudObjectItem(cloudServiceObject, cloudService);
                            if (item.getFileCloudMetadata().getCloudType() == 1) {
                                cloudObjectItem.isFolder = true;
                            }

                            mediaItems.add(cloudObjectItem);
                        }
                    }
                }
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
                ErrorLogger.logMessage("element in playlist not valid");
            }
        }

        // Shuffling runs after every item is built, and Collections.shuffle reorders the list in
        // place.
        if (a) {
            Collections.shuffle(mediaItems);
        }

        // Called once with the list, which may be empty. An exception thrown outside the per-entry
        // try, such as one from a null tracks list, escapes subscribe instead.
        emitter.onSuccess(mediaItems);
    }

    /**
     * Valid only when b holds a b.a_2; the shuffle field is passed as the boolean argument.
     */
    public void invoke(Object op) {
        a_2.j(
            (b.a_2) b, a, (b) op
        );
    }
}
