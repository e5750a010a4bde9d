package it.ixnenex.tdownloader.archive;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.DownloadRxFactory;
import app.prefs.FileUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One class serving three roles, chosen by kind. Kind 1 is the pull-to-refresh of an inner
 * folder (target an ArchiveInnerFolderViewController). Kind 2 joins the segments of a multi-part
 * HLS download (target its FileMetadataArchive) into one transport-stream file and emits its path.
 * Kind 3 adds archive items (target an ArrayList of ArchiveEntry) to the playlist it is applied
 * to. A target of the wrong type throws ClassCastException.
 */
public final class ArchiveFileExporter implements SwipeRefreshLayout.OnRefreshListener, SingleOnSubscribe, Function {
    public final Object target;
    public final int kind;

    public ArchiveFileExporter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Reloads the folder the controller shows, with its current root.
     */
    @Override
    public final void onRefresh() {
        ArchiveInnerFolderViewController controller = (ArchiveInnerFolderViewController) this.target;
        ((ArchiveFolderPresenter) controller.presenter).startSearch(controller.rootPath, controller.sortKey);
    }

    /**
     * The segments are the files beside the playlist (pathToHlsFileM3U8) except the playlist
     * itself, appended in segment order ("0.ts", "1.ts", ...). The result is written to the app
     * cache as "uuid.ts" and replaces an earlier file of the same name.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        FileMetadataArchive archive = (FileMetadataArchive) this.target;
        try {
            File playlist = new File(archive.getPathToHlsFileM3U8());
            File folder = playlist.getParentFile();
            if (folder == null || !folder.isDirectory()) {
                throw new IllegalStateException("segment folder not found");
            }
            File[] listed = folder.listFiles();
            List<File> segments = new ArrayList<>();
            if (listed != null) {
                for (File f : listed) {
                    if (f.isFile() && !f.getName().toLowerCase().endsWith("m3u8")) {
                        segments.add(f);
                    }
                }
            }
            Collections.sort(segments, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    long a = segmentNumber(first.getName());
                    long b = segmentNumber(second.getName());
                    if (a != b) {
                        return a < b ? -1 : 1;
                    }
                    return first.getName().compareTo(second.getName());
                }
            });
            File out = new File(TDownloadedApplication.getInstance().getCacheDir(), archive.getUuidFile().concat(".ts"));
            try (BufferedSink sink = Okio.buffer(Okio.sink(out))) {
                for (File segment : segments) {
                    try (BufferedSource source = Okio.buffer(Okio.source(segment))) {
                        sink.writeAll(source);
                    }
                }
            }
            emitter.onSuccess(out.getAbsolutePath());
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Number at the start of a segment name, e.g. 12 for "12.ts". Names without one sort last.
     */
    public static long segmentNumber(String name) {
        int end = 0;
        while (end < name.length() && Character.isDigit(name.charAt(end)) && end < 18) {
            end++;
        }
        return end == 0 ? Long.MAX_VALUE : Long.parseLong(name.substring(0, end));
    }

    /**
     * Adds every item to the playlist one after another and emits one result per file. A folder
     * item adds the archived files found inside it.
     */
    @Override
    public final Object apply(Object value) {
        final PlayListGroupEntry playlist = (PlayListGroupEntry) value;
        List<FileMetadataArchive> files = new ArrayList<>();
        for (Object o : (ArrayList) this.target) {
            FileMetadataArchive archive = (FileMetadataArchive) ((ArchiveEntry) o).getModel();
            if (archive == null || archive.getPathFile() == null) {
                continue;
            }
            File file = new File(archive.getPathFile());
            if (file.isDirectory()) {
                for (File f : FileUtils.listFilesRecursively(file)) {
                    FileMetadataArchive inner = FileMetadataArchiveRepository.findByPath(f.getPath());
                    if (inner != null) {
                        files.add(inner);
                    }
                }
            } else {
                files.add(archive);
            }
        }
        return Observable.fromIterable(files).concatMap(new Function<FileMetadataArchive, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(FileMetadataArchive file) {
                return DownloadRxFactory.createArchiveObservable(file, playlist).toObservable();
            }
        });
    }
}
