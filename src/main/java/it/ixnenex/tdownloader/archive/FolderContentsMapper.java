/*
 * Serves two separate RxJava roles, depending on the constructor. Built from a FolderListLoader,
 * it is the flatMap Function that turns one cloud folder listing into an Observable of a single
 * PageState. It fills one CloudArchiveItem per cloud object through
 * ArchiveCloudFolderPresenter.fillItemModel. Built from an ArchiveFolderPresenter, it is the
 * BiConsumer for a folder copy: it clears the running flag, releases dialogs and reports
 * onCopyFolderError on failure.
 */
package it.ixnenex.tdownloader.archive;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.util.ArrayList;

public final class FolderContentsMapper implements Function, BiConsumer {
    /**
     * Typed as Object because it holds either owner. apply and accept each cast it, so only the
     * method that matches the constructor used can run.
     */
    public final Object presenter;

    public FolderContentsMapper(FolderListLoader presenter) {
        this.presenter = presenter;
    }

    public FolderContentsMapper(ArchiveFolderPresenter presenter, ArchiveEntry archiveItem) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj, Object obj2) throws Exception {
        Boolean bool = (Boolean) obj;
        Throwable th = (Throwable) obj2;
        ArchiveFolderPresenter archiveFolderPresenter = (ArchiveFolderPresenter) this.presenter;
        archiveFolderPresenter.running = false;
        if (archiveFolderPresenter.getView() != null) {
            archiveFolderPresenter.getView().releaseDialogs();
        }
        if (th != null) {
            if (archiveFolderPresenter.getView() != null) {
                archiveFolderPresenter.getView().onCopyFolderError();
                return;
            }
            return;
        }
        if (archiveFolderPresenter.getView() != null) {
            ((ArchiveRootFilesView) archiveFolderPresenter.getView()).getClass();
        }
    }

    @Override
    public Object apply(Object obj) throws Exception {
        CloudServiceListInFolderModel cloudServiceListInFolderModel = (CloudServiceListInFolderModel) obj;
        PageState pageState = new PageState();
        ArrayList<CloudArchiveItem> arrayList = new ArrayList<>();
        // The continuation data and the hasMore flag are carried into the page unchanged.
        pageState.continuationToken = cloudServiceListInFolderModel.getDataForContinue();
        pageState.hasMore = cloudServiceListInFolderModel.isHasMore();
        for (CloudServiceObject cloudServiceObject : cloudServiceListInFolderModel.getCloudObjects()) {
            CloudArchiveItem cloudArchiveItem = new CloudArchiveItem();
            ((FolderListLoader) this.presenter).presenter.getClass();
            ArchiveCloudFolderPresenter.fillItemModel(cloudServiceObject, cloudArchiveItem);
            arrayList.add(cloudArchiveItem);
        }
        pageState.items = arrayList;
        // Wrapped in Observable.just because flatMap expects an Observable for each listing.
        return Observable.just(pageState);
    }
}
