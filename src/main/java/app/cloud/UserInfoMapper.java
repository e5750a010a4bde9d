/*
 * An RxJava mapping function with three behaviours chosen by kind. Kind 0 builds a user-info model
 * from a Drive account-info response, and kind 1 converts a file item into a cloud object. Any
 * other value converts a folder-listing response into a list model.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveCloudInfo;
import it.ixnenex.cloudmanagercore.model.googledrive.GoogleDriveFileItem;
import it.ixnenex.cloudmanagercore.model.googledrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;

public final class UserInfoMapper implements Function {
    public final int kind;
    public final GoogleDriveCloudService service;

    public UserInfoMapper(GoogleDriveCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    GoogleDriveCloudInfo info = (GoogleDriveCloudInfo) obj;
                    CloudServiceUserInfoModel model = new CloudServiceUserInfoModel();
                    // All user fields come from info.getUser(). The email address fills both the
                    // email field and the setDispayName field, and the name field takes the user's
                    // display name.
                    model.setEmail(info.getUser().getEmailAddress());
                    model.setName(info.getUser().getDisplayName());
                    model.setPhotoUrl(info.getUser().getPhotoLink());
                    // The account id is the user's permission id.
                    model.setAccount_id(info.getUser().getPermissionId());
                    model.setDispayName(info.getUser().getEmailAddress());
                    return model;
                }
            case 1:
                return GoogleDriveCloudService.toCloudObject(this.service, (GoogleDriveFileItem) obj);
            default:
                return GoogleDriveCloudService.toListInFolderModel(this.service, (ListInFolderResponseModel) obj);
        }
    }
}
