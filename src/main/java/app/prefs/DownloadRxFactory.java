/*
 * Builds RxJava sources for cloud items, archive entries, folder suggestions and file details. The
 * create* methods and loadFileDetails return sources that do nothing until the caller subscribes.
 * startDownload and runTask subscribe by themselves and return nothing. Each CloudArchiveItem
 * passes its CloudServiceObject model to the dispatchers or the cloud service.
 */
package app.prefs;

import account.CloudAccount;
import sessions.CloudServiceManager;
import ad.consumers.RealmSuggestionConsumer;
import app.dispatch2.CallbackDispatcher;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.CloudArchiveItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Static entry points that wrap dispatchers in Single.create, and that start downloads and tasks on
 * Schedulers.io().
 */
public final class DownloadRxFactory {

    /**
     * Each subscription runs the same dispatcher instance, created here with the item, the account
     * and the playlist entry.
     */
    public static Single createCloudTaskObservable(
            CloudServiceObject item,
            CloudAccount session,
            PlayListGroupEntry playListGroupEntry) {

        final CallbackDispatcher callbackDispatcher =
                new CallbackDispatcher(item, session, playListGroupEntry, 13);
        return Single.create(callbackDispatcher);
    }

    public static Single createArchiveObservable(
            FileMetadataArchive item, PlayListGroupEntry playListGroupEntry) {

        ad.consumers.CallbackDispatcher dispatcher =
                new ad.consumers.CallbackDispatcher(
                        27,
                        item,
                        playListGroupEntry);
        return Single.create(dispatcher);
    }

    /**
     * onStart runs on an io thread once DownloadOnSubscribe has queued the task, not when the
     * transfer ends. Both the target folder and the cache folder are resolved inside
     * DownloadOnSubscribe.
     */
    public static void startDownload(String storageDirPath, CloudArchiveItem item, final CloudAccount session, final CloudServiceManager downloadCreator, Action onStart, String customDir) {

        DownloadOnSubscribe downloadOnSubscribe =
                new DownloadOnSubscribe(
                        customDir, storageDirPath,
                        item,
                        downloadCreator,
                        session);

        Completable source = Completable.create(downloadOnSubscribe);
        AppExecutor.getInstance();
        Scheduler scheduler = Schedulers.io();
        Completable subscribed = source.subscribeOn(scheduler);
        AppExecutor.getInstance();
        Completable observed = subscribed.observeOn(scheduler);
        observed.doOnComplete(onStart).subscribe();
    }

    /**
     * Wraps a RealmSuggestionConsumer for fileName; nothing runs until the Single is subscribed.
     */
    public static Single createFolderObservable(String fileName) {
        RealmSuggestionConsumer dispatcher =
                new RealmSuggestionConsumer(fileName, 5);
        return Single.create(dispatcher);
    }

    /**
     * Subscribes on Schedulers.io() like startDownload, but observes on AndroidSchedulers.mainThread() rather than on the
     * same scheduler.
     */
    public static void runTask(
            final CloudArchiveItem item,
            final CloudAccount session,
            final Consumer resultConsumer) {

        // The results go to resultConsumer through the dispatcher, since the Completable is
        // subscribed here with no handlers.
        CallbackDispatcher proxy =
                new CallbackDispatcher(
                        item,
                        session,
                        resultConsumer, 12);

        Completable source = Completable.create(proxy);
        AppExecutor.getInstance();
        Completable subscribed = source.subscribeOn(Schedulers.io());
        AppExecutor.getInstance();
        subscribed
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Fetches the current details of a cloud item through its account's service on
     * Schedulers.io() and delivers them on the main thread as a new CloudArchiveItem, filled as
     * ArchiveCloudFolderPresenter.loadItemDetails fills its rows. An account without a service
     * gives an error, not a throw.
     */
    public static Single loadFileDetails(final CloudArchiveItem item, final CloudAccount session) {
        // Because of defer, the service lookup and the metadata request run at subscription time
        // on the io thread, and each subscription makes a fresh request.
        Single metadata = Single.defer(new java.util.concurrent.Callable<io.reactivex.SingleSource<Object>>() {
            @Override
            public io.reactivex.SingleSource<Object> call() {
                return CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext())
                        .getService(session).getMetadata((CloudServiceObject) item.getModel());
            }
        });
        return AppExecutor.observeOnMainThread(metadata.subscribeOn(Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object obj) {
                // Builds a new item instead of updating the one passed in, so callers must use the
                // emitted value to see fresh details.
                CloudArchiveItem details = new CloudArchiveItem();
                ArchiveCloudFolderPresenter.fillItemModel((CloudServiceObject) obj, details);
                return details;
            }
        }));
    }
}
