/*
 * An RxJava mapping function that reduces a CloudServiceListInFolderModel to its list of cloud
 * objects. The paging fields are dropped.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;

import io.reactivex.functions.Function;

public final class ObjectsListExtractor
implements Function {
    public ObjectsListExtractor() {
    }

    @Override
    public final Object apply(Object object) throws Exception {
        return ((CloudServiceListInFolderModel)object).getCloudObjects();
    }
}
