/*
 * An RxJava mapping function that turns a OneDrive folder listing response into the common list
 * model. It does this through OneDriveCloudService.toFilteredListModel.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;

import io.reactivex.functions.Function;

public final class ContinuationMapper
implements Function {
    public final OneDriveCloudService service;
    public final CloudServiceObject parent;
    public final String cursor;

    public ContinuationMapper(OneDriveCloudService oneDriveCloudService, CloudServiceObject cloudServiceObject, String string2) {
        this.service = oneDriveCloudService;
        this.parent = cloudServiceObject;
        this.cursor = string2;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        // The parent folder and cursor captured at construction are passed unchanged for every
        // response this instance maps, along with a fixed false flag.
        return OneDriveCloudService.toFilteredListModel(this.service, (ListInFolderResponseModel)object, this.parent, this.cursor, false);
    }
}
