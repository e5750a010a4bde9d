/*
 * Function that turns a search string into a stream of result pages for one cloud folder. It
 * disposes the previous search held in disposables[0] and queries
 * presenter.cloudRepository.searchInFolder. It then maps the listing to a PageState through
 * FolderContentsMapper.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

public final class FolderListLoader implements Function {
    public final ArchiveCloudFolderPresenter presenter;
    /**
     * A holder array shared by reference; only slot 0 is read here.
     */
    public final Disposable[] disposables;
    public final CloudServiceObject folder;

    public FolderListLoader(ArchiveCloudFolderPresenter presenter, Disposable[] disposables, CloudServiceObject cloudServiceObject) {
        this.presenter = presenter;
        this.disposables = disposables;
        this.folder = cloudServiceObject;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        String str = (String) obj;
        // Cancel the previous listing before starting a new one
        Disposable disposable = this.disposables[0];
        if (disposable != null) {
            disposable.dispose();
        }
        // onErrorReturnItem replaces a failed search with a newly constructed listing model, so
        // the stream emits a page instead of an error.
        return presenter.cloudRepository.searchInFolder(folder, str).onErrorReturnItem(new CloudServiceListInFolderModel()).toObservable().doOnSubscribe(new CloudUploadCallback(this)).flatMap(new FolderContentsMapper(this));
    }
}
