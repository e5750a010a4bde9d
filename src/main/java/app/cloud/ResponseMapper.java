package app.cloud;

import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;

/**
 * Kind 0 maps a folder listing. Kind 1 and every other kind map a single file item, so those two
 * branches give the same result.
 */
public final class ResponseMapper implements Function {
    public final int kind;
    public final DriveCloudService service;

    public ResponseMapper(DriveCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return DriveCloudService.toListInFolderModel(this.service, (ListInFolderResponseModel) obj);
            case 1:
                return DriveCloudService.toCloudObject(this.service, (GoogleDriveFileItem) obj);
            default:
                return DriveCloudService.toCloudObject(this.service, (GoogleDriveFileItem) obj);
        }
    }
}
