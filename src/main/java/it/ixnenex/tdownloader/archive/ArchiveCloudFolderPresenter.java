/*
 * Presents one cloud account's folder to an ArchiveCloudFolderView. It lists folders and fetches
 * item metadata through cloudRepository on the IO scheduler, delivers results on the main thread,
 * walks folder trees page by page, creates folders, and wires the view's search text into a
 * debounced search pipeline. The loadingFolder and loadingDetails flags let only one folder load
 * and one details load run at a time. The subscription fields hold running work so that detachView
 * can dispose it. The callbacks written here check getView() for null, because a result can arrive
 * after the view has gone.
 */
package it.ixnenex.tdownloader.archive;

import account.CloudAccount;
import cloud.AbstractCloudService;
import dates.DateFormatter;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import sessions.CloudServiceManager;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileUtils;
import app.prefs.PreferenceStore;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class ArchiveCloudFolderPresenter extends MvpBasePresenter<ArchiveCloudFolderView> {
    public AbstractCloudService cloudRepository;
    public CloudServiceManager thumbnailLoader;

    public BiConsumerSingleObserver<PageState> folderSubscription;
    public BiConsumerSingleObserver thumbSubscription;

    public BiConsumerSingleObserver fileSubscription;
    public BiConsumerSingleObserver folderFilesSubscription;
    public BiConsumerSingleObserver metadataSubscription;
    public BiConsumerSingleObserver detailsSubscription;
    public Disposable searchDisposable;
    /**
     * Set by loadFolder and cleared by its result callback (ArchiveOperationFunction kind 2) or by
     * detachView. While it is true, another loadFolder call only closes dialogs.
     */
    public boolean loadingFolder;
    /**
     * The same guard for loadItemDetails. It is cleared in that method's result callback or in
     * detachView.
     */
    public boolean loadingDetails;
    /**
     * The pending flags are read in attachView to put a newly attached view back into the matching
     * state. Only pendingRefresh is reset there; pendingNavigate and pendingSearch stay set.
     */
    public boolean pendingRefresh;
    public boolean pendingNavigate;
    public BiConsumerSingleObserver pendingOpen;
    public boolean pendingSearch;
    /** Work started for this screen from outside (menu actions); cleared when the view goes for good. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CallbackCompletableObserver pagingState;
    public TaskUpdateListener taskListener;

    /**
     * Type 1 objects get rowId 2 and every other type gets rowId 1. The title comes from
     * AppUtils.getFileExtension of the name and MIME type, and folderPath is the plain name. Only
     * a type 1 object with a size above 0 adds its size to the subtitle, e.g. the formatted date,
     * " - " and then the size, or the size alone when there is no modified date. Otherwise the
     * subtitle is the date, or "" when there is none.
     */
    public static void fillItemModel(CloudServiceObject file, CloudArchiveItem itemModel) {
        itemModel.model = file;
        if (file.getType() == 1)
            itemModel.rowId = 2;
        else
            itemModel.rowId = 1;

        itemModel.title = AppUtils.getFileExtension(file.getName(), file.getMimeType());
        itemModel.folderPath = file.getName();

        if (file.getSize() > 0 && file.getType() == 1) {
            String created_date = file.getModifiedAt();
            if (created_date != null)
                itemModel.subtitle = DateFormatter.format(FileUtils.parseDate(created_date).getTime()).concat(" - ").concat(AppUtils.formatFileSize(file.getSize()));
            else
                itemModel.subtitle = AppUtils.formatFileSize(file.getSize());
        } else {
            String created_date = file.getModifiedAt();
            if (created_date != null)
                itemModel.subtitle = DateFormatter.format(FileUtils.parseDate(created_date).getTime());
            else
                itemModel.subtitle = "";
        }
        // A null or empty thumb URL leaves url as it was, not cleared.
        if (file.getUrlThumbFile() != null && file.getUrlThumbFile().length() > 0) {
            itemModel.url = file.getUrlThumbFile();
        }
    }

    @Override
    public final void attachView(ArchiveCloudFolderView archiveCloudFolderView) {
        // Called first, so that getView() below returns the view being attached.
        super.attachView(archiveCloudFolderView);

        // pendingRefresh is consumed once: the search progress is hidden and the flag is reset.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (getView() != null)
                getView().hideSearchProgress();
        }
        if (pendingNavigate && getView() != null)
            getView().refreshFolder();
        if (pendingSearch && getView() != null)
            getView().showSearchProgress();
        if (loadingDetails && getView() != null)
            getView().showLoadingDetails();

        // A one-element slot that starts empty and is handed to FolderListLoader, so that code
        // inside the pipeline can store a value in it.
        Disposable[] searchDisp = new Disposable[]{null};
        // getView() is the view just attached. The folder object's path is preferred, and the
        // view's path string is used only when there is no current folder object.
        CloudServiceObject curFolder = getView().getCurrentFolder();
        String currentPath = curFolder != null ? curFolder.getPath() : getView().getCurrentFolderPath();
        // Disposing the previous pipeline keeps a re-attach from leaving two searches feeding the
        // view.
        if (searchDisposable != null)
            searchDisposable.dispose();
        // Search texts first pass SearchTextHandler's filter. They then need 300 ms of quiet on
        // the IO scheduler, so only the last text of a burst of keystrokes goes on.
        // FolderListLoader turns each text into a search for the current folder, and
        // ArchiveResultAdapter receives the results on the main thread.
        searchDisposable = getView().getSearchObservable()
                .filter(new SearchTextHandler(this))
                .debounce(300, TimeUnit.MILLISECONDS, AppExecutor.getInstance().getIoScheduler())
                .flatMap(new FolderListLoader(this, searchDisp, curFolder))
                .subscribeOn(AppExecutor.getInstance().getIoScheduler())
                .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
                .subscribe(new ArchiveResultAdapter(this, 0));
    }

    @Override
    public final void detachView(boolean isActive) {
        super.detachView(isActive);
        // If a folder or details load is still running, its dialogs are closed first. Everything
        // is then disposed and both flags are cleared here.
        if (!isActive) {
            if (loadingFolder) {
                if (getView() != null) getView().closeDialogs();
            }
            if (loadingDetails) {
                if (getView() != null) getView().cancelAllDialogs();
            }
            loadingFolder = false;
            loadingDetails = false;
            if (folderSubscription != null)
                folderSubscription.dispose();
            if (thumbSubscription != null)
                thumbSubscription.dispose();
            if (fileSubscription != null)
                fileSubscription.dispose();
            if (metadataSubscription != null)
                metadataSubscription.dispose();
            if (folderFilesSubscription != null)
                folderFilesSubscription.dispose();
            if (detailsSubscription != null)
                detailsSubscription.dispose();

            if (searchDisposable != null)
                searchDisposable.dispose();
            // clear() disposes the work started from menus but keeps the container usable, so a
            // later attach can add to it again.
            disposables.clear();
        }
    }

    /**
     * Pairs a file found during a recursive walk with the display path of the folder it was found
     * in. As an inner class, each instance holds a reference to the presenter.
     */
    public final class FolderEntry implements Serializable {
        public CloudServiceObject item;
        public String parentPath;
    }

    /**
     * Lists path in the user's stored sort order and reports through ArchiveOperationFunction kind
     * 2: view.showFolderFiles receives the result together with parentPath, or
     * view.showLoadDataError is called on failure. A call made while a load is running is not
     * queued; it closes the view's dialogs and returns.
     */
    public final void loadFolder(String path, String parentPath, boolean foldersOnly) {
        if (loadingFolder) {
            if (getView() != null) getView().closeDialogs();
            return;
        }

        loadingFolder = true;
        if (getView() != null) getView().showLoading();

        // The stored order code picks the field and direction: 1 and 2 sort by name ascending and
        // descending, 3 and 4 by size ascending and descending, 5 by last-modified descending and
        // 6 by last-modified ascending. 0, or any other code, keeps the default folders-then-files
        // ascending order.
        int order = (int) PreferenceStore.getInstance(TDownloadedApplication.getInstance().getApplicationContext(), "tdownloader_preference").get("user.archive.last.order.by.files", Integer.class, 0);
        AbstractCloudService.SortField orderBy = AbstractCloudService.SortField.TYPE_FOLDER_FILES;
        AbstractCloudService.SortOrder sortOrder = AbstractCloudService.SortOrder.ASC;
        switch (order) {
            case 1:
                orderBy = AbstractCloudService.SortField.NAME;
                sortOrder = AbstractCloudService.SortOrder.ASC;
                break;
            case 2:
                orderBy = AbstractCloudService.SortField.NAME;
                sortOrder = AbstractCloudService.SortOrder.DESC;
                break;
            case 6:
                orderBy = AbstractCloudService.SortField.LAST_MODIFIED;
                sortOrder = AbstractCloudService.SortOrder.ASC;
                break;
            case 5:
                orderBy = AbstractCloudService.SortField.LAST_MODIFIED;
                sortOrder = AbstractCloudService.SortOrder.DESC;
                break;
            case 3:
                orderBy = AbstractCloudService.SortField.SIZE;
                sortOrder = AbstractCloudService.SortOrder.ASC;
                break;
            case 4:
                orderBy = AbstractCloudService.SortField.SIZE;
                sortOrder = AbstractCloudService.SortOrder.DESC;
                break;
        }
        // Folder-only listings always use the default order
        if (foldersOnly) {
            orderBy = AbstractCloudService.SortField.TYPE_FOLDER_FILES;
            sortOrder = AbstractCloudService.SortOrder.ASC;
        }
        // FolderListMapper, which is given foldersOnly, maps the listing. The work runs on the IO
        // scheduler and is observed on the main thread.
        Single filesSingle = cloudRepository.listFolderWithOptions(path, orderBy, sortOrder, parentPath).map(new FolderListMapper(this, foldersOnly));
        Single observedSingle = AppExecutor.observeOnMainThread(filesSingle.subscribeOn(AppExecutor.getInstance().getIoScheduler()));
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new ArchiveOperationFunction(2, this, parentPath));
        observedSingle.subscribe(observer);
        // Kept so that detachView can dispose a load that is still running.
        folderSubscription = observer;
    }


    //Scansiona i file e le sottocartelle presenti e delle sotto-cartelle presenti recursivamente dentro al percorso 'path'
    public final Observable<FolderEntry> collectFolderFiles(final String orPath, String path, final CloudAccount account, final AbstractCloudService cloudService) {
        // orPath is the display path built up from names, and path is the service path used for
        // listing. Pages of 100 are fetched. ArchiveOperationFunction kind 0 chains the following
        // pages, and ListItemsExtractor kind 0 flattens each page into its objects.
        return cloudService.listFolderPage(100, path, null)
                .toObservable()
                .concatMap(new ArchiveOperationFunction(0, cloudService, path))
                .concatMapIterable(new ListItemsExtractor(0))
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object obj) throws Exception {
                        CloudServiceObject item = (CloudServiceObject) obj;
                        // Type 2 objects are walked recursively with a child display path: from
                        // "/" and the name "A" it becomes "/A", and from "/A" and "B" it becomes
                        // "/A/B". Any other object becomes one FolderEntry tagged with the current
                        // display path. Because flatMap merges the subfolder streams, entries from
                        // different folders may interleave.
                        if (item.getType() == 2) {
                            String name = item.getPath();
                            String currentFolderPath = orPath;
                            if (currentFolderPath.equalsIgnoreCase("/"))
                                currentFolderPath = currentFolderPath.concat(item.getName());
                            else
                                currentFolderPath = currentFolderPath.concat("/").concat(item.getName());

                            return collectFolderFiles(currentFolderPath, name, account, cloudService);
                        } else {
                            FolderEntry entry = new FolderEntry();
                            entry.item = item;
                            entry.parentPath = orPath;
                            return Observable.just(entry);
                        }
                    }
                });
    }

    /**
     * Follows the same guard pattern as loadFolder, using loadingDetails: a second call made while
     * one is running cancels all dialogs and returns. The metadata is turned into a
     * CloudArchiveItem by fillItemModel and passed to view.showItem, or view.showError is called
     * on failure.
     */
    public final void loadItemDetails(CloudServiceObject object, String path) {
        if (loadingDetails) {
            if (getView() != null) getView().cancelAllDialogs();
            return;
        }

        loadingDetails = true;
        if (getView() != null) getView().showLoadingDetails();
        Single metadataSingle = cloudRepository.getMetadata(object);
        Single observedSingle = AppExecutor.observeOnMainThread(metadataSingle.subscribeOn(AppExecutor.getInstance().getIoScheduler()));
        Single itemSingle = observedSingle.map(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                CloudServiceObject cloudObject = (CloudServiceObject) obj;
                CloudArchiveItem itemModel = new CloudArchiveItem();
                fillItemModel(cloudObject, itemModel);
                itemModel.model = cloudObject;
                return itemModel;
            }
        });
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new BiConsumer() {
            @Override
            public void accept(Object obj, Object obj2) throws Exception {
                CloudArchiveItem item = (CloudArchiveItem) obj;
                Throwable error = (Throwable) obj2;
                // The flag is cleared before any view check, so a later details request works even
                // when no view is attached.
                loadingDetails = false;
                if (getView() != null)
                    getView().cancelAllDialogs();

                if (error != null) {
                    if (getView() != null) getView().showError(error);
                } else {
                    if (getView() != null) getView().showItem(item);
                }
            }
        });
        itemSingle.subscribe(observer);
        // Kept so that detachView can dispose a details load that is still running.
        detailsSubscription = observer;
    }

    /**
     * Creates a folder named name in parent (null: the account root), with the wait dialog up
     * while it runs; the view then lists the folder again (onFolderCreated) or reports the error.
     */
    public final void createFolder(CloudServiceObject parent, String name) {
        if (getView() != null) getView().showLoading();
        Single created = AppExecutor.observeOnMainThread(cloudRepository.createFolder(parent, name).subscribeOn(AppExecutor.getInstance().getIoScheduler()));
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new BiConsumer() {
            @Override
            public void accept(Object obj, Object error) throws Exception {
                // With no view attached, the result is dropped and nothing is shown.
                if (getView() == null) return;
                getView().closeDialogs();
                if (error != null) getView().onCreateFolderError();
                else getView().onFolderCreated();
            }
        });
        created.subscribe(observer);
        // Added to disposables so that detachView's clear() cancels a creation that has not
        // finished.
        disposables.add(observer);
    }
}
