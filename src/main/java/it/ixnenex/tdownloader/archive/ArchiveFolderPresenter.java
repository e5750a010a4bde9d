/*
 * Drives the local archive screen for an attached ArchiveRootFilesView: a debounced live search,
 * opening a file, creating folders, bulk deletion, and recursive move or copy of folders on disk
 * together with their FileMetadataArchive records. Long operations run on the io scheduler and
 * hand their results back on the main thread. The running flag admits one open or delete at a
 * time, and searching does the same for startSearch. Both flags are cleared when the view detaches
 * without retention, which also disposes the live search and any pending subscription.
 */
package it.ixnenex.tdownloader.archive;

import android.util.Log;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import repository.ArchiveRepository;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import app.callbacks.CallbackDispatcher;
import sessions.CloudServiceManager;
import app.ads4.StartupState;
import app.prefs.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class ArchiveFolderPresenter extends MvpBasePresenter<ArchiveRootFilesView> {

    /**
     * Supplies results both to the live search stream and to startSearch.
     */
    public ArchiveRepository repository;
    public boolean searching = false;
    /**
     * Set by openFile and deleteItems to block overlapping work; deleteItems clears it in its
     * result callback, and a final detach clears it too.
     */
    public boolean running = false;
    public Disposable searchDisposable;
    public FileMetadataArchiveRepository archiveRepository;

    /**
     * Disposed on final detach along with the live search.
     */
    public BiConsumerSingleObserver<MediaFileItem> pendingSubscription;
    public ArchiveEntry selectedItem;

    public CloudServiceManager cloudServiceManager;
    public String searchQuery;

    @Override
    public void attachView(ArchiveRootFilesView view) {
        super.attachView(view);
        // A view that reattaches while an open or delete is still in flight gets the loading state
        // back at once.
        if (running)
            view.showLoading();

        String searchQuery = getView().getSearchText();

        // Disposing the previous subscription first stops repeated attaches from stacking several
        // live searches on the same query stream.
        if (searchDisposable != null)
            searchDisposable.dispose();
        searchDisposable = view.getSearchObservable()
                .debounce(300L, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(newQuery-> repository.search(newQuery))
                .map(new Function<List<ArchiveEntry>, List<ArchiveEntry>>() {
                    @Override
                    public List<ArchiveEntry> apply(List<ArchiveEntry> archiveEntries) throws Exception {
                        // Copies results into a fresh list, so a null or empty result becomes an
                        // empty list rather than null.
                        List<ArchiveEntry> list = new ArrayList<>();
                        if(archiveEntries!=null && archiveEntries.size()>0) {
                            for (ArchiveEntry entry : archiveEntries) {
                                list.add(entry);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ArchiveResultCallback(this, 1))
                .subscribe(new ArchiveTaskCallback(this, 1),
                new ArchiveExportCallback(this, 0));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // A retained instance keeps its flags and subscriptions, so work in flight survives the
        // view being recreated.
        if(! retainInstance) {

            searching = false;
            running = false;

            if(repository != null)
                repository.l();
            if(pendingSubscription != null)
                pendingSubscription.dispose();
            if(searchDisposable != null)
                searchDisposable.dispose();
        }
    }

    public void openFile(FileMetadataArchive fileMetadata) {

        // Ignored while another open or delete is running.
        if(running)
            return;

        running = true;

        if(getView() != null) {
            getView().showLoading();
        }

        // The folder is everything before the last slash, so "/root/music/a.mp3" gives
        // "/root/music". The path must contain a slash; otherwise lastIndexOf returns -1 and
        // substring throws.
        String folderPath = fileMetadata.getPathFile().substring(0, fileMetadata.getPathFile().lastIndexOf("/"));

        Single observable = new SingleCreate<>(new com.applovin.impl.mediation.debugger.ui.a.g_2(fileMetadata.getPathFile(), folderPath, fileMetadata.getNameFile(), fileMetadata.getPathFolderRelativeToRoot(),4));
        CallbackDispatcher.observeOnMainThread(observable.subscribeOn(Schedulers.io()))
                .subscribe(
                new BiConsumerSingleObserver<>(new ArchiveResultCallback(this, 2)));
    }

    public void createFolder(String pathRoot, String folderName, String customDirectoryPath) {
        File fileRoot;
        // A non-empty custom directory replaces the default TDownloader folder under the storage
        // directory.
        if (customDirectoryPath != null && customDirectoryPath.length()>0) {
            fileRoot = new File(customDirectoryPath);
        } else {
            fileRoot = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        }
        String pathRootDownload = fileRoot.getAbsolutePath();
        String pathToCreate;
        // The root "/" means the download root itself. Folder "x" under root R becomes "R/x",
        // while pathRoot "music" gives "R/music/x".
        if (!pathRoot.equalsIgnoreCase("/")) {
            pathToCreate = pathRootDownload.concat("/").concat(pathRoot).concat("/").concat(folderName);
        } else {
            pathToCreate = pathRootDownload.concat("/").concat(folderName);
        }
        File newFolder = new File(pathToCreate);
        // mkdir creates only the last level, so the parent must already exist. An existing folder
        // or a failed mkdir leaves the view unnotified.
        if (!newFolder.exists()) {
            if (newFolder.mkdir()) {
                if (getView() != null) getView().onFolderCreated(folderName);
            }
        }
    }

    public void deleteItems(ArrayList<MediaFileItem> infos) {
        // Ignored while another open or delete is running.
        if(running)
            return;

        running = true;
        if (getView() != null) getView().showLoading();

        Single single = Observable.fromIterable(infos)
                .flatMap(info-> {
                    // Each item gets its own delete task. A failing task is replaced by an empty
                    // stream, so one failure neither stops the others nor reaches the subscriber,
                    // and the collected list holds only values from tasks that emitted.
                    return new SingleCreate<>(new ArchiveDeleteTask(ArchiveFolderPresenter.this,info, 2))
                            .toObservable()
                            .onErrorResumeNext(Observable.empty());
                })
                .toList();
        CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()))
                .subscribe(new BiConsumerSingleObserver<>(new BiConsumer<List<Object>, Throwable>() {
                    @Override
                    public void accept(List<Object> res, Throwable err) throws Exception {
                        // Cleared before the view is checked, so a new operation can start even
                        // when no view is attached.
                        running = false;
                        if (getView() != null) getView().releaseDialogs();
                        if(err != null) {
                            if (getView() != null) getView().onDeleteFilesError(res);
                        } else {
                            ArrayList<MediaFileItem> removed = new ArrayList<>();
                            // Each collected value is cast to MediaFileItem before it is reported
                            // as removed.
                            for (Object o : res) removed.add((MediaFileItem) o);
                            if (getView() != null) getView().onFilesRemoved(removed);
                        }
                    }
                }));
    }

    /**
     * Moves every file under folder, mirroring subfolders under destinationFolder, and updates the
     * records. Files without a record are only renamed, with no copy fallback. listFiles returns null for an
     * unreadable directory, and the loop then throws.
     */
    public void moveFolder(String folder, String destinationFolder, String currentRoot) throws Exception {
            File dir = new File(folder);
            if (dir.isDirectory())
            {
                File[] listFile = dir.listFiles();
                for (File f : listFile) {
                    if (f.isDirectory()) {
                        // Each level appends the subfolder name, so moving "/src" to "/dest" sends
                        // the contents of "/src/b" to "/dest/b".
                        moveFolder(f.getPath(), destinationFolder.concat("/").concat(f.getName()), currentRoot);
                    } else {
                        String fp = f.getPath();
                        FileMetadataArchive fl = FileMetadataArchiveRepository.findByPath(fp);
                        if(fl != null) {
                            String oldPath = fl.getPathFile();
                            String oldRoot = oldPath.substring(0, oldPath.lastIndexOf(fl.getPathFolderRelativeToRoot()));
                            String finalRoot;

                            // A null currentRoot means the default download directory.
                            if(currentRoot != null)
                                finalRoot = currentRoot;
                            else
                                finalRoot = AppUtils.getDownloadDirectory();

                            int index = oldPath.lastIndexOf(fl.getPathFolderRelativeToRoot());

                            String restOldPath = oldPath.substring(index + fl.getPathFolderRelativeToRoot().length());

                            // Worked example: path "/root/music/song.mp3" with relative folder
                            // "/music" gives index 5 and rest "/song.mp3". With root "/root" and
                            // destination "/videos" this yields "/root/videos//song.mp3", which
                            // the next line turns into "/root/videos/song.mp3".
                            String newPath = finalRoot.concat(destinationFolder.concat("/")).concat(restOldPath);
                            // replace removes every doubled slash in the path, not only the one at
                            // the join.
                            newPath = newPath.replace("//","/");

                            File src = new File(f.getPath());
                            File dst = new File(newPath);
                            // Target parent folders are created first, so the rename or the copy
                            // can write into them.
                            new File(dst.getParent()).mkdirs();

                            boolean moved = src.renameTo(dst);
                            // rename failed: copy the file and delete the original
                            if (! moved) {
                                File in = new File(src.getAbsolutePath());
                                File out = new File(dst.getAbsolutePath());
                                // The copy is streamed through Okio, and the source is deleted
                                // only after writeAll returns. Any stream error is rethrown as a
                                // generic exception.
                                try(Source src2=Okio.source(in);BufferedSink dst2=Okio.buffer(Okio.sink(out))){
                                    dst2.writeAll(src2);
                                    moved = in.delete();
                                } catch (Exception e) {
                                    throw new Exception("error move file local");
                                }
                            }
                            // Reached when, after a fallback copy, the original could not be
                            // deleted.
                            if (! moved) {
                                Log.d("movefolder","not moved");
                                throw new Exception("error move file local");
                            }
                            // The record follows the file: it takes the new absolute path, and
                            // destinationFolder, including any mirrored subfolders, becomes its
                            // relative folder.
                            fl.setPathFile(newPath);
                            fl.setPathFolderRelativeToRoot(destinationFolder);

                            FileMetadataArchiveRepository.saveArchive(fl);
                        } else {
                            // A file with no record yet (not listed so far) moves too, as the caller
                            // deletes the source folder afterwards.
                            File dst = new File((currentRoot != null ? currentRoot : AppUtils.getDownloadDirectory()).concat(destinationFolder), f.getName());
                            dst.getParentFile().mkdirs();
                            if (! f.renameTo(dst)) throw new Exception("error move file local");
                        }
                    }
                }
            }
    }

    /**
     * Recursively copies files under folder into destinationFolder, mirroring subfolders and
     * deriving each target path from the file's record exactly as moveFolder does. Only files that
     * have a record are copied, and the sources stay in place. Each copy gets a new record with a
     * fresh UUID, the current time and destinationFolder as its relative folder. Name, type, size,
     * extension, external flag and stream path come from the source record. An unreadable
     * directory makes listFiles return null, and the loop then throws.
     */
    public void copyFolder(String folder, String destinationFolder, String currentRoot) throws Exception {
        File dir = new File(folder);
        if (dir.isDirectory())
        {
            File[] listFile = dir.listFiles();
            for (File f : listFile) {
                if (f.isDirectory()) {
                    copyFolder(f.getPath(), destinationFolder.concat("/").concat(f.getName()), currentRoot);
                } else {
                    String fp = f.getPath();
                    FileMetadataArchive fl = FileMetadataArchiveRepository.findByPath(fp);
                    if(fl != null) {
                        Log.d("copyfolder","elem: "+fl.getNameFile());
                        Log.d("copyfolder","meta path to move: "+fl.getPathFile());
                        Log.d("copyfolder","meta relative path to move: "+fl.getPathFolderRelativeToRoot());
                        String oldPath = fl.getPathFile();
                        String oldRoot = oldPath.substring(0, oldPath.lastIndexOf(fl.getPathFolderRelativeToRoot()));
                        String finalRoot;
                        if(currentRoot != null)
                            finalRoot = currentRoot;
                        else
                            finalRoot = AppUtils.getDownloadDirectory();

                        int index = oldPath.lastIndexOf(fl.getPathFolderRelativeToRoot());

                        String restOldPath = oldPath.substring(index + fl.getPathFolderRelativeToRoot().length());

                        String newPath = finalRoot.concat(destinationFolder.concat("/")).concat(restOldPath);
                        newPath = newPath.replace("//","/");
                        Log.d("copyfolder","meta path new: "+newPath);

                        File src = new File(f.getPath());
                        File dst = new File(newPath);
                        new File(dst.getParent()).mkdirs();
                        // A failed insert throws inside the try and, like any stream error, is
                        // rethrown as the same generic exception. The file already written to disk
                        // stays.
                        try(Source src2=Okio.source(src);BufferedSink dst2=Okio.buffer(Okio.sink(dst))){
                            dst2.writeAll(src2);
                            if (!FileMetadataArchiveRepository.insertArchive(fl.getNameFile(), dst.getAbsolutePath(), fl.getMimeTypeFile(), UUID.randomUUID().toString(),
                                    fl.getSizeFile(), destinationFolder, new Date().getTime(), fl.getExtensionFile(), fl.isFromExt(), fl.getPathToHlsFileM3U8())) {
                                throw new Exception("error copy file local");
                            }
                        } catch (Exception e) {
                            throw new Exception("error copy file local");
                        }
                    }
                }
            }
        }
    }

    public void startSearch(String searchQuery, String currentRoot) {
        // Ignored while searching is set.
        if (searching) return;

        searching = true;
        if (getView() != null)
            getView().showProgress();

        // The arguments are positional: the query, then Boolean.FALSE, then the root, which may be
        // null.
        repository.execute(new ArchiveExportCallback(ArchiveFolderPresenter.this, 4), new Object[]{searchQuery, Boolean.FALSE, currentRoot});
    }

}
