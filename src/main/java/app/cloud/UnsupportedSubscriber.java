/*
 * A Single source that fails at once on every subscription with UnsupportedOperationException and
 * sends no request. copyItem returns it when asked to copy a folder.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class UnsupportedSubscriber implements SingleOnSubscribe<CloudServiceObject> {
    @Override
    public final void subscribe(final SingleEmitter<CloudServiceObject> singleEmitter) throws Exception {
        singleEmitter.onError(new UnsupportedOperationException("operazione non supportata per questo tipo di cloud"));
    }
}
