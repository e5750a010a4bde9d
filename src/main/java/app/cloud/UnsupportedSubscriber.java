package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

/**
 * Used by copyItem for folder sources. It carries an UnsupportedOperationException with a fixed
 * message.
 */
public final class UnsupportedSubscriber implements ti.b0_2<CloudServiceObject> {
    @Override
    public final void e(final hj.a_2.a_3 singleEmitter) throws Exception {
        singleEmitter.a(new UnsupportedOperationException("operazione non supportata per questo tipo di cloud"));
    }
}
