package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import cloudcore.AbstractCloudService;

/**
 * Pairs each emitted object with state.prefix as it stands when apply runs.
 */
public final class SelectedItemMapper implements xi.o_2 {
    public final PathState state;

    public SelectedItemMapper(PathState state) {
        this.state = state;
    }

    @Override
    public Object apply(Object o) throws Exception {
        CloudServiceObject cloudServiceObject = (CloudServiceObject) o;
        return new AbstractCloudService.PathResult(cloudServiceObject, state.prefix);
    }
}
