/*
 * Wraps each received CloudServiceObject in a FolderEntry paired with the PathState's prefix, read
 * at the moment apply runs, not at construction.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import cloud.AbstractCloudService;
import io.reactivex.functions.Function;

public final class SelectedItemMapper implements Function {
    public final PathState state;

    public SelectedItemMapper(PathState state) {
        this.state = state;
    }

    @Override
    public Object apply(Object o) throws Exception {
        CloudServiceObject cloudServiceObject = (CloudServiceObject) o;
        return new AbstractCloudService.FolderEntry(cloudServiceObject, state.prefix);
    }
}
