/*
 * Converts one page of a cloud folder listing into a PageState. The PageState carries the
 * continuation token, the has-more flag and the items, each built by the presenter's static
 * fillItemModel.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public final class FolderListMapper implements Function {
    public final ArchiveCloudFolderPresenter controller;
    public final boolean foldersOnly;

    public FolderListMapper(ArchiveCloudFolderPresenter controller, boolean foldersOnly) {
        this.controller = controller;
        this.foldersOnly = foldersOnly;
    }

    @Override
    public final Object apply(Object value) {
        CloudServiceListInFolderModel p0 = (CloudServiceListInFolderModel) value;
        PageState result = new PageState();
        List<CloudArchiveItem> items = new ArrayList<>();

        result.continuationToken = p0.getDataForContinue();
        result.hasMore = p0.isHasMore();
        // Every object is converted before the filter runs. With foldersOnly false all objects are
        // kept; with it true, an object of type 1 is skipped and one of type 2 is added.
        for (CloudServiceObject item : p0.getCloudObjects()) {
            CloudArchiveItem p1 = new CloudArchiveItem();
            ArchiveCloudFolderPresenter.fillItemModel(item, p1);
            // with foldersOnly set, only objects of type 2 are kept
            if ((foldersOnly) && (foldersOnly
                    ? item.getType() != 2
                    : false)) {
                continue;
            }
            items.add(p1);

        }
        result.items = items;
        return result;
    }
}
