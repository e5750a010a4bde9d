/*
 * An RxJava mapping function that wraps each CloudServiceObject in an
 * AbstractCloudService.FolderEntry carrying the shared PathState's prefix.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import cloud.AbstractCloudService;
import io.reactivex.functions.Function;

public final class CloudObjectWrapper
implements Function {
    public final PathState holder;

    public CloudObjectWrapper(PathState resultHolder) {
        this.holder = resultHolder;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        // The prefix is read at each call, not at construction, so later changes to the holder
        // show up in later results.
        return new AbstractCloudService.FolderEntry((CloudServiceObject)object, this.holder.prefix);
    }
}
