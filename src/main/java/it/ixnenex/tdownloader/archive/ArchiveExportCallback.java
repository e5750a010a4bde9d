/*
 * Routes results of presenter Rx operations back to the view, with the branch chosen by kind. As a
 * single-value Consumer, kind 0 reports a search error and any other kind reports a Boolean
 * playlist-add result. As a BiConsumer, kind 2 reports tracks added to a playlist and kind 3
 * reports an export. Any other kind ends a search by clearing presenter.searching and then shows
 * either the files or a load error. View calls are skipped whenever the presenter has no view
 * attached.
 */
package it.ixnenex.tdownloader.archive;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.ads4.StartupState;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class ArchiveExportCallback implements Consumer, BiConsumer {

    public final ArchiveFolderPresenter presenter;
    /**
     * Selects the branch in both accept methods; the playlist constructor always fixes it at 3,
     * the export branch.
     */
    public final int kind;

    public ArchiveExportCallback(final ArchiveFolderPresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * Only the presenter and kind 3 are kept from these arguments.
     */
    public ArchiveExportCallback(final ArchiveFolderPresenter presenter, final ArchiveEntry playlist) {
        kind = 3;
        this.presenter = presenter;
    }

    @Override
    public void accept(final Object o) {
        switch (kind){
            case 0: {
                Throwable throwable = (Throwable) o;
                if (presenter.getView() != null) {
                    presenter.getView().onSearchError();
                }
                break;
            }
            default: {
                Boolean result = (Boolean) o;
                if (presenter.getView() != null) {
                    presenter.getView().onPlaylistAddResult(result);
                }
            }
        }
    }

    @Override
    public void accept(final Object o, final Object o2) {
        switch (kind){
            case 2: {
                List<Boolean> result = (List<Boolean>) o;
                Throwable error = (Throwable) o2;
                if (presenter.getView() != null) {
                    if (error != null) {
                        presenter.getView().onItemOperationError();
                    } else {
                        // only the first result is checked
                        Iterator<Boolean> iterator = result.iterator();
                        // If the first result is false, onOperationError is shown and
                        // onPlaylistTracksAdded still follows; an empty list goes straight to
                        // onPlaylistTracksAdded.
                        if (iterator.hasNext() && !iterator.next()) {
                            presenter.getView().onOperationError();
                        }
                        presenter.getView().onPlaylistTracksAdded();
                    }
                }
                break;
            }
            case 3:{
                Boolean toExport = (Boolean) o;
                Throwable error = (Throwable) o2;
                if (presenter.getView() != null) {
                    // Dialogs are released first, whatever the outcome.
                    presenter.getView().releaseDialogs();
                    if (error != null) {
                        presenter.getView().onExportError();
                    } else if (toExport) {
                        // On success the view shows the absolute path of the TDownloader_exported
                        // folder under StartupState's storage directory. A false result with no
                        // error shows nothing.
                        File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader_exported");
                        presenter.getView().showTitle(folder.getAbsolutePath());
                    }
                }
                break;
            }
            default: {
				List itemList = (List) o;
                Throwable error = (Throwable) o2;
                // searching is cleared whether or not a view is attached.
                presenter.searching = false;
                if (presenter.getView() != null) {
                    // The progress indicator is hidden before either outcome is shown.
                    presenter.getView().hideProgress();
                }
			    if (error != null) {
                    if (presenter.getView() != null) {
                        presenter.getView().onLoadError();
                    }
                } else {
                    if (presenter.getView() != null) {
                        presenter.getView().showFiles(itemList);
                    }
                }
                break;
            }
        }
    }
}
