/*
 * An RxJava mapping function that casts each element to a GoogleDriveFileItem and converts it with
 * GoogleDriveCloudService.toCloudObject, using the service captured at construction.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import io.reactivex.functions.Function;

public final class DriveItemMapper implements Function {
    public final GoogleDriveCloudService owner;

    public DriveItemMapper(GoogleDriveCloudService driveCloudServiceOwner) {
        this.owner = driveCloudServiceOwner;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return GoogleDriveCloudService.toCloudObject(this.owner, (GoogleDriveFileItem) obj);
    }
}
