package app.cloud;

import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import io.reactivex.functions.Function;

/**
 * Maps one Drive file item to a cloud object through the owner's service. The input must be a
 * GoogleDriveFileItem.
 */
public final class DriveItemMapper implements Function {
    public final DriveCloudService.DriveCloudServiceOwner owner;

    public DriveItemMapper(DriveCloudService.DriveCloudServiceOwner driveCloudServiceOwner) {
        this.owner = driveCloudServiceOwner;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return DriveCloudService.toCloudObject(this.owner.service, (GoogleDriveFileItem) obj);
    }
}
