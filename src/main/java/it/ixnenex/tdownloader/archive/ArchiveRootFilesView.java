/*
 * Declares the callbacks that the root-files logic uses to drive its screen. These include
 * progress and loading control, showing file lists and titles, an error report for each operation
 * (rename, move, copy, delete, upload, export, conversion, search), and notices after items are
 * moved, deleted, changed or added to a playlist. getRootPath, getSearchText and
 * getSearchObservable let callers read the screen's current location and its search input.
 */
package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public interface ArchiveRootFilesView extends MvpView {
    void showProgress();

    void hideProgress();

    void showLoading();

    void onDeleteFilesError(List items);

    void showFiles(List<MediaFileItem> fileList);

    void showTitle(String path);

    String getRootPath();

    String getSearchText();

    void refreshList();

    void showVideoConversionDialog();

    void onRenameError();

    void onCreateUploadError();

    void onMoveFilesError();

    void onDeleteError();

    void onCopyFilesError(Throwable throwable);

    void onItemMoved(String destPath, ArchiveEntry srcItem);

    void onFolderCreated(String folderName);

    void showRootItem(ArchiveEntry root);

    void reloadAfterChange();

    void onPlaylistTracksAdded();

    void onOperationError();

    void refreshAdapter();

    void dismissProgressDialog();

    void onLoadError();

    void onConversionError();

    void onSearchError();

    PublishSubject<String> getSearchObservable();

    void onItemOperationError();

    void reloadRoot();

    void onExportError();

    void onUploadSomeError();

    void onItemDeleted(MediaFileItem item);

    void onTaskError();

    void onExportPermissionResult(Boolean aBoolean, ArchiveEntry item);

    void releaseDialogs();

    void onActionError();

    void onCopyFolderError();

    void exportFile(String copiedUri, String copiedPath);

    void onCopyFileError();

    void onItemChanged(MediaFileItem item);

    void onFilesLoaded(List<MediaFileItem> items);

    void onFilesRemoved(ArrayList<MediaFileItem> items);

    void onMoveFileError();

    void onMoveFolderError();

    void onPlaylistAdded();

    void onPlaylistAddResult(Boolean aBoolean);

    // The upload tasks were created (ArchiveCallback, kind 0).
    void onCreateUploadSuccess();
}
