/*
 * Appends one new upload record, built from an UploadTask, to a JSON list of UploadItem kept in
 * the preference store under a fixed key. While holding the store's lock it reads and deserializes
 * the saved list, builds an item with state 1001 and the current time as creation time, records
 * the source kind and path, prepares the task's source, and then writes the whole list back. Doing
 * the read, append and write under one lock means another runnable that holds the same lock cannot
 * step in between and drop this entry.
 */
package app.download4;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sessions.ContentUriSource;
import timber.log.Timber;
import app.prefs.PreferenceStore;
import cloud.LocalFileSource;
import cloud.InputSource;
import app.download.UploadTask;
import uploads.UploadItem;

public final class CreateTaskRunnable implements Runnable {

    public final TransferTaskStore store;
    public final UploadTask task;

    public CreateTaskRunnable(TransferTaskStore storageData, UploadTask task) {
        this.store = storageData;
        this.task = task;
    }

    @Override
    public final void run() {

        final TransferTaskStore storageData = this.store;
        final UploadTask task = this.task;

        // The lock covers the whole read-modify-write of the list, so concurrent writers to the
        // same key are serialized.
        synchronized (storageData.lock) {

            Timber.i("CREATE  task status: uuid" + task.uuid + " , status: " + task.state);

            String items = PreferenceStore.getInstance(storageData.context, "tdownloader_preference")
                    .get(String.class, "user.preference.upload.tasks");
            final List<UploadItem> uploadItems = new ArrayList<>();

            // A null value means nothing has been saved yet, so the new item becomes the first
            // entry of an empty list.
            if (items != null) {
                uploadItems.addAll(new Gson().fromJson(items, new UploadTaskListReadToken().getType()));
            }

            final UploadItem uploadItem;
            uploadItem = new UploadItem();

            // set first time added
            uploadItem.uuid = task.uuid;
            uploadItem.createdAt = new Date().getTime();

            // New records always start in state 1001, the same initial value that
            // StorageTaskRunnable.saveNewTask gives new download entities.
            uploadItem.state = 1001;
            uploadItem.bytesDone = task.bytesDone;
            uploadItem.size = task.size;
            uploadItem.speed = task.speed;

            uploadItem.allowRange = task.allowRange;
            uploadItem.chunkSize = task.chunkSize;
            uploadItem.hasRange = task.allowTransferIn3g;
            uploadItem.destination = task.destination;

            uploadItem.etag = task.etag;

            InputSource source = task.source;
            // The source kind is stored as 1 for LocalFileSource and 2 for ContentUriSource; any
            // other source leaves sourceType and sourcePath at their defaults.
            if (source instanceof LocalFileSource) {
                uploadItem.sourceType = 1;
                uploadItem.sourcePath = ((LocalFileSource) source).path;
            } else if (source instanceof ContentUriSource) {
                uploadItem.sourceType = 2;
                uploadItem.sourcePath = ((ContentUriSource) source).uri;
            }

            // the size is read but not used
            String.valueOf(source.getSize());

            task.source.prepare();

            Timber.i("CREATE  itemsupload size: " + uploadItems.size());
            Timber.i("item added: " + new Gson().toJson(uploadItem));

            // The item is appended without checking its uuid, so creating the same task twice
            // stores two entries.
            uploadItems.add(uploadItem);
            String dataToSave = new Gson().toJson(uploadItems, new UploadTaskListWriteToken().getType());
            PreferenceStore.getInstance(storageData.context, "tdownloader_preference")
                    .put(dataToSave, "user.preference.upload.tasks");
        }
    }
}
