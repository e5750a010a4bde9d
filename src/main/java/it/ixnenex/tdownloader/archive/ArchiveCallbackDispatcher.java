/*
 * Bundles several unrelated callbacks, chosen by kind. As an RxJava Function it pages through a
 * cloud folder listing. As a BiConsumer it reports a finished load or rename to a presenter's
 * view, and as a PlaylistActionListener it adds items to a playlist or opens the new-playlist
 * dialog. As a SingleOnSubscribe it deletes one archived local file and its record. The
 * two-argument constructor fixes kind 2 for paging, while the three-argument one lets the caller
 * set kind, owner and payload, which each method casts to what its branch expects, so a mismatched
 * pair fails with ClassCastException when the callback runs.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;

import account.CloudAccount;
import app.callbacks.CallbackDispatcher;
import cloud.AbstractCloudService;
import app.dispatch2.CallbackDispatcher2;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import app.prefs.FileUtils;

import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback multiuso dell'archivio: paginazione delle cartelle cloud,
 * esiti delle operazioni, azioni sulle playlist e cancellazione di un
 * file locale.
 *
 * <p>Il comportamento dipende da {@code kind}.</p>
 */
public final class ArchiveCallbackDispatcher implements BiConsumer, Function, SingleOnSubscribe, PlaylistActionListener {
    /**
     * Selects the branch. accept treats 0 as the cloud-folder load and every other value as the
     * rename result. The playlist methods treat 4 as the cloud controller and every other value as
     * the root-files controller. apply and subscribe never read it.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ArchiveCallbackDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Paging setup: the folder path is kept in owner and the service in payload, and apply casts
     * them back in that same order.
     */
    public ArchiveCallbackDispatcher(AbstractCloudService cloudService, String folderPath) {
        this.kind = 2;
        this.payload = cloudService;
        this.owner = folderPath;
    }

    /**
     * Turns one listing page into an Observable that emits that page and then, if hasMore is set,
     * the pages fetched with its continuation data. For pages A and B with hasMore and C without
     * it, the result emits A, B, C and stops at C because nothing more is concatenated.
     */
    @Override
    public final Object apply(Object o) throws Exception {
        CloudServiceListInFolderModel model = (CloudServiceListInFolderModel)o;
        Observable pages = Observable.just(model);
        if (model.isHasMore()) {
            // the next page is expanded recursively with this same function
            String dataForContinue = model.getDataForContinue();
            // concatWith subscribes to the next listFolder call only after the current page has
            // been emitted and completed, so pages are requested one at a time and arrive in
            // order.
            pages = pages.concatWith(((AbstractCloudService)this.payload).listFolder((String)this.owner, dataForContinue).toObservable()
                    .concatMap(this));
        }

        return pages;
    }

    /**
     * Receives the (value, error) pair of a Single; only the error is read, and on success the
     * view gets payload rather than the emitted value.
     */
    @Override
    public final void accept(Object o, Object o1) {
        Throwable error;
        ArchiveCloudFolderPresenter folderPresenter;
        ArchiveFolderPresenter archivePresenter;
        switch(this.kind) {
            case 0:
                error = (Throwable)o1;
                folderPresenter = (ArchiveCloudFolderPresenter)this.owner;
                // The flag is reset whatever the outcome and whether or not a view is attached.
                folderPresenter.loadingDetails = false;
                // Every view access is null-checked, so with a detached view the result is dropped
                // without any UI update.
                if (folderPresenter.getView() != null) {
                    folderPresenter.getView().cancelAllDialogs();
                }

                // On success the list held in payload, not the emitted value, is handed to the
                // view.
                if (error != null) {
                    if (folderPresenter.getView() != null) {
                        folderPresenter.getView().showLoadDataError();
                    }
                } else if (folderPresenter.getView() != null) {
                    ((ArchiveCloudFolderView)folderPresenter.getView()).onItemsAdded((ArrayList)this.payload);
                }
                break;
            default:
                error = (Throwable)o1;
                archivePresenter = (ArchiveFolderPresenter)this.owner;
                // Every kind other than 0 lands here. owner must be an ArchiveFolderPresenter and
                // payload a MediaFileItem.
                archivePresenter.running = false;
                if (archivePresenter.getView() != null) {
                    archivePresenter.getView().hideProgress();
                }

                // Any error is reported as a rename error; on success the view is told that the
                // item kept in payload changed.
                if (error != null) {
                    if (archivePresenter.getView() != null) {
                        archivePresenter.getView().onRenameError();
                    }
                } else if (archivePresenter.getView() != null) {
                    archivePresenter.getView().onItemChanged((MediaFileItem)this.payload);
                }
        }

    }

    /**
     * Adds the entries held in payload to the playlist at position. Kind 4 maps each cloud item
     * through ArchiveDeleteTask, whose (account, entry) constructor sets kind 1 so that apply
     * builds a cloud task, and reports the collected list to ArchiveLoadCallback mode 2. Other
     * kinds expand the list with concatMapIterable, process each element in order with
     * RootFilesCallback and report to ArchiveTaskCallback mode 3.
     */
    @Override
    public final void onPlaylistSelected(int position, List playlists) {
        PlayListGroupEntry entry;
        Single single;
        switch(this.kind) {
            case 4:
                entry = (PlayListGroupEntry)playlists.get(position);
                ArchiveCloudFolderViewController cloudController = (ArchiveCloudFolderViewController)this.owner;
                ArchiveCloudFolderPresenter folderPresenter = (ArchiveCloudFolderPresenter)cloudController.presenter;
                CloudAccount account = cloudController.account;
                // flatMap may run and finish items in any order, unlike the concatMap chain in the
                // default branch, which keeps them sequential.
                single = Observable.fromIterable((ArrayList)this.payload).flatMap(new ArchiveDeleteTask(account, entry)).toList();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new ArchiveLoadCallback(folderPresenter, 2));
                break;
            default:
                entry = (PlayListGroupEntry)playlists.get(position);
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter)((ArchiveRootFilesViewController)this.owner).presenter;

                        single = Observable.just((ArrayList)this.payload)
                                .concatMapIterable(new CallbackDispatcher(1))
                                .concatMap(new RootFilesCallback(entry, 0))
                                .toList();

                        // Work runs on the io scheduler and the result is delivered on the main
                        // thread, where the presenter's view can be updated.
                        Single observed = single.subscribeOn(Schedulers.io());
                        observed.observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumerSingleObserver<>(new ArchiveTaskCallback(archivePresenter, 3)));
        }

    }

    /**
     * Opens the new-playlist dialog with an empty initial text. The callback built here is given
     * the controller and the payload list; kind 4 uses the cloud controller and other kinds use
     * the root-files controller.
     */
    @Override
    public final void onCreatePlaylistRequested() {
        switch(this.kind) {
            case 4:
                ArchiveCloudFolderViewController cloudController = (ArchiveCloudFolderViewController)this.owner;
                Context cloudContext = cloudController.context;
                cloudController.showContentDialog(
                        cloudContext, R.string.title_new_playlist,
                        cloudContext.getResources().getString(R.string.new_playlist_hint),
                        "",
                        new CallbackDispatcher2(13, cloudController, (ArrayList)this.payload),
                        R.color.playlist_primary,
                        R.string.create
                );
                break;
            default:
                ArchiveRootFilesViewController rootController = (ArchiveRootFilesViewController)this.owner;
                Context rootContext = rootController.context;
                rootController.showContentDialog(
                        rootContext, R.string.title_new_playlist,
                        rootContext.getResources().getString(R.string.new_playlist_hint),
                        "",
                        new androidx.privacysandbox.ads.adservices.java.internal.a_2(15, rootController, (ArrayList)this.payload),
                        R.color.playlist_primary,
                        R.string.create
                );
        }

    }

    /**
     * Builds exactly the same dialog as onCreatePlaylistRequested for both kinds, so the two entry
     * points behave alike.
     */
    @Override
    public final void onCreatePlaylistClicked() {
        switch(this.kind) {
            case 4:
                ArchiveCloudFolderViewController cloudController = (ArchiveCloudFolderViewController)this.owner;
                Context cloudContext = cloudController.context;
                cloudController.showContentDialog(
                        cloudContext, R.string.title_new_playlist,
                        cloudContext.getResources().getString(R.string.new_playlist_hint),
                        "",
                        new CallbackDispatcher2(13, cloudController, (ArrayList)this.payload),
                        R.color.playlist_primary,
                        R.string.create
                );
                break;
            default:
                ArchiveRootFilesViewController rootController = (ArchiveRootFilesViewController)this.owner;
                Context rootContext = rootController.context;
                rootController.showContentDialog(
                        rootContext, R.string.title_new_playlist,
                        rootContext.getResources().getString(R.string.new_playlist_hint),
                        "",
                        new androidx.privacysandbox.ads.adservices.java.internal.a_2(15, rootController, (ArrayList)this.payload),
                        R.color.playlist_primary,
                        R.string.create
                );
        }

    }

    /**
     * Order matters here. The record is looked up first, then the file is removed from disk, then
     * the record is deleted. If the disk delete fails while the file still exists, an exception is
     * thrown and the record is kept.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) throws Exception {
        FileMetadataArchive file = (FileMetadataArchive)this.payload;
        String nameFile = file.getNameFile();
        String pathFolderRelativeToRoot = file.getPathFolderRelativeToRoot();
        FileMetadataArchive archive = FileMetadataArchiveRepository.findByNameAndFolder(nameFile, pathFolderRelativeToRoot);
        File localFile = new File(file.getPathFile());
        // A directory is removed recursively without checking the result. A plain file fails only
        // if delete returns false and the file still exists, so a file that is already gone counts
        // as deleted.
        if (localFile.isDirectory()) {
            FileUtils.deleteRecursively(localFile);
        } else if (!localFile.delete() && localFile.exists()) {
            throw new Exception("file deletion error");
        }

        FileMetadataArchiveRepository.delete(archive);
        // Emits the payload metadata, not the record found by the lookup.
        emitter.onSuccess(file);
    }

}
