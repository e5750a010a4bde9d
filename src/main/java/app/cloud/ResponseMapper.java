/*
 * An RxJava mapping function whose kind, fixed at construction, chooses the conversion. Kind 0
 * converts a Drive folder-listing response into a list model, and any other kind converts one
 * GoogleDriveFileItem into a cloud object.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;

public final class ResponseMapper implements Function {
    public final int kind;
    public final GoogleDriveCloudService service;

    public ResponseMapper(GoogleDriveCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 1 and the default branch make the same call, so every kind except 0 expects file
        // items.
        switch (this.kind) {
            case 0:
                return GoogleDriveCloudService.toListInFolderModel(this.service, (ListInFolderResponseModel) obj);
            case 1:
                return GoogleDriveCloudService.toCloudObject(this.service, (GoogleDriveFileItem) obj);
            default:
                return GoogleDriveCloudService.toCloudObject(this.service, (GoogleDriveFileItem) obj);
        }
    }
}
