package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInSearchWithTextResponseModel;
import it.ixnenex.cloudmanagercore.model.onedrive.ListInFolderResponseModel;
import io.reactivex.functions.Function;

/**
 * Maps a search response. Kind 0: owner is a DropBoxCloudService and arg the folder searched in
 * (null for the root). Any other kind: owner is a OneDriveCloudService and arg the search text,
 * and every match in the drive is kept.
 */
public final class SearchFallbackMapper implements Function {
    public final Object owner;
    public final Object arg;
    public final int kind;

    public SearchFallbackMapper(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return DropBoxCloudService.toListResult((DropBoxCloudService) this.owner, (ListInSearchWithTextResponseModel) obj, (CloudServiceObject) this.arg, false);
            default:
                return OneDriveCloudService.toFilteredListModel((OneDriveCloudService) this.owner, (ListInFolderResponseModel) obj, null, (String) this.arg, true);
        }
    }
}
