/*
 * Second step of moving an item into the root. It receives the metadata of Drive's root alias,
 * fetched by moveItem, and issues the move call with the target's id, its former parent ids joined
 * by commas (for example a,b), and the root's real id. MoveResultToObjectFunction maps the moved
 * item.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class MoveItemFunction implements Function<GoogleDriveFileItem, Single<CloudServiceObject>> {
    public final GoogleDriveCloudService service;
    public final CloudServiceObject target;
    public final String previousParentIds;

    public MoveItemFunction(final GoogleDriveCloudService service, final CloudServiceObject target, final String previousParentIds) {
        this.service = service;
        this.target = target;
        this.previousParentIds = previousParentIds;
    }

    @Override
    public final Single<CloudServiceObject> apply(final GoogleDriveFileItem googleDriveFileItem) throws Exception {
        return this.service.restClient.moveItem(this.target.getId(), this.previousParentIds, googleDriveFileItem.getId()).map(new MoveResultToObjectFunction(this));
    }
}
