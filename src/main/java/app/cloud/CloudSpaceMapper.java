/*
 * Maps RxJava stream elements according to the kind fixed at construction. Kind 0 turns a Drive
 * account-info response into a space-allocation model from its storage quota limit and usage. Any
 * other kind passes a folder-listing response to GoogleDriveCloudService.toListInFolderModel with
 * the stored service.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudSpaceAllocationModel;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveCloudInfo;
import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;

public final class CloudSpaceMapper implements Function {
    public final int kind;
    public final GoogleDriveCloudService service;

    public CloudSpaceMapper(GoogleDriveCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        // Each branch casts the element to the type its kind expects, so pairing a kind with the
        // wrong stream fails with ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    GoogleDriveCloudInfo info = (GoogleDriveCloudInfo) obj;
                    CloudSpaceAllocationModel model = new CloudSpaceAllocationModel();
                    model.setAllocatedSpace(Long.valueOf(info.getStorageQuota().getLimit()));
                    model.setUsedSpace(Long.valueOf(info.getStorageQuota().getUsage()));
                    return model;
                }
            default:
                return GoogleDriveCloudService.toListInFolderModel(this.service, (ListInFolderResponseModel) obj);
        }
    }
}
