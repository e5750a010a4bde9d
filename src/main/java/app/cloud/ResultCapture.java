/*
 * An RxJava Consumer that stores each received CloudServiceObject in the shared PathState. After
 * several emissions, the holder keeps only the last one.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import io.reactivex.functions.Consumer;

public final class ResultCapture
implements Consumer {
    public final PathState holder;

    public ResultCapture(PathState resultHolder) {
        this.holder = resultHolder;
    }

    @Override
    public final void accept(Object object) throws Exception {
        this.holder.object = (CloudServiceObject)object;
    }
}
