/*
 * Links a bottom-sheet menu and a text prompt for one archive entry. A menu choice is passed to
 * the controller together with the entry. A string result becomes a folder Single, which is
 * flatMapped through RootFilesCallback mode 1 with the entry's metadata. The work runs on the io
 * scheduler and is reported on the main thread to ArchiveTaskCallback mode 4.
 */
package it.ixnenex.tdownloader.archive;

import app.callbacks.CallbackDispatcher;
import app.ads4.StringCallback;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import app.prefs.DownloadRxFactory;

import io.reactivex.Single;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Listener per le azioni associate a un item dell'archivio.
 *
 * <p>Inoltra al controller la voce di menu scelta e, ricevuta una stringa,
 * avvia l'operazione sul file tramite il presenter.</p>
 */
public final class ArchiveItemMenuListener implements BottomSheetsMenu.BottomSheetsMenuInteractionListener, StringCallback {
    public final ArchiveEntry entry;
    public final ArchiveRootFilesViewController controller;

    public ArchiveItemMenuListener(ArchiveRootFilesViewController controller, ArchiveEntry entry) {
        this.controller = controller;
        this.entry = entry;
    }

    @Override
    public final void onItemMenuSelected(BottomSheetsMenuItem item) {
        this.controller.onMenuItemSelected(item, this.entry);
    }

    @Override
    public final void onResult(String value) {
        ArchiveFolderPresenter presenter = (ArchiveFolderPresenter)this.controller.presenter;
        // The entry's model is cast to FileMetadataArchive, so onResult works only for local
        // entries.
        FileMetadataArchive archive = (FileMetadataArchive)this.entry.getModel();
        Single folderSingle = DownloadRxFactory.createFolderObservable(value);
        RootFilesCallback mapper = new RootFilesCallback(archive, 1);
        Single single = folderSingle.flatMap(mapper);
        // The BiConsumerSingleObserver receives either the final value or the error, so
        // ArchiveTaskCallback handles both outcomes.
        CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveTaskCallback(presenter, 4)));
    }
}
