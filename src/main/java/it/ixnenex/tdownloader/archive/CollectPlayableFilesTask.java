/*
 * Builds the play queue for a folder on whichever thread runs it. It walks the entries in order,
 * keeps those with audio or video names that are not FLAC or QuickTime, wraps each as a media
 * source, and records where the selected entry lands.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.tdownloader.model.FileMetadataArchive;
import app.media2.ArchiveFileSource;
import app.media2.ArchiveMediaItem;
import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CollectPlayableFilesTask implements Runnable {

    public final List items;
    public final ArrayList playableFiles;
    public final ArchiveEntry selected;
    public final int[] selectedIndex;

    public CollectPlayableFilesTask(ArrayList items,
                                    ArrayList playableFiles,
                                    ArchiveEntry selected,
                                    int[] selectedIndex) {
        this.items = items;
        this.playableFiles = playableFiles;
        this.selected = selected;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void run() {
        for (Object o : items) {
            ArchiveEntry item = (ArchiveEntry) o;
            FileMetadataArchive m = (FileMetadataArchive) item.getModel();
            String ext = m.getExtensionFile();
            if (AppUtils.isFlac(ext) || AppUtils.isQuickTime(ext)) continue;
            if (ext == null) continue;
            String name = item.getName();
            if (!(AppUtils.isVideoExtension(name) || AppUtils.isAudioExtension(name))) continue;
            // Extension mpv, in any letter case, gets an ArchiveMediaItem; every other kept file
            // gets an ArchiveFileSource.
            if (ext.equalsIgnoreCase("mpv")) {
                playableFiles.add(new ArchiveMediaItem(m));
            } else {
                playableFiles.add(new ArchiveFileSource(m));
            }
            // UUIDs are compared ignoring case, and the index counts only kept files: for a.txt,
            // b.mp3 and c.mp4 with c selected, the queue is b, c and the index is 1.
            if (m.getUuidFile().equalsIgnoreCase(
                    ((FileMetadataArchive) selected.getModel()).getUuidFile())) {
                selectedIndex[0] = playableFiles.size() - 1;
            }
        }
    }
}
