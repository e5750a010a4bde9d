package app.prefs;

import account.CloudAccount;
import sessions.CloudServiceManager;
import consumers.ArchiveCallback;
import ad.consumers.RealmSuggestionConsumer;
import dispatch.CallbackDispatcher;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.archive.ArchiveItemBase;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import ti.x_2;

/**
 * Static entry points that wrap dispatchers in hj.a_2, and that start downloads and tasks on
 * rj.a_2.c.
 */
public final class DownloadRxFactory {

    public static hj.a_2 createCloudTaskObservable(
            CloudServiceObject item,
            CloudAccount session,
            PlayListGroupEntry playListGroupEntry) {

        final CallbackDispatcher callbackDispatcher =
                new CallbackDispatcher(item, session, playListGroupEntry, 13);
        return new hj.a_2<>(callbackDispatcher);
    }

    public static hj.a_2 createArchiveObservable(
            FileMetadataArchive item, PlayListGroupEntry playListGroupEntry) {

        ArchiveCallback dispatcher =
                new ArchiveCallback(
                        27,
                        item,
                        playListGroupEntry);
        return new hj.a_2<>(dispatcher);
    }

    /**
     * customDir only needs to be non-null to move the download to external storage. storageDirPath
     * is appended to the chosen root and must start with a separator.
     */
    public static void startDownload(String storageDirPath, ArchiveItemBase item, final CloudAccount session, final CloudServiceManager downloadCreator, xi.a_2 onStart, String customDir) {

        DownloadOnSubscribe downloadOnSubscribe =
                new DownloadOnSubscribe(
                        customDir, storageDirPath,
                        item,
                        downloadCreator,
                        session);

        // The folder and task setup in DownloadOnSubscribe runs on subscription, not when it is
        // constructed.
        ti.b source = new cj.c_2(downloadOnSubscribe);
        AppExecutor.getInstance();
        x_2 scheduler = rj.a_2.c;
        ti.b subscribed = source.g(scheduler);
        AppExecutor.getInstance();
        cj.i observed = subscribed.d(scheduler);
        zi.a_2.h_2 errorConsumer = zi.a_2.d;
        new cj.k(observed, errorConsumer, onStart).e();
    }

    public static hj.a_2 createFolderObservable(String fileName) {
        RealmSuggestionConsumer dispatcher =
                new RealmSuggestionConsumer(fileName, 5);
        return new hj.a_2<>(dispatcher);
    }

    /**
     * Subscribes on rj.a_2.c like startDownload, but observes on ui.a_2.a() rather than on the
     * same scheduler.
     */
    public static void runTask(
            final ArchiveItemBase item,
            final CloudAccount session,
            final xi.g_2 resultConsumer) {

        CallbackDispatcher proxy =
                new CallbackDispatcher(
                        item,
                        session,
                        resultConsumer, 12);

        ti.b source = new cj.c_2(proxy);
        AppExecutor.getInstance();
        ti.b subscribed = source.g(rj.a_2.c);
        AppExecutor.getInstance();
        subscribed
                .d(ui.a_2.a())
                .e();
    }
}
