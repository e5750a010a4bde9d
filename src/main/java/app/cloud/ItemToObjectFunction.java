/*
 * Wraps toCloudObject as an RxJava Function, so the Single of a Drive file item returned by
 * copyItem or moveItem can be mapped. It holds the service because the download URL depends on the
 * service's export table and context.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import io.reactivex.functions.Function;

public final class ItemToObjectFunction implements Function<GoogleDriveFileItem, CloudServiceObject> {
    public final GoogleDriveCloudService container;

    public ItemToObjectFunction(final GoogleDriveCloudService container) {
        this.container = container;
    }

    @Override
    public final CloudServiceObject apply(final GoogleDriveFileItem googleDriveFileItem) throws Exception {
        return GoogleDriveCloudService.toCloudObject(this.container, googleDriveFileItem);
    }
}
