/*
 * Callback object shared by several archive screens. As an RxJava BiConsumer it handles a
 * single-result operation for one of three presenters, chosen by mode. As a PlaylistActionListener
 * it serves the playlist dialog of an ArchiveRootFilesViewController. Each result branch first
 * clears its presenter's busy flag and dismisses dialogs, then reports either the error or a
 * success built from extra. Playlist selection builds an export Single, subscribes it on the io
 * scheduler and sends both success and failure into an ArchiveExportCallback. The owner and extra
 * types must match the role in use, or the casts throw ClassCastException.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import app.prefs.AppExecutor;
import app.prefs.DownloadRxFactory;
import app.callbacks.CallbackDispatcher;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public final class ArchiveDialogCallback implements BiConsumer, PlaylistActionListener {
    public final int mode;
    /**
     * Holds an ArchiveCloudFolderPresenter for accept mode 0, an ArchiveFolderPresenter for mode 1
     * and an ArchiveFilesPresenter for other modes. It holds an ArchiveRootFilesViewController for
     * the playlist methods.
     */
    public final Object owner;
    /**
     * An ArchiveEntry for mode 1 and for the playlist methods, and an ImageSourceModel for other
     * accept modes; mode 0 does not read it.
     */
    public final Serializable extra;

    public ArchiveDialogCallback(Object obj, Serializable extra, int mode) {
        this.mode = mode;
        this.owner = obj;
        this.extra = extra;
    }

    @Override
    public void onCreatePlaylistClicked() {
        ArchiveRootFilesViewController archiveRootFilesViewController = (ArchiveRootFilesViewController) this.owner;
        Context context = archiveRootFilesViewController.context;
        // Opens the new-playlist dialog with empty initial text; the ArchiveItemMenuListener
        // receives the controller and this entry.
        archiveRootFilesViewController.showContentDialog(context, R.string.title_new_playlist, context.getResources().getString(R.string.new_playlist_hint), "", new ArchiveItemMenuListener(archiveRootFilesViewController, (ArchiveEntry) this.extra), R.color.playlist_primary, R.string.create);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Mode 0 is a cloud item update, reporting extra as an ArchiveEntry. Mode 1 is a folder
        // move, showing extra as the root item. Any other value is an image load, showing extra as
        // an ImageSourceModel.
        switch (this.mode) {
            case 0:
                CloudServiceObject cloudServiceObject = (CloudServiceObject) obj;
                Throwable th = (Throwable) obj2;
                ArchiveCloudFolderPresenter archiveCloudFolderPresenter = (ArchiveCloudFolderPresenter) this.owner;
                // Cleared before any view check, so a result that arrives while the view is
                // detached still lets the next request start.
                archiveCloudFolderPresenter.loadingDetails = false;
                if (archiveCloudFolderPresenter.getView() != null) {
                    archiveCloudFolderPresenter.getView().cancelAllDialogs();
                }
                // With a BiConsumer subscriber, RxJava passes either a value with a null error or
                // a null value with an error. A non-null throwable therefore selects the failure
                // path.
                if (th != null) {
                    if (archiveCloudFolderPresenter.getView() != null) {
                        archiveCloudFolderPresenter.getView().showError(th);
                        return;
                    }
                    return;
                } else if (archiveCloudFolderPresenter.getView() != null) {
                    archiveCloudFolderPresenter.getView().onItemUpdated(cloudServiceObject);
                    return;
                } else {
                    return;
                }
            case 1:
                Boolean bool = (Boolean) obj;
                Throwable th2 = (Throwable) obj2;
                ArchiveFolderPresenter archiveFolderPresenter = (ArchiveFolderPresenter) this.owner;
                archiveFolderPresenter.running = false;
                if (archiveFolderPresenter.getView() != null) {
                    archiveFolderPresenter.getView().releaseDialogs();
                }
                if (th2 != null) {
                    if (archiveFolderPresenter.getView() != null) {
                        archiveFolderPresenter.getView().onMoveFolderError();
                        return;
                    }
                    return;
                } else if (archiveFolderPresenter.getView() != null) {
                    // Success shows the stored root entry, not the Boolean result.
                    archiveFolderPresenter.getView().showRootItem((ArchiveEntry) this.extra);
                    return;
                } else {
                    return;
                }
            default:
                CloudServiceObject cloudServiceObject2 = (CloudServiceObject) obj;
                Throwable th3 = (Throwable) obj2;
                ArchiveFilesPresenter archiveFilesPresenter = (ArchiveFilesPresenter) this.owner;
                archiveFilesPresenter.busy = false;
                if (archiveFilesPresenter.getView() != null) {
                    archiveFilesPresenter.getView().stopDialogs();
                }
                if (th3 != null) {
                    if (archiveFilesPresenter.getView() != null) {
                        archiveFilesPresenter.getView().showError();
                        return;
                    }
                    return;
                } else if (archiveFilesPresenter.getView() != null) {
                    // The success view receives the stored image model rather than the emitted
                    // CloudServiceObject.
                    archiveFilesPresenter.getView().showImage((ImageSourceModel) this.extra);
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onPlaylistSelected(int position, List list) {
        // position must be a valid index into list, or get throws IndexOutOfBoundsException.
        PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) list.get(position);
        ArchiveFolderPresenter archiveFolderPresenter = (ArchiveFolderPresenter) ((ArchiveRootFilesViewController) this.owner).presenter;
        archiveFolderPresenter.getClass();
        // extra must be an ArchiveEntry whose model is a FileMetadataArchive.
        Single archiveSingle = DownloadRxFactory.createArchiveObservable((FileMetadataArchive) ((ArchiveEntry) this.extra).getModel(), playListGroupEntry);
        AppExecutor.getInstance().getClass();
        Single mainThreadSingle = CallbackDispatcher.observeOnMainThread(archiveSingle.subscribeOn(Schedulers.io()));
        ArchiveExportCallback resultCallback = new ArchiveExportCallback(archiveFolderPresenter, 1);
        // Failures are mapped to accept(FALSE), so the callback receives an error as a false
        // result.
        Consumer<Throwable> onError = th -> resultCallback.accept(Boolean.FALSE);
        mainThreadSingle.subscribe(resultCallback, onError);
    }

    @Override
    public void onCreatePlaylistRequested() {
        ArchiveRootFilesViewController archiveRootFilesViewController = (ArchiveRootFilesViewController) this.owner;
        Context context = archiveRootFilesViewController.context;
        // Shows the same dialog as onCreatePlaylistClicked, reached through the other listener
        // entry point.
        archiveRootFilesViewController.showContentDialog(context, R.string.title_new_playlist, context.getResources().getString(R.string.new_playlist_hint), "", new ArchiveItemMenuListener(archiveRootFilesViewController, (ArchiveEntry) this.extra), R.color.playlist_primary, R.string.create);
    }
}
