/*
 * Result handler for ArchiveFolderPresenter operations. As a BiConsumer it handles one of three
 * cases by mode: a file copy in mode 0, a conversion that returns a Pair in mode 2, or a
 * multi-file copy that returns a List in any other mode. Each case clears the presenter's running
 * flag before it tells the view. As a Consumer it reports a search error to the view, whatever the
 * mode.
 */
package it.ixnenex.tdownloader.archive;

import android.util.Pair;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ArchiveResultCallback implements BiConsumer, Consumer {
    public final int mode;
    public final ArchiveFolderPresenter presenter;

    public ArchiveResultCallback(ArchiveFolderPresenter archiveFolderPresenter, int mode) {
        this.mode = mode;
        this.presenter = archiveFolderPresenter;
    }

    /**
     * Always yields a mode 0 callback; only the presenter is stored.
     */
    public ArchiveResultCallback(ArchiveFolderPresenter archiveFolderPresenter, String name, ArchiveEntry archiveItem) {
        this.mode = 0;
        this.presenter = archiveFolderPresenter;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Mode 1, like every value other than 0 and 2, takes the default list branch.
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                Throwable th = (Throwable) obj2;
                ArchiveFolderPresenter archiveFolderPresenter = this.presenter;
                // Cleared before the view check, so a result that arrives while the view is
                // detached does not leave the presenter marked busy.
                archiveFolderPresenter.running = false;
                if (archiveFolderPresenter.getView() != null) {
                    archiveFolderPresenter.getView().releaseDialogs();
                }
                if (th != null) {
                    if (archiveFolderPresenter.getView() != null) {
                        archiveFolderPresenter.getView().onCopyFileError();
                        return;
                    }
                    return;
                } else if (archiveFolderPresenter.getView() != null) {
                    // Success refreshes the whole list.
                    archiveFolderPresenter.getView().refreshList();
                    return;
                } else {
                    return;
                }
            case 2:
                Pair pair = (Pair) obj;
                Throwable th2 = (Throwable) obj2;
                ArchiveFolderPresenter archiveFolderPresenter2 = this.presenter;
                archiveFolderPresenter2.running = false;
                // Unlike the other branches, both the progress dismissal and the outcome sit
                // inside one view check. The outcome is either onConversionError or reloadRoot.
                if (archiveFolderPresenter2.getView() != null) {
                    archiveFolderPresenter2.getView().dismissProgressDialog();
                    if (th2 != null) {
                        archiveFolderPresenter2.getView().onConversionError();
                        return;
                    } else {
                        archiveFolderPresenter2.getView().reloadRoot();
                        return;
                    }
                } else {
                    return;
                }
            default:
                List list = (List) obj;
                Throwable th3 = (Throwable) obj2;
                ArchiveFolderPresenter archiveFolderPresenter3 = this.presenter;
                archiveFolderPresenter3.running = false;
                if (archiveFolderPresenter3.getView() != null) {
                    archiveFolderPresenter3.getView().releaseDialogs();
                }
                if (th3 != null) {
                    if (archiveFolderPresenter3.getView() != null) {
                        // The view receives the throwable itself, unlike the single-file error.
                        archiveFolderPresenter3.getView().onCopyFilesError(th3);
                        return;
                    }
                    return;
                } else if (archiveFolderPresenter3.getView() != null) {
                    archiveFolderPresenter3.getView().refreshAdapter();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void accept(Object obj) {
        // The view is cast to ArchiveRootFilesView, so the attached view must implement it; mode
        // is not consulted.
        Throwable th = (Throwable) obj;
        MvpBasePresenter archiveFolderPresenter = this.presenter;
        if (archiveFolderPresenter.getView() != null) {
            ((ArchiveRootFilesView) archiveFolderPresenter.getView()).onSearchError();
        }
    }
}
