package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;

import xi.o_2;

/**
 * Returns only the objects list, dropping hasMore and the continuation data.
 */
public final class CloudObjectsExtractor
implements o_2 {
    public CloudObjectsExtractor() {
    }

    @Override
    public final Object apply(Object object) throws Exception {
        return ((CloudServiceListInFolderModel)object).getCloudObjects();
    }
}
