/*
 * An RxJava mapping function that passes each OneDrive folder listing response to
 * OneDriveCloudService.toListModel, using the service captured at construction.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;

import io.reactivex.functions.Function;

public final class OneDriveListMapper
implements Function {
    public final OneDriveCloudService service;

    public OneDriveListMapper(OneDriveCloudService oneDriveCloudService) {
        this.service = oneDriveCloudService;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        return OneDriveCloudService.toListModel(this.service, (ListInFolderResponseModel)object);
    }
}
