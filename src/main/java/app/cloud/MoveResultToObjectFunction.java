/*
 * Maps the file item returned by a move into the root through toCloudObject, reaching the service
 * through the MoveItemFunction that created it.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import io.reactivex.functions.Function;

public final class MoveResultToObjectFunction implements Function<GoogleDriveFileItem, CloudServiceObject> {
    public final MoveItemFunction parent;

    public MoveResultToObjectFunction(final MoveItemFunction parent) {
        this.parent = parent;
    }

    @Override
    public final CloudServiceObject apply(final GoogleDriveFileItem googleDriveFileItem) throws Exception {
        return GoogleDriveCloudService.toCloudObject(this.parent.service, googleDriveFileItem);
    }
}
