/*
 * An RxJava mapping function that ignores its input and always returns the CloudServiceObject
 * captured at construction, so a stream can replace whatever it emitted with that one object.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.functions.Function;

public final class ServiceObjectMapper implements Function {
    public final int kind;
    public final CloudServiceObject object;

    public ServiceObjectMapper(CloudServiceObject cloudServiceObject, int kind) {
        this.kind = kind;
        this.object = cloudServiceObject;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.object;
            default:
                return this.object;
        }
    }
}
