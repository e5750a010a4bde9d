package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import account.CloudAccount;
import app.archive.adapter.DispatchingCallback;
import app.prefs.AppUtils;
import cloud.AbstractCloudService;
import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.io.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Presenter of the image gallery. For a local gallery it lists the archived images of one folder;
 * a cloud gallery is filled by the controller itself. The loading and busy flags allow one load
 * and one cloud lookup at a time.
 */
public final class ArchiveFilesPresenter extends MvpBasePresenter<ArchiveView> {
    public AbstractCloudService repository;
    public CloudAccount account;
    public FileMetadataArchiveRepository currentFolder;
    public boolean loading;
    public boolean busy;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!retainInstance) {
            loading = false;
            busy = false;
        }
    }

    /**
     * Lists the images archived in folderPath (relative to the archive root, with or without its
     * leading "/") whose file lies under
     * rootPath, or under the default download folder when rootPath is null or empty, sorted by name.
     * DispatchingCallback clears loading and passes the list to the view. sourceMode 2 is a cloud
     * gallery, which the controller loads itself, so the call is ignored then.
     */
    public void loadFiles(int sourceMode, final String folderPath, final String rootPath) {
        if (sourceMode == 2 || loading)
            return;

        loading = true;

        Single<List<ImageSourceModel>> single = Single.fromCallable(new Callable<List<ImageSourceModel>>() {
            @Override
            public List<ImageSourceModel> call() {
                String root = rootPath != null && rootPath.length() > 0 ? rootPath : AppUtils.getDownloadDirectory();
                // Records are keyed "/Pics" while an inner folder names itself "Pics": the key is
                // made as the folder listing makes it.
                String folder = folderPath != null && folderPath.length() > 0 ? ("/" + folderPath).replace("//", "/") : "/";
                List<FileMetadataArchive> files = new ArrayList<>();
                for (Object o : FileMetadataArchiveRepository.listByFolder(folder)) {
                    FileMetadataArchive file = (FileMetadataArchive) o;
                    if (file.getPathFile() != null && file.getPathFile().startsWith(root)
                            && file.getNameFile() != null && AppUtils.isImageExtension(file.getExtensionFile())) {
                        files.add(file);
                    }
                }
                Collections.sort(files, new Comparator<FileMetadataArchive>() {
                    @Override
                    public int compare(FileMetadataArchive first, FileMetadataArchive second) {
                        return first.getNameFile().compareToIgnoreCase(second.getNameFile());
                    }
                });
                List<ImageSourceModel> images = new ArrayList<>();
                for (FileMetadataArchive file : files) {
                    images.add(new ArchiveImageSource(file));
                }
                return images;
            }
        });
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumerSingleObserver<>(new DispatchingCallback(this, 0)));
    }

    /**
     * Deletes the image shown (gallery menu): a local file from disk and then its archive record,
     * through ArchiveOperationFunction, which takes it out of the gallery; a cloud object through
     * the account's service. busy keeps to one operation at a time, as in loadFiles.
     */
    public void deleteImage(int sourceMode, final ImageSourceModel image) {
        if (busy)
            return;
        busy = true;
        if (sourceMode == 2) {
            repository.deleteItem((CloudServiceObject) image.getModel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumerSingleObserver<>(new BiConsumer<Object, Throwable>() {
                        @Override
                        public void accept(Object result, Throwable error) {
                            busy = false;
                            if (getView() == null) return;
                            getView().hideLoading();
                            if (error != null) getView().showError();
                            else getView().showImage(image);
                        }
                    }));
            return;
        }
        Single.fromCallable(new Callable<FileMetadataArchive>() {
            @Override
            public FileMetadataArchive call() throws Exception {
                FileMetadataArchive record = (FileMetadataArchive) image.getModel();
                File file = new File(record.getPathFile());
                if (file.exists() && !file.delete())
                    throw new Exception("file deletion error");
                FileMetadataArchiveRepository.delete(record);
                return record;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumerSingleObserver<>(new ArchiveOperationFunction(this, image, 1)));
    }

    /**
     * Asks the account's service for a share link of a cloud image; ArchiveCallback hands the
     * object to the view (showCloudObject shares its web URL) or reports the error.
     */
    public void shareCloudImage(ImageSourceModel image) {
        if (busy)
            return;
        busy = true;
        repository.createShareLink((CloudServiceObject) image.getModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumerSingleObserver<>(new ArchiveCallback(this, 1)));
    }
}
