/*
 * An RxJava mapping function that converts a Drive folder-listing response with
 * GoogleDriveCloudService.toListInFolderModel, using the stored service.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;

public final class FolderListMapper implements Function {
    public final int kind;
    public final GoogleDriveCloudService service;

    public FolderListMapper(GoogleDriveCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 and every other kind reach the same conversion, so the kind value does not change
        // the result.
        switch (this.kind) {
            case 0:
                return GoogleDriveCloudService.toListInFolderModel(this.service, (ListInFolderResponseModel) obj);
            default:
                return GoogleDriveCloudService.toListInFolderModel(this.service, (ListInFolderResponseModel) obj);
        }
    }
}
