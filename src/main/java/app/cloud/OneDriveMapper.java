/*
 * A single mapping class whose behaviour is chosen by mode. Mode 0 builds user info from the drive
 * owner. Mode 1 converts one item through toCloudObject. Any other mode converts a folder listing,
 * deriving paging from the next-page token and keeping only folders. The service is held for the
 * mode 1 conversion.
 */
package app.cloud;

import cloud.CloudEndpoints;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudInfo;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudItem;

import app.consent.ErrorLogger;
import io.reactivex.functions.Function;

public final class OneDriveMapper implements Function {
    public final int mode;
    public final OneDriveCloudService service;

    public OneDriveMapper(OneDriveCloudService oneDriveCloudService, int n) {
        this.mode = n;
        this.service = oneDriveCloudService;
    }

    @Override
    public final Object apply(Object object) {
        String string2;
        switch (this.mode) {
            default: {
                ListInFolderResponseModel listInFolderResponseModel = (ListInFolderResponseModel)object;
                this.service.getClass();
                CloudServiceListInFolderModel cloudServiceListInFolderModel = new CloudServiceListInFolderModel();
                // hasMore is set only when a next-page token exists. Without a token, the model's
                // own default is left in place.
                if (listInFolderResponseModel.getNextPageToken() != null) {
                    cloudServiceListInFolderModel.setHasMore(true);
                    // the continuation value is what follows "=" after the skiptoken parameter
                    int n = listInFolderResponseModel.getNextPageToken().indexOf("skiptoken");
                    if (n != -1) {
                        // For a token ending in "skiptoken=XYZ", the substring starts at
                        // "skiptoken", splitting on "=" gives ["skiptoken", "XYZ"], and element 1
                        // is "XYZ". A token with a later "=" keeps only the text up to it. A token
                        // with nothing after "=" makes index 1 throw.
                        cloudServiceListInFolderModel.setDataForContinue(listInFolderResponseModel.getNextPageToken().substring(n).split("=")[1]);
                    }
                }
                for (OneDriveCloudItem oneDriveCloudItem : listInFolderResponseModel.getFiles()) {
                    CloudServiceObject cloudServiceObject = new CloudServiceObject();
                    cloudServiceObject.setModifiedAt(oneDriveCloudItem.getLastModifiedDateTime());
                    cloudServiceObject.setCreatedAt(oneDriveCloudItem.getCreatedDateTime());
                    cloudServiceObject.setName(oneDriveCloudItem.getName());
                    cloudServiceObject.setId(oneDriveCloudItem.getId());
                    cloudServiceObject.setSize(oneDriveCloudItem.getSize());
                    // The first character of the parent path is dropped, then "/name" and a
                    // trailing ":" are added. For a parent of "/drive/root:" and the name "a.txt",
                    // the result is "drive/root:/a.txt:".
                    cloudServiceObject.setPath(oneDriveCloudItem.getParentReference().getPath().substring(1).concat("/" + oneDriveCloudItem.getName()) + ":");
                    cloudServiceObject.setUrlWebFile(oneDriveCloudItem.getWebUrl());
                    // The thumbnail URL is built from the id set a few lines above, so that id
                    // must be set first.
                    cloudServiceObject.setUrlThumbFile(CloudEndpoints.oneDriveApi() + "drive/items/" + cloudServiceObject.getId() + "/thumbnails/0/medium/content");
                    if (oneDriveCloudItem.getFile() != null) {
                        cloudServiceObject.setMimeType(oneDriveCloudItem.getFile().getMimeType());
                    }
                    cloudServiceObject.setUrlShowOrStream(oneDriveCloudItem.getContentDownloadUrl());
                    // The type is chosen in this order: a folder marker, then the package type,
                    // then the file's mime type, then an empty string when none is present.
                    if (oneDriveCloudItem.getFolder() != null) {
                        string2 = "folder_one_drive";
                    } else if (oneDriveCloudItem.getaPackage() != null) {
                        string2 = oneDriveCloudItem.getaPackage().getType();
                    } else if (oneDriveCloudItem.getFile() != null) {
                        string2 = oneDriveCloudItem.getFile().getMimeType();
                    } else {
                        string2 = "";
                    }
                    cloudServiceObject.setType(ErrorLogger.parseType(string2));
                    // only folders are put into the listing
                    if (string2.equalsIgnoreCase("folder_one_drive")) {
                        // Files and packages are fully mapped first but never reach the listing.
                        cloudServiceListInFolderModel.getCloudObjects().add(cloudServiceObject);
                    }
                }
                return cloudServiceListInFolderModel;
            }
            case 1: {
                return OneDriveCloudService.toCloudObject(this.service, (OneDriveCloudItem)object);
            }
            // Case 0 leaves the switch and builds the owner's user info below.
            case 0: 
        }
        OneDriveCloudInfo oneDriveCloudInfo = (OneDriveCloudInfo)object;
        this.service.getClass();
        CloudServiceUserInfoModel cloudServiceUserInfoModel = new CloudServiceUserInfoModel();
        // The display name fills both the name and the display name, and the user id becomes the
        // account id. A missing owner or user throws NullPointerException.
        cloudServiceUserInfoModel.setName(oneDriveCloudInfo.getOwner().getUser().getDisplayName());
        cloudServiceUserInfoModel.setAccount_id(oneDriveCloudInfo.getOwner().getUser().getId());
        cloudServiceUserInfoModel.setDispayName(oneDriveCloudInfo.getOwner().getUser().getDisplayName());
        return cloudServiceUserInfoModel;
    }
}
