/*
 * Click handler for the inner archive folder's toolbar, with behavior fixed by mode. Mode 0 pops
 * the current controller off the router. Any other mode collapses the search action view and hides
 * search, then pushes an AdvancedSearchViewController with horizontal easing under the tag
 * "advanced-search".
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.callbacks.CallbackDispatcher;
import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;
import app.media2.Dispatcher2;

/**
 * Listener per le azioni della toolbar della cartella interna dell'archivio.
 *
 * <p>Gestisce il ritorno indietro e l'apertura della ricerca avanzata.</p>
 */
public final class ArchiveToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final ArchiveInnerFolderViewController controller;

    public ArchiveToolbarClickListener(ArchiveInnerFolderViewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.controller.getRouter().popCurrentController();
                return;

            default:
                ArchiveInnerFolderViewController controller = this.controller;
                // The search UI is closed before the new screen is pushed onto the same router.
                controller.searchItem.collapseActionView();
                controller.hideSearch();
                Router router = controller.getRouter();
                Dispatcher2.pushWithEasing(
                        CallbackDispatcher.withHorizontalEasing(
                                RouterTransaction.with(new AdvancedSearchViewController(0))
                        ),
                        "advanced-search",
                        router
                );
        }

    }
}
