/*
 * Completable body that prepares the folders for one cloud file download and creates its transfer
 * task. It wires the task's status stream to SearchActionHelper, queues the task with the
 * manager's transfer manager, and then completes at once. The caller supplies the target path, the
 * item, the manager and the account through the constructor. Completion means only that the task
 * was handed over; it says nothing about whether the transfer ran.
 */
package app.prefs;

import account.CloudAccount;
import sessions.CloudServiceManager;
import app.download4.TransferIdRegistry;
import app.archivesearch.SearchActionHelper;
import app.ads4.StartupState;
import app.download.BaseTransferTask;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.CloudArchiveItem;

import java.io.File;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class DownloadOnSubscribe implements CompletableOnSubscribe {

    public final String customDir;
    public final String storageDirPath;
    public final CloudArchiveItem item;

    public final CloudServiceManager downloadManager;
    public final CloudAccount session;

    public DownloadOnSubscribe(String customDir, String storageDirPath,
                               final CloudArchiveItem archiveItem,
                               CloudServiceManager downloadManager,
                               CloudAccount session) {
        this.customDir = customDir;
        this.storageDirPath = storageDirPath;
        this.item = archiveItem;

        this.downloadManager = downloadManager;
        this.session = session;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Exception {
        // By default the root is the "TDownloader" folder in the startup storage directory, with a
        // ".Downloads" cache folder inside it.
        File root = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        File cacheDir = new File(root, ".Downloads");

        try {
            // A non-null customDir switches the root to the external app folder. If that path is
            // null, the File constructor throws, the exception is swallowed, and both defaults
            // stay in place.
            if (customDir != null) {
                root =
                        new File(
                                AppUtils.getExternalStoragePath(
                                        TDownloadedApplication.getInstance()
                                                .getApplicationContext()));
                cacheDir = new File(root, ".Downloads");
            }
        } catch (Exception ignored) {
        }

        if (!cacheDir.exists())
            cacheDir.mkdirs();

        // storageDirPath is appended with no separator added, so root "/x/TDownloader" and
        // "/Music" give "/x/TDownloader/Music".
        String destinationDirPath = root.getAbsolutePath().concat(storageDirPath);
        File dirTo = new File(destinationDirPath);

        String name = ((CloudServiceObject) item.model).getName();

        if (!FileNameHelper.hasExtension(((CloudServiceObject) item.model).getName())) {
            if (item.title != null && item.title.length() > 0) {
                name = name.concat(".").concat(item.title);
            }
        }

        int index = name.indexOf(".");
        File destination = new File(destinationDirPath, name);
        if (destination.exists()) {
            if (index != -1) {
                String newName = name.substring(0, index) + System.currentTimeMillis() + name.substring(index);
                name = newName;
            } else
                name = name + System.currentTimeMillis();
        }

        CloudServiceManager downloadCreator = downloadManager;

        BaseTransferTask downloadTask =
                downloadCreator.transferManager.createFileTask(
                        dirTo, session.id, (CloudServiceObject) item.model, cacheDir);

        Scheduler scheduler = Schedulers.io();
        // Status updates are consumed on the io scheduler by a SearchActionHelper that holds the
        // transfer-id registry.
        Observable subscribed = downloadTask.statusSubject.subscribeOn(scheduler);
        AppExecutor.getInstance();
        Observable observed = subscribed.observeOn(scheduler);
        TransferIdRegistry registry =
                TransferIdRegistry.getInstance(
                        TDownloadedApplication.getInstance().getApplicationContext());
        observed.subscribe(new SearchActionHelper(registry));

        // Queueing happens on the computation scheduler and runs without waiting. A failure is
        // turned into false and discarded, so it never reaches the emitter.
        Single<Boolean> added = downloadCreator.transferManager.addTask(downloadTask);
        AppExecutor.getInstance();
        added
                .subscribeOn(Schedulers.computation())
                .onErrorReturnItem(Boolean.FALSE)
                .subscribe();
        emitter.onComplete();
    }
}
