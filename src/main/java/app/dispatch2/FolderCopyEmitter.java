package app.dispatch2;

import app.prefs.AppUtils;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter;
import it.ixnenex.tdownloader.archive.MediaFileItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

/**
 * Copies an archive folder entry, with every archived file under it, into targetFolder under
 * destinationRoot (or the download directory when the root is null), through the presenter's
 * copyFolder. The counterpart of the folder move; the source stays in place. kind 1 is the only
 * kind the app builds.
 */
public final class FolderCopyEmitter implements SingleOnSubscribe<Boolean> {

    public final ArchiveFolderPresenter presenter;
    public final MediaFileItem item;
    public final String targetFolder;
    public final String destinationRoot;
    public final int kind;

    public FolderCopyEmitter(ArchiveFolderPresenter presenter, MediaFileItem item, String targetFolder, String destinationRoot, int kind) {
        this.presenter = presenter;
        this.item = item;
        this.targetFolder = targetFolder;
        this.destinationRoot = destinationRoot;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        try {
            FileMetadataArchive archive = (FileMetadataArchive) item.getModel();
            String pathFile = archive.getPathFile();
            String rootPath = pathFile.substring(0, pathFile.lastIndexOf(archive.getPathFolderRelativeToRoot()));
            String external = AppUtils.getExternalStoragePath(TDownloadedApplication.getInstance().getApplicationContext());
            boolean isExternal = external != null && rootPath.equalsIgnoreCase(external);
            // Nothing to copy when the folder is already in the target folder on the same storage.
            if (!targetFolder.equalsIgnoreCase(archive.getPathFolderRelativeToRoot())
                    || !((destinationRoot != null && isExternal) || (destinationRoot == null && !isExternal))) {
                String newPath = targetFolder.concat("/").concat(item.getPath()).replace("//", "/");
                presenter.copyFolder(pathFile, newPath, destinationRoot);
            }
            emitter.onSuccess(true);
        } catch (Exception e) {
            emitter.onError(new Exception("error copy folder local"));
        }
    }
}
