/*
 * Runs deferred work chosen by mode, casting the target to the type that mode expects. The modes
 * cover a consent status lookup, a permission-gated track picking step, a wait on a controller's
 * pending permission callback, and rebuilding download tasks from storage. Modes 0, 2 and 3 return
 * a Single or Completable for an Rx chain. The default mode reads the database synchronously and
 * returns the rebuilt DownloadTask list. Mode 2 wraps mode 3, so a new permission request waits
 * for an earlier one on the same controller.
 */
package app.billing;

import android.os.Build;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.EmptyListFallback;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;

import timber.log.Timber;
import io.reactivex.Completable;
import app.callbacks2.PermissionRequestTask;
import app.lazy.ResultHolder;
import app.download.DownloadEnums;
import app.media2.PickTracksConsumer;
import app.download2.FileDestination;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.Single;
import app.transfers.RealmHelper;
import app.download4.DownloadEntity;
import app.download4.DownloadTask;
import app.download4.HttpTransferManager;
import app.download4.TransferTaskRepository;
import app.download4.TransferIdRegistry;
import app.archivesearch.SearchActionHelper;
import io.reactivex.schedulers.Schedulers;
import it.ixnenex.tdownloader.TDownloadedApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskLoader implements Callable {
   /**
    * Selects the branch of call(); a target of the wrong type for the mode fails with
    * ClassCastException when call() runs.
    */
   public final int mode;
   public final Object target;

   public TaskLoader(final Object o, final int mode) {
      this.mode = mode;
      this.target = o;
   }

   @Override
   public final Object call() {
      switch (this.mode) {
         case 0: {
            ConsentManager2 consentManager = (ConsentManager2) this.target;
            ConsentManager.ConsentResult cachedStatus = consentManager.cachedStatus;
            Single single;
            // A cached status short-circuits the lookup. Otherwise a new Single is built and
            // flat-mapped through ConsentStatusMapper, so nothing runs until subscription.
            if (cachedStatus != null) {
               single = Single.just(cachedStatus);
            } else {
               android.support.v4.media.c_2 onSubscribe = new android.support.v4.media.c_2(16);
               Single observable = Single.create(onSubscribe);
               ConsentStatusMapper loader = new ConsentStatusMapper(consentManager);
               single = observable.flatMap(loader);
            }
            return single;
         }
         case 1:
            return com.vungle.ads.internal.g_2.a((ResultHolder) this.target);
         case 2: {
            PickTracksMediaStorageViewController controller2 = (PickTracksMediaStorageViewController) this.target;
            controller2.getClass();
            String[] permissions;
            // API 33 and up request the per-media READ_MEDIA_AUDIO and READ_MEDIA_VIDEO
            // permissions; older releases request the storage permissions.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
            } else {
                permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            }
            final TaskLoader callbackLoader = new TaskLoader(controller2, 3);
            final Completable deferred = Completable.defer(callbackLoader);
            final PermissionRequestTask permissionRequest = new PermissionRequestTask(controller2, permissions);
            final Single callableSingle = Single.defer((Callable) permissionRequest);
            // delaySubscription holds the permission request until the mode-3 Completable
            // completes. If that earlier callback errors, this Single errors without asking for
            // permission.
            final Single operation = callableSingle.delaySubscription(deferred);
            final PickTracksConsumer consumer = new PickTracksConsumer(controller2);
            // On success PickTracksConsumer receives the permission result; ignoreElement then
            // drops the value and keeps only completion or error.
            final Single merge = operation.doOnSuccess(consumer);
            return merge.ignoreElement();
         }
         case 3: {
            SingleSubject callback = ((BaseController) this.target).permissionCallback;
            // With no pending callback this completes at once; otherwise it completes when the
            // SingleSubject succeeds and passes through its error.
            return callback == null ? Completable.complete() : callback.ignoreElement();
         }
         default: {
            // rebuilds download tasks from the stored download entries
            TransferTaskRepository repository = (TransferTaskRepository) this.target;
            repository.getClass();
            Timber.d("THREAD USED: " + Thread.currentThread().getId() + " , " + Thread.currentThread().getId());
            List entities = new ArrayList<>();

            try {
               RealmHelper dao = repository.dao;
               dao.getClass();
               androidx.privacysandbox.ads.adservices.java.internal.a_2 query =
                     new androidx.privacysandbox.ads.adservices.java.internal.a_2(23, dao, null);
               Single observable = Single.create(query);
               EmptyListFallback fallback = new EmptyListFallback(24);
               // blockingGet waits on the calling thread for the query. Query errors go to the
               // EmptyListFallback handler, and anything still thrown is swallowed, leaving the
               // empty list so that recovery yields zero tasks.
               entities = (List) observable.onErrorReturn(fallback).blockingGet();
            } catch (Exception e) {
            }

            final ArrayList list = new ArrayList<>();
            for (DownloadEntity entity : (List<DownloadEntity>) entities) {
               File file = new File(entity.getTitle(), entity.realmGet$uuid());
               FileDestination destination;
               // Only destination type 1 gets a FileDestination. A single segment uses no suffix
               // and any other count uses "_part": segments 1 gives "", segments 4 gives "_part".
               // Other types leave fileStore null.
               if (entity.realmGet$destinationType() == 1) {
                  String suffix = entity.realmGet$segments() == 1 ? "" : "_part";
                  destination = new FileDestination(file, suffix);
               } else {
                  destination = null;
               }
               entity.realmGet$nameFile();
               String directory = entity.getTitle();
               int state = entity.realmGet$state();
               String uuid = entity.realmGet$uuid();
               boolean allowRange = entity.realmGet$allowRange();
               boolean useFileNameHint = entity.realmGet$useFileNameHint();
               int segments = entity.realmGet$segments();
               Boolean allowTransferIn3G = entity.realmGet$allowTransferIn3G();
               Boolean allowTransferOverLimit = entity.realmGet$allowTransferOverLimit();
               String failureReason = entity.realmGet$failureReason();
               String pauseReason = entity.realmGet$pauseReason();
               BrowserDownloadItem item = entity.getBrowserItem();
               long lastByteDownload = entity.realmGet$lastByteDownload();
               String etag = entity.realmGet$etag();
               Date lastModified = entity.realmGet$lastModified();
               long contentLength = entity.realmGet$contentLenght();
               boolean isFinalizing = entity.realmGet$isFinalizing();
               long startTime = entity.realmGet$startTimeOperation();
               Boolean convertToAudio = entity.realmGet$convertToAudioOnEndDownload();

               HttpTransferManager transferManager = repository.transferManager;
               // Each restored task uses the HTTP client of the repository's transfer manager.
               final DownloadTask task = new DownloadTask(transferManager.httpClient);
               task.uuid = uuid;
               task.startTime = startTime;
               task.item = item;
               // The task file uses the stored title as the directory and the uuid as the file
               // name.
               task.file = new File(directory, uuid);
               task.allowRange = allowRange;
               task.allowTransferIn3g = allowTransferIn3G;
               task.allowTransferOverLimit = allowTransferOverLimit;
               boolean finished = task.finished = useFileNameHint;
               task.segmentCount = segments;
               task.fileStore = destination;
               if (convertToAudio != null) {
                  task.convertToAudio = convertToAudio;
               }
               task.state = state;

               // Enum.valueOf throws on a null or unknown stored name; both cases leave
               // failureCode null rather than failing the restore. The pause reason below is
               // handled the same way.
               try {
                  task.failureCode = DownloadEnums.DownloadFailureReason.valueOf(failureReason);
               } catch (Exception e) {
                  task.failureCode = null;
               }

               try {
                  task.pauseCode = DownloadEnums.DownloadPauseReason.valueOf(pauseReason);
               } catch (Exception e) {
                  task.pauseCode = null;
               }

               task.finished = finished;
               task.bytesDone = lastByteDownload;
               task.lastModified = lastModified;
               task.etag = etag;
               task.totalBytes = contentLength;
               task.resumable = isFinalizing;
               task.convertToAudio = convertToAudio;
               task.transferManager = transferManager;
               // The finish (the move to its folder and the archive record) follows the restored
               // task's status, as the browser's and the cloud tasks' finish follows theirs.
               task.statusSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                     .subscribe(new SearchActionHelper(TransferIdRegistry.getInstance(TDownloadedApplication.getInstance().getApplicationContext())));
               // A task is added without waiting for its status subscription to emit, and the list
               // keeps the order the query returned.
               list.add(task);
            }

            Timber.d("size recovered tasks: " + list.size());
            return list;
         }
      }
   }
}
