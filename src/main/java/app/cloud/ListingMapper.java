/*
 * Converts OneDrive REST responses into the app's generic cloud models, picking the conversion by
 * the mode given at construction. Mode 0 turns drive quota info into a space-allocation model,
 * which getSpaceInfo uses. Any other mode turns one folder-listing page into a list model holding
 * only objects with image-file names, plus the continuation token for the next page; listFolder
 * uses it with mode 1.
 */
package app.cloud;

import cloud.CloudEndpoints;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudSpaceAllocationModel;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudInfo;
import it.ixnenex.cloudmanagercore.model.onedrive.OneDriveCloudItem;

import app.consent.ErrorLogger;
import io.reactivex.functions.Function;

public final class ListingMapper implements Function {
    /**
     * 0 selects the quota conversion; every other value, not just 1, selects the listing
     * conversion.
     */
    public final int mode;
    public final OneDriveCloudService service;

    public ListingMapper(OneDriveCloudService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        switch (mode) {
            case 0: {
                OneDriveCloudInfo oneDriveCloudInfo = (OneDriveCloudInfo) o;
                CloudSpaceAllocationModel model = new CloudSpaceAllocationModel();
                // Used and total are copied straight from the quota object with no conversion
                // here.
                model.setUsedSpace(oneDriveCloudInfo.getQuota().getUsed());
                model.setAllocatedSpace(oneDriveCloudInfo.getQuota().getTotal());
                return model;
            }
            default: {
                ListInFolderResponseModel oneDriveList = (ListInFolderResponseModel) o;
                CloudServiceListInFolderModel result = new CloudServiceListInFolderModel();
                // A non-null next-page token sets hasMore even when no skiptoken value can be
                // pulled from it; in that case dataForContinue stays unset.
                if (oneDriveList.getNextPageToken() != null) {
                    result.setHasMore(true);
                    int idx = oneDriveList.getNextPageToken().indexOf("skiptoken");
                    if (idx != -1) {
                        // Keeps the text after the first '=' that follows "skiptoken": a token
                        // ending in "$skiptoken=ABC" yields "ABC".
                        result.setDataForContinue(oneDriveList.getNextPageToken().substring(idx).split("=")[1]);
                    }
                }
                for (OneDriveCloudItem remote : oneDriveList.getFiles()) {
                    CloudServiceObject cloudObject = new CloudServiceObject();
                    cloudObject.setModifiedAt(remote.getLastModifiedDateTime());
                    cloudObject.setCreatedAt(remote.getCreatedDateTime());
                    cloudObject.setName(remote.getName());
                    cloudObject.setId(remote.getId());
                    cloudObject.setSize(remote.getSize());
                    // Drops the leading slash of the parent path, then appends the name and a
                    // colon: parent "/drive/root:/Photos" with name "a.jpg" gives
                    // "drive/root:/Photos/a.jpg:".
                    cloudObject.setPath(remote.getParentReference().getPath().substring(1).concat("/" + remote.getName()) + ":");
                    cloudObject.setUrlWebFile(remote.getWebUrl());
                    cloudObject.setUrlThumbFile(CloudEndpoints.oneDriveApi() + "drive/items/" + cloudObject.getId()
                            + "/thumbnails/0/medium/content");
                    if (remote.getFile() != null) {
                        cloudObject.setMimeType(remote.getFile().getMimeType());
                    }
                    cloudObject.setUrlShowOrStream(remote.getContentDownloadUrl());
                    // The type comes from the first of these that exists: a folder facet gives
                    // "folder_one_drive", then the package type, then the file MIME type, else an
                    // empty string.
                    cloudObject.setType(ErrorLogger.resolveType(remote.getFolder() != null ? "folder_one_drive" : remote.getaPackage() != null ? remote.getaPackage().getType() : remote.getFile() != null ? remote.getFile().getMimeType() : ""));
                    // Only image files are listed
                    String lowerName = cloudObject.getName().toLowerCase(java.util.Locale.ROOT);
                    if (!lowerName.endsWith(".jpg") && !lowerName.endsWith(".jpeg")
                            && !lowerName.endsWith(".png") && !lowerName.endsWith(".gif")
                            && !lowerName.endsWith(".tif")) {
                        // The suffix check ignores case; ".tiff" files and
                        // folders are skipped. Skipped items still count toward the page, so a
                        // page can come back empty while hasMore is true.
                        continue;
                    }
                    // Kept objects stay in the same order as in the response.
                    result.getCloudObjects().add(cloudObject);
                }
                return result;
            }
        }
    }
}
