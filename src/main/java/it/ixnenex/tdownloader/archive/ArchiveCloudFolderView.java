/*
 * Declares what a cloud-folder screen must offer to ArchiveCloudFolderPresenter and to the
 * callback objects it creates. This covers progress and dialog control, an error report for each
 * kind of operation, ways to show listings, pages and single items, and getters for the current
 * folder and for the search-text stream. The presenter's own callbacks call these members only
 * after checking that a view is attached.
 */
package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.subjects.PublishSubject;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ArchiveCloudFolderView extends MvpView {

    void showEmpty();

    /**
     * Closes the dialogs of a folder load or a folder creation. Details loads use cancelAllDialogs
     * instead.
     */
    void closeDialogs();

    void onFolderCreated();

    /**
     * May return null; the presenter's attachView then falls back to getCurrentFolderPath.
     */
    CloudServiceObject getCurrentFolder();

    void openFolder(CloudServiceObject folder);

    void hideSearchProgress();

    void refreshFolder();

    void showItems(List baseItems);

    void showSearchProgress();

    void onItemsAdded(ArrayList<CloudArchiveItem> items);

    /**
     * Receives the result of a details load, already filled in by fillItemModel.
     */
    void showItem(CloudArchiveItem item);

    String getCurrentFolderPath();

    void refreshList();

    void showRootItem(ArchiveEntry root);

    void onDownloadError();

    void onDeleteError();

    void onCopyError();

    void showError(Throwable throwable);

    void onCopyFilesError(Throwable throwable);

    void onPlaylistAddResult(Boolean item);

    /**
     * Receives the result of a finished loadFolder together with the parentPath that was passed to
     * it.
     */
    void showFolderFiles(PageState pageState, String path);

    void showLoading();

    /**
     * The presenter subscribes to this subject again on every attachView, after disposing its
     * previous subscription.
     */
    PublishSubject<String> getSearchObservable();

    void appendFolderFiles(PageState pageState);

    void onItemUpdated(CloudServiceObject item);

    void updateItem(int position);

    void onFilesRemoved(ArrayList<CloudArchiveItem> items);

    /**
     * Called when a createFolder call fails; on success onFolderCreated is called instead.
     */
    void onCreateFolderError();

    void onRenameError();

    void showLoadingDetails();

    void onUploadError();

    /**
     * Called when a loadFolder listing fails.
     */
    void showLoadDataError();

    void onConversionError();

    void reloadFolder();

    void onFileDownloaded(File file, String cloudFolderName);

    void onMoveError();

    /**
     * Closes the dialogs of a details load, both when it ends and when a second request arrives
     * while one is running.
     */
    void cancelAllDialogs();

    void onExportError();

    void hideProgress();

    void showProgress();

    // Members the presenter's callbacks call (ArchiveLoadCallback, ArchiveResultAdapter,
    // ArchiveResultCallback2, ArchiveCloseRunnable, CloudUploadCallback, SearchTextHandler,
    // CallbackDispatcher2).

    void showErrorState();

    void showNoMoreItems();

    void showContent();

    void hideLoading();

    void showPage(PageState pageState);

    void onItemActionCompleted();

    void showCloudObject(CloudServiceObject cloudServiceObject);

    void dismissDialogs();

    void onDetailsLoaded();

    void onUploadCompleted(CloudServiceObject uploaded);

    void onSearchResult(Boolean resultIsEmpty);

    void showOperationRunning();

    // Called by CloudObjectLoadHandler, ListResultHandler and FolderLoadResultCallback.

    void showCloudOperationError(Throwable error);

    void onCloudOperationCompleted();

    void onItemsError(Throwable error);

    void onItemsProcessed(ArrayList processed);

    void showBatchError(Throwable error);

    void onBatchCompleted();

    void onItemChanged(int index);

    // ResultCallback: the outcome of an operation that reports only success or failure.

    void showErrorMessage();

    void showSuccessMessage();
}
