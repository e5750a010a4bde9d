package it.ixnenex.tdownloader.archive;

import cloud.AbstractCloudService;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;

import java.io.Serializable;

/**
 * One class for several callbacks, chosen by kind. The two constructors take their arguments in
 * different orders. The second one puts the presenter in argument and the Serializable in target,
 * so callers must match the kind to the right constructor.
 */
public final class ArchiveOperationFunction implements Function, BiConsumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArchiveOperationFunction(int kind, Object target, String argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        switch (this.kind) {
            // Folder listing result: target is an ArchiveCloudFolderPresenter and argument is the
            // parent path. The flag is cleared and dialogs closed whether the load failed or not.
            case 2: {
                PageState result = (PageState) obj;
                Throwable error = (Throwable) obj2;

                ArchiveCloudFolderPresenter presenter3 = (ArchiveCloudFolderPresenter) target;
                presenter3.loadingFolder = false;
                if (presenter3.getView() != null)
                    presenter3.getView().closeDialogs();

                if (error != null) {
                    if (presenter3.getView() != null)
                        presenter3.getView().showLoadDataError();
                } else {
                    if (presenter3.getView() != null)
                        presenter3.getView().showFolderFiles(result, (String) argument);
                }
                return;
            }
            // Every other kind: argument is an ArchiveFilesPresenter and target is the
            // ImageSourceModel to show. busy is cleared before the view is told.
            default: {
                FileMetadataArchive archive = (FileMetadataArchive) obj;
                Throwable th = (Throwable) obj2;

                ArchiveFilesPresenter presenter = (ArchiveFilesPresenter) argument;
                presenter.busy = false;

                if (presenter.getView() != null)
                    presenter.getView().hideLoading();

                if (th != null) {
                    if (presenter.getView() != null)
                        presenter.getView().showError();
                } else {
                    if (presenter.getView() != null)
                        presenter.getView().showImage((ImageSourceModel) target);
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Paging: the current page is emitted first, then the next page is chained behind it.
            // concatMap(this) repeats this for each page, so three pages arrive as 1, 2, 3 in
            // order, and the chain stops at the first page without more.
            case 0: {
                CloudServiceListInFolderModel folderFiles = (CloudServiceListInFolderModel) obj;
                Observable resultFlow = Observable.just(folderFiles);

                if (folderFiles.isHasMore()) {
                    //Load the successive page
                    String nextFolderPath = folderFiles.getDataForContinue();
                    String current_folder_path = (String) argument;
                    resultFlow = resultFlow.concatWith(((AbstractCloudService) target).listFolderPage(100, current_folder_path, nextFolderPath)
                            .toObservable()
                            .concatMap(this));
                }
                return resultFlow;
            }
            // argument is an ArchiveCloudFolderPresenter and target is the folder. A failing
            // lookup becomes an empty stream, so that item is skipped rather than ending the whole
            // flow.
            default: {
                ArchiveEntry item2 = (ArchiveEntry) obj;
                AbstractCloudService aService = ((ArchiveCloudFolderPresenter) argument).cloudRepository;
                CloudServiceObject item = (CloudServiceObject) item2.getModel();
                return aService
                        .copyItem((CloudServiceObject) target, item)
                        .toObservable()
                        .onErrorResumeNext(Observable.empty());
            }
        }
    }

    public ArchiveOperationFunction(MvpBasePresenter presenter, Serializable serializable, int kind) {
        this.kind = kind;
        this.argument = presenter;
        this.target = serializable;
    }
}
