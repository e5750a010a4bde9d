/*
 * Converts Dropbox responses into cloud models. The kind fixed at construction selects the
 * conversion. Kinds 0 and 1 hand off to static DropBoxCloudService helpers, passing the held
 * service along. Other kinds build the model inline.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudSpaceAllocationModel;
import it.ixnenex.cloudmanagercore.model.dropbox.DropBoxCloudInfo;
import it.ixnenex.cloudmanagercore.model.dropbox.Entry;
import it.ixnenex.cloudmanagercore.model.dropbox.ListInSearchWithTextResponseModel;
import io.reactivex.functions.Function;

/**
 * Kind 0 maps a whole-account search response, keeping every match. Kind 1 maps a single Entry.
 * Kind 2 and any other kind build the space allocation from a DropBoxCloudInfo.
 */
public final class SearchResultMapper implements Function {
    public final int kind;
    public final DropBoxCloudService service;

    public SearchResultMapper(DropBoxCloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // SearchFallbackMapper kind 0 calls the same helper with the searched folder and
                // false, whereas this call passes null and true.
                return DropBoxCloudService.toListResult(this.service, (ListInSearchWithTextResponseModel) obj, null, true);
            case 1:
                return DropBoxCloudService.toCloudObject(this.service, (Entry) obj);
            default: {
                DropBoxCloudInfo info = (DropBoxCloudInfo) obj;
                CloudSpaceAllocationModel model = new CloudSpaceAllocationModel();
                // The allocated amount comes from the nested allocation object and the used amount
                // comes from the info itself. Both values are boxed into Long for the model.
                model.setAllocatedSpace(Long.valueOf(info.getAllocation().getAllocated()));
                model.setUsedSpace(Long.valueOf(info.getUsed()));
                return model;
            }
        }
    }
}
