/*
 * Consumer that stores each received CloudServiceObject in the given PathState's object field,
 * replacing the previous value; any other input fails the cast.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.functions.Consumer;

public final class ObjectSetter implements Consumer {
    public final PathState state;

    public ObjectSetter(PathState state) {
        this.state = state;
    }

    @Override
    public void accept(Object o) throws Exception {
        CloudServiceObject object = (CloudServiceObject) o;
        state.object = object;
    }
}
