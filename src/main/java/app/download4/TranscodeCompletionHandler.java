/*
 * Handles the result of converting a downloaded file to audio for a DownloadFileWorker. It
 * receives a Pair of files or a Throwable. On failure it only notifies the callback. On success it
 * points the task's item at the new m4a file, resumes the task, saves it asynchronously and
 * reports the file. In both cases it deletes outputFile and removes the task's identifier from the
 * registry.
 */
package app.download4;

import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.prefs.AppExecutor;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.transfermanager.TransferTask;

import java.io.File;

public final class TranscodeCompletionHandler implements BiConsumer {
    public final DownloadFileWorker task;
    public final File outputFile;

    public TranscodeCompletionHandler(DownloadFileWorker downloadFileWorker,
                                      File file) {
        this.task = downloadFileWorker;
        this.outputFile = file;
    }

    @Override
    public void accept(Object argument, Object throwable) {
        // Only pair.second, the produced audio file, is used.
        Pair<File, File> pair = (Pair<File, File>) argument;
        Throwable throwablex = (Throwable) throwable;
        DownloadFileWorker downloadFileWorker = this.task;
        TransferTask task = downloadFileWorker.task;
        File file = this.outputFile;
        // On failure the task item is left as it was; only onFileFailed is sent.
        if (throwablex != null) {
            DownloadFileWorker.DownloadCallback listener = downloadFileWorker.callback;
            if (listener != null) {
                listener.onFileFailed();
            }
        } else {
            DownloadTask downloadTask = (DownloadTask) task;
            downloadTask.item.setNameFile(downloadFileWorker.name);
            downloadTask.item.setFinalPath(downloadFileWorker.destinationDir);
            downloadTask.item.setContentLenght(((File) pair.second).length());
            downloadTask.item.setExtension("m4a");
            downloadTask.item.setMimetype(MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4a"));
            // totalBytes is set to the new file's length, matching the item's content length set
            // above.
            downloadTask.totalBytes = ((File) pair.second).length();
            // State is set to 5 before resume() is called on the task.
            downloadTask.state = 5;
            DownloadTask downloadTask2 = downloadTask;
            downloadTask2.resume();
            TDownloadedApplication application = TDownloadedApplication.getInstance();
            // The update runs on Schedulers.single, so the caller does not wait for it, and the
            // callback below may fire before the save completes.
            Completable updateTaskInternal = application.dataStore.updateTask(task);
            AppExecutor.getInstance();
            Scheduler singleScheduler = Schedulers.single();
            Completable upstream = updateTaskInternal.subscribeOn(singleScheduler);
            AppExecutor.getInstance();
            upstream.observeOn(singleScheduler).subscribe();

            DownloadFileWorker.DownloadCallback listener2 = downloadFileWorker.callback;
            if (listener2 != null) {
                listener2.onFileReady((File) pair.second, downloadFileWorker.mimeType);
            }

        }
        // The source file is deleted on both paths, and the boolean result of delete is ignored.
        file.delete();
        TransferIdRegistry registry = downloadFileWorker.finishedListener;
        if (registry != null) {
            // Removes the identifier taken from task.info() so the registry stops tracking this
            // transfer.
            registry.removeIdentifier(task.info().getIdentifier());
        }
    }

}
