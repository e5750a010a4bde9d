/*
 * Delivers the outcomes of presenter background tasks to the view, with kind choosing how the
 * value and error pair is read. The single-value accept always passes a list to onFilesLoaded. In
 * the two-value accept, kinds 0 and 2 and the default branch clear presenter.running and release
 * dialogs before reporting. Kind 5 clears presenter.searching, and kinds 3, 4 and 6 change no
 * presenter flag. Every view call is skipped when the presenter has no view attached.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public final class ArchiveTaskCallback implements BiConsumer, Consumer {

    public final ArchiveFolderPresenter presenter;
    /**
     * Kinds 0, 2, 3, 4, 5 and 6 have their own branches; any other value, such as 1, falls into
     * the default branch.
     */
    public final int kind;

    public ArchiveTaskCallback(final ArchiveFolderPresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * kind is not consulted here: every call is taken to carry a list of loaded files.
     */
    @Override
    public void accept(final Object o) {
        List itemList = (List) o;
        if (presenter.getView() != null) {
            presenter.getView().onFilesLoaded(itemList);
        }
    }

    @Override
    public void accept(final Object o, final Object o2) {
        switch (kind){
            case 0:{
                Boolean added = (Boolean) o;
                Throwable error = (Throwable) o2;
                // running is cleared before the view check, so it resets even when no view is
                // attached.
                presenter.running = false;
                if (presenter.getView() != null) {
                    presenter.getView().releaseDialogs();
                }
                // An error or a false result both count as failure. When the error is set the
                // Boolean may be null, and because error != null is tested first, the
                // short-circuit avoids unboxing it.
                if (error != null || !added) {
                    if (presenter.getView() != null) {
                        presenter.getView().onUploadSomeError();
                    }
                }
                break;
            }
            case 2: {
                List itemList = (List) o;
                Throwable error = (Throwable) o2;
                presenter.running = false;
                if (presenter.getView() != null) {
                    presenter.getView().releaseDialogs();
                }
                // Success is reported through reloadAfterChange rather than with the returned
                // list.
                if (error != null) {
                    if (presenter.getView() != null) {
                        presenter.getView().onMoveFilesError();
                    }
                } else {
                    if (presenter.getView() != null) {
                        presenter.getView().reloadAfterChange();
                    }
                }
                break;
            }
            case 3:{
                List<Boolean> result = (List<Boolean>) o;
                Throwable error = (Throwable) o2;
                if (presenter.getView() != null) {
                    if (error != null) {
                        presenter.getView().onItemOperationError();
                    } else {
                        // only the first result is checked
                        Iterator<Boolean> iterator = result.iterator();
                        // A false first entry adds onOperationError before onPlaylistTracksAdded;
                        // an empty list goes straight to onPlaylistTracksAdded.
                        if (iterator.hasNext() && !iterator.next()) {
                            presenter.getView().onOperationError();
                        }
                        presenter.getView().onPlaylistTracksAdded();
                    }
                }
                break;
            }
            case 4:{
                Boolean result = (Boolean) o;
                // Only the error decides the outcome, so a false result with no error still
                // reports onPlaylistAdded.
                Throwable error = (Throwable) o2;
                if (presenter.getView() != null) {
                    if (error != null) {
                        presenter.getView().onTaskError();
                    } else {
                        presenter.getView().onPlaylistAdded();
                    }
                }
                break;
            }
            case 5: {
                List itemList = (List) o;
                Throwable error = (Throwable) o2;
                // Unlike the default search branch of ArchiveExportCallback, this branch does not
                // hide a progress indicator.
                presenter.searching = false;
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
            case 6:{
                Boolean toExport = (Boolean) o;
                Throwable error = (Throwable) o2;
                // Dialogs are released only on success; on error only onExportError is called.
                if (error != null) {
                    if (presenter.getView() != null) {
                        presenter.getView().onExportError();
                    }
                } else {
                    if (presenter.getView() != null) {
                        presenter.getView().releaseDialogs();
                    }
                }
                break;
            }
            default: {
                // Fallback for unlisted kinds: like kinds 0 and 2 it clears running and releases
                // dialogs, but a false result with no error is not reported.
                Boolean result = (Boolean) o;
                Throwable error = (Throwable) o2;
                presenter.running = false;
                if (presenter.getView() != null) {
                    presenter.getView().releaseDialogs();
                }
                if (error != null) {
                    if (presenter.getView() != null) {
                        presenter.getView().onActionError();
                    }
                }
                break;
            }
        }
    }
}
