/*
 * Serves three callbacks of the root archive screen. A swipe refresh reloads folder "/" with the
 * controller's current sort key. A string result creates a folder of that name under "/". A
 * Boolean from a stream either starts a premium check, whose result goes to RootFilesCallback2 on
 * the main thread, or hides the loading overlay.
 */
package it.ixnenex.tdownloader.archive;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CallbackDispatcher;
import app.ads4.StringCallback;
import app.archive.adapter.LoadingIndicator;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Listener per il pull-to-refresh nell'archivio radice.
 *
 * <p>Gestisce il refresh della cartella radice, la creazione di nuove
 * cartelle e gli aggiornamenti di stato ricevuti come {@link Boolean}.</p>
 */
public final class ArchiveRefreshListener implements StringCallback, Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final ArchiveRootFilesViewController controller;

    public ArchiveRefreshListener(ArchiveRootFilesViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(String name) {
        ArchiveRootFilesViewController controller = this.controller;
        ((ArchiveFolderPresenter) controller.presenter).createFolder("/", name, controller.sortKey);
    }

    @Override
    public final void accept(Object o) {
        ArchiveRootFilesViewController controller = this.controller;
        // Unboxing a null Boolean throws, so the source stream must emit only non-null values.
        Boolean enabled = (Boolean) o;
        // false hides the wrapper overlay if one is set, and true starts the check.
        if (enabled) {
            // loads only while the controller's subscriptions are still active
            CompositeDisposable disposables = controller.disposables;
            if (disposables != null && !disposables.isDisposed()) {
                Single single = ArchiveRootFilesViewController.checkPremium();
                // Adding the subscription to the controller's disposables means disposing them
                // also cancels the pending check.
                controller.disposables.add(CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new RootFilesCallback2(controller)));
            }
        } else {
            LoadingIndicator overlay = controller.wrapperAdapter;
            if (overlay != null) {
                overlay.hide();
            }
        }
    }

    @Override
    public final void onRefresh() {
        ArchiveRootFilesViewController controller = this.controller;
        ((ArchiveFolderPresenter) controller.presenter).startSearch("/", controller.sortKey);
    }
}
